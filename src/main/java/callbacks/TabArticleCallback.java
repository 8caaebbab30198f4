package callbacks;

import com.belrito.theme8.activity.Theme8ProductDetailActivity;

import java.util.concurrent.atomic.AtomicInteger;

import app.shop.callback.ResultCallback;
import kotlin.jvm.internal.Ref;
import tabs.PageServicesOnComplete;

/** One tab article is answered: after the last one, completes when the pages are loaded too. */
public class TabArticleCallback implements ResultCallback {
    private final Ref.ObjectRef<AtomicInteger> remaining;
    private final Ref.BooleanRef tabsLoaded;
    private final Ref.BooleanRef pagesLoaded;
    private final PageServicesOnComplete complete;

    public TabArticleCallback(Theme8ProductDetailActivity activity, Ref.ObjectRef<AtomicInteger> remaining, Ref.BooleanRef tabsLoaded, Ref.BooleanRef pagesLoaded, PageServicesOnComplete complete) {
        this.remaining = remaining;
        this.tabsLoaded = tabsLoaded;
        this.pagesLoaded = pagesLoaded;
        this.complete = complete;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        if (remaining.element.decrementAndGet() == 0) {
            tabsLoaded.element = true;
            if (pagesLoaded.element) {
                complete.onComplete(true);
            }
        }
    }
}
