/*
 * Robolectric tests of the fit-text view and its layout node. Each test wraps the app in a React
 * context backed by a deeply stubbed Catalyst instance and takes the manager registered as
 * RTCFitText. The tests check that the view fits its text to the width, that the node's height
 * matches calculateFontSize, and two edge cases of that method.
 */
package com.zenvavan;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.graphics.*;
import android.view.View.MeasureSpec;

import com.facebook.react.bridge.*;
import com.facebook.react.uimanager.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class FitTextTest {
    private final ReactStylesDiffMap hello = new ReactStylesDiffMap(JavaOnlyMap.of("text", "Hello"));
    private ThemedReactContext context;
    private FitTextLabelManager manager;

    @Before
    public void setUp() {
        MainApplication app = MainActivityTest.app();
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        // Deep stubs make calls through the context to the instance return mocks, not null.
        reactContext.initializeWithInstance(mock(CatalystInstance.class, RETURNS_DEEP_STUBS));
        context = new ThemedReactContext(reactContext, app);
        // Taken from the host rather than constructed, so registration is exercised too.
        manager = (FitTextLabelManager) MainActivityTest.fitText(app, reactContext);
    }

    @Test
    public void viewTakesItsTextFitsItAndDrawsItWhite() {
        FitTextView view = (FitTextView) manager.createView(context, null);
        manager.updateProperties(view, hello);
        assertEquals("Hello", view.getText().toString());
        assertNotEquals(Typeface.DEFAULT, view.getTypeface());
        assertEquals(Color.WHITE, view.getCurrentTextColor());
        // A wider exact width must give a larger fitted size.
        assertTrue(fit(view, 100) < fit(view, 300));

        Bitmap bitmap = Bitmap.createBitmap(300, 99, Bitmap.Config.ARGB_8888);
        view.layout(0, 0, 300, 99);
        view.draw(new Canvas(bitmap));
        // Scans pixels in row order: index i maps to x = i % 300, y = i / 300, so 301 is (1, 1).
        assertTrue(IntStream.range(0, 300 * 99).anyMatch(i -> bitmap.getPixel(i % 300, i / 300) == Color.WHITE));
    }

    private static float fit(FitTextView view, int width) {
        // A raw 0 height spec is UNSPECIFIED with size 0, so only the width constrains the fit.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 0);
        // Copied so that resizing below leaves the view's own paint untouched.
        Paint paint = new Paint(view.getPaint());
        float size = paint.getTextSize(), inner = width - view.getPaddingLeft() - view.getPaddingRight();
        // The fitted size must be the largest whole size: the text fits inside the padding at it,
        // and one size larger it no longer does.
        assertTrue(paint.measureText("Hello") < inner);
        paint.setTextSize(size + 1);
        assertTrue(paint.measureText("Hello") >= inner);
        return size;
    }

    @Test
    public void shadowNodeTakesTheOfferedWidthAndTheFittedTextHeight() {
        FitTextShadowNode node = manager.createShadowNodeInstance();
        node.setThemedContext(context);
        node.updateProperties(hello);
        node.setStyleWidth(300);
        node.calculateLayout();
        assertEquals(300, node.getLayoutWidth(), 0);
        // Index 1 of the result is the height the node is expected to report.
        assertEquals(FitTextShadowNode.calculateFontSize(300, "Hello", context, null)[1], node.getLayoutHeight(), 0);
        assertTrue(node.getLayoutHeight() > 0);
        // Null text must collapse the height to 0.
        node.updateProperties(new ReactStylesDiffMap(JavaOnlyMap.of("text", null)));
        node.calculateLayout();
        assertEquals(0, node.getLayoutHeight(), 0);
    }

    @Test
    public void emptyTextEndsAt501AndAGivenPaintIsTheOneMeasured() {
        assertEquals(501, FitTextShadowNode.calculateFontSize(100, "", context, null)[0], 0);
        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        float[] result = FitTextShadowNode.calculateFontSize(100, "Hello", context, paint);
        // The given paint is used in place: its typeface stays, and index 5 equals its ascent at
        // the size it was left with.
        assertSame(Typeface.MONOSPACE, paint.getTypeface());
        assertEquals(paint.ascent(), result[5], 0);
    }
}
