package handlers;

import com.belrito.base.fragment.CommonBlogFragment;
import com.shopify.buy3.b_2;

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
        GraphResponse blog = success ? ((b_2.v9_2) results[0]).q() : null;
        if (blog == null) {
            fragment.showArticles(new ArrayList<>(), null);
            return;
        }
        List<b_2.f_2> articles = (List<b_2.f_2>) blog.e("articles");
        boolean more = (Boolean) blog.e("hasNextPage");
        fragment.showArticles(articles, more ? articles.get(articles.size() - 1).getId().a : null);
    }
}
