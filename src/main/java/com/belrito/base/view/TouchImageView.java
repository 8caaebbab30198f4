/*
 * An ImageView subclass with only the layout-inflation constructor, so it is built from XML.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The image view of the full-screen image pages. */
public class TouchImageView extends ImageView {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
