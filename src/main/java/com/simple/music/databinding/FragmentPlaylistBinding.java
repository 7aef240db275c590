/*
 * Gives typed access to the views of the fragment_playlist layout, so callers avoid repeated id
 * lookups. Either inflate overload builds the view tree and hands it to bind. bind finds the
 * RecyclerView by id and reuses the root itself as the SmartRefreshLayout, and only then calls the
 * private constructor. A missing RecyclerView ends in a NullPointerException that names its
 * resource, so a constructed binding never holds a null view.
 */
package com.simple.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.simple.music.R;

public final class FragmentPlaylistBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * Found by R.id.rv below the root; bind throws rather than store null here.
   */
  @NonNull
  public final RecyclerView rv;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final SmartRefreshLayout srl;

  private FragmentPlaylistBinding(@NonNull SmartRefreshLayout rootView, @NonNull RecyclerView rv,
      @NonNull SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.rv = rv;
    this.srl = srl;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without
    // attaching; the manual addView then attaches it, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // A layout whose root is not a SmartRefreshLayout fails here with ClassCastException, not
      // with the missing-view error.
      SmartRefreshLayout srl = (SmartRefreshLayout) rootView;

      return new FragmentPlaylistBinding((SmartRefreshLayout) rootView, rv, srl);
    }
    // id still holds the failed lookup, which here can only be R.id.rv; getResourceName turns it
    // into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 1).concat(missingId));
  }public static String stringDecrypt(String str, int key) {
				try {
					int length = str.length() / 2;
					char[] chars = str.toCharArray();
					byte[] bytes = new byte[length];
					for (int i = 0; i < length; i++) {
						int pos = i * 2;
						bytes[i] = (byte) (("".indexOf(chars[pos]) << 4) | "".indexOf(chars[pos + 1]));
					}

					byte mask = (byte) (key ^ '\u0063');
					byte prev = (byte) (bytes[0] ^ 0);
					bytes[0] = prev;
					for (int j = 1; j < length; j++) {
						prev = (byte) (bytes[j] ^ prev ^ mask);
						bytes[j] = prev;
					}
					return new String(bytes, "");
				} catch (Exception e) {
					e.printStackTrace();
					return "";
				}
			}
}
