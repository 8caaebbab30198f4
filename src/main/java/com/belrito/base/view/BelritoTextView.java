/*
 * A TextView subclass whose font comes from an asset path and whose letter spacing is set in ems.
 * The text setter passes the text straight to setText.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view in the app's fonts, with letter spacing. */
public class BelritoTextView extends TextView {

    public BelritoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Uses the font asset at fontPath (from Utils.getFont); null keeps the system font. */
    public void setFont(Context context, String fontPath) {
        // A null path leaves the current typeface. Each non-null call creates a new Typeface from
        // the asset.
        if (fontPath != null) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
        }
    }

    public void setBelritoText(Context context, String text) {
        setText(text);
    }

    /** Letter spacing in ems. */
    public void setSpacing(float spacing) {
        setLetterSpacing(spacing);
    }
}
