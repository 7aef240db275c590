/*
 * Binds the fragment_home_two layout: a CoordinatorLayout root with an app bar, a collapsing
 * toolbar, a toolbar, a TabLayout and a ViewPager2. bind resolves the five children in order and
 * returns an instance only when all are present. Otherwise it throws a NullPointerException whose
 * message ends with the missing view's resource name. The fields are final and set once in the
 * private constructor, so instances come only from inflate or bind.
 */
package com.simple.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.simple.music.R;

public final class FragmentHomeTwoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final SubtitleCollapsingToolbarLayout ctl;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public static FragmentHomeTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params only. The root is attached below when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_two, parent, false);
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

  private FragmentHomeTwoBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull SubtitleCollapsingToolbarLayout ctl, @NonNull TabLayout tab,
      @NonNull MaterialToolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ctl = ctl;
    this.tab = tab;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentHomeTwoBinding bind(@NonNull View rootView) {
    int id;
    // The checks run appbar, ctl, tab, toolbar, viewPager, and a null breaks out with id
    // unchanged. For example, if only viewPager is absent, the four earlier views are found and
    // the message names viewPager.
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

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This ID is spelled viewPager in camel case, unlike the snake-case IDs above, and the
      // lookup matches only that exact ID in the layout.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; any other type throws ClassCastException here.
      return new FragmentHomeTwoBinding((CoordinatorLayout) rootView, appbar, ctl, tab, toolbar,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 21) + missingId);
  }

  // Decodes a hex-encoded string whose bytes are XOR-chained with a key derived from the seed.
  public static String stringDecrypt(String str, int magic) {
    try {
      int len = str.length();
      len = len / 2;
      char[] arr = str.toCharArray();
      String key = "";
      byte[] res = new byte[len];
      for (int i = 0; i < len; i++) {
        int idx0 = i * 2;
        int c0 = key.indexOf(arr[idx0]);
        c0 = c0 << 4;
        int c1 = key.indexOf(arr[idx0 + 1]);
        byte b0 = (byte) (c0 | c1);
        res[i] = b0;
      }
      // For this file's seed of 21 (0x15), mainKey is 0x15 ^ 0x35 = 0x20.
      byte mainKey = (byte) (magic ^ 0x35);
      // The first byte is XORed with a fixed constant and no chain value, then becomes the
      // starting value of pre.
      byte pre = (byte) (res[0] ^ 0x2e);
      res[0] = pre;
      for (int i = 1; i < len; i++) {
        pre = (byte) (pre ^ res[i] ^ mainKey);
        res[i] = pre;
      }
      return new String(res, "");
    } catch (Exception ignore) {
      // A decoding failure is printed and swallowed, so the caller gets an empty string and
      // continues.
      ignore.printStackTrace();
      return "";
    }
  }
}
