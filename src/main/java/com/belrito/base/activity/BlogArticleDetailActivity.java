/*
 * Shows one stored article, looked up by the id in the launch intent, and wires the open button to
 * the shared ViewClickHandler built from this activity.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import app.handlers.ViewClickHandler;
import app.shop.R;
import app.shop.flow.ModelStore;
import models.Article;

/** The article of the "articleId" extra; its button opens the article's web page (ViewClickHandler kind 3). */
public class BlogArticleDetailActivity extends BelritoBaseActivity {
    public Article article;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_article_detail);
        // Set before the click handler is attached, so a tap sees the looked-up article.
        article = ModelStore.findArticle(getIntent().getStringExtra("articleId"));
        findViewById(R.id.openButton).setOnClickListener(new ViewClickHandler(this));
    }
}
