/*
 * A plain holder of four public, mutable string fields for one banner entry.
 */
package com.simple.music.utils;

public final class BannerItem {
    public String tag;
    public String title;
    public String url;
    public String message;

}
