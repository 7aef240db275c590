package app.monitor;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * View helpers shared by the tree walk, the snapshot and the scroll tracking. Paths start at the
 * activity's content view, such as "/FrameLayout[0]/LinearLayout[0]/Button[1]".
 */
public final class ActivityUtils {

    public static View getRootView(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static String getPageName(Activity activity) {
        return activity.getClass().getName();
    }

    // The view's area on screen, or null when none of it is visible
    public static Rect getViewRect(View view) {
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect) ? rect : null;
    }

    public static String getViewPath(View view) {
        StringBuilder sb = new StringBuilder();
        View current = view;
        while (true) {
            boolean top = current.getId() == android.R.id.content || !(current.getParent() instanceof View);
            sb.insert(0, new ViewPathNode(current, null, top ? current : null).getPathSegment(false));
            if (top) {
                return sb.toString();
            }
            current = (View) current.getParent();
        }
    }

    public static String getViewPath(View view, String page) {
        return page + getViewPath(view);
    }

    public static boolean isIgnored(Activity activity, View view) {
        return view.getVisibility() != View.VISIBLE;
    }

    public static boolean shouldSkipView(Activity activity, View view) {
        return isIgnored(activity, view);
    }

    // The view's resource id as a number, or "" when it has none
    public static String getViewId(View view) {
        return view.getId() == View.NO_ID ? "" : String.valueOf(view.getId() & 0xffffffffL);
    }

    // A number made from the page, the parent's type and the path; "" without a parent key
    public static String getViewKeyByPage(View view, String parentKey) {
        if (TextUtils.isEmpty(parentKey)) {
            return "";
        }
        String page = view.getContext() instanceof Activity ? getPageName((Activity) view.getContext()) : "";
        return String.valueOf((page + parentKey + getViewPath(view)).hashCode() & 0x7fffffff);
    }

    // The position in adapterView when it is an AdapterView, else the index in the parent
    public static String getViewIndex(View view, View adapterView) {
        if (adapterView instanceof AdapterView) {
            return String.valueOf(((AdapterView<?>) adapterView).getPositionForView(view));
        }
        ViewParent parent = view.getParent();
        return String.valueOf(parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild(view) : 0);
    }

    public static String getViewType(View view) {
        return view.getClass().getSimpleName();
    }

    public static String getViewValue(View view) {
        return view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
    }

    // Clickable views are the ones an event can be bound to
    public static boolean isEditable(View view, String parentKey) {
        return view.isClickable();
    }

    // Under full tracking: buttons and views with a click listener
    public static boolean isTrackedView(View view, String className) {
        return className.endsWith("Button") || view.hasOnClickListeners();
    }

    // The view when it belongs to the activity's window, else null
    public static View findTargetView(Activity activity, View view) {
        return view.getRootView() == getRootView(activity) ? view : null;
    }

    public static boolean isScrollableView(View view) {
        return view instanceof ScrollView || view instanceof HorizontalScrollView || view instanceof AbsListView
                || view instanceof RecyclerView || view instanceof NestedScrollView;
    }

    // "title": the view's text, or with deep the first text found below it
    public static HashMap<String, String> getViewInfo(View view, boolean deep) {
        HashMap<String, String> map = new HashMap<>();
        String title = findText(view, deep);
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        return map;
    }

    public static String findText(View view, boolean deep) {
        if (view instanceof TextView) {
            return String.valueOf(((TextView) view).getText());
        }
        if (deep && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = findText(group.getChildAt(i), true);
                if (!TextUtils.isEmpty(text)) {
                    return text;
                }
            }
        }
        return "";
    }

    // Remembers the scroll position a scroll was recorded or the listener attached at, under tag key -5001
    public static void tagScrollView(View view) {
        view.setTag(-5001, scrollPosition(view));
    }

    public static boolean hasScrolled(View view) {
        return !scrollPosition(view).equals(view.getTag(-5001));
    }

    // Lists move their children instead of their own scroll offset, so the first child counts too
    public static String scrollPosition(View view) {
        View first = view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0 ? ((ViewGroup) view).getChildAt(0) : null;
        return view.getScrollX() + "," + view.getScrollY() + (first != null ? "," + first.getLeft() + "," + first.getTop() : "");
    }
}
