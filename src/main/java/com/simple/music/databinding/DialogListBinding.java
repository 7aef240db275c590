/*
 * Binds the dialog_list layout, whose root is a LinearLayoutCompat, to fields for a card, a title
 * ConstraintLayout and a RecyclerView. inflate inflates the layout and hands the root to bind.
 * bind resolves the three children in order and throws a NullPointerException naming the first one
 * absent, with stringDecrypt building that message's prefix.
 */
package com.simple.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.simple.music.R;

public final class DialogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialCardView artistGo;

  @NonNull
  public final ConstraintLayout artistTitleLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public static DialogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Attaching happens in the next step and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  private DialogListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialCardView artistGo, @NonNull ConstraintLayout artistTitleLayout,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.artistGo = artistGo;
    this.artistTitleLayout = artistTitleLayout;
    this.rv = rv;
  }

  @NonNull
  public static DialogListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order artist_go, artist_title_layout, rv. A null result breaks here with
    // id left at that ID; for example, a layout without rv leaves id at R.id.rv when the message
    // is built.
    missingId: {
      id = R.id.artist_go;
      MaterialCardView artistGo = ViewBindings.findChildViewById(rootView, id);
      if (artistGo == null) {
        break missingId;
      }

      id = R.id.artist_title_layout;
      ConstraintLayout artistTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (artistTitleLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat fails with ClassCastException if the layout root is another
      // type.
      return new DialogListBinding((LinearLayoutCompat) rootView, artistGo, artistTitleLayout, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 116) + missingId);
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
      // Only the seed and the two constants here differ from the other bindings' copies of this
      // method. mainKey is the seed XOR a fixed byte; for seed 116 (0x74) it is 0x74 ^ 0x6f =
      // 0x1b.
      byte mainKey = (byte) (magic ^ 0x6f);
      // The first byte is XORed with a fixed constant alone and then starts the chain below, in
      // which each byte depends on the one before it.
      byte pre = (byte) (res[0] ^ 0x4b);
      res[0] = pre;
      for (int i = 1; i < len; i++) {
        pre = (byte) (pre ^ res[i] ^ mainKey);
        res[i] = pre;
      }
      return new String(res, "");
    } catch (Exception ignore) {
      // A decoding failure is printed and swallowed, and the caller receives an empty string
      // instead of an exception.
      ignore.printStackTrace();
      return "";
    }
  }
}
