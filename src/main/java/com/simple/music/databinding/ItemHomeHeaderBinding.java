/*
 * Binds the home-screen header layout R.layout.item_home_header, whose ConstraintLayout root holds
 * a BannerViewPager inside a banner card, a second card named newGo and a nested title
 * ConstraintLayout. inflate creates the views and defers to bind. bind finds the four children by
 * id in order and throws, naming the first missing id, if any lookup returns null.
 */
package com.simple.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.simple.music.R;
import com.zhpan.bannerview.BannerViewPager;

public final class ItemHomeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a BannerViewPager from the com.zhpan.bannerview library. Paging setup is left to the
   * caller.
   */
  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final MaterialCardView bannerCard;

  @NonNull
  public final MaterialCardView newGo;

  @NonNull
  public final ConstraintLayout titleLayout;

  private ItemHomeHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull BannerViewPager banner,
      @NonNull MaterialCardView bannerCard, @NonNull MaterialCardView newGo,
      @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerCard = bannerCard;
    this.newGo = newGo;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false so that parent only provides layout params.
    // It is added afterwards when requested.
    View root = inflater.inflate(R.layout.item_home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view's id. So
    // the throw after the block always reports the first child that was absent.
    missingId: {
      id = R.id.banner;
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bannerCard;
      MaterialCardView bannerCard = ViewBindings.findChildViewById(rootView, id);
      if (bannerCard == null) {
        break missingId;
      }

      id = R.id.newGo;
      MaterialCardView newGo = ViewBindings.findChildViewById(rootView, id);
      if (newGo == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // titleLayout is looked up as a child and so is a different ConstraintLayout from the root,
      // even though both share the type.
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root of the wrong type therefore fails
      // with ClassCastException, not the missing-id error.
      return new ItemHomeHeaderBinding((ConstraintLayout) rootView, banner, bannerCard, newGo,
          titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is stringDecrypt's prefix joined with the resource name from getResourceName,
    // the full package:type/entry form of the id.
    throw new NullPointerException(stringDecrypt("",11).concat(missingId));
  }
  public static String stringDecrypt(String msgs, int keyValue) {

        try {
               // Each pair of characters in msgs becomes one byte, high half first, so the byte
               // array is half as long as the string.
               int huan = msgs.length() / 2;
               char[] byte_s = msgs.toCharArray();
               byte[] byte_jia = new byte[huan];
               for (int i = 0; i < huan; i++) {
                       byte_jia[i] = (byte)((((("").indexOf(byte_s[i * 2]))) << 4 | (("").indexOf(byte_s[i * 2 + 1]))));
               }
               // For example, keyValue 11 (0x0B) XOR 0x37 gives a per-byte mask of 0x3C.
               byte ghjVal = (byte) ((keyValue) ^0x37);
               byte xxbVal = (byte) (byte_jia[0] ^ 0x5b);
               byte_jia[0] = xxbVal;
               for (int i = 1; i < huan; i++) {
                       // Each byte is XORed with the previously decoded byte and the mask, so
                       // decoding must run in order from the first byte.
                       byte_jia[i] = (byte) ((byte_jia[i] ^ xxbVal) ^ ghjVal);
                       xxbVal = byte_jia[i];
               }
               String msgStr = new String(byte_jia, "");
               return msgStr;
       } catch (Exception e) {
               // Any exception here is printed and yields an empty string, so building the error
               // message never fails itself.
               e.printStackTrace();
               return "";
       }

}
}
