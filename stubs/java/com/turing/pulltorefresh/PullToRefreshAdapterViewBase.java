/*
 * Stand-in for com.turing.pulltorefresh (see PullToRefreshBase): the base of the ListView and
 * GridView variants, with setAdapter and the last-row listener.
 */
package com.turing.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private OnLastItemVisibleListener onLastItemVisibleListener;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean reportedThisDrag;

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView.setOnScrollListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    @Override
    protected boolean isReadyForPullStart() {
        if (refreshableView.getCount() == 0 || refreshableView.getChildCount() == 0) {
            return true;
        }
        View first = refreshableView.getChildAt(0);
        return refreshableView.getFirstVisiblePosition() == 0
                && first.getTop() >= refreshableView.getListPaddingTop();
    }

    private boolean isLastItemVisible() {
        int count = refreshableView.getCount();
        if (count == 0) {
            return false;
        }
        int last = refreshableView.getFirstVisiblePosition() + refreshableView.getChildCount() - 1;
        return last >= count - 1;
    }

    private void reportLastItem() {
        if (!reportedThisDrag && onLastItemVisibleListener != null && isLastItemVisible()) {
            reportedThisDrag = true;
            onLastItemVisibleListener.onLastItemVisible();
        }
    }

    @Override
    void onDragStart() {
        reportedThisDrag = false;
    }

    @Override
    void onDraggedUp() {
        reportLastItem();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // A fling that comes to rest on the last row counts like a drag that ends there.
        if (state == SCROLL_STATE_IDLE && scrollState == SCROLL_STATE_FLING) {
            reportLastItem();
        }
        scrollState = state;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
