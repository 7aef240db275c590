package com.simple.music.fragment;

import com.simple.music.databinding.FragmentHomeOneBinding;

/**
 * The home fragment and its binding, handed to the playlist callback.
 */
public final class HomeOnePlaylistHost implements FragmentHost {
    public final HomeOneFragment owner;
    public final FragmentHomeOneBinding binding;

    public HomeOnePlaylistHost(HomeOneFragment owner, FragmentHomeOneBinding binding) {
        this.owner = owner;
        this.binding = binding;
    }
}
