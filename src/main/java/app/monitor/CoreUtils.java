/*
 * Static helpers used across the app: argument checks, dp and px conversion, hex encoding, byte
 * XOR, theme wrapping for views, manifest permission checks, closing resources with suppressed
 * errors, a socket policy string and a lazily derived key. The static methods share no state
 * except getOrCreateKey, which caches its result in cachedKey after the first successful call. The
 * class is abstract, and its only instance members are notifyMessage and notifyState, which a
 * subclass must implement. The Symbol constants are distinct marker objects.
 */
package app.monitor;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.view.ContextThemeWrapper;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.internal.DispatchedContinuationKt;
import kotlinx.coroutines.internal.Symbol;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.InvalidHandshakeException;

import app.monitor.util.HashUtil;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.List;
import java.util.concurrent.CancellationException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public abstract class CoreUtils {

    /**
     * Only index 0 of this array is read, by wrapWithTheme, to get the overlay style resource.
     */
    public static final int[] CONTEXT_ATTRS = {com.google.android.material.R.attr.materialThemeOverlay};
    /**
     * wrapWithTheme reads index 0 as android:theme and index 1 as the fallback theme attribute, so
     * the order of entries matters.
     */
    public static final int[] THEME_ATTRS = {android.R.attr.theme, com.google.android.material.R.attr.theme};

    /**
     * Copies all of src into dst at offset start, but only after the checks pass. For example, dst
     * of length 8, src of length 3 and start 6 give end 9, which exceeds 8, so the method throws
     * and reports 5.
     */
    public static void copyInto(int start, byte[] dst, byte[] src) {
        if (start < 0) {
            throw new IllegalArgumentException("start should be more than zero!");
        }

        if (dst == null || dst.length == 0) {
            throw new IllegalArgumentException("dst array should not be null or empty");
        }

        if (src.length == 0) {
            throw new IllegalArgumentException("src array should not be null or empty");
        }

        if (dst.length < src.length) {
            throw new IllegalArgumentException("dst array length should be longer than:" + src.length);
        }

        int end = start + src.length;
        if (dst.length < end) {
            int maxLength = dst.length - src.length;
            throw new IllegalArgumentException("start should be less than:" + maxLength);
        }

        System.arraycopy(src, 0, dst, start, src.length);
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Uses the system density, not any activity's density. Adding 0.5 before the int cast rounds
     * positive results to the nearest integer: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static final int dpToPx(float dp) {
        Resources resources = Resources.getSystem();
        return (int) (dp * resources.getDisplayMetrics().density + 0.5F);
    }

    /**
     * The reverse of dpToPx with the activity's density, so frames match CSS pixels in a WebView.
     */
    public static int pxToDp(Activity activity, int px) {
        // For example, 101 px at density 2.0 gives 50.5 + 0.5 = 51.0, so the result is 51.
        return (int) (px / activity.getResources().getDisplayMetrics().density + 0.5F);
    }

    // Puts len bytes of in XOR keyStream into out, advancing all three buffers
    public static void xor(ByteBuffer out, ByteBuffer in, ByteBuffer keyStream, int len) {
        // Uses relative get and put. If in or keyStream has fewer than len bytes remaining, or out
        // has less room, the ByteBuffer throws partway through, after the earlier bytes were
        // already written.
        for (int i = 0; i < len; i++) {
            out.put((byte) (in.get() ^ keyStream.get()));
        }
    }

    public static void logException(Throwable e) {
        // Logs at warning level under the fixed tag app.monitor, including the stack trace.
        Log.w("app.monitor", e);
    }

    /**
     * Treats toIndex as an exclusive end bound, so toIndex equal to size passes. Only the upper
     * bound is checked.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    // Resumes the continuation, dispatching it when its dispatcher requires it
    public static final void resumeCancellableWith(Continuation<?> target, Object result) {
        // kotlinx-coroutines 1.10 takes no cancellation handler here
        DispatchedContinuationKt.resumeCancellableWith(target, result);
    }

    /**
     * Emits two lowercase hex digits per byte, high nibble first, so 0x3A becomes "3a" and an
     * empty array gives an empty string.
     */
    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            // The mask undoes sign extension: byte 0xFF shifted right gives -1, and masking with
            // 0x0f turns it into 15, which prints as 'f'.
            int high = ((b >> 4) & 0x0f);
            int low = (b & 0x0f);
            char hc, lc;
            if (high >= 10) {
                hc = (char) ('a' + (high - 10));
            } else {
                hc = (char) ('0' + high);
            }
            sb.append(hc);
            if (low >= 10) {
                lc = (char) ('a' + (low - 10));
            } else {
                lc = (char) ('0' + low);
            }
            sb.append(lc);
        }
        return sb.toString();
    }


    public static void checkArgumentWithMessage(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Returns the given context unchanged unless a materialThemeOverlay comes from attrs or the
     * default style. In that case it returns a new wrapper carrying the overlay, with
     * android:theme or the fallback theme attribute applied on top.
     */
    public static Context wrapWithTheme(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int resId;

        TypedArray ta = context.obtainStyledAttributes(attrs, CONTEXT_ATTRS, defStyleAttr, defStyleRes);
        resId = ta.getResourceId(0, 0);
        // Recycles the TypedArray before ta is reused for the second lookup.
        ta.recycle();

        // Skips wrapping when the context is already an appcompat ContextThemeWrapper with this
        // overlay, so repeated calls do not stack wrappers.
        final boolean sameTheme = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == resId;

        if (resId != 0 && !sameTheme) {
            final Context wrappedContext = new ContextThemeWrapper(context, resId);

            ta = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            final int themeId = ta.getResourceId(0, 0);
            final int appearanceId = ta.getResourceId(1, 0);
            ta.recycle();

            // Prefer android:theme, fall back to the second attribute
            resId = themeId != 0 ? themeId : appearanceId;

            if (resId != 0) {
                // Passing force as true lets the view's own theme attributes override values that
                // the overlay set.
                wrappedContext.getTheme().applyStyle(resId, true);
            }
            return wrappedContext;
        }
        return context;
    }

    /**
     * Declared volatile so that the unlocked read in getOrCreateKey sees a fully assigned array
     * once another thread has published it.
     */
    public static volatile byte[] cachedKey;

    /**
     * Uses double-checked locking: the first call derives the key under the class lock, and later
     * calls return the cached array without locking. The first 16 bytes of the seed serve as both
     * key and IV, so a seed shorter than 16 bytes makes arraycopy throw. Any exception propagates
     * and leaves cachedKey null, so the next call retries.
     */
    public static byte[] getOrCreateKey() throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        if (null == cachedKey) {
            synchronized (CoreUtils.class) {
                if (null == cachedKey) {
                    byte[] seed = HashUtil.getSeed();
                    byte[] keyAndIv = new byte[16];
                    System.arraycopy(seed, 0, keyAndIv, 0, 16);
                    BlockCipher blockCipher = new BlockCipher();
                    blockCipher.init(Cipher.DECRYPT_MODE, keyAndIv, keyAndIv);
                    // Encrypted key material (placeholder)
                    byte[] data = new byte[32];
                    cachedKey = blockCipher.doFinal(data);
                }
            }
        }
        return cachedKey;
    }

    /**
     * Takes the first entry whose name equals permission and passes when its maxSdkVersion is at
     * least requestMaxSdkVersion. TextUtils.equals also treats two nulls as equal. For example, a
     * manifest value of 28 against a request of 30 throws, naming 30 as the minimum.
     */
    public static void checkManifestPermission(List<PermissionInfo> infoList, String permission, int requestMaxSdkVersion) {
        PermissionInfo targetPermissionInfo = null;
        for (PermissionInfo info : infoList) {
            if (TextUtils.equals(info.name, permission)) {
                targetPermissionInfo = info;
                break;
            }
        }
        if (null == targetPermissionInfo) {
            throw new IllegalStateException("Please register permissions in the AndroidManifest.xml file <uses-permission android:name=\"" + permission + "\" />");
        }
        int maxSdkVersion = targetPermissionInfo.maxSdkVersion;
        if (maxSdkVersion >= requestMaxSdkVersion) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("The AndroidManifest.xml file ");
        sb.append("<uses-permission android:name=");
        sb.append("\"" + permission + "\"");
        sb.append(" android:maxSdkVersion=");
        sb.append("\"" + maxSdkVersion + "\"");
        sb.append(" />");
        sb.append(" does not meet the requirements, ");
        // Integer.MAX_VALUE means no cap is acceptable, so the message asks for the attribute to
        // be removed instead of naming a number.
        if (requestMaxSdkVersion == Integer.MAX_VALUE) {
            sb.append("please delete the android:maxSdkVersion=\"" + maxSdkVersion + "\" attribute");
        } else {
            sb.append("the minimum requirement for maxSdkVersion is " + requestMaxSdkVersion);
        }
        throw new IllegalArgumentException(sb.toString());
    }


    /**
     * When cause is non-null, any failure in close is attached to cause as suppressed and not
     * thrown, so the caller's exception stays primary. When cause is null, an error from close
     * propagates to the caller.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable != null) {
            if (cause != null) {
                try {
                    closeable.close();
                } catch (final Throwable t) {
                    kotlin.ExceptionsKt.addSuppressed(cause, t);
                }
            } else {
                closeable.close();
            }
        }
    }

    /**
     * The port comes from the bound address. The trailing NUL character ends the message. An
     * unbound socket throws InvalidHandshakeException.
     */
    public static String buildPolicyResponse(WebSocket connect) throws InvalidHandshakeException {
        InetSocketAddress socketAddr = connect.getLocalSocketAddress();
        if (socketAddr != null) {
            int port = socketAddr.getPort();
            // The policy allows any domain but grants access only to the port the socket is bound
            // to.
            return "<cross-domain-policy>"
                    + "<allow-access-from domain=\"*\" to-ports=\"" + port + "\" />"
                    + "</cross-domain-policy>" + "\0";
        }
        throw new InvalidHandshakeException("socket not bound");
    }

    /**
     * Each constant is a separate object, so code can tell the markers apart by reference.
     */
    public static final Symbol UNDEFINED = new Symbol("UNDEFINED");
    public static final Symbol REUSABLE_CLAIMED = new Symbol("REUSABLE_CLAIMED");
    public static final Symbol EMPTY = new Symbol("EMPTY");
    public static final Symbol OFFER_SUCCESS = new Symbol("OFFER_SUCCESS");
    public static final Symbol OFFER_FAILED = new Symbol("OFFER_FAILED");
    public static final Symbol POLL_FAILED = new Symbol("POLL_FAILED");
    public static final Symbol ENQUEUE_FAILED = new Symbol("ENQUEUE_FAILED");
    public static final Symbol ON_CLOSE_HANDLER_INVOKED = new Symbol("ON_CLOSE_HANDLER_INVOKED");

    public abstract void notifyMessage(String message);

    public abstract void notifyState(String key, boolean noticed);

}
