/*
 * Serves two roles chosen by constructor: a Glide transcoder that compresses a Bitmap resource
 * into bytes with a stored format and quality, and a list of media items read in order through a
 * cursor. The shared instance from getInstance is created on first call in the list role, and
 * PlaylistLoader replaces the entry at its current position.
 */
package com.simple.music.notification;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.Options;

import android.support.v4.media.MediaBrowserCompat;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class BitmapCompressor implements ResourceTranscoder {
    public static BitmapCompressor instance;
    /**
     * Holds a List in the list role or a Bitmap.CompressFormat in the transcoder role; each method
     * casts it to the type it needs.
     */
    public Object payload;
    /**
     * Read index in the list role, compression quality in the transcoder role.
     */
    public int position;

    public BitmapCompressor(int mode) {
        if (mode != 2) {
            this.payload = new ArrayList();
            this.position = 0;
        } else {
            this.payload = Bitmap.CompressFormat.JPEG;
            this.position = 100;
        }
    }

    public static BitmapCompressor getInstance() {
        synchronized (StreamImageReader.class) {
            if (instance == null) {
                instance = new BitmapCompressor(0);
            }
            return instance;
        }
    }

    public BitmapCompressor(Bitmap.CompressFormat format) {
        payload = format;
        position = 100;
    }

    public BitmapCompressor(ArrayList list) {
        payload = list;
    }

    public final MediaBrowserCompat.MediaItem next() {
        if (position < ((List) payload).size()) {
            return (MediaBrowserCompat.MediaItem) ((List) payload).get(position++);
        }
        // Past the end, for example position 3 on a 3-item list, this throws instead of returning
        // null.
        throw new NoSuchElementException();
    }

    @Override
    public final Resource transcode(Resource resource, Options options) {
        Bitmap bitmap = (Bitmap) resource.get();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress((Bitmap.CompressFormat) payload, position, byteArrayOutputStream);
        // The input resource is released once its bytes are copied into the stream.
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }
}
