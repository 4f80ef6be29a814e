/*
 * One-method callback, onLoadMore, with no arguments or result.
 */
package com.welmerio.recycleradapter.listener;

public interface LoadMoreCallback {
    void onLoadMore();
}
