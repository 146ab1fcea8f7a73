/*
 * Callback for a stepped flow: onNext reports which step finished, as one of the three TYPE
 * constants, with its AuthenticationRequestInfo.
 */
package com.teldetix.loveshare.ui.listner;

import com.teldetix.loveshare.common.http.model.request.AuthenticationRequestInfo;

@Deprecated
public interface OnRNAListner {
    public static final int TYPE_FIRST=0;
    public static final int TYPE_SECOND=1;
    public static final int TYPE_THIRD=2;

    void onNext(int type,AuthenticationRequestInfo requestInfo);
}
