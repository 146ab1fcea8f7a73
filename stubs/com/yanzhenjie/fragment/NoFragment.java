// Stand-in for yanzhenjie's fragment library (not served): base class of Album's gallery fragments, so that
// Album's picker classes load (see CompatActivity).
package com.yanzhenjie.fragment;

import android.support.v4.app.Fragment;

public class NoFragment extends Fragment {
}
