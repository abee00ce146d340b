/*
 * Stand-in for the pull-to-refresh library com.turing.pulltorefresh (not served by any
 * registry), written from the app's calls. It wraps a real ListView, GridView or ScrollView:
 * a pull down that starts at the top calls OnRefreshListener.onRefresh, and
 * onRefreshComplete() ends the refresh; the AdapterView variants also report, through
 * OnLastItemVisibleListener, a drag up or a fling that ends with the last row visible.
 */
package com.turing.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final TextView header;
    final T refreshableView;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private final int touchSlop;
    private final int pullDistance;
    private float downY;
    private boolean downAtTop;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 20, 0, 20);
        header.setText("正在刷新...");
        header.setVisibility(GONE);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        // The wrapped view takes the layout's attributes, but not its id or visibility.
        refreshableView.setId(View.NO_ID);
        refreshableView.setVisibility(VISIBLE);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the wrapped view shows its first line, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** Called at the end of a drag up; the AdapterView variants report their last row. */
    void onDraggedUp() {
    }

    /** Called when a new drag starts. */
    void onDragStart() {
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children declared in XML belong inside the wrapped view (the ScrollView's content).
        if (refreshableView instanceof ViewGroup && child != header && child != refreshableView) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downAtTop = isReadyForPullStart();
                onDragStart();
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (dy >= pullDistance && downAtTop && !refreshing) {
                    refreshing = true;
                    header.setVisibility(VISIBLE);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else if (dy <= -touchSlop) {
                    onDraggedUp();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
