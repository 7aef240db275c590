/*
 * Binds the sheet_play layout to typed view fields. The inflate methods build the view tree and
 * hand it to bind, which looks up each of the eleven child views by id and passes them, with the
 * root card, to the private constructor. If any lookup returns null, control leaves a labeled
 * block with the id of that view still held, and the id's resource name ends up in a
 * NullPointerException message. getRoot returns the card that bind received. stringDecrypt turns
 * an encoded string and an int key into the text used as that message prefix.
 */
package com.simple.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.slider.Slider;
import com.simple.music.R;

import me.wcy.lrcview.LrcView;

public final class SheetPlayBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LrcView lrcview;

  @NonNull
  public final CircularProgressIndicator progressCircular;

  @NonNull
  public final Slider seekbar;

  @NonNull
  public final AppCompatImageView sheetIcon;

  @NonNull
  public final MaterialCardView sheetIconCard;

  @NonNull
  public final ConstraintLayout sheetLayout;

  @NonNull
  public final MaterialButton sheetNextButton;

  @NonNull
  public final MaterialButton sheetPlayButton;

  @NonNull
  public final LinearProgressIndicator sheetProgressBar;

  @NonNull
  public final AppCompatTextView singerName;

  @NonNull
  public final AppCompatTextView songName;

  private SheetPlayBinding(@NonNull MaterialCardView rootView, @NonNull LrcView lrcview,
      @NonNull CircularProgressIndicator progressCircular, @NonNull Slider seekbar,
      @NonNull AppCompatImageView sheetIcon, @NonNull MaterialCardView sheetIconCard,
      @NonNull ConstraintLayout sheetLayout, @NonNull MaterialButton sheetNextButton,
      @NonNull MaterialButton sheetPlayButton, @NonNull LinearProgressIndicator sheetProgressBar,
      @NonNull AppCompatTextView singerName, @NonNull AppCompatTextView songName) {
    this.rootView = rootView;
    this.lrcview = lrcview;
    this.progressCircular = progressCircular;
    this.seekbar = seekbar;
    this.sheetIcon = sheetIcon;
    this.sheetIconCard = sheetIconCard;
    this.sheetLayout = sheetLayout;
    this.sheetNextButton = sheetNextButton;
    this.sheetPlayButton = sheetPlayButton;
    this.sheetProgressBar = sheetProgressBar;
    this.singerName = singerName;
    this.songName = songName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false mean the view is never attached here, and no parent layout params are
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so the returned binding's
    // root is the inflated card and never the parent; attachToParent true needs a non-null parent,
    // or addView is called on null.
    View root = inflater.inflate(R.layout.sheet_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetPlayBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every null check jump to one error path. Because id is set just
    // before each lookup, after a break it names the first view that was not found.
    missingId: {
      id = R.id.lrcview;
      LrcView lrcview = ViewBindings.findChildViewById(rootView, id);
      if (lrcview == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      CircularProgressIndicator progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.seekbar;
      Slider seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.sheet_icon;
      AppCompatImageView sheetIcon = ViewBindings.findChildViewById(rootView, id);
      if (sheetIcon == null) {
        break missingId;
      }

      id = R.id.sheet_icon_card;
      MaterialCardView sheetIconCard = ViewBindings.findChildViewById(rootView, id);
      if (sheetIconCard == null) {
        break missingId;
      }

      id = R.id.sheet_layout;
      ConstraintLayout sheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (sheetLayout == null) {
        break missingId;
      }

      id = R.id.sheet_next_button;
      MaterialButton sheetNextButton = ViewBindings.findChildViewById(rootView, id);
      if (sheetNextButton == null) {
        break missingId;
      }

      id = R.id.sheet_play_button;
      MaterialButton sheetPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (sheetPlayButton == null) {
        break missingId;
      }

      id = R.id.sheet_progress_bar;
      LinearProgressIndicator sheetProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (sheetProgressBar == null) {
        break missingId;
      }

      id = R.id.singer_name;
      AppCompatTextView singerName = ViewBindings.findChildViewById(rootView, id);
      if (singerName == null) {
        break missingId;
      }

      id = R.id.song_name;
      AppCompatTextView songName = ViewBindings.findChildViewById(rootView, id);
      if (songName == null) {
        break missingId;
      }

      // Reaching this line means all eleven lookups succeeded. rootView must itself be a
      // MaterialCardView, or this cast throws ClassCastException.
      return new SheetPlayBinding((MaterialCardView) rootView, lrcview, progressCircular, seekbar,
          sheetIcon, sheetIconCard, sheetLayout, sheetNextButton, sheetPlayButton,
          sheetProgressBar, singerName, songName);
    }
    // getResourceName yields the full package:type/entry form of the missing id for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 111).concat(missingId));
  }

/**
 * Reads the input as pairs of chars; each pair becomes one byte, looked up in a character table as
 * a high and low nibble. The bytes are then unchained with the key, and the result is decoded with
 * a named charset.
 */
public static String stringDecrypt(String input, int key) {
    try {
        int len = input.length() / 2;
        byte[] out = new byte[len];
        char[] ch = input.toCharArray();
        String enc = "";
        for (int i = 0; i < len; i++) {
            // For pair i, the table index of char 2i gives the high four bits and that of char
            // 2i+1 the low four. An odd trailing char is ignored, because len rounds down.
            out[i] = (byte) ((enc.indexOf(ch[2 * i]) << 4) | enc.indexOf(ch[2 * i + 1]));
        }
        // The caller's key is mixed with a fixed constant, giving one byte that is applied to
        // every position after the first.
        byte k = (byte) (key ^ 36);
        // The first byte depends only on a fixed constant, not on the key or on any earlier byte.
        out[0] ^= 37;
        for (int i = 1; i < len; i++) {
            // Each byte is XORed with the already decoded byte before it and with k, so the bytes
            // must be processed in order from index 1 upward.
            out[i] = (byte) (out[i] ^ out[i - 1] ^ k);
        }
        return new String(out, "");
    } catch (Exception ex) {
        ex.printStackTrace();
        return "";
    }
}
}
