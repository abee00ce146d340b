/*
 * Drives each customlibs dialog and view on a plain Activity under Robolectric. Every test builds
 * a widget, shows it through its own show method and reads its texts, buttons or visibility back
 * by resource id. The dialog tests check both the passed strings and the default texts used when
 * an argument is null or empty. The font and rounded-corner tests run in native graphics mode, so
 * text measures and drawn pixels come from real rendering.
 */
package com.zalvivik.customlibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.util.Xml;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivik.hlfengwo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The customlibs dialogs and views, as the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class CustomlibsTest {
    /**
     * A fresh Activity from each setUp, used as the context of every dialog and view in that test.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView in the dialog's layout, and
     * the dialog must already be shown.
     */
    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void proDialogShowsTheMessageOrTheDefaultPrompt() {
        CustomProDialog dialog = new CustomProDialog(activity, R.style.MyDialog);
        dialog.showProDialog("正在加载");
        assertTrue(dialog.isShowing());
        assertEquals("正在加载", text(dialog, com.bridge.customlibs.R.id._txtMsg));
        // The same dialog is shown again with null, so the label is replaced by the default
        // prompt.
        dialog.showProDialog(null);
        assertEquals("温馨提示", text(dialog, com.bridge.customlibs.R.id._txtMsg));
        dialog.dismiss();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void confirmDialogsShowTextsAndFallBackToDefaults() {
        YesOrNoDialog yesOrNo = new YesOrNoDialog(activity, R.style.MyDialog);
        yesOrNo.showDialog("清理缓存", "缓存共1.0KB,确定清理吗？");
        assertEquals("清理缓存", text(yesOrNo, com.bridge.customlibs.R.id.title));
        assertEquals("缓存共1.0KB,确定清理吗？", text(yesOrNo, com.bridge.customlibs.R.id.main));
        assertTrue(yesOrNo.getSure_textview().isShown() && yesOrNo.getCancel_textview().isShown());
        yesOrNo.dismiss();
        // An empty title and a null message in one call prove that both empty and null fall back
        // to the defaults.
        yesOrNo.showDialog("", null);
        assertEquals("信息确认", text(yesOrNo, com.bridge.customlibs.R.id.title));
        assertEquals("请确认相关信息。", text(yesOrNo, com.bridge.customlibs.R.id.main));

        IsubmitDialog isubmit = new IsubmitDialog(activity, R.style.MyDialog);
        isubmit.showDialog("警报", "土壤湿度过低");
        assertEquals("土壤湿度过低", text(isubmit, com.bridge.customlibs.R.id.main));
        isubmit.getSure_textview().performClick();
        isubmit.cancel();
        assertTrue(!isubmit.isShowing());

        ResetDialog reset = new ResetDialog(activity, R.style.MyDialog);
        reset.showDialog("温馨提示", "保存成功");
        assertEquals("保存成功", text(reset, com.bridge.customlibs.R.id.main));
        assertTrue(reset.getSure().isShown());
    }

    @Test
    public void buttonDialogsUseDefaultLabelsAndHideTheCancelRow() {
        CustomDialog custom = new CustomDialog(activity, R.style.MyDialog);
        // A null sure label and an empty cancel label both get defaults, and the last argument
        // false hides the cancel row. CacheDialog below passes true and keeps it visible.
        custom.showDialog("标题", "内容", null, "", false);
        assertEquals("确定", custom.getSureBtn().getText().toString());
        assertEquals("取消", custom.getCancelBtn().getText().toString());
        assertEquals(View.GONE, custom.findViewById(com.bridge.customlibs.R.id.cancelLayout).getVisibility());

        CacheDialog cache = new CacheDialog(activity, R.style.MyDialog);
        cache.showDialog("清理缓存", "确定吗", "清理", "算了", true);
        assertEquals("清理", cache.getSureBtn().getText().toString());
        assertEquals("算了", cache.getCancelBtn().getText().toString());
        assertEquals(View.VISIBLE, cache.findViewById(com.bridge.customlibs.R.id.cache_cancelLayout).getVisibility());

        EditDialog edit = new EditDialog(activity, R.style.MyDialog);
        // Text is typed before showDialog so that the next assert proves showDialog clears the
        // edit box.
        edit.getEditText().setText("旧的");
        edit.showDialog("昵称", "请输入昵称", "保存", null);
        assertEquals("", edit.getEditText().getText().toString());
        assertEquals("请输入昵称", edit.getEditText().getHint().toString());
        assertEquals("保存", edit.getSureBtn().getText().toString());
        assertEquals("取消", edit.getCancelBtn().getText().toString());
    }

    @Test
    public void dateDialogGivesThePickedDate() {
        // The style id is resolved by name in the app's package rather than through R.style.
        // getIdentifier gives 0 when no such style exists.
        DataSubmitDialog dialog = new DataSubmitDialog(activity,
                activity.getResources().getIdentifier("MyDialog", "style", activity.getPackageName()));
        dialog.showDialog("开始时间");
        DatePicker picker = dialog.getDatepicker();
        // DatePicker months are zero-based, so 2 is the third month.
        picker.updateDate(2026, 2, 9);
        assertEquals(2026, picker.getYear());
        assertEquals(2, picker.getMonth());
        assertEquals(9, picker.getDayOfMonth());
        assertTrue(dialog.getSure_button().isShown() && dialog.getChange_button().isShown());
    }

    @Test
    public void commentDialogCountsAsciiAsHalfAndStopsAt140() {
        CommentDialog dialog = new CommentDialog(activity, R.style.MyDialog);
        dialog.showDialog("评论", null, null, true);
        TextView count = (TextView) dialog.findViewById(com.bridge.customlibs.R.id.count);
        assertEquals("140", count.getText().toString());
        assertEquals("确定", dialog.getSureBtn().getText().toString());
        // Runs the pending layout pass, so the view has a real width before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The layout's own width, not a strip as wide as the count.
        assertTrue(dialog.getView().getWidth() >= 300 * activity.getResources().getDisplayMetrics().density - 1);
        EditText edit = dialog.getEditContent();
        edit.setText("abcdefghij");
        assertEquals("135", count.getText().toString());
        edit.setText("ab中");
        assertEquals("138", count.getText().toString());
        StringBuilder full = new StringBuilder();
        // 139 wide characters leave room for one more. Inserting two gives 141, so one is dropped,
        // leaving 140 characters and a count of 0.
        for (int i = 0; i < 139; i++) {
            full.append('中');
        }
        edit.setText(full);
        edit.setSelection(edit.length());
        // Typing past the limit at the cursor: the extra character is taken off again.
        edit.getText().insert(edit.getSelectionStart(), "中中");
        assertEquals(140, edit.length());
        assertEquals("0", count.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customTextViewUsesTheBundledFont() {
        // The constructor needs an AttributeSet, so one is made from a layout resource's XML
        // parser.
        CustomTextView view = new CustomTextView(activity, Xml.asAttributeSet(activity.getResources().getLayout(com.bridge.customlibs.R.layout.customdialog)));
        Paint defaultPaint = new Paint();
        defaultPaint.setTextSize(view.getTextSize());
        // Measures the same string at the same size with a default Paint. A difference over 0.01
        // shows a different typeface is in use.
        assertNotEquals(defaultPaint.measureText("Hello 123"), view.getPaint().measureText("Hello 123"), 0.01f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundAngleImageViewClipsItsCorners() {
        // A 60×60 red image drawn to a bitmap. The centre and the top-middle edge stay red, while
        // the very corner is transparent. This shows that only the corners are clipped and the
        // edges are not inset.
        NewRoundAngleImageView view = new NewRoundAngleImageView(activity);
        view.setImageDrawable(new android.graphics.drawable.ColorDrawable(Color.RED));
        view.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        view.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 60, 60);
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(30, 30));
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        assertEquals(Color.RED, bitmap.getPixel(30, 0));
    }

    @Test
    public void editDialogMadeWithoutAThemeShowsItsTexts() {
        // Uses the constructor without a theme id, which the other dialog tests never call.
        EditDialog edit = new EditDialog(activity);
        edit.showDialog("昵称", "请输入昵称", null, null);
        assertTrue(edit.isShowing());
        assertEquals("昵称", edit.getTextView().getText().toString());
    }
}
