/*
 * Binds the views of the activity_search_detail layout into final fields: a CoordinatorLayout root
 * with an app bar, a collapsing toolbar, a toolbar, a refresh layout and a list. Both inflate
 * overloads end in bind. bind looks up each child by resource ID in a fixed order and builds the
 * instance only when every lookup succeeds. Otherwise it throws a NullPointerException naming the
 * first absent ID, and stringDecrypt supplies the prefix of that message.
 */
package com.simple.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;
import com.simple.music.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySearchDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final SubtitleCollapsingToolbarLayout ctl;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public static ActivitySearchDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's layout params without
    // adding it. The addView below then attaches it on request, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_search_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  private ActivitySearchDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull SubtitleCollapsingToolbarLayout ctl,
      @NonNull RecyclerView rv, @NonNull SmartRefreshLayout srl, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ctl = ctl;
    this.rv = rv;
    this.srl = srl;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySearchDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block and skips the constructor, while id
    // keeps the ID that failed. For example, if appbar, ctl and rv are found but srl is not, id is
    // still R.id.srl when the message is built.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.ctl;
      SubtitleCollapsingToolbarLayout ctl = ViewBindings.findChildViewById(rootView, id);
      if (ctl == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySearchDetailBinding((CoordinatorLayout) rootView, appbar, ctl, rv, srl,
          toolbar);
    }
    // getResourceName gives the full package:type/entry name of the failed ID, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 78) + missingId);
  }

  // Decodes a hex-encoded string whose bytes are XOR-chained with a key derived from the seed.
  public static String stringDecrypt(String str, int magic) {
    try {
      int len = str.length();
      len = len / 2;
      char[] arr = str.toCharArray();
      String key = "";
      byte[] res = new byte[len];
      // Each pair of characters yields one byte: the first character's position in key becomes the
      // high nibble and the second's the low nibble. An odd trailing character is dropped by the
      // halving above.
      for (int i = 0; i < len; i++) {
        int idx0 = i * 2;
        int c0 = key.indexOf(arr[idx0]);
        c0 = c0 << 4;
        int c1 = key.indexOf(arr[idx0 + 1]);
        byte b0 = (byte) (c0 | c1);
        res[i] = b0;
      }
      byte mainKey = (byte) (magic ^ 0x22);
      byte pre = (byte) (res[0] ^ 0x65);
      res[0] = pre;
      // Each byte after the first is XORed with the previously decoded byte and mainKey, so
      // decoding must run in order from index 1.
      for (int i = 1; i < len; i++) {
        pre = (byte) (pre ^ res[i] ^ mainKey);
        res[i] = pre;
      }
      return new String(res, "");
    } catch (Exception ignore) {
      ignore.printStackTrace();
      return "";
    }
  }
}
