/*
 * Stand-in for SmartRefreshLayout's RefreshLayout (not served by any registry here): only the
 * member that the app calls.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    void finishRefresh();
}
