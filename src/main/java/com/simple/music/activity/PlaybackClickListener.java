package com.simple.music.activity;

import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.simple.music.notification.StreamImageReader;

public final class PlaybackClickListener implements View.OnClickListener {
    public final int type;
    public final PlaybackStateCompat state;
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                PlaybackStateCompat state1 = this.state;
                if (state1.ﻭﻍﺫﻉ != 2 && state1.ﻭﻍﺫﻉ != 0) {
                    if (this.state.ﻭﻍﺫﻉ == 3) {
                        ((android.support.v4.media.session.u63au637u62fu633_2) StreamImageReader.getInstance().source).ﻝبـق().ﻝبـق.pause();
                        break;
                    }
                } else {
                    ((android.support.v4.media.session.u63au637u62fu633_2) StreamImageReader.getInstance().source).ﻝبـق().ﻝبـق();
                    break;
                }
                break;
            }
            default: {
                PlaybackStateCompat state1 = this.state;
                if (state1.ﻭﻍﺫﻉ != 2 && state1.ﻭﻍﺫﻉ != 0) {
                    if (this.state.ﻭﻍﺫﻉ == 3) {
                        ((android.support.v4.media.session.u63au637u62fu633_2) StreamImageReader.getInstance().source).ﻝبـق().ﻝبـق.pause();
                        break;
                    }
                } else {
                    ((android.support.v4.media.session.u63au637u62fu633_2) StreamImageReader.getInstance().source).ﻝبـق().ﻝبـق();
                    break;
                }
                break;
            }
        }
    }

    public PlaybackClickListener(PlaybackStateCompat state2, int type) {
        this.type = type;
        this.state = state2;
    }
}
