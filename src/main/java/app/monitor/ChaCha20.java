package app.monitor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public final class ChaCha20 {
    /**
     * The 16 bytes become four little-endian words that fill state slots 0 to 3.
     */
    public static final int[] SIGMA = bytesToLeInts(new byte[]{101, 120, 112, 97, 110, 100, 32, 51, 50, 45, 98, 121, 116, 101, 32, 107});

    //转换为小端字节
    public static int[] bytesToLeInts(byte[] bArr) {
        // A length that is not a multiple of 4 drops its trailing 1 to 3 bytes, since the int view
        // only covers whole words.
        IntBuffer intBufferAsIntBuffer = ByteBuffer.wrap(bArr).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] iArr = new int[intBufferAsIntBuffer.remaining()];
        intBufferAsIntBuffer.get(iArr);
        return iArr;
    }

    // One 64-byte keystream block per iteration; the block counter starts at 32
    public static void xorStream(byte[] bArr, byte[] bArr2, ByteBuffer byteBuffer, ByteBuffer byteBuffer2) {
        // Always runs one block more than the full blocks: 130 bytes give 3 blocks, the last using
        // 2 bytes; 128 bytes give 3 blocks, the last using 0 bytes.
        int iRemaining = byteBuffer2.remaining();
        int i = iRemaining / 64 + 1;
        for (int i2 = 0; i2 < i; i2++) {
            // Each block gets its own counter word: 32, 33, 34 and so on.
            int i3 = i2 + 32;
            int[] iArrBytesToLeInts = bytesToLeInts(bArr);
            int[] iArrBytesToLeInts2 = bytesToLeInts(bArr2);
            // The nonce must be exactly 12 bytes, filling slots 13 to 15. The key must give at
            // least 8 words, or the copy below throws.
            if (iArrBytesToLeInts.length != 3) {
                throw new IllegalArgumentException(String.format("need 96-bit param, but got a %d-bit param", Integer.valueOf(iArrBytesToLeInts.length * 32)));
            }
            int[] iArr = new int[16];
            int[] iArr2 = SIGMA;
            System.arraycopy(iArr2, 0, iArr, 0, iArr2.length);
            System.arraycopy(iArrBytesToLeInts2, 0, iArr, iArr2.length, 8);
            iArr[12] = i3;
            System.arraycopy(iArrBytesToLeInts, 0, iArr, 13, iArrBytesToLeInts.length);
            // Rounds work on a copy so the input state can be added back afterwards; without that
            // addition the rounds could be run backwards.
            int[] iArr3 = (int[]) iArr.clone();
            // Ten passes of four column and four diagonal rounds make 20 rounds.
            for (int i4 = 0; i4 < 10; i4++) {
                quarterRound(0, 4, 8, 12, iArr3);
                quarterRound(1, 5, 9, 13, iArr3);
                quarterRound(2, 6, 10, 14, iArr3);
                quarterRound(3, 7, 11, 15, iArr3);
                quarterRound(0, 5, 10, 15, iArr3);
                quarterRound(1, 6, 11, 12, iArr3);
                quarterRound(2, 7, 8, 13, iArr3);
                quarterRound(3, 4, 9, 14, iArr3);
            }
            for (int i5 = 0; i5 < 16; i5++) {
                iArr[i5] = iArr[i5] + iArr3[i5];
            }
            ByteBuffer byteBufferOrder = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
            byteBufferOrder.asIntBuffer().put(iArr, 0, 16);
            // Only the last block is limited to the leftover byte count.
            if (i2 == i - 1) {
                CoreUtils.xor(byteBuffer, byteBuffer2, byteBufferOrder, iRemaining % 64);
            } else {
                CoreUtils.xor(byteBuffer, byteBuffer2, byteBufferOrder, 64);
            }
        }
    }

    public static void quarterRound(int a, int b, int c, int d, int[] iArr) {
        iArr[a] = iArr[a] + iArr[b];
        iArr[d] = iArr[a] ^ iArr[d];
        // A negative shift count in Java uses its low five bits, so >>> -16 is >>> 16 and this
        // line is a 16-bit left rotation.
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
