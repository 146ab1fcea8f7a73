/*
 * Declares no methods; RetrofitUtil passes it to Retrofit's create to build the shared service
 * object.
 */
package com.velmerix.slmall.userapp.android.v2.http;

public interface IService {

}
