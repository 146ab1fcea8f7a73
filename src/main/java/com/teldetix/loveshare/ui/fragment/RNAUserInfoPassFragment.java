/*
 * Displays a stored authentication result without editing: name, ID number, licence number,
 * licence type name, expiry date and two licence images. The result comes from the arguments in
 * onCreateView, and the views are filled on every onStart through intiView. When the result is
 * null, nothing is written, so the views keep their layout defaults.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldetix.loveshare.common.http.model.response.AuthenticationInfo;
import com.teldetix.loveshare.config.DrvType;
import com.teldetix.loveshare.ui.loader.GlideUtils;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.fragment_rnauserinfo_pass)
public class RNAUserInfoPassFragment extends BaseFragment {
    private static final String TAG = "RnaUI";


    private static final String KEY_AUTHENTICATION = "KEY_AUTHENTICATION";


    /**
     * Read from the arguments; null means no fields are set and no images load.
     */
    private AuthenticationInfo authenticationInfo = null;

    /**
     * Wraps the result in an arguments Bundle, and a null value is kept as null.
     */
    public static RNAUserInfoPassFragment newInstance(@Nullable AuthenticationInfo authenticationInfo) {
        RNAUserInfoPassFragment instance = new RNAUserInfoPassFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_AUTHENTICATION, authenticationInfo);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is null unless setArguments was called, as newInstance does, so other
        // construction paths throw here.
        authenticationInfo = getArguments().getParcelable(KEY_AUTHENTICATION);

        // Inflates the @ContentView layout, then injects against the returned view to bind the
        // @ViewInject fields.
        View parent = x.view().inject(this, inflater, container);
        x.view().inject(this, parent);
        return parent;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the views are refilled each time the fragment becomes visible.
        intiView();
    }

    @ViewInject(R.id.tvName)
    AppCompatTextView tvName;
    @ViewInject(R.id.tvIdcard)
    AppCompatTextView tvIdcard;
    @ViewInject(R.id.tvDrvCard)
    AppCompatTextView tvDrvCard;
    @ViewInject(R.id.tvDrvType)
    AppCompatTextView tvDrvType;
    @ViewInject(R.id.tvDrvTime)
    AppCompatTextView tvDrvTime;

    @ViewInject(R.id.btnIdcard)
    AppCompatImageView btnIdcard;
    @ViewInject(R.id.btnLienceNumber)
    AppCompatImageView btnLienceNumber;

    private final int REQUESTCODE_IDCARD = 0;
    private final int REQUESTCODE_LIENSENCE = 1;

    /**
     * Both URLs start as null and are set only when a result exists, so with a null result the two
     * loaders do nothing.
     */
    private void intiView() {
        String licenceUrl = null;
        String licenceOnHandUrl = null;

        if (authenticationInfo != null) {
            tvName.setText(authenticationInfo.Name);
            tvIdcard.setText(authenticationInfo.IDNumber);

            tvDrvCard.setText(authenticationInfo.LicenseNum);
            DrvType drvType = authenticationInfo.getDrvType();
            // getDrvType() is dereferenced directly, so it must return a non-null DrvType.
            tvDrvType.setText(drvType.getName());
            // %1$tF prints an ISO 8601 date, with the year, month and day joined by hyphens. A
            // null date prints the text null.
            tvDrvTime.setText(String.format("%1$tF", authenticationInfo.getExpiredDate()));

            licenceUrl = authenticationInfo.getLicenseUrl();
            licenceOnHandUrl = authenticationInfo.getLicenceOnHandUrl();
        }

        loadLicenceImg(licenceUrl);
        loadLicenceOnhandImg(licenceOnHandUrl);
    }

    /**
     * Skips null or empty URLs; otherwise GlideUtils loads the image into btnIdcard using the
     * current activity.
     */
    private void loadLicenceImg(String thumbPath) {
        if (!TextUtils.isEmpty(thumbPath)) {
            GlideUtils.loadImg(getActivity(), thumbPath, btnIdcard);
        }
    }

    /**
     * Same as loadLicenceImg, but for the hand-held licence image in btnLienceNumber.
     */
    private void loadLicenceOnhandImg(String thumbPath) {
        if (!TextUtils.isEmpty(thumbPath)) {
            GlideUtils.loadImg(getActivity(), thumbPath, btnLienceNumber);
        }
    }
}
