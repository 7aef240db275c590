package app.monitor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class BitmaskEncoder {
    public final DecodedFrame bits = new DecodedFrame(40);

    public BitmaskEncoder() {
        DecodedFrame.clearRange(0, 40);
        if (bits.size < 1) {
            bits.grow(1);
            bits.size = 1;
        }
        // Set the low 40 bits
        bits.words[0] |= 0xffffffffffL;
    }

    // Little-endian bytes; trailing zero bytes of the last word are dropped
    public final byte[] toBytes() {
        if (bits.size == 0) {
            return new byte[0];
        }
        int endByte = (bits.size - 1) * 8;
        long mask = bits.words[bits.size - 1];
        while (mask != 0) {
            endByte++;
            mask >>>= 8;
        }
        byte[] output = new byte[endByte];
        ByteBuffer out = ByteBuffer.wrap(output).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < bits.size - 1; i++) {
            out.putLong(bits.words[i]);
        }
        mask = bits.words[bits.size - 1];
        while (mask != 0) {
            out.put((byte) (mask & 0xFF));
            mask >>>= 8;
        }
        return output;
    }
}
