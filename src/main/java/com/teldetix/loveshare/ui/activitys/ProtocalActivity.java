/*
 * Shows a web page in a WebView with a toolbar, opened through static helpers that pass a URL in
 * the intent. onCreate reads that URL and passes it to loadUrl. Three service URLs are never
 * loaded directly. Instead they start a logic request, and the matching EventBus message later
 * supplies the content, which loadProtocal wraps in an HTML template. Any other URL, including the
 * bundled price page, is loaded straight into the WebView. The toolbar title starts as a loading
 * placeholder and is replaced by a fixed title for known URLs, or by the page's own title
 * otherwise.
 */
package com.teldetix.loveshare.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldetix.loveshare.common.HttpConfig;
import com.teldetix.loveshare.common.eventbusmsg.GetCommonProblemMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetUseCarServiceAgreementMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetVehicleGuideListMsg;
import com.teldetix.loveshare.common.http.model.response.UseCarServiceAgreementInfo;
import com.teldetix.loveshare.logic.CommonProblemLogic;
import com.teldetix.loveshare.logic.UseCarServiceAgreementLogic;
import com.teldetix.loveshare.logic.VehicleGuideLogic;
import com.velmerix.slmall.userapp.android.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.activity_web)
public class ProtocalActivity extends BaseActivity {


    /**
     * KEY_URL carries the address from viewUrl to onCreate. The service URLs below also act as
     * route keys: loadUrl and onReceivedTitle compare them by exact string equality, so a URL that
     * differs only by a query string or trailing slash falls through to the default branch.
     */
    private static final String KEY_URL = "key_url";
    private final String TITLE_CAR_USE_GUIDE = "用车指南";
    private final String TITLE_USE_CAR_PROTOCOL = "用车服务协议";
    private final String TITLE_COMMON_PROBLEM="常见问题";
    private final String TITLE_PRICE_RULE="计费规则";
    /**
     * Page bundled in the app's assets, loaded without a network request.
     */
    private static final String URL_PRICE = "file:///android_asset/html/price.html";
    private static final String URL_USE_CAR_SERVICE_AGREEMENT = "http://service.example/api/UseCarServiceAgreement/getUseCarServiceAgreement";
    private static final String URL_VEHICLE_GUIDE_LIST = "http://service.example/api/VehicleGuide/getVehicleGuideList";
    private static final String URL_COMMON_PROBLEM = "http://service.example/api/CommonProblem/getCommonProblem";
    /**
     * Request code attached to the file chooser started from openFileChooser.
     */
    private static final int FILECHOOSER_RESULTCODE = 8214;

    public static void viewUserProtocal(@NonNull Context context) {
        viewUrl(context, URL_USE_CAR_SERVICE_AGREEMENT);
    }

    public static void viewCarUseProtocal(@NonNull Context context) {
        viewUrl(context, URL_VEHICLE_GUIDE_LIST);
    }

    public static void viewQA(@NonNull Context context) {
        viewUrl(context, URL_COMMON_PROBLEM);
    }

    public static void viewPrice(@NonNull Context context) {
        viewUrl(context, URL_PRICE);
    }

