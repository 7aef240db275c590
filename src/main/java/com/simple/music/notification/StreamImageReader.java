/*
 * Bundles several unrelated helpers in one class, with the type field choosing what toString,
 * instantiate and getDataClass do and source holding the object each behaviour works on. For
 * stream use, source must be an InputStream, since skip, readFully and readByte cast it and read
 * from it directly, and readUnsignedShort builds on readByte. A lazily created shared instance and
 * a static data URL decoder sit alongside these.
 */
package com.simple.music.notification;

import android.app.Activity;
import android.util.Base64;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;

import java.io.EOFException;

import com.google.gson.JsonIOException;

public final class StreamImageReader {
    
    /**
     * Its expected class depends on the method called: an InputStream, a fragment, a Field, a Type
     * or a message string.
     */
    public Object source;

    // Selects which of the combined behaviours this instance performs.
    public int type = 0;

    public static StreamImageReader instance;

    public StreamImageReader() {
    }

    public StreamImageReader(int type, Object source) {
        this.type = type;
        this.source = source;
    }
    
    public StreamImageReader(MaterialButtonToggleGroup group) {
        // Tags the toggle group with type 8, which no switch branch handles, so such instances
        // take each default case.
        this(8, group);
    }

    public final long skip(long count) throws IOException {
        if (count < 0) {
            return 0;
        }

        long remaining = count;
        while (remaining > 0) {
            long skipped = ((InputStream) this.source).skip(remaining);
            if (skipped > 0) {
                remaining -= skipped;
                continue;
            }

            // When skip makes no progress, read a single byte to detect the end of the stream.
            if (((InputStream) this.source).read() == -1) {
                break;
            }

            --remaining;
        }

        // Returns how many bytes were actually passed over: asking for 10 with 4 left gives skip
        // 4, then no progress, read -1, break, and a result of 4.
        return count - remaining;
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 6: {
                return super.toString() + "{fragment=" + ((SupportRequestManagerFragment) this.source) + "}";
            }
            case 12: {
                return ((Field) this.source).toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    public final int readFully(byte[] buffer, int length) throws IOException {
        int total = 0;
        int read = 0;
        for (; total < length; total += read) {
            read = ((InputStream) this.source).read(buffer, total, length - total);
            if (read == -1) {
                break;
            }
        }

        // End of stream is an error only when nothing was read; a partial read returns its count,
        // and a zero length returns 0 without reading.
        if ((total == 0) && (read == -1)) {
            throw new EOFException();
        }

        return total;
    }

    public final short readByte() throws IOException {
        int value = ((InputStream) this.source).read();
        if (value == -1) {
            throw new EOFException();
        }

        // The result is always in 0..255 because read returns an unsigned byte value once -1 is
        // excluded.
        return ((short) value);
    }

    public final void release() {
    }
        

    public static StreamImageReader getInstance() {
        synchronized (StreamImageReader.class) {
            // Only the creation check is locked; the shared instance starts with type 0 and a null
            // source.
            if (instance == null) {
                instance = new StreamImageReader();
            }
        }

        return instance;
    }


    public final Object instantiate() {
        switch (this.type) {
            case 13: {
                Object candidate = this.source;
                if (!(candidate instanceof ParameterizedType)) {
                    throw new JsonIOException("Invalid EnumMap type: " + ((Type) this.source).toString());
                }

                // The first type argument is the key type, which must be a plain Class for
                // EnumMap's constructor.
                candidate = ((ParameterizedType) candidate).getActualTypeArguments()[0];
                if (!(candidate instanceof Class)) {
                    throw new JsonIOException("Invalid EnumMap type: " + ((Type) this.source).toString());
                }

                return new EnumMap(((Class) candidate));
            }
            default: {
                // Other types treat source as the error message, so this branch always throws.
                throw new JsonIOException((String) this.source);
            }
        }
    }


    public final Class getDataClass() {
        switch (this.type) {
            case 3: {
                return ByteBuffer.class;
            }
            default: {
                return InputStream.class;
            }
        }   
    }


    public final int readUnsignedShort() throws IOException {
        // Big-endian: the first byte read is the high one, so bytes 0x01 then 0x02 give 258;
        // left-to-right evaluation of the two reads sets this order.
        return ((this.readByte() << 8) + this.readByte());
    }

    public final Object toByteBuffer(byte[] bytes) {
        return ByteBuffer.wrap(bytes);
    }

    public static ByteArrayInputStream decodeDataUrl(String dataUrl) {
        boolean isImage = dataUrl.startsWith("data:image");
        if (!isImage) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }

        int commaIndex = dataUrl.indexOf(',');
        if (commaIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }

        String header = dataUrl.substring(0, commaIndex);
        // Only the part before the comma is tested, so a header such as data:image/png;base64
        // passes.
        boolean isBase64 = header.endsWith(";base64");
        if (!isBase64) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }

        // Decodes everything after the comma with flag 0, the default Base64 alphabet; malformed
        // input makes Base64.decode throw IllegalArgumentException.
        return new ByteArrayInputStream(Base64.decode(dataUrl.substring(commaIndex + 1), 0));
    }
}
