/*
 * Measures the fit-text node for Yoga layout. It keeps the width it is given and returns, as the
 * height, the pixel height of the text's bounds at the largest font size that fits that width.
 * FitTextView calls calculateFontSize again when the view itself is measured, passing its own
 * Paint. Both sides therefore land on the same size when the width and typeface match.
 */
package com.zenvavan;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.text.ReactTextView;
import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;

public class FitTextShadowNode extends LayoutShadowNode implements YogaMeasureFunction {
    /**
     * Stays null until the text prop arrives; measure treats null as empty.
     */
    String text;

    public FitTextShadowNode() {
        // Makes Yoga size this node through measure rather than from its children.
        setMeasureFunction(this);
    }

    @ReactProp(name = "text")
    public void setText(@Nullable final String text) {
        this.text = text;
        // Marking the node dirty makes Yoga run measure again with the new text.
        dirty();
    }

    @Override
    public long measure(YogaNode node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode) {

        // Built only to read its horizontal padding.
        ReactTextView textView = FitTextLabelManager.createTextView(text, getThemedContext());

        // Width comes back unchanged whatever widthMode is; the height is index 1, the height of
        // the text bounds.
        return YogaMeasureOutput.make(width, calculateFontSize(width - textView.getPaddingRight() - textView.getPaddingLeft(), text == null ? "" : text, getThemedContext(), null)[1]);

    }


    /**
     * Returns fontSize, bounds height, width, top and bottom, then ascent and descent, all in
     * pixels. A paint passed in keeps its typeface, and its text size is left at the result.
     */
    static float[] calculateFontSize(float width, String text, Context context, Paint paint) {

        Paint textPaint;
        if (paint != null) {
            textPaint = paint;
        } else {
            textPaint = new Paint();
        }

        if (paint == null) {
            final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/GT-Walsheim-Pro-Trial-Ultra-Bold.ttf");
            textPaint.setTypeface(customFontTypeface);
        }
        Rect bounds = new Rect();
        bounds.set(0, 0, (int) width, 0);
        float fontSize = 10.0f;
        // Grows the size 1px at a time. For example, if the width is 100 and the text measures 98
        // at 24 but 102 at 25, the loop returns 24. If the text is too wide even at 10, the result
        // is 9. If it never reaches the width, it ends at 501.
        while (fontSize <= 500.0f) {

            textPaint.setTextSize(fontSize);
            if (textPaint.measureText(text) >= width) {
                fontSize--;
                break;
            }
            fontSize++;
        }
        textPaint.setTextSize(fontSize);
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return new float[]{fontSize, bounds.height(), bounds.width(), bounds.top, bounds.bottom, textPaint.ascent(), textPaint.descent()};
    }
}
