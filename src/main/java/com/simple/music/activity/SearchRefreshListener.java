package com.simple.music.activity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import refresh.OnRefreshListener;
import refresh.RefreshHandler;

/**
 * Bridges the refresh layout's pull gesture to the search activity, so each pull reruns the
 * activity's own refresh routine.
 */
public final class SearchRefreshListener implements OnRefreshListener, RefreshHandler {
    public final SearchDetailActivity activity;

    public SearchRefreshListener(SearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(SmartRefreshLayout it) {
        SearchDetailActivity.callRefresh(this.activity, it);
    }
}
