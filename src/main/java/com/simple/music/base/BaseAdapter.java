/*
 * Holds a RecyclerView adapter base over one list, read by reference rather than copied.
 * Subclasses pick a binding class per view type and fill each row from one element. The base
 * inflates the row through BaseActivity.inflateBinding, wraps it in BindingHolder and, on every
 * bind, sets a fresh AdapterClickListener on the row root. The static onItemClick forwards taps to
 * the registered listener.
 */
package com.simple.music.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.simple.music.adapter.AdapterClickListener;

import java.util.ArrayList;

/**
 * A list adapter over one data list: each row is the binding class that onCreateView names, and a tap on
 * a row goes to the item click listener.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.BindingHolder> {
    public final ArrayList<T> list;
    public Context context;
    /**
     * Null until setOnItemClickListener is called; taps are then silently dropped by onItemClick.
     */
    private OnItemClickListener onItemClickListener;

    public BaseAdapter(ArrayList<T> list) {
        this.list = list;
    }

    public abstract Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType);

    public abstract void onBindView(ViewBinding binding, T data, int position, int viewType, ArrayList<T> datas);

    public abstract int getItemViewType(int position, T data);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Reads the private listener of the given adapter and passes the arguments on in the
     * listener's order: view, position, data.
     */
    public static void onItemClick(BaseAdapter adapter, Object data, int position, View view) {
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClick(view, position, data);
        }
    }

    /**
     * Final so subclasses decide view types from the element itself through the two-argument form;
     * the element is looked up here by position.
     */
    @Override
    public final int getItemViewType(int position) {
        return getItemViewType(position, list.get(position));
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured from the parent each time a holder is made, so it is null until the first row
        // is created.
        context = parent.getContext();
        // The parent gives the row its layout params, but attach stays false because RecyclerView
        // adds the row view itself.
        return new BindingHolder(BaseActivity.inflateBinding(onCreateView(parent, viewType), LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        T data = list.get(position);
        // A new listener is made on every bind, capturing this bind's element and position, so a
        // recycled row never reports its previous data.
        holder.binding.getRoot().setOnClickListener(new AdapterClickListener(this, data, position, 1));
        // The view type passed on is the one getItemViewType chose when this holder was created,
        // which matches the binding class onCreateView returned.
        onBindView(holder.binding, data, position, holder.getItemViewType(), list);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the list-reading methods are never called for it.
        return list == null ? 0 : list.size();
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        /**
         * Typed only as ViewBinding; onBindView must cast it to the class that onCreateView
         * returned for the same view type.
         */
        public final ViewBinding binding;

        public BindingHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
