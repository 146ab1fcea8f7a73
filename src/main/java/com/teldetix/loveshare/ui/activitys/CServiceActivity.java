/*
 * Customer-service screen: it injects its views, titles the toolbar, shows the service text from
 * an HTML string resource, and hides the invoice, guide and suggestion rows. A single click
 * handler sends the remaining rows to the dialer or the Q&A page.
 */
package com.teldetix.loveshare.ui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_cservice)
@Deprecated
public class CServiceActivity extends BaseActivity {
    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;

    @ViewInject(R.id.llCallServer)
    LinearLayout llCallServer;

    @ViewInject(R.id.llInvoice)
    LinearLayout llInvoice;

    @ViewInject(R.id.tvService)
    AppCompatTextView tvService;

    @ViewInject(R.id.llQA)
    LinearLayout llQA;

    @ViewInject(R.id.llSoftuse)
    LinearLayout llSoftuse;

    @ViewInject(R.id.llSuggess)
    LinearLayout llSuggess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set and the views injected here, before setupActionBar, because the
        // toolbar field stays null until inject runs.
        setContentView(R.layout.activity_cservice);
        x.view().inject(this);


        setupActionBar(toolbar, "客服中心");

        initUi();
    }

    private void initUi() {
        // Html.fromHtml turns the markup in the string resource into styled text.
        tvService.setText(Html.fromHtml(getString(R.string.clicent_services_phone)));

        // Hidden rows receive no clicks, so users can only reach the call and Q&A branches of
        // onClick.
        llInvoice.setVisibility(View.GONE);
        llSoftuse.setVisibility(View.GONE);
        llSuggess.setVisibility(View.GONE);
    }

    @Event({R.id.llCallServer,R.id.llInvoice,R.id.llQA,R.id.llSoftuse,R.id.llSuggess})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.llCallServer:
                // ACTION_VIEW with a tel: URI opens the dialer with the number filled in but does
                // not place the call.
                Intent dialIntent =  new Intent(Intent.ACTION_VIEW, Uri.parse("tel:4000000000"));
                startActivity(dialIntent);
                break;
            case R.id.llInvoice:
                break;
            case R.id.llQA:
                //帮助常见问题
                ProtocalActivity.viewQA(v.getContext());
                break;
            case R.id.llSoftuse:
                //软件使用指南
                break;
            case R.id.llSuggess:
                Intent intent = new Intent(v.getContext(), SuggessActivity.class);
                startActivity(intent);
                break;

        }
    }
}
