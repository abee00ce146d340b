/*
 * Creates a view for every adapter item at once, lines them up left to right at their measured
 * widths, and scrolls by shifting that row by offsetX within a clamped range. A data change or a
 * new adapter only sets dataChanged; the next onMeasure or onLayout then rebuilds all children.
 * Touches go to a GestureDetector. onInterceptTouchEvent takes sideways drags away from children,
 * and the detector turns events into scrolling, item clicks and long presses.
 */
package com.zalvivik.hlfengwo.horizontiallistView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向列表：适配器的各项从左到右排成一行，可左右拖动；点一项回调OnItemClickListener，
 * setSelection回调OnItemSelectedListener，长按回调控件自己的OnLongClickListener。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Children are added in adapter order at the end of the child list, so an index here, an
     * adapter position and getChildAt(position) all name the same item.
     */
    private final List<View> items = new ArrayList<View>();
    /**
     * Starts true so the first measure pass builds the children.
     */
    private boolean dataChanged = true;
    /**
     * How many pixels the row is shifted left. 0 puts the first item at the left padding, and the
     * value is kept between 0 and maxOffset().
     */
    private int offsetX;
    /**
     * Changed only by setSelection and reset by setAdapter; a data change leaves it as it is.
     */
    private int selectedPosition = INVALID_POSITION;
    private final GestureDetector gestureDetector;
    private final int touchSlop;
    private float downX;

    /**
     * Change and invalidation are treated alike: the data is marked stale and a new measure and
     * layout are requested, which rebuild every child.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down makes onTouchEvent return true for ACTION_DOWN; otherwise this
                // view would get none of the gesture's later events.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the new one. A finger moving left from 300 to
                // 260 gives 40, and the row shifts 40 pixels further left.
                scrollByOffset((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The tap point and each child's hit rect are both in this view's coordinates, and
                // the children are already laid out shifted by offsetX, so no correction is
                // needed.
                int position = positionAt((int) e.getX(), (int) e.getY());
                if (position != INVALID_POSITION) {
                    performItemClick(getChildAt(position), position, adapter.getItemId(position));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        // The old adapter is unhooked so it stops triggering rebuilds here. Scroll and selection
        // restart at the beginning without telling OnItemSelectedListener, and onChanged forces
        // the rebuild.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        offsetX = 0;
        selectedPosition = INVALID_POSITION;
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        return selectedPosition == INVALID_POSITION ? null : getChildAt(selectedPosition);
    }

    @Override
    public void setSelection(int position) {
        // With no adapter, an out-of-range position or the current one, nothing happens, so the
        // listener hears only real changes. With 5 items, 5 and -1 are ignored. The row is not
        // scrolled to the item.
        if (adapter == null || position < 0 || position >= adapter.getCount() || position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        OnItemSelectedListener listener = getOnItemSelectedListener();
        if (listener != null) {
            listener.onItemSelected(this, getChildAt(position), position, adapter.getItemId(position));
        }
    }

    @Override
    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    private void rebuild() {
        // Every item gets a fresh view from getView with no convertView, so nothing is recycled.
        // The InLayout calls change children without requesting another layout, since this runs
        // inside measure or layout.
        items.clear();
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            addViewInLayout(child, -1, params, true);
            items.add(child);
        }
        dataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            rebuild();
        }
        int height = 0;
        // An exact parent height becomes an upper bound for the children; otherwise their height
        // is unconstrained. A child with a positive fixed width or height is measured exactly at
        // it, and every other child, MATCH_PARENT included, gets an UNSPECIFIED width.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (View child : items) {
            LayoutParams params = child.getLayoutParams();
            int childWidthSpec = params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY) : childHeightSpec;
            child.measure(childWidthSpec, heightSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Width is always the spec's size. Height is the tallest child plus vertical padding,
        // resolved against the spec. Children 60 and 80 high with padding 10 and 10 give 100,
        // which stays 100 under AT_MOST 120 and becomes 150 under EXACTLY 150.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (dataChanged) {
            rebuild();
            // Data that changed after onMeasure is rebuilt here and measured at the final bounds,
            // so new children have sizes before they are placed.
            measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        }
        // Content or view width may have shrunk since the last scroll. Content 1000 wide in 400 of
        // inner width gives maxOffset 600, so an offset of 700 becomes 600.
        offsetX = Math.max(0, Math.min(offsetX, maxOffset()));
        int x = getPaddingLeft() - offsetX;
        for (View child : items) {
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private int contentWidth() {
        int width = 0;
        for (View child : items) {
            width += child.getMeasuredWidth();
        }
        return width;
    }

    private int maxOffset() {
        return Math.max(0, contentWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private void scrollByOffset(int dx) {
        // Offset 590, maxOffset 600 and dx 40 give 600; a further dx 40 leaves 600 and requests no
        // layout.
        int newOffset = Math.max(0, Math.min(offsetX + dx, maxOffset()));
        if (newOffset != offsetX) {
            offsetX = newOffset;
            requestLayout();
        }
    }

    private int positionAt(int x, int y) {
        Rect frame = new Rect();
        // Returns the first child whose frame holds the point; points in the padding or past the
        // last item give INVALID_POSITION.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).getHitRect(frame);
            if (frame.contains(x, y)) {
                return i;
            }
        }
        return INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Clickable items keep their taps; a sideways drag is taken over to scroll the strip.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down goes to the detector here because a clickable child may take it, and
            // onTouchEvent then first sees events only after the drag is intercepted.
            downX = ev.getX();
            gestureDetector.onTouchEvent(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Only horizontal distance counts. With a slop of 16 and a down at x 100, a move to
            // 120 intercepts, and a purely vertical move never does.
            return Math.abs(ev.getX() - downX) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
