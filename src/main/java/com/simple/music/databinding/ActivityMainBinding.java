/*
 * Binds the main screen's layout, whose root is a DrawerLayout holding the app bar, navigation
 * drawer, chip group, list, search bar, search view and an included sheet. inflate builds the tree
 * detached, attaches it if asked, and passes the root to bind. bind fetches the views in order and
 * throws a NullPointerException with the resource name of the first missing id. The sheet is bound
 * by SheetMainBinding.bind, which can fail on its own views.
 */
package com.simple.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import com.simple.music.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final NavigationView drawerRoot;

  @NonNull
  public final ChipGroup group;

  @NonNull
  public final RecyclerView newRv;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SheetMainBinding sheet;

  /**
   * Only bind creates instances, so every field here is already known to be non-null.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull DrawerLayout drawer, @NonNull NavigationView drawerRoot, @NonNull ChipGroup group,
      @NonNull RecyclerView newRv, @NonNull SearchBar searchBar, @NonNull SearchView searchView,
      @NonNull SheetMainBinding sheet) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.drawer = drawer;
    this.drawerRoot = drawerRoot;
    this.group = group;
    this.newRv = newRv;
    this.searchBar = searchBar;
    this.searchView = searchView;
    this.sheet = sheet;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so root layout attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is handled manually below so the method can still bind the layout's own
    // root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Needs a parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path can report which id was missing.
    int id;
    // Any missing view breaks out here and skips construction.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // The drawer is the root itself, so it needs no lookup and cannot be missing; it holds the
      // same object as rootView.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.drawer_root;
      NavigationView drawerRoot = ViewBindings.findChildViewById(rootView, id);
      if (drawerRoot == null) {
        break missingId;
      }

      id = R.id.group;
      ChipGroup group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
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

      id = R.id.sheet;
      // Looked up as a plain View because it is the root of an included layout with its own
      // binding.
      View sheet = ViewBindings.findChildViewById(rootView, id);
      if (sheet == null) {
        break missingId;
      }
      // Nested binding: a view missing inside the sheet makes SheetMainBinding.bind throw its own
      // exception, not this method's.
      SheetMainBinding binding_sheet = SheetMainBinding.bind(sheet);

      // Throws ClassCastException if the root is not a DrawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, appbar, drawer, drawerRoot, group,
          newRv, searchBar, searchView, binding_sheet);
    }
    // Reports the missing view by its resource name rather than its raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(missingId);
  }
}
