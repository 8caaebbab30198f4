/*
 * Function1 with two behaviours chosen by kind. Kind 0 reads the blog from a blog-by-handle query
 * and reports its id and title through the ResultCallback. Any other kind acts as a retry
 * condition, returning true while the checkout's shipping rates are not ready.
 */
package app.shop.callback;

import graph.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.shop.graphql.GraphResponse;

public final class ShopInfoAction implements Function1 {
    public final int kind;
    public final ResultCallback callback;

    public ShopInfoAction(ResultCallback resultCallback, int kind) {
        this.kind = kind;
        this.callback = resultCallback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // notReady starts true and is cleared only when the ready flag is true, so the default
        // branch returns true until the rates are ready.
        boolean notReady = true;
        switch (this.kind) {
            case 0:
                Result result = (Result) obj;
                if (result instanceof Result.Success) {
                    Result.Success success = (Result.Success) result;
                    GraphResponse queryResponse = success.response.data;
                    if (queryResponse == null || ((com.shopify.buy3.Storefront.QueryRoot) queryResponse).getBlogByHandle() == null) {
                        callback.onResult(false, new Object[0]);
                    } else {
                        com.shopify.buy3.Storefront.Blog shop = ((com.shopify.buy3.Storefront.QueryRoot) success.response.data).getBlogByHandle();
                        callback.onResult(true, shop.getId().toString(), (String) shop.get("title"));
                    }
                } else {
                    callback.onResult(false, new Object[0]);
                }
                return Unit.INSTANCE;
            default:
                Result checkoutResult = (Result) obj;
                try {
                    if (((Boolean) ((com.shopify.buy3.Storefront.Checkout) ((com.shopify.buy3.Storefront.QueryRoot) ((Result.Success) checkoutResult).response.data).getNode()).getAvailableShippingRates().get("ready")).booleanValue()) {
                        notReady = false;
                    }
                    return Boolean.valueOf(notReady);
                } catch (Exception e) {
                    callback.onResult(false, new Object[0]);
                    return Boolean.FALSE;
                }
        }
    }
}
