// Stand-in for SubtitleCollapsingToolbarLayout (a third-party widget placed in Material's package), not served here.
// Material 1.14's CollapsingToolbarLayout already draws a subtitle under the title (setSubtitle/getSubtitle),
// so the widget only needs to exist under this name for the layouts and bindings.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

public class SubtitleCollapsingToolbarLayout extends CollapsingToolbarLayout {
    public SubtitleCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public SubtitleCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
