/*
 * Marks the pages flag and calls onComplete only if the shared articles flag is already true.
 * Otherwise this call does nothing more, and completion must come from whatever sets that flag.
 * Both flags are shared Ref boxes, and onComplete always gets true whatever the success argument.
 */
package tabs;

import com.belrito.theme8.activity.Theme8ProductDetailActivity;

import app.shop.callback.ResultCallback;
import kotlin.jvm.internal.Ref;

/** The tab pages are loaded: completes when the articles are too. */
public class PagesLoadedCallback implements ResultCallback {
    private final Ref.BooleanRef pagesLoaded;
    private final Ref.BooleanRef tabsLoaded;
    private final PageServicesOnComplete complete;

    public PagesLoadedCallback(Theme8ProductDetailActivity activity, Ref.BooleanRef pagesLoaded, Ref.BooleanRef tabsLoaded, PageServicesOnComplete complete) {
        this.pagesLoaded = pagesLoaded;
        this.tabsLoaded = tabsLoaded;
        this.complete = complete;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        pagesLoaded.element = true;
        if (tabsLoaded.element) {
            complete.onComplete(true);
        }
    }
}
