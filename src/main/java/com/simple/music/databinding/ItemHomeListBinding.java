/*
 * Binds the R.layout.item_home_list card layout: a MaterialCardView root containing an image, a
 * child card and a title text. inflate creates the views and calls bind. bind resolves the three
 * children by id in order and either returns the binding or throws a NullPointerException whose
 * message ends with the name of the first missing id.
 */
package com.simple.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.simple.music.R;

public final class ItemHomeListBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView image;

  /**
   * layout is found by id among the root's children, so unlike a root alias it is a separate card
   * from rootView.
   */
  @NonNull
  public final MaterialCardView layout;

  @NonNull
  public final AppCompatTextView title;

  private ItemHomeListBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatImageView image,
      @NonNull MaterialCardView layout, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.layout = layout;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, and it is attached by addView only when attachToParent
    // is true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path while id still
    // holds the id that was not found.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout;
      MaterialCardView layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a MaterialCardView surfaces as
      // ClassCastException after all lookups succeed.
      return new ItemHomeListBinding((MaterialCardView) rootView, image, layout, title);
    }
    // getResourceName maps the numeric id to its package:type/entry form so the exception names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("",5).concat(missingId));
  }
  public static String stringDecrypt(String msgs, int keyValue) {

        try {
               // huan is half the length of msgs, because two characters encode one byte.
               int huan = msgs.length() / 2;
               char[] byte_s = msgs.toCharArray();
               byte[] byte_jia = new byte[huan];
               for (int i = 0; i < huan; i++) {
                       byte_jia[i] = (byte)((((("").indexOf(byte_s[i * 2]))) << 4 | (("").indexOf(byte_s[i * 2 + 1]))));
               }
               // For example, keyValue 5 XOR 0x69 gives a mask of 0x6C for every byte after the
               // first.
               byte ghjVal = (byte) ((keyValue) ^0x69);
               byte xxbVal = (byte) (byte_jia[0] ^ 0x43);
               byte_jia[0] = xxbVal;
               for (int i = 1; i < huan; i++) {
                       // The previously decoded byte is chained into each XOR, so bytes depend on
                       // all earlier ones and must be decoded in sequence.
                       byte_jia[i] = (byte) ((byte_jia[i] ^ xxbVal) ^ ghjVal);
                       xxbVal = byte_jia[i];
               }
               String msgStr = new String(byte_jia, "");
               return msgStr;
       } catch (Exception e) {
               // Failures are printed and replaced with an empty string rather than propagated.
               e.printStackTrace();
               return "";
       }

}
}
