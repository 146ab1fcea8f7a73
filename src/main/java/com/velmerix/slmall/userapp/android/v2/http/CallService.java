/*
 * An empty final class that declares no fields or methods.
 */
package com.velmerix.slmall.userapp.android.v2.http;

public final class CallService {

}
