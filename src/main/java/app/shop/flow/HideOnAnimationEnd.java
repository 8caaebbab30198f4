/*
 * Animator listener that hides the Lottie view once its animation ends, removing it from layout.
 */
package app.shop.flow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class HideOnAnimationEnd extends AnimatorListenerAdapter {
    public final LottieAnimationView animationView;

    public HideOnAnimationEnd(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animationView.setVisibility(View.GONE);
    }

    /**
     * Only calls through to the adapter; there is no start-time behaviour.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
