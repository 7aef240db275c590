/*
 * Walks an activity's view tree depth first, building a ViewPathNode chain so that each view below
 * the starting one gets a path string. Each such view is matched against the page rules' paths or,
 * when fullTracking is on, through ActivityUtils.isTrackedView. The listener hears of matches, or
 * of every view when reportAll is set. Views carrying a fixed marker tag, and views rejected by
 * shouldSkipView, are dropped together with their whole subtree.
 */
package app.monitor;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewTreeWalker {

    /**
     * Starts empty, so in rule mode nothing matches until rules are added.
     */
    public final ArrayList<NativeRule> pageRules;
    public final String activityName;
    public final ClickCallback listener;
    public boolean fullTracking;
    public final boolean reportAll;

    public ViewTreeWalker(Activity activity, ClickCallback listener, boolean reportAll) {
        pageRules = new ArrayList<>();
        this.fullTracking = false;
        activityName = activity.getClass().getName();
        this.listener = listener;
        this.reportAll = reportAll;
    }

    public final void traverse(Activity activity, View view, ViewPathNode parent, View root) {
        boolean match;
        String path;
        if (view == null) {
            return;
        }
        Object tag = view.getTag(-5000);
        boolean isBanner = false;
        // A view tagged under key -5000 with this marker string is skipped along with its
        // children.
        if (tag != null && (tag instanceof String) && ((String) tag).equals("baidu_mtj_edit_txtview")) {
            isBanner = true;
        }
        if (isBanner) {
            return;
        }
        if (ActivityUtils.shouldSkipView(activity, view)) {
            return;
        }
        ViewPathNode viewPathNode = new ViewPathNode(view, parent, root);
        // The first call passes a null parent, so the starting view is never matched or reported,
        // though its children are still walked.
        if (parent != null) {
            StringBuilder sb = new StringBuilder();
            for (ViewPathNode node = viewPathNode; node != null; node = node.parent) {
                // Each node's segment is inserted at the front, so the path reads from the top
                // ancestor down to this view.
                sb.insert(0, node.getPathSegment(false));
            }
            // Same path, but the first list container found from the leaf is marked
            StringBuilder listPath = new StringBuilder();
            boolean listFound = false;
            for (ViewPathNode node = viewPathNode; node != null; node = node.parent) {
                boolean isList = false;
                if (!listFound) {
                    String className = node.getClassName();
                    // Only the nearest list container counts: for a RecyclerView inside a
                    // ListView, only the RecyclerView segment is marked.
                    if ("ListView".equals(className) || "RecyclerView".equals(className) || "GridView".equals(className)) {
                        isList = true;
                        listFound = true;
                    }
                }
                listPath.insert(0, node.getPathSegment(isList));
            }
            // When the flag is off, rule path matching is used. When it is on, matching
            // goes through isTrackedView instead and the rule list is ignored.
            if (!this.fullTracking) {
                Iterator<NativeRule> it = this.pageRules.iterator();
                match = false;
                while (it.hasNext()) {
                    NativeRule next = it.next();
                    if (next.useListPath) {
                        path = listPath.toString();
                    } else {
                        path = sb.toString();
                    }
                    // The first rule with an equal path wins, and an empty path never matches.
                    if (!TextUtils.isEmpty(path) && path.equals(next.path)) {
                        match = true;
                        break;
                    }
                }
            } else {
                match = ActivityUtils.isTrackedView(view, viewPathNode.getClassName());
            }
            if (match || this.reportAll) {
                this.listener.onViewScanned(view, match);
            }
        }
        // A WebView is itself reported, but its children are not walked.
        if (view instanceof WebView) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                traverse(activity, viewGroup.getChildAt(i), viewPathNode, root);
            }
        }
    }
}
