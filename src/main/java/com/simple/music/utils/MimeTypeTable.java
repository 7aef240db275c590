/*
 * Maps file-name suffixes to MIME-type strings through a lookup table whose keys and values are
 * all stored as hex text and turned into readable strings by decodeString when the class is
 * initialised. getMimeType takes the part of a path from the last occurrence of a decoded
 * separator onward, lowercases it, and scans the table for a row whose first element equals it,
 * returning that row's second element. When the separator is absent, the suffix is empty or no row
 * matches, it returns a fixed decoded fallback string instead.
 */
package com.simple.music.utils;

/**
 * 与文件的扩展名对应的MIME类型
 */
public abstract class MimeTypeTable {

    /**
     * 文件的扩展名与MIME类型对应的表
     */
    public static final String[][] mimeTable = {
            {decodeString("1a064f0c"), decodeString("4204161a115b074f0c1b")},
            {decodeString("1a541b19"), decodeString("550f0a161d5b551b19")},
            {decodeString("1a540a00"), decodeString("550a1b071e11190e061d1a5a420311515414110d061d1651450a1913111d195357080a101a0408")},
            {decodeString("1a54090e"), decodeString("4204161a115b4c4e5b054557090e")},
            {decodeString("1a540c04"), decodeString("4204161a115b4c4e5b051e04161a11")},
            {decodeString("1a57101c"), decodeString("550a1b071e11190e061d1a5a5b170c0a0a42451c1d0c1f17")},
            {decodeString("1a571406"), decodeString("5d1f171d1951561406")},
            {decodeString("1a56"), decodeString("400a061740440716131c")},
            {decodeString("1a561416091b"), decodeString("550a1b071e11190e061d1a5a5b170c0a0a42451c1d0c1f17")},
            {decodeString("1a56171a13"), decodeString("400a061740440716131c")},
            {decodeString("1a56081b"), decodeString("400a061740440716131c")},
            {decodeString("1a511017"), decodeString("550a1b071e11190e061d1a5a59051f03060d")},
            {decodeString("1a51101700"), decodeString("550a1b071e11190e061d1a5a59051f03060d")},
            {decodeString("1a500606"), decodeString("550a1b071e11190e061d1a5a5b170c0a0a42451c1d0c1f17")},
            {decodeString("1a53111619"), decodeString("550f0a161d5b52111619")},
            {decodeString("1a521514"), decodeString("5d1f171d1951531514")},
            {decodeString("1a52080e08"), decodeString("550a1b071e11190e061d1a5a4c4e51080e08")},
            {decodeString("1a5206"), decodeString("550a1b071e11190e061d1a5a4c4e51060802")},
            {decodeString("1a5d"), decodeString("400a061740440716131c")},
            {decodeString("1a5d0702"), decodeString("400a0617405c07021a")},
            {decodeString("1a5d07021a"), decodeString("400a0617405c07021a")},
            {decodeString("1a5f1008"), decodeString("550a1b071e11190e061d1a5a5e100c0c5757080a101a0408")},
            {decodeString("1a5f100c0c"), decodeString("400a061740440716131c")},
            {decodeString("1a5f010e19"), decodeString("5d1f171d19515e010e19")},
            {decodeString("1a5f010c"), decodeString("5d1f171d19515e010e19")},
            {decodeString("1a5f02"), decodeString("550a1b071e11190e061d1a5a4c4e5c100c0c090b0a00021f")},
            {decodeString("1a591813"), decodeString("400a061740440716131c")},
            {decodeString("1a58455d"), decodeString("550f0a161d5b4c4e5b060e19091c05")},
            {decodeString("1a58424e"), decodeString("550f0a161d5b59065f4e575a160e02")},
            {decodeString("1a58424d"), decodeString("550f0a161d5b59065f4e575a160e02")},
            {decodeString("1a58425f"), decodeString("550f0a161d5b59065f4e575a160e02")},
            {decodeString("1a58425a"), decodeString("4204161a115b4203115158060e19091c05")},
            {decodeString("1a584259"), decodeString("4204161a115b4c4e5b4259")},
            {decodeString("1a581902"), decodeString("4204161a115b451f07111304061f13")},
            {decodeString("1a580659"), decodeString("550f0a161d5b4c4e5b060e19")},
            {decodeString("1a580658"), decodeString("550f0a161d5b4c4e5b060e19")},
            {decodeString("1a58065f"), decodeString("4204161a115b59065f")},
            {decodeString("1a580608"), decodeString("550a1b071e11190e061d1a5a420311515806041c06005b561d0c1d06141411190e0a")},
            {decodeString("1a58060e"), decodeString("4204161a115b59060e19")},
            {decodeString("1a58060e19"), decodeString("4204161a115b59060e19")},
            {decodeString("1a58060c"), decodeString("4204161a115b59060e19")},
            {decodeString("1a58060c48"), decodeString("4204161a115b59065f")},
            {decodeString("1a58060c1d"), decodeString("550f0a161d5b59060e19")},
            {decodeString("1a58050f"), decodeString("550a1b071e11190e061d1a5a4203115158054559011a03181b1f")},
            {decodeString("1a5a131b"), decodeString("550f0a161d5b5b131b")},
            {decodeString("1a450f19"), decodeString("550a1b071e11190e061d1a5a440f19")},
            {decodeString("1a450512"), decodeString("5d1f171d1951440512")},
            {decodeString("1a451b18"), decodeString("550a1b071e11190e061d1a5a42031151580545460403090c19041d1c01")},
            {decodeString("1a451b1f"), decodeString("550a1b071e11190e061d1a5a42031151580545460403090c19041d1c01")},
            {decodeString("1a45190604"), decodeString("400a061740440716131c")},
            {decodeString("1a470808"), decodeString("550a1b071e11190e061d1a5a4c4e4408084455171906190c0d1b0d1a")},
            {decodeString("1a470a"), decodeString("400a061740440716131c")},
            {decodeString("1a4704000f"), decodeString("550f0a161d5b4c4e460558440c1f16160f0a161d")},
            {decodeString("1a471d09"), decodeString("550a1b071e11190e061d1a5a461d09")},
            {decodeString("1a4600"), decodeString("400a061740440716131c")},
            {decodeString("1a410e08"), decodeString("550a1b071e11190e061d1a5a4c4e420e08")},
            {decodeString("1a410806"), decodeString("550a1b071e11190e061d1a5a4c4e55171906190c0d1b0d1a")},
            {decodeString("1a411717"), decodeString("400a061740440716131c")},
            {decodeString("1a420d0c"), decodeString("550f0a161d5b4c4e410d0c")},
            {decodeString("1a420117"), decodeString("550f0a161d5b4c4e5b0545410117")},
            {decodeString("1a420100"), decodeString("550f0a161d5b4c4e5b0545410100")},
            {decodeString("1a421c18"), decodeString("550a1b071e11190e061d1a5a420311515805454103060203")},
            {decodeString("1a4d0e1a"), decodeString("400a061740440716131c")},
            {decodeString("1a4d0f04"), decodeString("550a1b071e11190e061d1a5a420311515805455306001d12")},
            {decodeString("1a4d0f0410"), decodeString("550a1b071e11190e061d1a5a420311515805455306001d12")},
            {decodeString("1a4f"), decodeString("550a1b071e11190e061d1a5a4c4e55171906190c0d1b")},
            {decodeString("1a4f0802"), decodeString("550a1b071e11190e061d1a5a4e0802")},
            {"", decodeString("1e1e1e")}
    };

