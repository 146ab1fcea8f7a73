/*
 * Shows the details of one authentication result as read-only text and images: name, ID number,
 * licence number, licence type, expiry date and two licence pictures. The result is taken from the
 * arguments in onCreateView and applied on every onStart by intiView. If it is null, no view is
 * touched and no image is requested.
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
@ContentView(R.layout.fragment_rnauserinfo_waite)
public class RNAUserInfoWaiteFragment extends BaseFragment {
    private static final String TAG = "RnaUI";


    private static final String KEY_AUTHENTICATION = "KEY_AUTHENTICATION";


    /**
     * Comes from the arguments. When null, the text views stay as the layout defines them.
     */
    private AuthenticationInfo authenticationInfo = null;

    /**
     * Stores the possibly null result in the arguments Bundle so it is restored along with the
     * fragment.
     */
    public static RNAUserInfoWaiteFragment newInstance(@Nullable AuthenticationInfo authenticationInfo) {
        RNAUserInfoWaiteFragment instance = new RNAUserInfoWaiteFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_AUTHENTICATION, authenticationInfo);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws if the fragment was created without arguments, because getArguments() then
        // returns null.
        authenticationInfo = getArguments().getParcelable(KEY_AUTHENTICATION);

        // Inflates the layout from @ContentView, then binds the annotated views against the
        // returned root.
        View parent = x.view().inject(this, inflater, container);
        x.view().inject(this, parent);
        return parent;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Called on each start, so returning to the fragment refreshes every field from
        // authenticationInfo.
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
     * Image URLs remain null unless a result is present, and the loaders skip null, so a missing
     * result shows no pictures.
     */
    private void intiView() {
        String licenceUrl = null;
        String licenceOnHandUrl = null;

        if (authenticationInfo != null) {
            tvName.setText(authenticationInfo.Name);
            tvIdcard.setText(authenticationInfo.IDNumber);

            tvDrvCard.setText(authenticationInfo.LicenseNum);
            DrvType drvType = authenticationInfo.getDrvType();
            // The DrvType returned by getDrvType() is used without a null check, so a result must
            // always supply one.
            tvDrvType.setText(drvType.getName());
            // The %1$tF pattern renders the expiry as an ISO 8601 year-month-day date, and a null
            // argument prints null.
            tvDrvTime.setText(String.format("%1$tF", authenticationInfo.getExpiredDate()));

            licenceUrl = authenticationInfo.getLicenseUrl();
            licenceOnHandUrl = authenticationInfo.getLicenceOnHandUrl();
        }

        loadLicenceImg(licenceUrl);
        loadLicenceOnhandImg(licenceOnHandUrl);
    }

    /**
     * Does nothing for an empty or null URL; otherwise GlideUtils loads it into btnIdcard with the
     * activity as context.
     */
    private void loadLicenceImg(String thumbPath) {
        if (!TextUtils.isEmpty(thumbPath)) {
            GlideUtils.loadImg(getActivity(), thumbPath, btnIdcard);
        }
    }

    /**
     * Loads the second licence image into btnLienceNumber under the same empty-URL rule.
     */
    private void loadLicenceOnhandImg(String thumbPath) {
        if (!TextUtils.isEmpty(thumbPath)) {
            GlideUtils.loadImg(getActivity(), thumbPath, btnLienceNumber);
        }
    }
}
