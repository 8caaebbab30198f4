/*
 * Loads a blog's articles page by page and lists their titles. onCreateView starts the first query
 * with a null cursor. Each loaded page comes back into showArticles, which turns the entries into
 * Article models, translates them when enabled, appends titles and links, and posts the query for
 * the next cursor. Titles and links are kept in two lists that stay aligned by position.
 */
package com.belrito.base.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrito.base.util.Utils;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.DispatchRunnable;
import app.shop.R;
import app.shop.callback.ResultCallback;
import app.shop.flow.BlogUpdateCallback;
import app.shop.flow.MainThreadCallback;
import app.shop.flow.ThreadUtils;
import app.shop.translation.ChangeItem;
import models.Article;

/**
 * The articles of one blog (argument "blogId"); DispatchRunnable type 23 queries each page. An
 * article opens from its link (Utils.openBlog).
 */
public class CommonBlogFragment extends BaseFragment {
    public String blogId;
    private ArrayAdapter<String> titles;
    /**
     * Parallel to the titles adapter: a tapped row's position picks its link.
     */
    private final List<String> links = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_blog, container, false);
        blogId = requireArguments().getString("blogId");
        titles = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        ListView articleList = view.findViewById(R.id.articleList);
        articleList.setAdapter(titles);
        articleList.setOnItemClickListener((parent, row, position, id) -> Utils.openBlog(Uri.parse(links.get(position)), getHostActivity(), false));
        view.post(new DispatchRunnable(this, (String) null));
        return view;
    }

    /**
     * Adds a page of articles, then asks for the next page while there is one; when the store
     * translates, their titles and texts are translated and saved first.
     */
    public void showArticles(List<Storefront.Article> entries, String nextCursor) {
        ArrayList<Article> articles = new ArrayList<>();
        ArrayList<ChangeItem> texts = new ArrayList<>();
        for (Storefront.Article entry : entries) {
            Article article = new Article();
            article.id = entry.getId().toString();
            article.url = (String) entry.get("url");
            article.title = entry.getTitle();
            article.contentHtml = entry.getContentHtml();
            // The index is the article's place in this page, taken before the article is added:
            // the third entry gets index 2 for both its title and its content.
            ThreadUtils.addChange(texts, "blog", "keyName", article.title, articles.size(), 0, 0);
            ThreadUtils.addChange(texts, "blog", "keyDesc", article.contentHtml, articles.size(), 0, 0);
            articles.add(article);
        }
        ResultCallback show = (success, results) -> {
            for (Article article : (List<Article>) results[0]) {
                titles.add(article.title);
                links.add(article.url);
            }
            // Loading continues only while a cursor comes back; a null cursor ends it.
            if (nextCursor != null) {
                getView().post(new DispatchRunnable(this, nextCursor));
            }
        };
        if (ThreadUtils.isEnabled()) {
            // The collected texts go to the translation call. The display step reaches the
            // articles only through the wrapping callbacks.
            ThreadUtils.fetchTranslations(ThreadUtils.getTargetLanguage(), texts, new BlogUpdateCallback(texts, articles, new MainThreadCallback(show, articles)));
        } else {
            // Without translation the page shows at once, with the articles list as results[0].
            show.onResult(true, articles);
        }
    }
}
