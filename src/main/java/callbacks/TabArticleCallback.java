/*
 * Counts down the answers of a batch of tab article queries that share one counter and two flags.
 * Each successful answer whose node is an article is copied into an Article and saved through
 * ModelStore. The answer that brings the shared counter to zero marks the tabs loaded, and reports
 * completion only if the pages were already marked loaded by then.
 */
package callbacks;

import com.belrito.theme8.activity.Theme8ProductDetailActivity;
import com.shopify.buy3.Storefront;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.shop.callback.ResultCallback;
import app.shop.flow.ModelStore;
import kotlin.jvm.internal.Ref;
import models.Article;
import tabs.PageServicesOnComplete;

/** One tab article is answered and stored: after the last one, completes when the pages are loaded too. */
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
        // Only the first result is read, as a QueryRoot whose node is cast to an article. A failed
        // answer still counts down below, so one failed article never stalls the batch.
        Storefront.Article found = success ? (Storefront.Article) ((Storefront.QueryRoot) results[0]).getNode() : null;
        if (found != null) {
            Article article = new Article();
            article.id = found.getId().toString();
            article.title = found.getTitle();
            article.contentHtml = found.getContentHtml();
            ModelStore.saveArticles(List.of(article));
        }
        // If the counter starts at 3, only the third answer, failed or not, reaches zero and sets
        // the flag.
        if (remaining.element.decrementAndGet() == 0) {
            tabsLoaded.element = true;
            if (pagesLoaded.element) {
                complete.onComplete(true);
            }
        }
    }
}
