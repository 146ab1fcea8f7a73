/*
 * Member-center screen showing the masked username, the avatar and an upgrade-or-login button,
 * plus HTML content rendered in a WebView. Every resume redraws the header and asks
 * MemberGroupLogic for the content. GetMemberGroupMsg then wraps the returned HTML in a page
 * template and loads it against the API base path. After each page finishes, injected script calls
 * resize through the "App" JavaScript bridge, so the WebView's height follows the document height.
 */
package com.teldetix.loveshare.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.teldetix.loveshare.application.UIRouter;
import com.teldetix.loveshare.common.HttpConfig;
import com.teldetix.loveshare.common.eventbusmsg.GetMemberGroupMsg;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.common.http.model.response.UseCarServiceAgreementInfo;
import com.teldetix.loveshare.common.utils.StringUtils;
import com.teldetix.loveshare.glide.GlideApp;
import com.teldetix.loveshare.logic.BusinessLogic;
import com.teldetix.loveshare.logic.MemberGroupLogic;
import com.velmerix.slmall.userapp.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.activity_vipcenter)
public class VIPCenterActivity extends BaseActivity {
    @ViewInject(R.id.ciUserAvantar)
    CircleImageView ciUserAvantar;

    @ViewInject(R.id.tvUserName)
    AppCompatTextView tvUserName;

    @ViewInject(R.id.toolbar)
    Toolbar toolbar;

    @ViewInject(R.id.btnUpdateVIP)
    AppCompatButton btnUpdateVIP;

    @ViewInject(R.id.tvTipsDetails)
    AppCompatTextView tvTipsDetails;

    private RequestOptions mOptions;

    @ViewInject(R.id.webView)
    WebView webView;

    private int mWidthPixels;
    private float mDensity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipcenter);
        x.view().inject(this);
        setupActionBar(toolbar, "会员中心");

        // Failed avatar loads show ic_car, because the later error call replaces the earlier logo
        // setting. These options apply only to URL avatars.
        mOptions = new RequestOptions()
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .centerCrop()
                        .error(R.mipmap.ic_car);
        // Screen width and density are cached here for resize, which turns CSS pixels from the
        // page into device pixels.
        mWidthPixels = getResources().getDisplayMetrics().widthPixels;
        mDensity = getResources().getDisplayMetrics().density;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Once loaded, the page reports its body height in CSS pixels back to the App
                // bridge.
                view.loadUrl("javascript:"
                                + "App.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels every navigation, so links inside the loaded content
                // never open.
                return true;
            }

        });

        // Exposes this activity to page script under the name "App"; resize is the only method
        // marked @JavascriptInterface.
        webView.addJavascriptInterface(this, "App");

    }

    /**
     * Bridge calls arrive off the UI thread, so the layout change is posted to it.
     */
    @JavascriptInterface
    public void resize(final float height) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinearLayoutCompat.LayoutParams layoutParams =
                                new LinearLayoutCompat.LayoutParams(mWidthPixels, (int) (height * mDensity) + 16);
                webView.setLayoutParams(layoutParams);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Together with onResume, this redraws the header twice whenever the screen starts.
        updateView();
    }

    private void updateView() {
        MemberInfo memberInfo = getMemberInfo();

        // An empty Username is taken to mean no login, and 未登录 is shown.
        if (TextUtils.isEmpty(memberInfo.Username)) {
            tvUserName.setText("未登录");
        } else {
            tvUserName.setText(StringUtils.hiddenPhoneNumber(memberInfo.Username));
        }


        if (!TextUtils.isEmpty(memberInfo.HeadPortrait)) {
            GlideApp
                            .with(this)
                            .load(memberInfo.HeadPortrait)
                            .apply(mOptions)
                            .into(ciUserAvantar);
        } else {
            GlideApp
                            .with(this)
                            .load(R.mipmap.logo)
                            .into(ciUserAvantar);
        }

        if (isLogin()) {
            btnUpdateVIP.setText("立即升级");
        } else {
            btnUpdateVIP.setText("登录");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        updateView();
        // The content is requested on every resume, and each successful reply reloads the WebView.
        MemberGroupLogic.getMemberGroup();

    }

    @Event(value = {R.id.btnUpdateVIP, R.id.ciUserAvantar})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnUpdateVIP:
                if (isLogin()) {
                    if (BusinessLogic.isAuthenticated(getMemberInfo())) {
                        // Only a default (non-member) user goes on to the upgrade page; anyone
                        // already in a group gets a toast instead.
                        if (BusinessLogic.isDefaultUser()) {
                            //升级会员
                            UIRouter.updateVip(view.getContext());
                        } else {
                            ToastUtils.showShort("您已是会员，无需再次升级");
                        }
                    } else {
                        //如果未实名认证
                        BusinessLogic.checkRealnameAuthentication(this);
                    }
                } else {
                    UIRouter.login(this);
                }
                break;
            case R.id.ciUserAvantar:
                if (isLogin()) {
                    UIRouter.userCenter(this);
                } else {
                    UIRouter.login(this);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMemberGroupMsg(GetMemberGroupMsg msg) {
        UseCarServiceAgreementInfo useCarServiceAgreementInfo = msg.mData;
        // A failed request or missing data leaves any previously loaded content in place.
        if (msg.isSuccess && useCarServiceAgreementInfo != null) {
            loadProtocal("会员中心", useCarServiceAgreementInfo.Content);
        }
    }

    private void loadProtocal(String title, String html) {
        // Overrides the toolbar title set in onCreate with the given title.
        getSupportActionBar().setTitle(title);

        String base = HttpConfig.getBasePath();
        // %1$s receives the title and %2$s the server HTML, which is inserted into the body as-is.
        // The viewport meta fixes the scale so the page cannot be zoomed.
        String template = "<html>\n" +
                        "<head>\n" +
                        "    <meta charset=\"utf-8\"/>\n" +
                        "    <meta name=\"viewport\"\n" +
                        "          content=\"width=device-width,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no\"/>\n" +
                        "    <title>%1$s</title>\n" +
                        "</head>\n" +
                        "<body>%2$s</body>\n" +
                        "</html>";
        // The server HTML is passed as a format argument rather than as the pattern, so any %
        // signs in it are not interpreted.
        html = String.format(template, title, html);

        // The base path lets relative resource links in the content resolve against the API host,
        // and the null history URL adds no back-stack entry.
        webView.loadDataWithBaseURL(base, html, "text/html", "utf8", null);
    }
}
