/*
 * Shows MediaBrowserCompat media items with their title and subtitle and a hidden icon. The
 * highlighted row is the one whose index matches BitmapCompressor's shared position, not this
 * adapter's own selected field. setSelection records a choice and refreshes the rows it affects.
 */
package com.simple.music.adapter;

import android.annotation.SuppressLint;
import android.support.v4.media.MediaBrowserCompat;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.simple.music.base.BaseAdapter;
import com.simple.music.databinding.ItemMusicKwBinding;
import com.simple.music.notification.BitmapCompressor;

import java.util.ArrayList;
import java.util.List;

import com.google.android.material.color.MaterialColors;
import com.simple.music.R;

public class ListDialogAdapter extends BaseAdapter<MediaBrowserCompat.MediaItem> {

    /**
     * -1 means no row has been chosen yet.
     */
    private int selected = -1;

    public ListDialogAdapter(List<MediaBrowserCompat.MediaItem> list) {
        // The given list must actually be an ArrayList; any other List makes this cast throw
        // ClassCastException.
        super((ArrayList<MediaBrowserCompat.MediaItem>) list);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicKwBinding.class;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(ViewBinding itemBinding, MediaBrowserCompat.MediaItem data, int position, int viewType, ArrayList<MediaBrowserCompat.MediaItem> datas) {
        ItemMusicKwBinding binding = (ItemMusicKwBinding) itemBinding;
        binding.name.setText(String.valueOf(data.getDescription().getTitle()));
        binding.content.setText(String.valueOf(data.getDescription().getSubtitle()));
        // A background of 0 is a fully transparent color, so only the row at the shared position
        // gets a filled card.
        binding.getRoot().setCardBackgroundColor(BitmapCompressor.getInstance().position == position ? MaterialColors.getColor(context, R.attr.colorSecondaryContainer, R.color.md_theme_secondaryContainer) : 0);
        binding.iconCard.setVisibility(View.GONE);
        binding.name.setTextColor(MaterialColors.getColor(context, R.attr.colorOnSurface, R.color.md_theme_onSurface));
        binding.content.setTextColor(MaterialColors.getColor(context, R.attr.colorOnSurface, R.color.md_theme_onSurface));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int position) {
        if (selected != position) {
            // Refreshes the row at the shared position as well as the old and new choices, so each
            // row whose look may depend on the shared position is rebound.
            notifyItemChanged(BitmapCompressor.getInstance().position);
            notifyItemChanged(selected);
            selected = position;
            notifyItemChanged(selected);
        }
    }

    public int getSelection() {
        return selected;
    }

    @Override
    public int getItemViewType(int position, MediaBrowserCompat.MediaItem data) {
        return 0;
    }

}
