// Stand-in for SuperTextView's ShapeButton (com.allen.library), which no registry serves.
// Layout attributes are not read; the shape starts from AttributeSetData's defaults.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.allen.library.data.AttributeSetData;
import com.allen.library.helper.ShapeBuilder;

public class ShapeButton extends Button {
    private final AttributeSetData attributeSetData = new AttributeSetData();
    private final ShapeBuilder shapeBuilder = new ShapeBuilder();

    public ShapeButton(Context context) {
        this(context, null);
    }

    public ShapeButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ShapeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Shape comes from AttributeSetData defaults, attrs unread, unlike SuperTextView, which
        // reads shape attributes from the layout.
        shapeBuilder.init(this, attributeSetData);
    }

    public AttributeSetData getAttributeSetData() {
        return attributeSetData;
    }

    public ShapeBuilder getShapeBuilder() {
        return shapeBuilder;
    }
}
