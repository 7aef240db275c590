package app.monitor;

import android.webkit.WebView;

/**
 * kind 0: hands the config JSON to a ClickTracker; kind 4: runs a "javascript:" URL in a WebView.
 */
public final class ScriptRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final String text;

    public ScriptRunnable(int kind, Object target, String text) {
        this.kind = kind;
        this.target = target;
        this.text = text;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((ClickTracker) target).applyConfig(text);
                break;
            case 4:
                ((WebView) target).loadUrl(text);
                break;
        }
    }
}