    /**
     * Every static helper ends here. The URL travels as an intent extra under KEY_URL and is read
     * back with getStringExtra in onCreate.
     */
    public static void viewUrl(@NonNull Context context, @NonNull CharSequence url) {
        Intent intent = new Intent(context, ProtocalActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    ValueCallback<Uri> mUploadMessage;

    @ViewInject(R.id.webView)
    WebView mWebView;
    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;

    CharSequence url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty URL finishes the activity before any layout is set, so initView and
        // loadUrl never run for it.
        url = getIntent().getStringExtra(KEY_URL);
        if(!TextUtils.isEmpty(url)) {
            setContentView(R.layout.activity_web);
            // Injection runs after setContentView so that mWebView and toolbar are bound before
            // initView and loadUrl use them.
            x.view().inject(this);
            initView();
            loadUrl(url.toString());
        } else {
            finish();
        }
    }

    /**
     * Chooses how content arrives. For example, viewQA passes URL_COMMON_PROBLEM, which only calls
     * CommonProblemLogic.getCommonProblem(). The WebView stays empty until onGetCommonProblemMsg
     * delivers the content.
     */
    private void loadUrl(String url){
        switch (url){
            case URL_USE_CAR_SERVICE_AGREEMENT:
                UseCarServiceAgreementLogic.getUseCarServiceAgreement();
                break;

            case URL_VEHICLE_GUIDE_LIST:
                VehicleGuideLogic.getVehicleGuideList();
                break;

            case URL_COMMON_PROBLEM:
                CommonProblemLogic.getCommonProblem();
                break;
            // The price asset and any unknown URL are both loaded directly. Only the three service
            // URLs take the message route.
            case URL_PRICE:
                mWebView.loadUrl(url);
                break;
            default:
                mWebView.loadUrl(url);
                break;
        }
    }

    private void initView() {
        // Placeholder title that stays until onReceivedTitle or a loadProtocal call replaces it.
        setupActionBar(toolbar, "正在加载");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);

        mWebView.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
        mWebView.getSettings().setDisplayZoomControls(true);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);

    }

    /**
     * Empty titles are ignored. For a URL matching one of the known constants the fixed title is
     * used instead of the page's own title, for example URL_PRICE shows TITLE_PRICE_RULE whatever
     * the asset's title tag says.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!TextUtils.isEmpty(title)) {
                switch (view.getUrl()) {
                    case URL_USE_CAR_SERVICE_AGREEMENT:
                        getSupportActionBar().setTitle(TITLE_USE_CAR_PROTOCOL);
                        break;
                    case URL_VEHICLE_GUIDE_LIST:
                        getSupportActionBar().setTitle(TITLE_CAR_USE_GUIDE);
                        break;
                    case URL_COMMON_PROBLEM:
                        getSupportActionBar().setTitle(TITLE_COMMON_PROBLEM);
                        break;
                    case URL_PRICE:
                        getSupportActionBar().setTitle(TITLE_PRICE_RULE);
                        break;
                    default:
                        getSupportActionBar().setTitle(title);
                        break;
                }
            }
        }
    };

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links with http or https schemes are loaded into this same WebView. Other schemes
            // fall back to the default WebViewClient behaviour.
            if (url.startsWith("http://")||url.startsWith("https://")){
                view.loadUrl(url);
                return false;
            }else return super.shouldOverrideUrlLoading(view, url);
        }

        // Each openFileChooser variant stores the callback in mUploadMessage and starts a chooser
        // with FILECHOOSER_RESULTCODE. The one- and three-argument forms request images, the
        // two-argument form requests any type.
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), ProtocalActivity.FILECHOOSER_RESULTCODE);

        }
    };


    /**
     * The three handlers run on the main thread because loadProtocal touches the action bar and
     * WebView. Each passes its own fixed title with the message's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUseCarServiceAgreementMsg(GetUseCarServiceAgreementMsg msg) {
        loadProtocal(TITLE_USE_CAR_PROTOCOL, msg.mData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetVehicleGuideListMsg(GetVehicleGuideListMsg msg) {
        loadProtocal(TITLE_CAR_USE_GUIDE, msg.mData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCommonProblemMsg(GetCommonProblemMsg msg) {
        loadProtocal(TITLE_COMMON_PROBLEM, msg.mData);
    }

    /**
     * A null info becomes a page whose body is the title followed by the failure text, so the user
     * still sees a page instead of a blank view.
     */
    private void loadProtocal(String title, UseCarServiceAgreementInfo info) {
        if (info != null) {
            loadProtocal(title, info.Content);
        } else {
            loadProtocal(title, title + "加载失败");
        }
    }


    private void loadProtocal(String title,String content){
        getSupportActionBar().setTitle(title);
        // The title fills %1$s and the content %2$s of HtmlString. The content is inserted as raw
        // HTML, and relative links inside it resolve against HttpConfig.getBasePath().
        mWebView.loadDataWithBaseURL(HttpConfig.getBasePath(),String.format(HtmlString,title,content),"text/html",  "utf8", null);
    }


    /**
     * Template with a fixed device-width viewport. Positional placeholders let the title and body
     * be filled in that order by String.format.
     */
    private static String HtmlString="<html>\n" +
            "<head>\n" +
            "    <meta charset=\"utf-8\"/>\n" +
            "    <meta name=\"viewport\"\n" +
            "          content=\"width=device-width,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no\"/>\n" +
            "    <title>%1$s</title>\n" +
            "</head>\n" +
            "<body>%2$s</body>\n" +
            "</html>";
}
