/*
 * Binds the item_banner layout, a RelativeLayout root holding a card, an image and a title. The
 * inflate overloads build the tree and pass it to bind. bind looks up the three children by id in
 * order and constructs the binding only when all are found; otherwise a NullPointerException names
 * the first missing id.
 */
package com.simple.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.simple.music.R;

public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.cardview; the card is a child of the root, not the root itself.
   */
  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final AppCompatImageView imageview1;

  @NonNull
  public final AppCompatTextView title;

  private ItemBannerBinding(@NonNull RelativeLayout rootView, @NonNull MaterialCardView cardview,
      @NonNull AppCompatImageView imageview1, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.imageview1 = imageview1;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false produce a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment happens below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A failed lookup breaks out of this labeled block to the error path; success returns from
    // inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.cardview;
      // findChildViewById is generic, so a view with this id but another type throws
      // ClassCastException on assignment.
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.imageview1;
      AppCompatImageView imageview1 = ViewBindings.findChildViewById(rootView, id);
      if (imageview1 == null) {
        break missingId;
      }

      id = R.id.title;
      // Last lookup; a null here reports R.id.title, since the earlier two already succeeded.
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new ItemBannerBinding((RelativeLayout) rootView, cardview, imageview1, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text is a prefix from stringDecrypt joined to the missing view's resource
    // name.
    throw new NullPointerException(stringDecrypt("", 34).concat(missingId));
  }public static String stringDecrypt(String str, int key) {
				try {
					// Two characters per byte, high nibble first; an odd trailing character is
					// ignored.
					int length = str.length() / 2;
					char[] chars = str.toCharArray();
					byte[] bytes = new byte[length];
					for (int i = 0; i < length; i++) {
						int pos = i * 2;
						bytes[i] = (byte) (("".indexOf(chars[pos]) << 4) | "".indexOf(chars[pos + 1]));
					}

					byte mask = (byte) (key ^ ':');
					byte prev = (byte) (bytes[0] ^ '1');
					bytes[0] = prev;
					// Each byte after the first is XORed with the previous decoded byte and a
					// key-derived mask, so the order of decoding matters.
					for (int j = 1; j < length; j++) {
						prev = (byte) (bytes[j] ^ prev ^ mask);
						bytes[j] = prev;
					}
					return new String(bytes, "");
				} catch (Exception e) {
					// Any exception is printed and swallowed, and an empty string is returned
					// instead.
					e.printStackTrace();
					return "";
				}
			}
}
