/*
 * Shows one traffic violation record passed in by Intent and lets the user upload a photo proving
 * it was handled. viewIllegeDetail packs the IllegeInfo under KEY_ENDORSEMENT. onCreate reads it
 * back, finishes if it is missing, and builds an upload request keyed by EndorsementId with no
 * file yet. The handle button opens an Album picker whose result stores the chosen file in that
 * request and shows a preview. The upload button checks the file and passes the request to
 * IllegeLogic, and the UploadEndorsementMsg handler ends the wait and finishes on success.
 */
package com.teldetix.loveshare.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.teldetix.loveshare.common.eventbusmsg.UploadEndorsementMsg;
import com.teldetix.loveshare.common.http.model.request.UploadEndorsementRequestInfo;
import com.teldetix.loveshare.common.http.model.response.IllegeInfo;
import com.teldetix.loveshare.config.IllegeHandleState;
import com.teldetix.loveshare.glide.GlideApp;
import com.teldetix.loveshare.logic.IllegeLogic;
import com.velmerix.slmall.userapp.android.R;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.activity_handle_illege)
public class HandleIllegeActivity extends BaseActivity {

    /**
     * Package-visible key shared by viewIllegeDetail and onCreate; both sides must use it for the
     * Parcelable extra.
     */
    static final String KEY_ENDORSEMENT = "endorsement";
    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;
    @ViewInject(R.id.ivIllege)
    AppCompatImageView ivIllege;
    @ViewInject(R.id.llIllegeReject)
    LinearLayout llIllegeReject;
    @ViewInject(R.id.tvIllegeReject)
    AppCompatTextView tvIllegeReject;
    @ViewInject(R.id.btnUpload)
    AppCompatButton btnUpload;
    @ViewInject(R.id.btnIllegeHandle)
    RelativeLayout btnIllegeHandle;


    private IllegeInfo info;
    private boolean isSuccess;
    /**
     * Tags picker requests so that onAction only accepts results for the photo request.
     */
    private final int REQUESTCODE_PIC = 0;
    /**
     * Created in onCreate with a null file. The picker callback fills in file and
     * updateEndorseMent reads it, so this request is the state shared between picking and
     * uploading.
     */
    private UploadEndorsementRequestInfo requestInfo = null;
    /**
     * Set at the end of onCreate and applied to the preview load in the picker callback.
     */
    private RequestOptions mOptions;

    // 跳到本页面。
    public static void viewIllegeDetail(@NonNull Context context, @NonNull IllegeInfo info) {
        Intent intent = new Intent(context, HandleIllegeActivity.class);
        intent.putExtra(KEY_ENDORSEMENT, info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch without the extra finishes before any views are injected or the request is
        // built.
        info = getIntent().getParcelableExtra(KEY_ENDORSEMENT);
        if (info == null) {
            finish();
            return;
        }
        x.view().inject(this);
        setupActionBar(toolbar, "违章处理");
        requestInfo = new UploadEndorsementRequestInfo(info.EndorsementId, null);
        // Only the Reject status shows the rejection panel; every other status hides it.
        IllegeHandleState status = info.getStatus();
        switch (status) {
            case Reject:
//                审核拒绝的时候
                llIllegeReject.setVisibility(View.VISIBLE);
                break;
            default:
                llIllegeReject.setVisibility(View.GONE);
                break;
        }
        mOptions = new RequestOptions().fitCenter();


    }

    /**
     * Shows any IllegeInfo posted on the bus as Gson JSON in a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIllegeInfo(IllegeInfo info) {

        showToast(new Gson().toJson(info));
    }

    @org.xutils.view.annotation.Event(value = {R.id.btnUpload, R.id.btnIllegeHandle})
    private void onClick(View v) {
        // The xUtils Event annotation routes both ids here: the handle button opens the picker and
        // the upload button submits.
        switch (v.getId()) {
            case R.id.btnIllegeHandle:
//    处理违章按钮
                takePicture(REQUESTCODE_PIC);
                break;
            case R.id.btnUpload:
//                上传
                updateEndorseMent();
                break;
        }

    }

    private void updateEndorseMent() {
//        上传违章处理结果消息
        if (requestInfo == null || requestInfo.file == null || !new File(requestInfo.file.getThumbPath()).exists()) {
            showToast("请选择您的违章处理结果照片。");
            return;
        }
        showUserWaite();
        IllegeLogic.uploadEndorsement(requestInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UploadEndorsementMsg(UploadEndorsementMsg msg) {
        hiddenUserWaite();
        if (msg.isSuccess) {
            showToast("违章处理信息上传成功。");
            finish();
        } else {
            showToast(msg.msg);
        }
    }


//    获取照片

    /**
     * 从相册选择照片
     *
     * @param requestCode 请求码
     */
    private void takePicture(int requestCode) {
        // Themes the picker's status, tool and navigation bars with the app's primary colours.
        Widget widget = Widget.newDarkBuilder(getContext())
                .statusBarColor(getResources().getColor(com.teldetix.map.R.color.colorPrimaryDark))
                .toolBarColor(getResources().getColor(com.teldetix.map.R.color.colorPrimary))
                .navigationBarColor(getResources().getColor(com.teldetix.map.R.color.colorPrimaryDark))
                .title("选择照片/拍照")
                .build();

        // Single choice with the camera enabled lets the user pick one existing image or take a
        // new one; the request code comes back in onAction.
        Album.image(this)
                .singleChoice()
                .requestCode(requestCode)
                .widget(widget)
                .camera(true)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {

                        // Only the first file is used, and an empty result changes nothing, so any
                        // earlier pick stays in place.
                        if (result != null && result.size() > 0) {
                            AlbumFile file = result.get(0);
                            if (file != null) {
                                if (requestCode == REQUESTCODE_PIC) {
                                    // Replaces any earlier pick, so the upload sends the latest
                                    // choice.
                                    requestInfo.file = file;
                                    GlideApp.with(HandleIllegeActivity.this).load(file.getThumbPath())
                                            .apply(mOptions)

                                            .into(ivIllege);
                                }
                            }
                        }

                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {
                        // Cancelling leaves requestInfo.file as it was.
                        showToast("取消选择照片");
                    }
                })
                .start();
    }

}
