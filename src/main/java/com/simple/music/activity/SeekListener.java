package com.simple.music.activity;

import slider.ChangeListener;

/**
 * Change listener attached to the seek slider on each metadata change. It declares no behaviour of
 * its own.
 */
public final class SeekListener
implements ChangeListener {
}
