/*
 * Fades the toolbar background in as the detail scroll view moves. The alpha is the scroll offset
 * divided by the content height minus the status bar height plus 56dp.
 */
package app.productdetail.listeners;

import android.view.ViewTreeObserver;

import com.belrito.base.util.Utils;
import com.belrito.theme8.activity.Theme8ProductDetailActivity;

public final class ScrollAlphaListener implements ViewTreeObserver.OnScrollChangedListener {
    public final Theme8ProductDetailActivity activity;

    public ScrollAlphaListener(final Theme8ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChanged() {
        // For example, a scrollY of 500 px over a divisor of 2000 px gives an alpha of 0.25.
        this.activity.toolbarAlphaView.setAlpha(this.activity.detailScroll.getScrollY() / (float)(this.activity.detailScroll.getChildAt(0).getHeight() - Utils.getStatusBarHeight(this.activity) + Utils.dpToPx(this.activity, 56)));
    }

}
