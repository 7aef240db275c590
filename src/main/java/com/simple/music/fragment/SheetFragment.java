/*
 * Fragment bound to FragmentSheetBinding. Both lazyLoad and onInitView do nothing, so it shows
 * only its inflated layout, and its id field is not assigned in this class.
 */
package com.simple.music.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.simple.music.base.BaseFragment;
import com.simple.music.databinding.FragmentSheetBinding;

public class SheetFragment extends BaseFragment<FragmentSheetBinding> {

    @Override
    public void lazyLoad() {
    }

    private String id;
    @Override
    public void onInitView(@Nullable Bundle savedInstanceState, @NonNull FragmentSheetBinding binding, @NonNull FragmentActivity fragmentActivity) {

    }
}
