/*
 * Builds up a verification request by attaching two photos to the request object passed in the
 * arguments, and optionally shows the remarks from an earlier result. onCreateView reads both
 * objects from the arguments, and each onStart redraws the remarks and thumbnails from them.
 * Tapping an image opens the Album picker, and the chosen file is written into info and shown.
 * Next checks that both files exist on disk before passing info to the hosting activity, which
 * must implement OnRNAListner.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldetix.loveshare.common.http.model.request.AuthenticationRequestInfo;
import com.teldetix.loveshare.common.http.model.response.AuthenticationInfo;
import com.teldetix.loveshare.glide.GlideApp;
import com.teldetix.loveshare.ui.listner.OnRNAListner;
import com.velmerix.slmall.userapp.android.R;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.fragment_rnasecond)
public class RNASecondFragment extends BaseFragment {
    private static final String TAG = "RnaUI";


    /**
     * Bundle keys shared by newInstance and onCreateView. The first holds the required request
     * info and the second the earlier result, which may be null.
     */
    private static final String KEY_AUTHENTICATION = "KEY_AUTHENTICATION";
    private static final String KEY_AUTHENTICATION_2 = "KEY_AUTHENTICATION_2";


    /**
     * Set from the arguments in onCreateView, filled in by the picker callback, and passed on by
     * rnaAction. It must not be null, because loadLicencesImg and rnaAction dereference it
     * directly.
     */
    private AuthenticationRequestInfo info = null;
    /**
     * Null when there is no earlier result, which hides the tips text.
     */
    private AuthenticationInfo authenticationInfo = null;

    /**
     * Puts both objects into the arguments Bundle so the fragment can rebuild them after
     * re-creation. A null authenticationInfo is stored and read back as null.
     */
    public static RNASecondFragment newInstance(@NonNull AuthenticationRequestInfo authenticationRequestInfo, @Nullable AuthenticationInfo authenticationInfo) {
        RNASecondFragment instance = new RNASecondFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_AUTHENTICATION, authenticationRequestInfo);
        args.putParcelable(KEY_AUTHENTICATION_2, authenticationInfo);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is null unless setArguments was called, as newInstance does, so a
        // fragment built any other way throws here.
        info = getArguments().getParcelable(KEY_AUTHENTICATION);
        authenticationInfo = getArguments().getParcelable(KEY_AUTHENTICATION_2);

        // Inflates the layout named by @ContentView, then injects again against the returned view
        // so the annotated fields and @Event handler are bound to it.
        View parent = x.view().inject(this, inflater, container);
        x.view().inject(this, parent);
        return parent;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the remarks and thumbnails are redrawn from info each time the
        // fragment becomes visible again.
        loadLicencesImg();
    }

    @ViewInject(R.id.tvVerifyTips)
    AppCompatTextView tvVerifyTips;

    @ViewInject(R.id.btnIdcard)
    AppCompatImageView btnIdcard;
    @ViewInject(R.id.btnLienceNumber)
    AppCompatImageView btnLienceNumber;
    @ViewInject(R.id.btnNext)
    AppCompatButton btnNext;

    /**
     * Request codes passed to the picker and echoed back to onAction. Code 0 fills info.licence
     * and btnIdcard; code 1 fills info.licenceOnHand and btnLienceNumber.
     */
    private final int REQUESTCODE_IDCARD = 0;
    private final int REQUESTCODE_LIENSENCE = 1;

    private void loadLicencesImg() {
        if (authenticationInfo != null) {
            tvVerifyTips.setVisibility(View.VISIBLE);
            // Shows the remarks only when an earlier result exists; otherwise the tips view is
            // removed from the layout with GONE.
            tvVerifyTips.setText(authenticationInfo.Remarks);
        } else {
            tvVerifyTips.setVisibility(View.GONE);
        }

        // An empty slot gives a null path, which the loaders skip, so the image view keeps
        // whatever the layout shows.
        String licenceThumbPath = info.licence != null ? info.licence.getThumbPath() : null;
        String licenceOnHandThumbPath = info.licenceOnHand != null ? info.licenceOnHand.getThumbPath() : null;

        loadLicenceImg(licenceThumbPath);
        loadLicenceOnhandImg(licenceOnHandThumbPath);
    }

    /**
     * Ignores null or empty paths; otherwise Glide, bound to this fragment's lifecycle, loads the
     * local thumbnail into btnIdcard.
     */
    private void loadLicenceImg(String thumbPath) {
        if (!TextUtils.isEmpty(thumbPath)) {
            GlideApp.with(this)
                    .load(thumbPath)
                    .into(btnIdcard);
        }
    }

    /**
     * Same as loadLicenceImg, but targets btnLienceNumber for the licenceOnHand slot.
     */
    private void loadLicenceOnhandImg(String thumbPath) {
        if (!TextUtils.isEmpty(thumbPath)) {
            GlideApp.with(this)
                    .load(thumbPath)
                    .into(btnLienceNumber);
        }
    }

    @Event({R.id.btnIdcard, R.id.btnLienceNumber, R.id.btnNext})
    private void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnNext:

                rnaAction();
                break;

            case R.id.btnIdcard:

                takePicture(REQUESTCODE_IDCARD);
                break;

            case R.id.btnLienceNumber:

                takePicture(REQUESTCODE_LIENSENCE);
                break;
        }
    }

    /**
     * Checks the licence slot first, then licenceOnHand. The first failure shows a toast and
     * returns. A slot passes only if it is set and its thumbnail file exists on disk.
     */
    private void rnaAction() {
        if (info.licence == null || !new File(info.licence.getThumbPath()).exists()) {
            showToast("请上传手持机动车驾驶证件照片");
            return;
        }
        if (info.licenceOnHand == null || !new File(info.licenceOnHand.getThumbPath()).exists()) {
            showToast("请上传机动车驾驶证正页、副页照片");
            return;
        }

        ((OnRNAListner) getActivity()).onNext(OnRNAListner.TYPE_THIRD, info);
    }

    /**
     * Opens a single-choice Album picker with the camera enabled, styled by a dark widget in the
     * primary colours. requestCode travels through the picker so the callback knows which slot to
     * fill.
     */
    private void takePicture(final int requestCode) {
        Widget widget = Widget.newDarkBuilder(getContext())
                .statusBarColor(getResources().getColor(com.teldetix.map.R.color.colorPrimaryDark))
                .toolBarColor(getResources().getColor(com.teldetix.map.R.color.colorPrimary))
                .navigationBarColor(getResources().getColor(com.teldetix.map.R.color.colorPrimaryDark))
                .title("选择照片/拍照")
                .build();

        Album.image(this)
                .singleChoice()
                .requestCode(requestCode)
                .widget(widget)
                .camera(true)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        // Only the first picked file is used. An empty result or a null entry
                        // leaves info unchanged.
                        if (result != null && result.size() > 0) {
                            AlbumFile file = result.get(0);
                            if (file != null) {
                                // Stores the file in info before loading it, so the next onStart
                                // and rnaAction see the new choice. Any other code is ignored.
                                switch (requestCode) {
                                    case REQUESTCODE_IDCARD:

                                        info.licence = file;
                                        loadLicenceImg(file.getThumbPath());
                                        break;

                                    case REQUESTCODE_LIENSENCE:

                                        info.licenceOnHand = file;
                                        loadLicenceOnhandImg(file.getThumbPath());
                                        break;
                                }
                            }
                        }
                    }
                }).onCancel(new Action<String>() {
            // Cancelling only shows a toast; any file already chosen stays in info.
            @Override
            public void onAction(int requestCode, @NonNull String result) {
                showToast("取消选择照片");
            }
        })
                .start();
    }

}
