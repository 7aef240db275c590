/*
 * Binds the dialog_load layout, a LinearLayoutCompat root holding one circular progress indicator.
 * With a single child, bind uses one null check instead of a labeled block. When progress_circular
 * is absent, it throws a NullPointerException carrying the resource name.
 */
package com.simple.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.simple.music.R;

public final class DialogLoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CircularProgressIndicator progressCircular;

  @NonNull
  public static DialogLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so the step below can add it only on request.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_load, parent, false);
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

  private DialogLoadBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CircularProgressIndicator progressCircular) {
    this.rootView = rootView;
    this.progressCircular = progressCircular;
  }

  @NonNull
  public static DialogLoadBinding bind(@NonNull View rootView) {
    int id = R.id.progress_circular;
    CircularProgressIndicator progressCircular = ViewBindings.findChildViewById(rootView, id);
    if (progressCircular == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(stringDecrypt("", 3) + missingId);
    }

    // The root must itself be a LinearLayoutCompat; any other root type fails this cast with
    // ClassCastException.
    return new DialogLoadBinding((LinearLayoutCompat) rootView, progressCircular);
  }

  // Decodes a hex-encoded string whose bytes are XOR-chained with a key derived from the seed.
  public static String stringDecrypt(String str, int magic) {
    try {
      int len = str.length();
      len = len / 2;
      char[] arr = str.toCharArray();
      String key = "";
      byte[] res = new byte[len];
      // len is half the input length, so a 6-character input, for example, builds three bytes.
      for (int i = 0; i < len; i++) {
        int idx0 = i * 2;
        int c0 = key.indexOf(arr[idx0]);
        c0 = c0 << 4;
        int c1 = key.indexOf(arr[idx0 + 1]);
        byte b0 = (byte) (c0 | c1);
        res[i] = b0;
      }
      byte mainKey = (byte) (magic ^ 0x5f);
      byte pre = (byte) (res[0] ^ 0x55);
      res[0] = pre;
      // res[i] becomes the already decoded res[i-1] XOR the raw res[i] XOR mainKey. For this
      // file's seed, mainKey = 3 ^ 0x5f = 0x5c.
      for (int i = 1; i < len; i++) {
        pre = (byte) (pre ^ res[i] ^ mainKey);
        res[i] = pre;
      }
      return new String(res, "");
    } catch (Exception ignore) {
      ignore.printStackTrace();
      return "";
    }
  }
}
