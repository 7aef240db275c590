/*
 * Empty custom-action callback for the media browser; it keeps the inherited handlers and adds
 * none.
 */
package com.simple.music.activity;

import android.support.v4.media.MediaBrowserCompat;

public final class MediaActionCallback extends MediaBrowserCompat.CustomActionCallback {
}
