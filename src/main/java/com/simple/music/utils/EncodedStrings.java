/*
 * Decodes two fixed hex strings once, when the class is first initialized, and keeps nothing from
 * either result.
 */
package com.simple.music.utils;

public abstract class EncodedStrings {
    public static final int initValue = 0;

    static {
        decodeAndRun("6a2b1a3f3b071f");
        decodeAndRun("6a09011204160113090d0015180d000e1406");
    }

    // Decodes a hex string whose bytes are chained together with XOR; the result is discarded.
    public static void decodeAndRun(String encodedString) {
        try {
            int len = encodedString.length() / 2;
            char[] chars = encodedString.toCharArray();
            byte[] byteData = new byte[len];
            for (int i = 0; i < len; i++) {
                byteData[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            // This is the same chained XOR scheme as DetailResponseHandler.decodeXorHex, but it
            // uses 43 for the first byte and 26 as the chaining key. Failures, such as an input
            // shorter than two characters, are only logged.
            byte xorKey = (byte) 26;
            byteData[0] = (byte) (byteData[0] ^ 43);
            for (int i = 1; i < len; i++) {
                byteData[i] = (byte) (byteData[i - 1] ^ byteData[i] ^ xorKey);
            }
            new String(byteData, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
