/*
 * Picks a navigation app for the destination in a NavInfo passed as an argument. onCreate checks
 * which of the Baidu and Gaode map apps are installed. If exactly one is, it launches that app at
 * once and removes the fragment. Otherwise the fragment stays and shows buttons, which either
 * start navigation or, when neither app is installed, open the app market page. navBaidu, navGaode
 * and navGoogle each recheck installation and fall back to the market through
 * installFromAppMarket.
 */
package com.teldetix.loveshare.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.teldetix.loveshare.common.http.model.response.NavInfo;
import com.teldetix.loveshare.common.utils.GPSUtil;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.velmerix.slmall.userapp.android.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.fragment_map_nav_select)
//点击导航按钮后先判断有无百度地图和高德地图，如果只有其中一个就直接调用，如果都有或都没有，就显示选择框或跳转市场
public class MapNavSelectFragment extends BaseFragment {
    private static final String KEY_LATLNG = "navInfo";

    /**
     * The NavInfo is stored as a Parcelable under KEY_LATLNG, where onCreate reads it back.
     */
    public static MapNavSelectFragment newInstance(@NonNull NavInfo navInfo) {
        MapNavSelectFragment fragment = new MapNavSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_LATLNG, navInfo);
        fragment.setArguments(bundle);
        return fragment;
    }


    NavInfo navInfo = null;

    boolean baiduMap = false;
    boolean gaodeMap = false;
    boolean googleMap = false; //表明百度、高德、谷歌地图是否安装
    /**
     * Stays true when exactly one app or both apps are installed; only the case of neither app
     * sets it false, which turns the buttons into install prompts.
     */
    boolean navOrInstall = true; //false表示百度与高德地图都没有安装

    public MapNavSelectFragment() {
        // An empty argument bundle keeps getArguments() in onCreate non-null even when the
        // fragment is built without newInstance; navInfo is then null.
        this.setArguments(new Bundle());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView和Event中都能使用
        navInfo = getArguments().getParcelable(KEY_LATLNG);
        // A missing NavInfo schedules removal through a fragment transaction and shows a toast;
        // the rest of onCreate still runs after this block.
        if (navInfo == null) {
            removeFromActivity();
            showToast("定位有误 ，请重新定位");
        }

        baiduMap = isAppInstall(getContext(), APP_BAIDU_MAP);
        gaodeMap = isAppInstall(getContext(), APP_GAODE_MAP);
        googleMap = isAppInstall(getContext(), APP_GOOGLE_MAP);

        // Google is forced off after the check, so its button stays hidden and onCreate never
        // launches it.
        googleMap = false; //不提供谷歌导航

        // With exactly one of the two apps installed, that app is launched directly and the
        // fragment is removed, so the user never sees the buttons.
        if (baiduMap & (!gaodeMap)) {
            navBaidu(getContext(), navInfo);
            removeFromActivity();
        }
        if ((!baiduMap) & gaodeMap) {
            navGaode(getContext(), navInfo);
            removeFromActivity();
        }
        if ((!baiduMap) & (!gaodeMap)) {
            navOrInstall = false;
        }
        if (baiduMap & gaodeMap) {
            navOrInstall = true;
        }
    }

    private void removeFromActivity() {
        // Commits a remove transaction on the owning FragmentManager; the cancel and empty-area
        // clicks and the direct launches in onCreate all end here.
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout and binds the @ViewInject fields and the @Event
        // click handler in this one call.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        resetView();
    }

    private void resetView() {
        btnBaiduNav.setVisibility(baiduMap ? View.VISIBLE : View.GONE);
        btnGaodeNav.setVisibility(gaodeMap ? View.VISIBLE : View.GONE);
        btnGoogleNav.setVisibility(googleMap ? View.VISIBLE : View.GONE);
        // Whatever the lines above set, both branches make the Baidu and Gaode buttons visible, so
        // the installed flags decide only the Google button; the branch chooses between plain
        // labels and install-prompt labels.
        if (!navOrInstall) {
            btnBaiduNav.setText("百度地图导航（未安装，请下载百度地图）");
            btnBaiduNav.setVisibility(View.VISIBLE);
            btnGaodeNav.setText("高德地图导航（未安装，请下载高德地图）");
            btnGaodeNav.setVisibility(View.VISIBLE);
        } else {
            btnBaiduNav.setText("百度地图导航");
            btnBaiduNav.setVisibility(View.VISIBLE);
            btnGaodeNav.setText("高德地图导航");
            btnGaodeNav.setVisibility(View.VISIBLE);
        }
    }

    @ViewInject(R.id.emptyView)
    LinearLayout emptyView;
    @ViewInject(R.id.btnCancel)
    AppCompatTextView btnCancel;

    @ViewInject(R.id.btnBaiduNav)
    AppCompatTextView btnBaiduNav;

    @ViewInject(R.id.btnGaodeNav)
    AppCompatTextView btnGaodeNav;

    @ViewInject(R.id.btnGoogleNav)
    AppCompatTextView btnGoogleNav;

    private void navGoogle(Context context, NavInfo navInfo) {
        if (isAppInstall(context, APP_GOOGLE_MAP)) {
            LatLng destLatLng = navInfo.endLatLng;
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + destLatLng.latitude + "," + destLatLng
                    .longitude + ", + Sydney +Australia");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            context.startActivity(mapIntent);
        } else {//弹出市场或提示去安装
            Toast.makeText(context, "您尚未安装谷歌地图", Toast.LENGTH_LONG).show();
            installFromAppMarket(context, APP_GOOGLE_MAP);
        }
    }

    private void navGaode(Context context, NavInfo navInfo) {
        if (isAppInstall(context, APP_GAODE_MAP)) {
            try {
                LatLng destLatLng = navInfo.endLatLng;
                // The destination passes through GPSUtil.bd09_To_Gcj02; element 0 of the result
                // becomes lat and element 1 becomes lon in the Gaode URI.
                double[] bd09togcj02 = GPSUtil.bd09_To_Gcj02(destLatLng.latitude, destLatLng.longitude);
                Uri gaodeUri = Uri.parse("androidamap://navi?sourceApplication=示例应用&poiname=&lat="
                        + bd09togcj02[0] + "&lon=" + bd09togcj02[1] + "&dev=0");
                Intent intent = new Intent(Intent.ACTION_VIEW, gaodeUri);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//弹出市场或提示去安装
            Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            installFromAppMarket(context, APP_GAODE_MAP);
        }
    }

    private void navBaidu(Context context, NavInfo navInfo) {
        if (isAppInstall(context, APP_BAIDU_MAP)) {
            try {

                LatLng destLatLng = navInfo.endLatLng;
                // The Baidu URI uses the destination coordinates unconverted, with endName as the
                // displayed name.
                Uri baiduUri = Uri.parse("baidumap://map/direction?destination=latlng:" + destLatLng
                        .latitude + "," + destLatLng.longitude + "|name:" + navInfo.endName);
                Intent intent = new Intent(Intent.ACTION_VIEW, baiduUri);
                context.startActivity(intent);
            } catch (Exception e) {
                LogUtils.e("intent", e.getMessage());
            }
        } else {//弹出市场或提示去安装
            Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
            installFromAppMarket(context, APP_BAIDU_MAP);
        }
    }

    private void installFromAppMarket(Context context, String packageName) {
        try {
            // Opens the market page for the package name; if no app handles market: URIs,
            // startActivity throws and a toast suggests using a search engine instead.
            Uri uri = Uri.parse(String.format("market://details?id=%1$s", packageName));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("您手机上未安装应用市场，请使用搜索引擎下载地图软件。");
        }
    }

    private final String APP_BAIDU_MAP = "com.baidu.BaiduMap";
    private final String APP_GAODE_MAP = "com.autonavi.minimap";
    private final String APP_GOOGLE_MAP = "com.google.android.apps.maps";

    /**
     * Lists all installed packages with flags 0 and checks for an exact package-name match; a null
     * list counts as not installed.
     */
    private boolean isAppInstall(Context context, String appNamePakage) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pakageinfos = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (pakageinfos != null) {
            for (int i = 0; i < pakageinfos.size(); i++) {
                String packName = pakageinfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(appNamePakage);
    }

    @Event({
            R.id.btnCancel,
            R.id.btnBaiduNav, R.id.btnGaodeNav, R.id.btnGoogleNav, R.id.emptyView})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
            case R.id.emptyView:
            // The default label shares this branch, so any other bound view also dismisses the
            // fragment.
            default:
                removeFromActivity();
                break;
            case R.id.btnBaiduNav:
                // When navOrInstall is true, navBaidu's own check still sends the user to the
                // market if the app is missing; when it is false, the market page opens directly.
                if (navOrInstall) {
                    navBaidu(getContext(), navInfo);
                } else {
                    installFromAppMarket(getContext(), APP_BAIDU_MAP);
                }
                break;
            case R.id.btnGaodeNav:
                if (navOrInstall) {
                    navGaode(getContext(), navInfo);
                } else {
                    installFromAppMarket(getContext(), APP_GAODE_MAP);
                }
                break;
            case R.id.btnGoogleNav:
                // Calls navGoogle without checking navOrInstall.
                navGoogle(getContext(), navInfo);
                break;
        }
    }
}
