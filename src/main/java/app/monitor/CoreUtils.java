package app.monitor;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.bumptech.glide.ufeb5ufeb1ufeedu639_2;
import com.google.android.material.internal.u640u634ufea5u639_2;

import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.Symbol;

import common.HashUtil;
import common.PermissionInfo;

import coroutines.CompletedExceptionally;
import coroutines.CompletedWithCancellation;
import coroutines.CoroutineDispatcher;
import coroutines.EventLoop;
import coroutines.Job;
import coroutines.JobSupport;
import coroutines.ThreadLocalEventLoop;
import coroutines.UndispatchedCoroutine;

import continuations.Continuation;
import continuations.CoroutineContext;

import handlers.CancelHandler;
import results.ExceptionUtils;

import android.support.v4.media.u63aufeddu632u62b_2;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.List;
import java.util.concurrent.CancellationException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public abstract class CoreUtils {

    public static final int[] CONTEXT_ATTRS = {2130903905};
    public static final int[] THEME_ATTRS = {android.R.attr.theme, 2130904366};

    /**
     * Copies all of src into dst starting at start and needs start + src.length <= dst.length.
     * Example: dst of 8 and src of 3 accept start 0 to 5.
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
     * Uses the system display density rather than a Context's, and adds 0.5 so positive results
     * round half up. Example: 10dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
     */
    public static final int dpToPx(float dp) {
        Resources resources = Resources.getSystem();
        return (int) (dp * resources.getDisplayMetrics().density + 0.5F);
    }

    /**
     * Only the upper bound is checked, and toIndex equal to size passes because it is an exclusive
     * end.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    // Resumes the continuation, dispatching it when its dispatcher requires it
    public static final void resumeCancellableWith(Continuation<?> target, Object result, CancelHandler onCancellation) {
        // Continuations that are not DispatchedContinuation are resumed directly with no dispatch
        // or cancellation check.
        if (target instanceof DispatchedContinuation) {
            DispatchedContinuation<?> dispatched = (DispatchedContinuation<?>) target;

            // A success with a cancellation handler is wrapped so the handler travels with the
            // value. A failure is stored as CompletedExceptionally.
            Throwable exception = ExceptionUtils.exceptionOrNull(result);

            Object state;
            if (exception == null) {
                if (onCancellation != null) state = new CompletedWithCancellation(onCancellation, result);
                else state = result;
            } else state = new CompletedExceptionally(false, exception);

            Continuation<?> continuation = dispatched.continuation;
            CoroutineContext context = dispatched.getContext();
            CoroutineDispatcher dispatcher = dispatched.dispatcher;
            boolean shouldUnconfinedDispatched;
            if (dispatcher.isDispatchNeeded(context)) {
                // State and mode are set before dispatch because the dispatched task reads them
                // when it runs.
                dispatched._state = state;
                dispatched.resumeMode = 1;
                dispatcher.dispatch(dispatched.getContext(), dispatched);
            } else {
                EventLoop eventLoop = ThreadLocalEventLoop.getEventLoop();
                // An unconfined event loop is already running on this thread
                if (eventLoop.useCount >= (long) 4294967296L) {
                    shouldUnconfinedDispatched = true;
                } else shouldUnconfinedDispatched = false;

                if (shouldUnconfinedDispatched) {
                    dispatched._state = state;
                    dispatched.resumeMode = 1;
                    eventLoop.dispatchUnconfined(dispatched);
                } else {
                    // The loop is marked in use before resuming so nested resumes on this thread
                    // queue instead of recursing. The decrement in finally keeps the count
                    // balanced even when resuming throws.
                    eventLoop.incrementUseCount(true);
                    try {
                        boolean cancelled = false;
                        // The context element under this key is taken as the Job. An inactive Job
                        // means the caller gets the cancellation exception instead of the result.
                        Job job = (Job) dispatched.getContext().get(u640u634ufea5u639_2.غﻝزث);
                        if (job != null && !job.isActive()) {
                            cancelled = true;
                        }
                        if (cancelled) {
                            CancellationException cancellationException = ((JobSupport) job).getCancellationException();
                            dispatched.cancelCompletedResult(state, cancellationException);
                            dispatched.resumeWith(HashUtil.createFailure(cancellationException));
                        } else {
                            Object oldValue = dispatched.countOrElement;
                            CoroutineContext oldContext = continuation.getContext();
                            // The thread context is switched for the resume and restored in
                            // finally. It is restored only when there is no undispatched
                            // completion or that completion reports being updated.
                            Object countOrElement = ThreadContextKt.updateThreadContext(oldContext, oldValue);

                            UndispatchedCoroutine<?> undispatchedCompletion = (countOrElement != ThreadContextKt.NO_THREAD_ELEMENTS) ? ufeb5ufeb1ufeedu639_2.ضتﻭذ(continuation, oldContext, countOrElement) : null;

                            try {
                                continuation.resumeWith(result);
                            } finally {
                                if (undispatchedCompletion == null || undispatchedCompletion.isUpdated())
                                    ThreadContextKt.restoreThreadContext(oldContext, countOrElement);
                            }
                        }

                        while (eventLoop.processUnconfinedEvent()) ;
                    } catch (Throwable fatal) {
                        dispatched.handleFatalException(fatal, null);
                    } finally {
                        eventLoop.decrementUseCount();
                    }
                }
            }
        } else {
            target.resumeWith(result);
        }
    }

    /**
     * Writes two lowercase hex digits per byte, high nibble first. The mask strips sign extension
     * from the shift. Example: byte 0xA5 gives "a5". An empty array gives "".
     */
    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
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
     * Wraps the context only when the first attribute names a theme that the context does not
     * already use. Otherwise the same context is returned. Each TypedArray is recycled right after
     * its values are read.
     */
    public static Context wrapWithTheme(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int resId;

        TypedArray ta = context.obtainStyledAttributes(attrs, CONTEXT_ATTRS, defStyleAttr, defStyleRes);
        resId = ta.getResourceId(0, 0);
        ta.recycle();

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
                // force=true lets this style override values already set by the wrapper theme.
                wrappedContext.getTheme().applyStyle(resId, true);
            }
            return wrappedContext;
        }
        return context;
    }

    public static volatile byte[] cachedKey;

    /**
     * Double-checked locking on a volatile field builds the key once per process. If any step
     * throws, the field stays null and the next call retries. The seed must hold at least 16
     * bytes, since those bytes serve as both arguments to init.
     */
    public static byte[] getOrCreateKey() throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        if (null == cachedKey) {
            synchronized (CoreUtils.class) {
                if (null == cachedKey) {
                    byte[] key = HashUtil.getSeed();
                    byte[] tmp = new byte[16];
                    System.arraycopy(key, 0, tmp, 0, 16);
                    BlockCipher blockCipher = new BlockCipher();
                    blockCipher.init(2, tmp, tmp);
                    // Encrypted key material (placeholder)
                    byte[] data = new byte[32];
                    cachedKey = blockCipher.doFinal(data);
                }
            }
        }
        return cachedKey;
    }

    /**
     * The first entry whose name matches is used. A missing entry throws IllegalStateException. A
     * maxSdkVersion below requestMaxSdkVersion throws IllegalArgumentException.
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
            throw new IllegalStateException(u63aufeddu632u62b_2.ﺹﻅﻍز("Please register permissions in the AndroidManifest.xml file <uses-permission android:name=\"", permission, "\" />"));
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
        // A request of Integer.MAX_VALUE means no limit is acceptable, so the message asks to
        // remove the attribute.
        if (requestMaxSdkVersion == Integer.MAX_VALUE) {
            sb.append(u63aufeddu632u62b_2.ﻝجﻭق("please delete the android:maxSdkVersion=\"", maxSdkVersion, "\" attribute"));
        } else {
            sb.append(u63aufeddu632u62b_2.ﺙلﺩج("the minimum requirement for maxSdkVersion is ", requestMaxSdkVersion));
        }
        throw new IllegalArgumentException(sb.toString());
    }


    /**
     * When cause is non-null, a failure from close is caught and handed with cause to the helper
     * rather than propagating from here. Without a cause, close exceptions propagate.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable != null) {
            if (cause != null) {
                try {
                    closeable.close();
                } catch (final Throwable t) {
                    ufeb5ufeb1ufeedu639_2.ﺙلﺩج(cause, t);
                }
            } else {
                closeable.close();
            }
        }
    }

    /**
     * The port comes from the bound address. The trailing NUL character ends the message. An
     * unbound socket throws PolicyException.
     */
    public static String buildPolicyResponse(ConnectionEngine connect) throws PolicyException {
        InetSocketAddress socketAddr = connect.getSocketAddress();
        if (socketAddr != null) {
            int port = socketAddr.getPort();
            return "<cross-domain-policy>"
                    + "<allow-access-from domain=\"*\" to-ports=\"" + port + "\" />"
                    + "</cross-domain-policy>" + "\0";
        }
        throw new PolicyException("socket not bound");
    }

    /**
     * Distinct sentinel objects that are compared by reference, so each must stay a single shared
     * instance.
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
