/*
 * A text view that refits its font to the available width on each measure and draws the text
 * itself in one line, with the lowest glyph pixel on the bottom edge.
 */
package com.zenvavan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import com.facebook.react.views.text.ReactTextView;

public class FitTextView extends ReactTextView {

    private Rect mBounds;
    /**
     * Glyph bottom below the baseline, taken from index 4 of calculateFontSize.
     */
    private float mTextBottom;
    public FitTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mBounds = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        float width = View.MeasureSpec.getSize(widthMeasureSpec);

        // Uses the view's own Paint, so the typeface from createTextView applies.
        float[] sizes = FitTextShadowNode.calculateFontSize(width - getPaddingLeft() - getPaddingRight(), getText().toString(), getContext(), getPaint());
        setTextSize(TypedValue.COMPLEX_UNIT_PX, sizes[0]);
        mTextBottom = sizes[4];
    }
    @Override
    protected void onDraw(Canvas canvas) {
        getPaint().setColor(getResources().getColor(android.R.color.white));
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), mBounds);
        // The baseline is at the height minus the glyph bottom, for example 120 − 8 = 112, and x
        // starts at 0. super.onDraw isn't called, so only this text is drawn.
        canvas.drawText(getText().toString(), 0, getHeight()-mTextBottom, getPaint());
    }

}
