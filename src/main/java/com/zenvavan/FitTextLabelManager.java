/*
 * Registers a React Native view, under the name in REACT_CLASS, that shows white text in a font
 * loaded from the app's assets. FitTextShadowNode does the layout measuring. createTextView is
 * shared with that node, which builds a throwaway view in each measure pass to read its padding.
 */
package com.zenvavan;

import android.graphics.Typeface;
import android.support.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Adjusts text to the largest possible font size fitting into its bounds.
 */
public class FitTextLabelManager extends BaseViewManager<FitTextView, FitTextShadowNode> {

    /**
     * JavaScript finds this manager by this name.
     */
    private static final String REACT_CLASS = "RTCFitText";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(name = "text")
    public void setText(FitTextView view, @Nullable String text) {
        view.setText(text);

    }

    /**
     * Loads the typeface from assets on every call, including each FitTextShadowNode.measure pass.
     */
    static FitTextView createTextView(final String text, final ThemedReactContext reactContext) {

        final FitTextView view = new FitTextView(reactContext);

        final Typeface customFontTypeface = Typeface.createFromAsset(reactContext.getAssets(),"fonts/GT-Walsheim-Pro-Trial-Ultra-Bold.ttf");

        view.setTypeface(customFontTypeface);
        view.setTextColor(reactContext.getResources().getColor(android.R.color.white));
        view.setText(text);
        return view;
    }

    @Override
    protected FitTextView createViewInstance(ThemedReactContext reactContext) {
        // The view starts empty, and the text prop fills it in later.
        return createTextView("", reactContext);
    }

    /**
     * Nothing is passed from the shadow node; FitTextView picks its own font size in onMeasure.
     */
    @Override
    public void updateExtraData(FitTextView root, Object extraData) {
    }

    @Override
    public FitTextShadowNode createShadowNodeInstance() {
        return new FitTextShadowNode();
    }

    @Override
    public Class<? extends FitTextShadowNode> getShadowNodeClass() {
        return FitTextShadowNode.class;
    }
}
