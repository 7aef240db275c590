package app.monitor;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * One step of a view path: the view's simple class name and its index in its parent, such as
 * "/Button[1]". The walk's root always has index 0.
 */
public final class ViewPathNode {
    public final View view;
    public final ViewPathNode parent;
    public final int index;

    public ViewPathNode(View view, ViewPathNode parent, View root) {
        this.view = view;
        this.parent = parent;
        ViewParent viewParent = view.getParent();
        this.index = view == root || !(viewParent instanceof ViewGroup) ? 0 : ((ViewGroup) viewParent).indexOfChild(view);
    }

    public String getClassName() {
        return view.getClass().getSimpleName();
    }

    // A list container's segment carries "[-]" in place of its index
    public String getPathSegment(boolean list) {
        return "/" + getClassName() + "[" + (list ? "-" : String.valueOf(index)) + "]";
    }
}
