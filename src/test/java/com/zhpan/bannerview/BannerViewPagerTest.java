/*
 * Checks that BannerViewPager pages a two-item list through a BaseBannerAdapter. The adapter
 * inflates a stock one-TextView layout, writes "item/pageSize" into it and records each bound
 * position. The banner is measured and laid out by hand, so ViewPager2 creates and binds pages
 * within the test.
 */
package com.zhpan.bannerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerViewPagerTest {
    /**
     * Positions in bind order; page 0 is bound by the first layout and page 1 only after the jump
     * to it, giving [0, 1].
     */
    private final List<Integer> bound = new ArrayList<>();

    @Test
    public void pagesItemsThroughAdapter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerViewPager<String> banner = new BannerViewPager<>(activity);
        activity.setContentView(banner);
        banner.setAdapter(new BaseBannerAdapter<String>() {
            @Override
            protected void bindData(BaseViewHolder<String> holder, String data, int position, int pageSize) {
                bound.add(position);
                ((TextView) holder.findViewById(android.R.id.text1)).setText(data + "/" + pageSize);
            }

            @Override
            public int getLayoutId(int viewType) {
                return android.R.layout.simple_list_item_1;
            }
        }).create(Arrays.asList("a", "b"));
        // The banner's first child is its ViewPager2.
        ViewPager2 pager = (ViewPager2) banner.getChildAt(0);
        layout(banner);
        assertEquals(2, pager.getAdapter().getItemCount());
        // "a/2" is the first item's text over two pages.
        assertEquals("a/2", ((TextView) banner.findViewById(android.R.id.text1)).getText().toString());
        pager.setCurrentItem(1, false);
        layout(banner);
        assertEquals(Arrays.asList(0, 1), bound);
    }

    /**
     * EXACTLY specs force a 400×200 size whatever the layout params say.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
    }
}
