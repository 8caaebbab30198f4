/*
 * Holds three Function1 behaviours chosen by kind, all reporting through one ResultCallback. Kind
 * 0 maps an article from a blog-by-handle query into an Article with author and tags, then saves
 * it through ModelStore. Kind 1 receives a RequestConfig builder instead of a result and sets its
 * retry settings. Any other kind maps a page from a page query and saves it, either directly on
 * the main thread or by posting to the main looper. Every failure path ends in onResult(false)
 * with no arguments.
 */
package app.shop.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Objects;

import app.shop.flow.BackgroundExecutor;
import app.shop.flow.ModelMapper;
import app.shop.flow.ModelStore;
import app.shop.flow.PageStore;
import app.shop.flow.ThreadUtils;
import graph.RequestConfig;
import graph.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import models.Article;
import model.Author;
import models.Page;
import model.Tag;
import page.PagePostRunnable;
import app.shop.graphql.GraphResponse;
import storage.ArticleCallback;

public final class ArticleLoadAction implements Function1 {
    public final int kind;
    public final ResultCallback callback;

    public ArticleLoadAction(ResultCallback resultCallback, int kind) {
        this.kind = kind;
        // Both branches store the same callback, so kind does not change what is constructed.
        if (kind != 1) {
            this.callback = resultCallback;
        } else {
            this.callback = resultCallback;
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Result result = (Result) obj;
                // Any non-success result, missing data or missing blog ends with onResult(false)
                // and no arguments.
                if (result instanceof Result.Success) {
                    Result.Success success = (Result.Success) result;
                    GraphResponse queryResponse = success.response.data;
                    if (queryResponse == null || ((com.shopify.buy3.Storefront.QueryRoot) queryResponse).getBlogByHandle() == null) {
                        callback.onResult(false, new Object[0]);
                    } else {
                        // The article is read by the key articleByHandle on the blog. A null value
                        // becomes a null Article and ends in onResult(false) below.
                        com.shopify.buy3.Storefront.Article articleData = (com.shopify.buy3.Storefront.Article) ((com.shopify.buy3.Storefront.QueryRoot) success.response.data).getBlogByHandle().get("articleByHandle");
                        Article article;
                        if (articleData == null) {
                            article = null;
                        } else {
                            article = new Article();
                            article.id = articleData.getId().toString();
                            article.url = (String) articleData.get("url");
                            // Optional fields are copied only when non-empty, so a missing image,
                            // title, HTML or date leaves the Article's default value in place.
                            if (articleData.getImage() != null && !TextUtils.isEmpty(articleData.getImage().getUrl())) {
                                article.imageUrl = articleData.getImage().getUrl();
                            }
                            if (!TextUtils.isEmpty(articleData.getTitle())) {
                                article.title = articleData.getTitle();
                            }
                            if (!TextUtils.isEmpty(articleData.getContentHtml())) {
                                article.contentHtml = articleData.getContentHtml();
                            }
                            if (!TextUtils.isEmpty(articleData.getPublishedAt())) {
                                article.publishedAt = articleData.getPublishedAt();
                            }
                            if (articleData.getAuthorV2() != null) {
                                Author author = new Author();
                                author.id = articleData.getAuthorV2().getId().toString();
                                author.name = articleData.getAuthorV2().getName();
                                article.author = author;
                            }
                            // Each tag string becomes its own Tag in a fresh RealmList, so an
                            // empty tag list gives an empty RealmList rather than null.
                            if (articleData.getTags() != null) {
                                io.realm.RealmList<Tag> tags = new io.realm.RealmList<>();
                                Iterator<String> it = articleData.getTags().iterator();
                                while (it.hasNext()) {
                                    Tag tag = new Tag();
                                    tag.name = it.next();
                                    tags.add(tag);
                                }
                                article.tags = tags;
                            }
                        }
                        if (article == null) {
                            callback.onResult(false, new Object[0]);
                        } else {
                            // The single article is wrapped in a list for saveArticles, and
                            // ArticleCallback receives both the callback and the article for the
                            // completion step.
                            io.realm.RealmList articles = new io.realm.RealmList<>();
                            articles.add(article);
                            io.realm.Realm.getDefaultInstance();
                            ModelStore.saveArticles(articles, new ArticleCallback(callback, article));
                        }
                    }
                } else {
                    callback.onResult(false, new Object[0]);
                }
                return Unit.INSTANCE;
            case 1:
                RequestConfig.Builder builder = (RequestConfig.Builder) obj;
                ShopInfoAction shopInfoAction = new ShopInfoAction(callback, 1);
                Objects.requireNonNull(builder);
                builder.retryCondition = shopInfoAction;
                // The retry condition is ShopInfoAction with kind 1, which returns true while the
                // checkout's shipping rates are not ready. The backoff multiplier is 1.2 and
                // attempts are capped at 12.
                builder.backoffMultiplier = 1.2F;
                builder.maxAttempts = 12;
                builder.apply();
                return Unit.INSTANCE;
            default:
                Result pageResult = (Result) obj;
                if (pageResult instanceof Result.Success) {
                    Result.Success pageSuccess = (Result.Success) pageResult;
                    GraphResponse pageResponse = pageSuccess.response.data;
                    // The page is read by the key page from the query root. Null data or a missing
                    // page ends the call with onResult(false).
                    if (pageResponse == null || ((com.shopify.buy3.Storefront.Page) ((com.shopify.buy3.Storefront.QueryRoot) pageResponse).get("page")) == null) {
                        callback.onResult(false, new Object[0]);
                    } else {
                        Page page = ModelMapper.mapPage((com.shopify.buy3.Storefront.Page) ((com.shopify.buy3.Storefront.QueryRoot) pageSuccess.response.data).get("page"), false);
                        // ResultForwarder turns a successful save into onResult(true, first
                        // argument), so the callback gets only the first value the store reports.
                        ResultForwarder resultForwarder = new ResultForwarder(callback);
                        try {
                            // On the main thread the page is saved at once with a
                            // BackgroundExecutor. Otherwise the page and forwarder go to a
                            // PagePostRunnable posted to the main looper. An exception thrown
                            // while starting either path is reported as onResult(false).
                            if (ThreadUtils.isMainThread()) {
                                PageStore.save(page, new BackgroundExecutor(resultForwarder, page));
                            } else {
                                new Handler(Looper.getMainLooper()).post(new PagePostRunnable(page, resultForwarder));
                            }
                        } catch (Exception e) {
                            resultForwarder.onResult(false, new Object[0]);
                        }
                    }
                } else {
                    callback.onResult(false, new Object[0]);
                }
                return Unit.INSTANCE;
        }
    }
}
