/*
 * A Lottie heart whose favorite field mirrors the frame shown: the last frame is filled and the
 * first is empty.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/** The favourite heart: a Lottie animation whose end frame is the "favourite" state. */
public class ShopneyFavoriteView extends LottieAnimationView {
    public boolean favorite;

    public ShopneyFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        // Jumps straight to the end or start frame with no animation, so a recycled view shows the
        // right state at once.
        setProgress(favorite ? 1f : 0f);
    }

    /** Follows a toggle of the stored favourite: the heart fills or empties. */
    public void refreshState() {
        // The flag flips first. Becoming a favourite animates the heart; leaving it snaps back to
        // empty.
        favorite = !favorite;
        if (favorite) {
            playAnimation();
        } else {
            setProgress(0f);
        }
    }
}
