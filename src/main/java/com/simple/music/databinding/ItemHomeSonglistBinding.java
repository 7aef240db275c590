/*
 * Binds the home song-list card layout R.layout.item_home_songlist: a MaterialCardView root with
 * an icon card, a cover image, a listen-count button and a name text. inflate creates the views
 * and passes the root to bind. bind casts the root, then finds the four children by id in order,
 * throwing with the first missing id's resource name when a lookup returns null.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.simple.music.R;

public final class ItemHomeSonglistBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * cardview is the root card itself, so it refers to the same object as rootView.
   */
  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final AppCompatImageView image;

  /**
   * listencnt is a MaterialButton, so callers set its text and icon like any button.
   */
  @NonNull
  public final MaterialButton listencnt;

  @NonNull
  public final AppCompatTextView name;

  private ItemHomeSonglistBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardview, @NonNull MaterialCardView iconCard,
      @NonNull AppCompatImageView image, @NonNull MaterialButton listencnt,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.iconCard = iconCard;
    this.image = image;
    this.listencnt = listencnt;
    this.name = name;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSonglistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSonglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so parent only supplies layout params. It is added to parent
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_songlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSonglistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Unlike the other bindings, the root is cast first, before any lookup. So a root of the
      // wrong type fails with ClassCastException before any missing-id check runs.
      MaterialCardView cardview = (MaterialCardView) rootView;

      id = R.id.icon_card;
      // id is set before every lookup so that, when a break leaves the block, it names the child
      // that was not found.
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.listencnt;
      MaterialButton listencnt = ViewBindings.findChildViewById(rootView, id);
      if (listencnt == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // cardview is passed twice, once as the root and once as the cardview field, because both
      // are the same view.
      return new ItemHomeSonglistBinding(cardview, cardview, iconCard, image, listencnt, name);
    }
    // getResourceName turns the missing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("",35).concat(missingId));
  }
  
  public static String stringDecrypt(String msgs, int keyValue) {

        try {
               // Two characters of msgs make one byte, so the output has half as many bytes as
               // msgs has characters.
               int huan = msgs.length() / 2;
               char[] byte_s = msgs.toCharArray();
               byte[] byte_jia = new byte[huan];
               for (int i = 0; i < huan; i++) {
                       byte_jia[i] = (byte)((((("").indexOf(byte_s[i * 2]))) << 4 | (("").indexOf(byte_s[i * 2 + 1]))));
               }
               // For example, keyValue 35 (0x23) XOR 0x08 gives a mask of 0x2B.
               byte ghjVal = (byte) ((keyValue) ^0x08);
               // The first byte uses only the fixed constant 0x18 and then starts the chain for
               // the following bytes.
               byte xxbVal = (byte) (byte_jia[0] ^ 0x18);
               byte_jia[0] = xxbVal;
               for (int i = 1; i < huan; i++) {
                       byte_jia[i] = (byte) ((byte_jia[i] ^ xxbVal) ^ ghjVal);
                       // The decoded byte becomes the next chain value, so the bytes must be
                       // processed from left to right.
                       xxbVal = byte_jia[i];
               }
               String msgStr = new String(byte_jia, "");
               return msgStr;
       } catch (Exception e) {
               // Any decoding error is printed and the method returns an empty string instead of
               // throwing.
               e.printStackTrace();
               return "";
       }

}
}
