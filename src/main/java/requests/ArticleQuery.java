package requests;

import com.shopify.buy3.Storefront;

/** The Storefront query of one article by its number (kind 3: a tab article). */
public class ArticleQuery implements Storefront.QueryRootQueryDefinition {
    private final String articleId;

    public ArticleQuery(String articleId, int kind) {
        this.articleId = articleId;
    }

    @Override
    public void define(Storefront.QueryRootQuery query) {
        query.node("gid://shopify/Article/" + articleId, null);
    }
}
