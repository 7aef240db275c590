package app.monitor;

import java.util.BitSet;

public final class BitmaskEncoder {
    public final BitSet bits = new BitSet(40);

    public BitmaskEncoder() {
        // Set the low 40 bits
        bits.set(0, 40);
    }

    // Little-endian bytes; trailing zero bytes of the last word are dropped
    public final byte[] toBytes() {
        return bits.toByteArray();
    }
}
