/*
 * Empty subscription callback for the browser root; it keeps the inherited handlers.
 */
package com.simple.music.activity;

public final class RootSubscriptionCallback extends android.support.v4.media.MediaBrowserCompat.SubscriptionCallback {
}
