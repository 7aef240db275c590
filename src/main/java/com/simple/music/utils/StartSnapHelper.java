/*
 * Snaps a RecyclerView so the chosen item's leading edge lines up with the list's start padding,
 * not its center. For a LinearLayoutManager, findSnapView picks the first visible item, or the
 * next one once less than half of it remains. calculateDistanceToFinalSnap then returns the offset
 * that moves that item to the start. Other layout managers fall back to LinearSnapHelper's own
 * choice. Orientation helpers are created lazily and cached in the two fields.
 */
package com.simple.music.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class StartSnapHelper extends LinearSnapHelper {
    private OrientationHelper mVerticalHelper;
    private OrientationHelper mHorizontalHelper;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // out[0] holds the horizontal distance and out[1] the vertical one; an axis the layout
        // manager cannot scroll stays 0.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager));
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper helper;
        View snapView = null;
        if (layoutManager instanceof LinearLayoutManager) {
            // 获取 LayoutManager 方向
            if (layoutManager.canScrollHorizontally()) {
                helper = getHorizontalHelper(layoutManager);
            } else {
                helper = getVerticalHelper(layoutManager);
            }
            snapView = getStartView(layoutManager, helper);
        } else {
            snapView = super.findSnapView(layoutManager);
        }
        return snapView;
    }

    private View getStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstChildPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // No snap target is returned when nothing is visible or when the last item is already
        // fully shown, so the list can rest at its end without being pulled back.
        boolean isLastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                == layoutManager.getItemCount() - 1;
        if (firstChildPosition == RecyclerView.NO_POSITION || isLastItem) {
            return null;
        }
        View firstChildView = layoutManager.findViewByPosition(firstChildPosition);
        // 如果 child view 的左边或顶边所剩空间无多，滚动到下一个条目
        if (helper.getDecoratedEnd(firstChildView) >= helper.getDecoratedMeasurement(firstChildView) / 2
                && helper.getDecoratedEnd(firstChildView) > 0) {
            return firstChildView;
        } else {
            if (((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                return null;
            } else {
                return layoutManager.findViewByPosition(firstChildPosition + 1);
            }
        }
    }

    /**
     * Created on first use and then reused for every later call.
     */
    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mVerticalHelper == null) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return mVerticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mHorizontalHelper == null) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }

    /**
     * Positive when the target starts after the start padding, so scrolling by it brings the
     * target flush; for example, a start at 130 with 16 px padding gives 114.
     */
    private int distanceToStart(View targetView, OrientationHelper helper) {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

}
