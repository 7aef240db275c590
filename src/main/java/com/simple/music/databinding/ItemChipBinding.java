/*
 * Gives typed access to the R.layout.item_chip layout, whose root view is itself a Chip, so the
 * binding holds that one Chip under two fields. inflate builds the view and passes it to bind,
 * which casts the root and builds the binding. If the root is null, bind throws, using
 * stringDecrypt's result as the exception message.
 */
package com.simple.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.simple.music.R;

public final class ItemChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public final Chip chip;

  private ItemChipBinding(@NonNull Chip rootView, @NonNull Chip chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, and the view is added to parent
    // separately. This way parent still supplies the layout params while the attach step is done
    // here. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException(stringDecrypt("",13));
    }

    // No child lookup is done because the root is the chip, so rootView and chip refer to the same
    // object. A root of any other type fails this cast with ClassCastException.
    Chip chip = (Chip) rootView;

    return new ItemChipBinding((Chip) rootView, chip);
  }
  public static String stringDecrypt(String msgs, int keyValue) {

        try {
               // msgs is read as pairs of characters, and each pair gives one byte built from two
               // 4-bit lookup indices. An odd trailing character is ignored.
               int huan = msgs.length() / 2;
               char[] byte_s = msgs.toCharArray();
               byte[] byte_jia = new byte[huan];
               for (int i = 0; i < huan; i++) {
                       byte_jia[i] = (byte)((((("").indexOf(byte_s[i * 2]))) << 4 | (("").indexOf(byte_s[i * 2 + 1]))));
               }
               byte ghjVal = (byte) ((keyValue) ^0x78);
               byte xxbVal = (byte) (byte_jia[0] ^ 0x30);
               byte_jia[0] = xxbVal;
               for (int i = 1; i < huan; i++) {
                       // Each byte after the first is XORed with the byte decoded just before it
                       // and with ghjVal. The bytes must therefore be decoded strictly left to
                       // right.
                       byte_jia[i] = (byte) ((byte_jia[i] ^ xxbVal) ^ ghjVal);
                       xxbVal = byte_jia[i];
               }
               String msgStr = new String(byte_jia, "");
               return msgStr;
       } catch (Exception e) {
               // Any failure while decoding is printed and turned into an empty string instead of
               // being thrown to the caller.
               e.printStackTrace();
               return "";
       }

}
}
