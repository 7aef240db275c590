/*
 * Routes the pull-to-refresh and load-more events of the search list's refresh layout to the
 * search activity's static refresh and load-more methods, passing the activity and the layout.
 */
package com.simple.music.activity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class SearchRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final SearchDetailActivity activity;

    public SearchRefreshListener(SearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(RefreshLayout it) {
        SearchDetailActivity.refresh(this.activity, it);
    }

    @Override
    public final void onLoadMore(RefreshLayout it) {
        SearchDetailActivity.loadMore(this.activity, it);
    }
}
