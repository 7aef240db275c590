/*
 * Empty marker type; HomeSongListCallback keeps one and casts it to HomeOnePlaylistHost.
 */
package com.simple.music.fragment;

public interface FragmentHost{
}
