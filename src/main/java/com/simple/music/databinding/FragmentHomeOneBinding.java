/*
 * Binds the fragment_home_one layout, whose root is a DrawerLayout, to fourteen public fields.
 * They cover an app bar, a search bar and search view, a banner pager, three MaterialCardViews,
 * three RecyclerViews, two ConstraintLayouts and a NavigationView. inflate hands the new root to
 * bind. bind looks up thirteen children by ID in a fixed order and throws a NullPointerException
 * naming the first one absent. The drawer field is taken from the root itself rather than looked
 * up.
 */
package com.simple.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import com.simple.music.R;
import com.zhpan.bannerview.BannerViewPager;

public final class FragmentHomeOneBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialCardView artistGo;

  @NonNull
  public final RecyclerView artistList;

  @NonNull
  public final ConstraintLayout artistTitleLayout;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final MaterialCardView bannerCard;

  /**
   * Holds the same object as rootView, because bind sets it from the root by cast, so getRoot()
   * and drawer return one instance.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final NavigationView drawerRoot;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MaterialCardView newGo;

  @NonNull
  public final RecyclerView newRv;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public static FragmentHomeOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is added below when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  private FragmentHomeOneBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull MaterialCardView artistGo, @NonNull RecyclerView artistList,
      @NonNull ConstraintLayout artistTitleLayout, @NonNull BannerViewPager banner,
      @NonNull MaterialCardView bannerCard, @NonNull DrawerLayout drawer,
      @NonNull NavigationView drawerRoot, @NonNull RecyclerView list,
      @NonNull MaterialCardView newGo, @NonNull RecyclerView newRv, @NonNull SearchBar searchBar,
      @NonNull SearchView searchView, @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.artistGo = artistGo;
    this.artistList = artistList;
    this.artistTitleLayout = artistTitleLayout;
    this.banner = banner;
    this.bannerCard = bannerCard;
    this.drawer = drawer;
    this.drawerRoot = drawerRoot;
    this.list = list;
    this.newGo = newGo;
    this.newRv = newRv;
    this.searchBar = searchBar;
    this.searchView = searchView;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static FragmentHomeOneBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups run in field order, and the first null breaks out with id still set. For
    // example, if search_bar is missing after the ten earlier lookups succeed, the message names
    // search_bar, and search_view and title_layout are never looked up.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.artist_go;
      MaterialCardView artistGo = ViewBindings.findChildViewById(rootView, id);
      if (artistGo == null) {
        break missingId;
      }

      id = R.id.artist_list;
      RecyclerView artistList = ViewBindings.findChildViewById(rootView, id);
      if (artistList == null) {
        break missingId;
      }

      id = R.id.artist_title_layout;
      ConstraintLayout artistTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (artistTitleLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_card;
      MaterialCardView bannerCard = ViewBindings.findChildViewById(rootView, id);
      if (bannerCard == null) {
        break missingId;
      }

      // The drawer is the root view itself, so it is cast rather than searched for among
      // descendants. A root of another type throws ClassCastException here, before drawer_root is
      // checked.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.drawer_root;
      NavigationView drawerRoot = ViewBindings.findChildViewById(rootView, id);
      if (drawerRoot == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.new_go;
      MaterialCardView newGo = ViewBindings.findChildViewById(rootView, id);
      if (newGo == null) {
        break missingId;
      }

      id = R.id.new_rv;
      RecyclerView newRv = ViewBindings.findChildViewById(rootView, id);
      if (newRv == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // This second cast of the root for rootView cannot fail, because the same cast for drawer
      // already succeeded.
      return new FragmentHomeOneBinding((DrawerLayout) rootView, appbar, artistGo, artistList,
          artistTitleLayout, banner, bannerCard, drawer, drawerRoot, list, newGo, newRv, searchBar,
          searchView, titleLayout);
    }
    // This point is reached only through a break, so id is always the ID whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 42) + missingId);
  }

  // Decodes a hex-encoded string whose bytes are XOR-chained with a key derived from the seed.
  public static String stringDecrypt(String str, int magic) {
    try {
      int len = str.length();
      len = len / 2;
      char[] arr = str.toCharArray();
      String key = "";
      byte[] res = new byte[len];
      // Every two input characters become one byte, the first character giving the high nibble and
      // the second the low nibble, by position in key.
      for (int i = 0; i < len; i++) {
        int idx0 = i * 2;
        int c0 = key.indexOf(arr[idx0]);
        c0 = c0 << 4;
        int c1 = key.indexOf(arr[idx0 + 1]);
        byte b0 = (byte) (c0 | c1);
        res[i] = b0;
      }
      // For this file's seed of 42 (0x2a), mainKey is 0x2a ^ 0x26 = 0x0c, applied to every byte
      // from index 1.
      byte mainKey = (byte) (magic ^ 0x26);
      byte pre = (byte) (res[0] ^ 0x4a);
      res[0] = pre;
      // pre carries the previously decoded byte forward, so one wrong input byte changes every
      // output byte after it.
      for (int i = 1; i < len; i++) {
        pre = (byte) (pre ^ res[i] ^ mainKey);
        res[i] = pre;
      }
      return new String(res, "");
    } catch (Exception ignore) {
      // Any exception, including one from an input too short to fill res[0], is printed, and an
      // empty string is returned.
      ignore.printStackTrace();
      return "";
    }
  }
}
