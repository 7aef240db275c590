/*
 * Binds the item_newsong layout to typed view fields. It holds a MaterialCardView root, an icon
 * card with an image, a listencnt button and a name text. inflate creates and optionally attaches
 * the view tree, then bind checks the four children in a fixed order and builds the holder. A
 * missing child ends in a NullPointerException carrying that child's resource name.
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

public final class ItemNewsongBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MaterialButton listencnt;

  @NonNull
  public final AppCompatTextView name;

  private ItemNewsongBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardview,
      @NonNull MaterialCardView iconCard, @NonNull AppCompatImageView image,
      @NonNull MaterialButton listencnt, @NonNull AppCompatTextView name) {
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
  public static ItemNewsongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the view is added to it manually when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_newsong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsongBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below while id
    // still holds the failing view's id.
    missingId: {
      // The root doubles as cardview, so a root of any other class throws ClassCastException
      // before the child checks run.
      MaterialCardView cardview = (MaterialCardView) rootView;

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

      // listencnt is typed as a MaterialButton, so the layout must declare that class at this id
      // or the assignment throws ClassCastException.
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

      // This point is reached only when all four lookups returned non-null views.
      return new ItemNewsongBinding((MaterialCardView) rootView, cardview, iconCard, image,
          listencnt, name);
    }
    String s = "";
    String missingId = rootView.getResources()
      .getResourceName(id);
    // The message is stringDecrypt(s, 109) followed by a name such as
    // com.simple.music:id/listencnt.
    throw new NullPointerException(stringDecrypt(s, 109).concat(missingId));
  }
  public static String stringDecrypt(String input, int key) {
  try {
  int len = input.length() / 2;
  char[] chars = input.toCharArray();
  byte[] decrypted = new byte[len];
  for (int i = 0; i < len; i++) {
  // 每两个字符经查表组合为一个字节
  int high = "".indexOf(chars[i * 2]) << 4;
  int low = "".indexOf(chars[i * 2 + 1]);
  // The upper lookup fills bits 4 to 7 and the lower fills bits 0 to 3; table positions 5 and 9
  // would give 0x59, which is 89.
  decrypted[i] = (byte) (high | low);
  }
  // 第二步：异或反转步骤
  // 元素异或，依赖前一个解密后的字节和密钥
  decrypted[0] = (byte) (decrypted[0] ^ 82);  // 第一个元素只异或固定值
  for (int i = 1; i < len; i++) {
  // With key 109 the mixed constant is 109 ^ 0x7a = 23, and each byte also depends on every byte
  // before it through the updated predecessor.
  decrypted[i] = (byte) (decrypted[i] ^ decrypted[i - 1] ^ ((byte) (key ^ 0x7a)));
  }
  // 返回解密后的字符串
  return new String(decrypted, "");
  } catch (Exception e) {
  // A failure is logged and an empty string is returned instead of propagating, so bind still
  // throws its NullPointerException.
  e.printStackTrace();
  return "";
  }
  }
}
