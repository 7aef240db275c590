// Stand-in for LrcView (me.wcy:lrcview), not served by any registry here: parses LRC lyrics
// ("[mm:ss.xx]text", several time tags per line) and draws the line for the current play time.
package me.wcy.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws only the current line, plus its second-language line, centred in fixed white 16sp text;
 * the library's LrcView lists and scrolls through all lines, highlights the current one and takes
 * its colours and sizes from XML attributes, which this stub's constructor ignores.
 */
public class LrcView extends View {
    private static final Pattern LINE = Pattern.compile("^((?:\\[\\d+:\\d+(?:\\.\\d+)?\\])+)(.+)$");
    private static final Pattern TAG = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");
    private final List<Long> times = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private final Map<Long, String> seconds = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void loadLrc(String mainLrcText, String secondLrcText) {
        times.clear();
        texts.clear();
        seconds.clear();
        current = 0;
        Map<Long, String> main = parse(mainLrcText);
        times.addAll(main.keySet());
        texts.addAll(main.values());
        seconds.putAll(parse(secondLrcText));
        invalidate();
    }

    public boolean hasLrc() {
        return !times.isEmpty();
    }

    public void updateTime(long time) {
        int line = 0;
        while (line + 1 < times.size() && times.get(line + 1) <= time) {
            line++;
        }
        if (line != current) {
            current = line;
            invalidate();
        }
    }

    // Time -> text of every timed line, sorted by time
    private static Map<Long, String> parse(String lrcText) {
        Map<Long, String> lines = new TreeMap<>();
        if (lrcText == null) {
            return lines;
        }
        for (String raw : lrcText.split("\\r?\\n")) {
            Matcher line = LINE.matcher(raw.trim());
            if (!line.matches()) {
                continue;
            }
            Matcher tag = TAG.matcher(line.group(1));
            while (tag.find()) {
                long time = Long.parseLong(tag.group(1)) * 60000 + Math.round(Double.parseDouble(tag.group(2)) * 1000);
                lines.put(time, line.group(2).trim());
            }
        }
        return lines;
    }

    String currentLine() {
        return hasLrc() ? texts.get(current) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasLrc()) {
            return;
        }
        float y = getHeight() / 2f;
        canvas.drawText(currentLine(), getWidth() / 2f, y, paint);
        String second = seconds.get(times.get(current));
        if (second != null) {
            canvas.drawText(second, getWidth() / 2f, y + paint.getTextSize() * 1.4f, paint);
        }
    }
}
