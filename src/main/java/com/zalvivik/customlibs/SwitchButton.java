/*
 * Draws a two-position pill switch and turns each tap into a change of position plus a callback.
 * Touches end in performClick, which flips the one hydropower flag, asks for a redraw and calls
 * the listener for the side just entered. onDraw reads the same flag to place the green half and
 * to swap the text colours.
 */
package com.zalvivik.customlibs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 两档开关：左边一档（SoftFloor，初始位置）和右边一档（Hydropower）。点一下换到另一档并通知对应的监听。
 * 两档的文字取自布局里的 android:textOff（左）和 android:textOn（右）。
 */
public class SwitchButton extends View {

    public interface HydropowerListener {
        void hydropower();
    }

    public interface SoftFloorListener {
        void softFloor();
    }

    private HydropowerListener hydropowerListener;
    private SoftFloorListener softFloorListener;
    /**
     * false means the left (textOff) side is active, so a new view starts there without calling
     * softFloor.
     */
    private boolean hydropower;
    private CharSequence leftText = "", rightText = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indices 0 and 1 follow the order of this attribute array, so textOff becomes leftText
        // and textOn becomes rightText. A missing attribute keeps the empty default, so onDraw
        // never calls toString on null.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] {android.R.attr.textOff, android.R.attr.textOn});
        if (a.getText(0) != null) {
            leftText = a.getText(0);
        }
        if (a.getText(1) != null) {
            rightText = a.getText(1);
        }
        a.recycle();
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    public void setHydropowerListener(HydropowerListener listener) {
        hydropowerListener = listener;
    }

    public void setSoftFloorListener(SoftFloorListener listener) {
        softFloorListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the rest of the gesture coming to this view. Only
        // ACTION_UP counts as a tap, so a drag that ends on the view also toggles.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // The flag flips before any listener runs, so a listener that reads the view sees the new
        // side.
        hydropower = !hydropower;
        invalidate();
        if (hydropower && hydropowerListener != null) {
            hydropowerListener.hydropower();
        } else if (!hydropower && softFloorListener != null) {
            softFloorListener.softFloor();
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 160 by 32 dp. For example, at density 2 with wrap_content in a wide parent the
        // view gets 320 by 64 px, while an exact parent size is kept as given.
        setMeasuredDimension(resolveSize((int) (160 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float radius = h / 2f;
        paint.setColor(Color.WHITE);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.rgb(0x3A, 0x9A, 0x3A));
        rect.set(hydropower ? w / 2f : 0, 0, hydropower ? w : w / 2f, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // ascent is negative and descent positive, so this centres the glyphs vertically: with
        // ascent -30 and descent 8 at height 64, the baseline is 32 + 11 = 43.
        float baseline = h / 2f - (paint.descent() + paint.ascent()) / 2;
        paint.setColor(hydropower ? Color.rgb(0x33, 0x33, 0x33) : Color.WHITE);
        canvas.drawText(leftText.toString(), w / 4f, baseline, paint);
        paint.setColor(hydropower ? Color.WHITE : Color.rgb(0x33, 0x33, 0x33));
        canvas.drawText(rightText.toString(), w * 3 / 4f, baseline, paint);
    }
}
