/*
 * Holds the MusicResponseHandler that HomeCallback reads to reach MainActivity, and offers a
 * string decoder.
 */
package com.simple.music.activity;

public final class MainLoadCallback implements LoadCallback {
    public final MusicResponseHandler handler;
    /**
     * Uses the same pair-to-byte and chained-XOR scheme as the other decoders, with 0x29 on the
     * first byte and 50 as the chain key. An odd-length input drops its last character because
     * length/2 rounds down. Any exception yields an empty string.
     */
    public static String decodeString(final String str) {
        try {
            byte[] byteArray = new byte[str.length() / 2];
            char[] charArray = str.toCharArray();
            for (int i = 0; i < byteArray.length; i++) {
                int a = ("").indexOf(charArray[i * 2]) << 4;
                byteArray[i] = (byte)(a | ("".indexOf(charArray[i * 2 + 1])));
            }
            byte b = (byte) 50;
            byte b2 = (byte)(byteArray[0] ^ 0x29);
            byteArray[0] = b2;
            for (int j = 1; j < byteArray.length; ++j) {
                b2 = (byte)(b2 ^ byteArray[j] ^ b);
                byteArray[j] = b2;
            }
            return new String(byteArray, "");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public MainLoadCallback(MusicResponseHandler musicResponseHandler) {
        this.handler = musicResponseHandler;
    }
}
