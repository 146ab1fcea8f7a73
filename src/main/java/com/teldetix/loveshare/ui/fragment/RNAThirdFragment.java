/*
 * Holds the request info and the optional earlier authentication result, both taken from its
 * arguments, and otherwise only inflates and binds its layout.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldetix.loveshare.common.http.model.request.AuthenticationRequestInfo;
import com.teldetix.loveshare.common.http.model.response.AuthenticationInfo;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.fragment_rnathird)
public class RNAThirdFragment extends BaseFragment {
    private static final String TAG = "RnaUI";


    /**
     * Bundle keys that newInstance writes and onCreateView reads. The second value may be null.
     */
    private static final String KEY_AUTHENTICATION = "KEY_AUTHENTICATION";
    private static final String KEY_AUTHENTICATION_2 = "KEY_AUTHENTICATION_2";


    private AuthenticationRequestInfo info = null;
    private AuthenticationInfo authenticationInfo = null;

    private final int REQUESTCODE_IDCARD = 0;
    private final int REQUESTCODE_LIENSENCE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is null unless the fragment was built through newInstance, and then this
        // line throws.
        info = getArguments().getParcelable(KEY_AUTHENTICATION);
        authenticationInfo = getArguments().getParcelable(KEY_AUTHENTICATION_2);

        // Inflates the @ContentView layout, then injects again against the returned view.
        View parent = x.view().inject(this, inflater, container);
        x.view().inject(this, parent);
        return parent;
    }


    /**
     * Stores the required request info and the nullable earlier result in the arguments Bundle so
     * they are restored with the fragment.
     */
    public static RNAThirdFragment newInstance(@NonNull AuthenticationRequestInfo authenticationRequestInfo, @Nullable AuthenticationInfo authenticationInfo) {
        RNAThirdFragment instance = new RNAThirdFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_AUTHENTICATION, authenticationRequestInfo);
        args.putParcelable(KEY_AUTHENTICATION_2, authenticationInfo);
        instance.setArguments(args);
        return instance;
    }

}
