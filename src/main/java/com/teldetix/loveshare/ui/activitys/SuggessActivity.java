/*
 * Shows the feedback screen: it sets the layout, binds the toolbar, installs it as the action bar
 * with the home and up buttons enabled, and sets a fixed title. The toolbar must be injected
 * before setSupportActionBar, which is why injection follows setContentView.
 */
package com.teldetix.loveshare.ui.activitys;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.teldetix.map.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
public class SuggessActivity extends BaseActivity {


    @ViewInject(R.id.toolbar)
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.velmerix.slmall.userapp.android.R.layout.activity_sugess);
        x.view().inject(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("反馈与意见");

    }
}
