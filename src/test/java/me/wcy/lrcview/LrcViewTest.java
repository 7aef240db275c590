/*
 * Checks that LrcView finds the line for a play time from lyrics given out of order, where one
 * line carries two time tags and a title tag has no time.
 */
package me.wcy.lrcview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LrcViewTest {
    @Test
    public void showsLineForTime() {
        LrcView view = new LrcView(RuntimeEnvironment.getApplication());
        view.loadLrc("[ti:song]\n[00:20.50]third\n[00:01.00]first\n[00:10.25][01:00.00]second", null);
        // The sorted times are 1000, 10250, 20500 and 60000 ms; 15000 falls after 10250, giving
        // "second", and 61000 falls after its second tag.
        view.updateTime(15_000);
        assertEquals("second", view.currentLine());
        view.updateTime(20_500);
        assertEquals("third", view.currentLine());
        view.updateTime(61_000);
        assertEquals("second", view.currentLine());
        view.updateTime(2_000);
        assertEquals("first", view.currentLine());
        // Text with no time tags yields no lines, so the view reports no lyrics.
        view.loadLrc("no tags here", null);
        assertFalse(view.hasLrc());
    }
}
