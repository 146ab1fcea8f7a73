// Replacement for SmartRefreshLayout 1.x (not served): what the layout is doing.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
