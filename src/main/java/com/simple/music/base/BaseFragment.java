/*
 * Gives a fragment base that inflates its generic binding type through
 * BaseActivity.inflateBinding. Once the view exists, it hands the binding and host activity to
 * onInitView. lazyLoad runs at most once per fragment instance, on its first onResume. A view
 * rebuilt later on the same instance does not load again, because the flag lives on the instance.
 */
package com.simple.music.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Inflates the binding named by the subclass's type argument; lazyLoad runs the first time the page is resumed.
 */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
    public T binding;
    public Context context;
    private boolean loaded;

    public abstract void onInitView(Bundle savedInstanceState, @NonNull T binding, @NonNull FragmentActivity fragmentActivity);

    public abstract void lazyLoad();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = requireContext();
        // The container supplies layout params only; the single-class inflateBinding passes attach
        // as false because the fragment manager adds the returned view.
        binding = BaseActivity.inflateBinding(getClass(), inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // binding was set in onCreateView, which always runs before this callback when a view is
        // returned.
        onInitView(savedInstanceState, binding, requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            // The flag is set before lazyLoad runs, so a lazyLoad that throws is not retried on a
            // later resume.
            loaded = true;
            lazyLoad();
        }
    }
}
