/*
 * Null-tolerant helpers: text and colours apply only when given and valid, otherwise layout
 * defaults stay.
 */
package com.ralterix.android.ad.core.template

import android.graphics.Color
import android.widget.TextView
import com.allen.library.data.AttributeSetData
import com.allen.library.shape.ShapeButton

/**
 * Edits the button's attribute data, then re-inits its shape builder so the new colours take
 * effect.
 */
fun ShapeButton.customStyle(custom : AttributeSetData.()-> Unit) {
    attributeSetData.custom()
    shapeBuilder?.init(this, attributeSetData)
}

/**
 * Adds a missing leading #, so "FF0000" parses as red; strings that fail to parse return null.
 */
fun String?.parseColorInt(): Int? {
    if (isNullOrEmpty()) return null
    val colorStr = (if (startsWith("#")) this else "#$this")
    try {
        return Color.parseColor(colorStr)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

fun TextView.setContentText(text: String?) {
    if (text.isNullOrEmpty()) return
    this.text = text
}

fun ShapeButton.setContentTextColor(color: String?) {
    val colorInt = color.parseColorInt()
    if (colorInt != null) {
        this.setTextColor(colorInt)
    }
}
