// Replacement for PersistentCookieJar (not served): the cookie jar type that RetrofitUtil holds.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
}
