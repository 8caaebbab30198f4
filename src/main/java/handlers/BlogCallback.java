/*
 * Turns a Storefront blog query result into one call to showArticles, passing the articles plus a
 * next-page cursor taken from the last article.
 */
package handlers;

import com.belrito.base.fragment.CommonBlogFragment;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.List;

import app.shop.callback.ResultCallback;
import app.shop.graphql.GraphResponse;

/**
 * Shows a page of a blog's articles on the blog screen, with the cursor of the next page (null
 * on the last page). A failed query shows no articles.
 */
public final class BlogCallback implements ResultCallback {
    public final CommonBlogFragment fragment;

    public BlogCallback(CommonBlogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(boolean success, Object... results) {
        // A failed call and a missing node both end up null, so either shows an empty list with no
        // cursor.
        GraphResponse blog = success ? ((Storefront.QueryRoot) results[0]).getNode() : null;
        if (blog == null) {
            fragment.showArticles(new ArrayList<>(), null);
            return;
        }
        List<Storefront.Article> articles = (List<Storefront.Article>) blog.get("articles");
        boolean more = (Boolean) blog.get("hasNextPage");
        // The cursor is the last article's id. For example, ten articles with a next page give the
        // tenth article's id; with hasNextPage false the cursor is null.
        fragment.showArticles(articles, more ? articles.get(articles.size() - 1).getId().toString() : null);
    }
}
