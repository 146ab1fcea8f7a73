// Replacement for chanven's CommonPullToRefresh (not served): maker of a load-more footer. No
// caller supplies one, so it declares nothing.
package com.chanven.lib.cptr.loadmore;

public interface ILoadMoreViewFactory {
}
