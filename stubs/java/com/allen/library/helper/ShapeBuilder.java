// Stand-in for SuperTextView's ShapeBuilder (com.allen.library), which no registry serves.
package com.allen.library.helper;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.allen.library.data.AttributeSetData;

public class ShapeBuilder {
    private static final float CORNER_RADIUS_DP = 4f;

    /** Sets a rounded rectangle with data's fill and stroke as the view's background. */
    public void init(View view, AttributeSetData data) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(data.getSolidColor());
        drawable.setStroke(data.getStrokeWidth(), data.getStrokeColor());
        drawable.setCornerRadius(CORNER_RADIUS_DP * view.getResources().getDisplayMetrics().density);
        view.setBackground(drawable);
    }
}
