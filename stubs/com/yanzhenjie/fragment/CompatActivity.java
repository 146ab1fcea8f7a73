// Stand-in for yanzhenjie's fragment library (not served), base class of Album's gallery screens: with it
// Album's picker classes load and start; the gallery screens themselves, which need the rest of that
// library, are not opened here (a picked photo comes back through the Action that the caller registered).
package com.yanzhenjie.fragment;

import android.support.v7.app.AppCompatActivity;

public class CompatActivity extends AppCompatActivity {
}