    /**
     * 解码十六进制形式的混淆字符串，失败时返回空串
     */
    public static String decodeString(String input) {
        // Any failure, such as a null or empty input or the checked exception that the
        // charset-name form of the String constructor declares, falls through to the catch and
        // yields an empty string rather than propagating.
        try {
            int len = input.length();
            char[] enc = input.toCharArray();
            // Two hex characters make one byte, so an odd-length input silently drops its last
            // character, and an empty input gives a zero-length array that makes dec[0] throw.
            byte[] dec = new byte[len / 2];
            for (int i = 0; i < dec.length; i++) {
                // Each pair is parsed by its position in a lowercase digit string; for example
                // "4f" gives 4 << 4 | 15 = 0x4f. Uppercase or non-hex characters give an index of
                // -1 and so a wrong byte, without throwing.
                dec[i] = (byte) ("0123456789abcdef".indexOf(enc[i * 2]) << 4 | "0123456789abcdef".indexOf(enc[i * 2 + 1]));
            }
            // Only the first byte is unmasked with key0; every later byte depends on the
            // already-decoded byte before it.
            byte key0 = 0x34;
            byte key1 = 0x1b;
            dec[0] = (byte) (key0 ^ dec[0]);
            for (int i = 1; i < dec.length; i++) {
                // Chained XOR means order matters: each output byte equals its previous output
                // byte XOR the input byte XOR key1. With a previous output of 0x34 and an input of
                // 0x34, the result is 0x1b.
                dec[i] = (byte) (dec[i - 1] ^ dec[i] ^ key1);
            }
            // The decoded bytes are read as UTF-8, so a multi-byte character must span consecutive
            // entries.
            return new String(dec, "UTF-8");
        } catch (Exception e) {
            // The stack trace is printed to standard error, and the empty-string result gives
            // callers no other sign that decoding failed.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 通过给出的filePath获取对应的MIME类型
     *
     * @param path 文件路径
     * @return 当前路径下的文件对应的MIME类型，找不到时返回默认类型
     */
    public static String getMimeType(String path) {
        // This decoded value is returned unchanged whenever no table row matches.
        String mimeType = decodeString("1e1e1e");
        // A null path is not guarded here and throws a NullPointerException. lastIndexOf returns
        // -1 when the separator does not occur.
        int lastDotIndex = path.lastIndexOf(decodeString("1a"));
        if (lastDotIndex < 0) {
            return mimeType;
        }
        // The suffix keeps the separator itself, because the substring starts at its index, so
        // table keys are compared including it. toLowerCase uses the default locale.
        String end = path.substring(lastDotIndex, path.length()).toLowerCase();
        // substring never returns null. The empty-string check returns the fallback before the
        // table is scanned.
        if (end == null || "".equals(end)){
            return mimeType;
        }
        // The loop has no break, so every row is checked, and if two rows share a key, the later
        // row's value wins.
        for (int i = 0; i < mimeTable.length; i++) {
            // Comparison is exact and case-sensitive against the stored key, so keys only match a
            // lowercased suffix if they are themselves lowercase.
            if (end.equals(mimeTable[i][0])){
                mimeType = mimeTable[i][1];
            }
        }
        // The result is either the matched table value or the initial fallback, and it is never
        // null.
        return mimeType;
    }

}
