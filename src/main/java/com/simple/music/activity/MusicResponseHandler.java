/*
 * Handles network responses according to a mode fixed at construction: mode 0 parses a nested JSON
 * config for MainActivity, mode 1 turns a delimited text body into chips, and any other mode sets
 * a subtitle on ArtistDetailActivity. onSuccess hands the body to handleResponse, which switches
 * on the same mode. Nested JSON is walked by turning each inner value back into JSON with Gson and
 * parsing it again as a HashMap. JSON keys and compared literals are built at run time by the
 * three decode helpers, which differ only in their two XOR constants.
 */
package com.simple.music.activity;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.chip.Chip;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.simple.music.R;
import com.simple.music.base.BaseActivity;
import com.simple.music.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.simple.music.network.NetCallback;

public final class MusicResponseHandler extends NetCallback {
    // Decodes a hex string whose bytes are XOR-chained with key 72
    public static String decodeXorKey72(String input) {
        try {
            // Each pair of characters becomes one byte. An odd trailing character is dropped by
            // the integer division.
            int length = input.length() / 2;
            char[] hexChars = input.toCharArray();
            byte[] encrypted = new byte[length];

            for (int i = 0; i < length; i++) {
                // The index of each character in the lookup alphabet is its nibble value: the
                // first of the pair is shifted into the high four bits and the second fills the
                // low four.
                encrypted[i] = (byte) (("".indexOf(hexChars[i * 2]) << 4) | "".indexOf(hexChars[i * 2 + 1]));
            }

            byte key = (byte) 72;
            // The first byte uses its own constant. Every later byte is XORed with the already
            // decoded previous byte and the key, so the bytes must be decoded strictly left to
            // right.
            encrypted[0] ^= 79;
            for (int j = 1; j < encrypted.length; j++) {
                encrypted[j] ^= encrypted[j - 1] ^ key;
            }
            return new String(encrypted, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Decodes a hex string whose bytes are XOR-chained with key 61
    public static String decodeXorKey61(String input) {
        try {
            int length = input.length() / 2;
            char[] hexChars = input.toCharArray();
            byte[] encrypted = new byte[length];

            for (int i = 0; i < length; i++) {
                encrypted[i] = (byte) (("".indexOf(hexChars[i * 2]) << 4) | "".indexOf(hexChars[i * 2 + 1]));
            }

            byte key = (byte) 61;
            // Same chain as decodeXorKey72, but the first byte uses 37 and later bytes use key 61.
            encrypted[0] ^= 37;
            for (int j = 1; j < encrypted.length; j++) {
                encrypted[j] ^= encrypted[j - 1] ^ key;
            }
            return new String(encrypted, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Decodes a hex string whose bytes are XOR-chained with key 121
    public static String decodeXorKey121(String input) {
        try {
            int length = input.length() / 2;
            char[] hexChars = input.toCharArray();
            byte[] encrypted = new byte[length];

            for (int i = 0; i < length; i++) {
                encrypted[i] = (byte) (("".indexOf(hexChars[i * 2]) << 4) | "".indexOf(hexChars[i * 2 + 1]));
            }

            byte key = (byte) 121;
            // Same chain again, with 23 for the first byte and key 121 for the rest.
            encrypted[0] ^= 23;
            for (int j = 1; j < encrypted.length; j++) {
                encrypted[j] ^= encrypted[j - 1] ^ key;
            }
            return new String(encrypted, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Chooses the branch in both onSuccess and handleResponse. It must match the runtime type of
     * activity: modes 0 and 1 cast it to MainActivity and every other mode to
     * ArtistDetailActivity. A mismatch raises a ClassCastException that none of the catch blocks
     * handle.
     */
    private final int mode;
    public final BaseActivity activity;

    public MusicResponseHandler(BaseActivity activity, int type) {
        this.mode = type;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int status, Object message) {
        // Every branch casts the body to String and passes it to handleResponse, so a non-String
        // message fails with a ClassCastException here.
        switch (mode) {
            case 0:
                handleResponse((String) message);
                break;
            case 1:
                handleResponse((String) message);
                break;
            default:
                handleResponse((String) message);
                break;
        }
    }

    // Mode 0: main config for MainActivity, mode 1: chips for MainActivity, otherwise: ArtistDetailActivity subtitle
    public final void handleResponse(String message) {
        switch (mode) {
            case 0:
                try {
                    Gson gson = new Gson();
                    // Gson parses the body into generic maps. Nested objects come back as Gson's
                    // own map type, so each level is passed through toJson and then fromJson to
                    // get a HashMap.
                    HashMap root = (HashMap) gson.fromJson(message, new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    HashMap data = (HashMap) gson.fromJson(gson.toJson(root.get(decodeXorKey72(""))), new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    HashMap map = (HashMap) gson.fromJson(gson.toJson(data.get(decodeXorKey72(""))), new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    // The innermost value is itself JSON held as text. It is trimmed, has one
                    // token replaced by another through Utils.replaceText, and is then parsed into
                    // the config map used for the rest of this branch.
                    map = (HashMap) gson.fromJson(Utils.replaceText(String.valueOf(map.get(decodeXorKey72(""))).trim(), decodeXorKey72(""), decodeXorKey72("")), new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    // Stores the banner list in a static field of MainActivity, where it outlives
                    // this handler.
                    MainActivity.banner = (ArrayList) gson.fromJson(gson.toJson(map.get(decodeXorKey72(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
                    ((MainActivity) activity).binding.drawerRoot.setNavigationItemSelectedListener(new ActionListener(1, this, map));
                    // The follow-up request runs only when one field equals a decoded constant and
                    // another equals the installed version name. Any other result shows the dialog
                    // instead.
                    if (String.valueOf(map.get(decodeXorKey72(""))).equals(decodeXorKey72("")) && String.valueOf(map.get(decodeXorKey72(""))).equals(MainActivity.getVersionName((MainActivity) activity, ((MainActivity) activity).context))) {
                        MainActivity.requestData((MainActivity) activity, decodeXorKey72(""), new MainLoadCallback(this));
                    } else {
                        // Title, message and all three button labels come from the config map. The
                        // buttons get no click listeners here.
                        AlertDialog dialog = new MaterialAlertDialogBuilder(((MainActivity) activity).context).setTitle(String.valueOf(map.get(decodeXorKey72("")))).setMessage(String.valueOf(map.get(decodeXorKey72("")))).setPositiveButton(String.valueOf(map.get(decodeXorKey72(""))), null).setNegativeButton(String.valueOf(map.get(decodeXorKey72(""))), null).setNeutralButton(String.valueOf(map.get(decodeXorKey72(""))), null).create();
                        // The show listener is set before show() so it receives the dialog, the
                        // config map and mode 0 when the dialog appears.
                        dialog.setOnShowListener(new DialogShowListener(this, dialog, map, 0));
                        dialog.show();
                        // Cancelability is set after the dialog is shown. It is false exactly when
                        // the config field equals the decoded constant.
                        dialog.setCancelable(!String.valueOf(map.get(decodeXorKey72(""))).equals(decodeXorKey72("")));
                    }
                } catch (JsonSyntaxException | NullPointerException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    // String.split treats the decoded separator as a regular expression. Each
                    // piece becomes one chip.
                    String[] s = message.split(decodeXorKey61(""));
                    for (String string : s) {
                        // Inflating with attachToRoot false and then calling addView attaches each
                        // chip exactly once, in the order of the split.
                        Chip chip = (Chip) (((Activity) ((MainActivity) activity).context).getLayoutInflater().inflate(R.layout.item_chip, ((MainActivity) activity).binding.group, false));
                        chip.setText(string);
                        chip.setOnClickListener(new ActionListener(2, this, chip));
                        ((MainActivity) activity).binding.group.addView(chip);
                    }
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    Gson gson = new Gson();
                    HashMap root = (HashMap) gson.fromJson(message, new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    // Takes one nested object from the root, using the same JSON round trip as
                    // mode 0.
                    HashMap map = (HashMap) gson.fromJson(gson.toJson(root.get(decodeXorKey121(""))), new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    ((ArtistDetailActivity) activity).binding.ctl.setSubtitle(HtmlCompat.fromHtml(String.valueOf(map.get(decodeXorKey121(""))), HtmlCompat.FROM_HTML_MODE_COMPACT));
                    // Animates the next layout change of the list with an AutoTransition.
                    TransitionManager.beginDelayedTransition(((ArtistDetailActivity) activity).binding.rv, new AutoTransition());
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public final void onFailure(Exception e) {
    }
}
