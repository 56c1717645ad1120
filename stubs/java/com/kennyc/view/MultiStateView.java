/*
 * A FrameLayout that holds one view per state and treats its first inflated child as the content
 * view. A state's view is inflated from its layout the first time that state is shown, and showing
 * a state sets every other view to GONE. Layout ids come from attributes that are looked up by
 * name in the app's own package.
 */
package com.kennyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the MultiStateView library (com.kennyc:multistateview), which is not served here.
 * A FrameLayout that shows its content child or one of the views given by the layout attributes
 * msv_loadingView, msv_emptyView and msv_errorView, as its view state says (msv_viewState).
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState { CONTENT, LOADING, ERROR, EMPTY }

    private static final String[] ATTRS = {"msv_loadingView", "msv_errorView", "msv_emptyView", "msv_viewState"};

    private final int[] layouts = new int[ViewState.values().length];
    private final View[] views = new View[ViewState.values().length];
    private ViewState viewState = ViewState.CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) return;
        int[] ids = new int[ATTRS.length];
        for (int i = 0; i < ATTRS.length; i++) {
            ids[i] = getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
        }
        // obtainStyledAttributes wants the ids sorted; keep each one's slot by its name.
        int[] sorted = ids.clone();
        java.util.Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        layouts[ViewState.LOADING.ordinal()] = a.getResourceId(java.util.Arrays.binarySearch(sorted, ids[0]), 0);
        layouts[ViewState.ERROR.ordinal()] = a.getResourceId(java.util.Arrays.binarySearch(sorted, ids[1]), 0);
        layouts[ViewState.EMPTY.ordinal()] = a.getResourceId(java.util.Arrays.binarySearch(sorted, ids[2]), 0);
        viewState = ViewState.values()[a.getInt(java.util.Arrays.binarySearch(sorted, ids[3]), 0)];
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) views[ViewState.CONTENT.ordinal()] = getChildAt(0);
        setViewState(viewState);
    }

    public ViewState getViewState() {
        return viewState;
    }

    /** The view shown for [state], inflated on first use; null where the layout gives none. */
    public View getView(ViewState state) {
        int i = state.ordinal();
        if (views[i] == null && layouts[i] != 0) {
            views[i] = LayoutInflater.from(getContext()).inflate(layouts[i], this, false);
            addView(views[i]);
        }
        return views[i];
    }

    /**
     * Makes the layout [layoutRes] the view for [state] in place of the one it had; with
     * [switchToState] it shows at once.
     */
    public void setViewForState(int layoutRes, ViewState state, boolean switchToState) {
        int i = state.ordinal();
        if (views[i] != null) removeView(views[i]);
        views[i] = null;
        layouts[i] = layoutRes;
        if (switchToState) setViewState(state);
    }

    public void setViewState(ViewState state) {
        viewState = state;
        View shown = getView(state);
        for (View view : views) {
            if (view != null) view.setVisibility(view == shown ? VISIBLE : GONE);
        }
    }
}
