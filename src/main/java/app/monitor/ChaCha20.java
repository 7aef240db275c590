/*
 * Implements the ChaCha20 block function and uses it as a stream cipher. xorStream builds a
 * 16-word state from the constant words, a 32-byte key, a block counter and a 12-byte nonce. It
 * mixes that state through quarterRound and combines each 64-byte keystream block with the input
 * through CoreUtils.xor. bytesToLeInts turns the key, nonce and constant bytes into the
 * little-endian words the state needs.
 */
package app.monitor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public final class ChaCha20 {
    /**
     * Four constant words that fill state positions 0 to 3 of every block.
     */
    public static final int[] SIGMA = bytesToLeInts(new byte[]{101, 120, 112, 97, 110, 100, 32, 51, 50, 45, 98, 121, 116, 101, 32, 107});

    //转换为小端字节
    public static int[] bytesToLeInts(byte[] bytes) {
        // asIntBuffer sees only whole 4-byte groups, so trailing bytes past a multiple of four are
        // dropped; a 12-byte nonce gives 3 words.
        IntBuffer ints = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] words = new int[ints.remaining()];
        ints.get(words);
        return words;
    }

    // One 64-byte keystream block per iteration; the block counter starts at 32
    public static void xorStream(byte[] nonce, byte[] key, ByteBuffer out, ByteBuffer in) {
        int remaining = in.remaining();
        // For example, 130 input bytes give 3 blocks: two full ones, then 130 % 64 = 2 bytes in
        // the last.
        int blocks = remaining / 64 + 1;
        for (int block = 0; block < blocks; block++) {
            int counter = block + 32;
            int[] nonceWords = bytesToLeInts(nonce);
            int[] keyWords = bytesToLeInts(key);
            if (nonceWords.length != 3) {
                throw new IllegalArgumentException(String.format("need 96-bit param, but got a %d-bit param", Integer.valueOf(nonceWords.length * 32)));
            }
            int[] state = new int[16];
            System.arraycopy(SIGMA, 0, state, 0, SIGMA.length);
            // The key must supply at least 8 words (32 bytes); fewer makes arraycopy throw.
            System.arraycopy(keyWords, 0, state, SIGMA.length, 8);
            state[12] = counter;
            System.arraycopy(nonceWords, 0, state, 13, nonceWords.length);
            int[] working = state.clone();
            // Ten passes of four column and four diagonal quarter rounds make the 20 ChaCha
            // rounds.
            for (int round = 0; round < 10; round++) {
                quarterRound(0, 4, 8, 12, working);
                quarterRound(1, 5, 9, 13, working);
                quarterRound(2, 6, 10, 14, working);
                quarterRound(3, 7, 11, 15, working);
                quarterRound(0, 5, 10, 15, working);
                quarterRound(1, 6, 11, 12, working);
                quarterRound(2, 7, 8, 13, working);
                quarterRound(3, 4, 9, 14, working);
            }
            for (int i = 0; i < 16; i++) {
                // Adding the input state back to the mixed words gives the keystream block, with
                // int addition wrapping mod 2^32.
                state[i] = state[i] + working[i];
            }
            ByteBuffer keyStream = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
            keyStream.asIntBuffer().put(state, 0, 16);
            if (block == blocks - 1) {
                CoreUtils.xor(out, in, keyStream, remaining % 64);
            } else {
                CoreUtils.xor(out, in, keyStream, 64);
            }
        }
    }

    /**
     * Mixes four state words in place. Java masks shift distances to 5 bits, so >>> -16 acts as
     * >>> 16, and each pair of shifts is a left rotation by 16, 12, 8 or 7 bits.
     */
    public static void quarterRound(int a, int b, int c, int d, int[] iArr) {
        iArr[a] = iArr[a] + iArr[b];
        iArr[d] = iArr[a] ^ iArr[d];
        iArr[d] = (iArr[d] << 16) | (iArr[d] >>> (-16));
        iArr[c] = iArr[c] + iArr[d];
        iArr[b] = iArr[c] ^ iArr[b];
        iArr[b] = (iArr[b] << 12) | (iArr[b] >>> (-12));
        iArr[a] = iArr[a] + iArr[b];
        iArr[d] = iArr[d] ^ iArr[a];
        iArr[d] = (iArr[d] << 8) | (iArr[d] >>> (-8));
        iArr[c] = iArr[c] + iArr[d];
        iArr[b] = iArr[b] ^ iArr[c];
        iArr[b] = (iArr[b] << 7) | (iArr[b] >>> (-7));
    }
}
