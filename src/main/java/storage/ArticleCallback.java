/*
 * Adapts an ApiResultCallback answer into a ResultCallback one. The incoming results are dropped,
 * and the held article's id is reported with the same success flag.
 */
package storage;

import app.shop.callback.ApiResultCallback;
import app.shop.callback.ResultCallback;
import models.Article;

/** After an article is saved: reports its id. */
public final class ArticleCallback implements ApiResultCallback {
    private final ResultCallback callback;
    private final Article article;

    public ArticleCallback(ResultCallback callback, Article article) {
        this.callback = callback;
        this.article = article;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        callback.onResult(success, article.id);
    }
}
