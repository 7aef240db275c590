/*
 * Binds the item_music_kw layout to typed view fields. inflate builds the view tree, attaches it
 * to the parent if asked, and passes it to bind. bind looks up each required child by id and
 * stores them in an immutable holder, with the MaterialCardView root serving as both getRoot and
 * cardview. If a child is absent, bind throws a NullPointerException naming the first missing id,
 * prefixed with the result of stringDecrypt.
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

public final class ItemMusicKwBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MaterialButton more;

  @NonNull
  public final AppCompatTextView name;

  private ItemMusicKwBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardview,
      @NonNull AppCompatTextView content, @NonNull MaterialCardView iconCard,
      @NonNull AppCompatImageView image, @NonNull MaterialButton more,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.content = content;
    this.iconCard = iconCard;
    this.image = image;
    this.more = more;
    this.name = name;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicKwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicKwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout params without adding the view;
    // attachment is done by hand below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_music_kw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicKwBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first missing view; a
    // layout lacking R.id.more stops there, before name is checked.
    missingId: {
      // cardview is the root itself, so a root that is not a MaterialCardView fails here with
      // ClassCastException before any child lookup.
      MaterialCardView cardview = (MaterialCardView) rootView;

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon_card;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.more;
      MaterialButton more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemMusicKwBinding((MaterialCardView) rootView, cardview, content, iconCard, image,
          more, name);
    }
    String s = "";
    // getResourceName gives a package:type/entry string such as com.simple.music:id/more, which is
    // appended to the message.
    String missingId = rootView.getResources()
      .getResourceName(id);
    throw new NullPointerException(stringDecrypt(s, 94).concat(missingId));
  }
  public static String stringDecrypt(String input, int key) {
  try {
  // Two input characters form one byte, so an odd trailing character is dropped: seven characters
  // give three bytes.
  int len = input.length() / 2;
  char[] chars = input.toCharArray();
  byte[] decrypted = new byte[len];
  for (int i = 0; i < len; i++) {
  // 每两个字符经查表组合为一个字节
  int high = "".indexOf(chars[i * 2]) << 4;
  int low = "".indexOf(chars[i * 2 + 1]);
  decrypted[i] = (byte) (high | low);
  }
  // 第二步：异或反转步骤
  // 元素异或，依赖前一个解密后的字节和密钥
  decrypted[0] = (byte) (decrypted[0] ^ 2);  // 第一个元素只异或固定值
  for (int i = 1; i < len; i++) {
  // This reads the already-updated previous byte, so the loop must run upward; with key 94 the
  // mixed-in constant is 94 ^ 0x36 = 104.
  decrypted[i] = (byte) (decrypted[i] ^ decrypted[i - 1] ^ ((byte) (key ^ 0x36)));
  }
  // 返回解密后的字符串
  return new String(decrypted, "");
  } catch (Exception e) {
  // Any exception is printed and an empty string is returned, so the caller's concat still
  // receives a string.
  e.printStackTrace();
  return "";
  }
  }
}
