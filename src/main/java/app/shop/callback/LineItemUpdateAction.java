/*
 * Handles results of the checkout line-items replace mutation, with the behaviour chosen by kind.
 * Kind 0 checks the result where it is called, updates the stored checkout and the cart flag, and
 * reports to an ApiResultCallback, adding a map that describes any error. Kinds 1 and 2 and any
 * other value post a LineItemUpdateRunnable to the main looper with the same result, mutation and
 * callback. Kind 1 uses a separate runnable constructor, while kind 2 and the rest pass 1 and 2.
 */
package app.shop.callback;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import java.util.HashMap;

import graph.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LineItemUpdateAction implements Function1 {
    public final int kind;
    public final ApiResultCallback callback;
    public final com.shopify.buy3.Storefront.MutationQuery mutation;

    public LineItemUpdateAction(ApiResultCallback apiResultCallback, com.shopify.buy3.Storefront.MutationQuery mutation, int kind) {
        this.kind = kind;
        this.callback = apiResultCallback;
        this.mutation = mutation;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Result result = (Result) obj;
                if (result instanceof Result.Success) {
                    try {
                        // The map tells failures apart: error true means the response carried
                        // GraphQL errors, and error false with a message means checkout user
                        // errors. Thrown exceptions and non-success results send an empty argument
                        // array instead.
                        HashMap hashMap = new HashMap();
                        if (((Result.Success) result).response.hasErrors) {
                            hashMap.put("error", Boolean.TRUE);
                            ErrorLogger.log(mutation, result, "Shopify ERROR", "updateLineItems", null);
                            callback.onResult(false, hashMap);
                        } else if (!((com.shopify.buy3.Storefront.Mutation) ((Result.Success) result).response.data).getCheckoutLineItemsReplace().getCheckoutUserErrors().isEmpty()) {
                            ErrorLogger.log(mutation, result, "Shopify USER ERROR", "updateLineItems", null);
                            hashMap.put("error", Boolean.FALSE);
                            // Uses the first user error's message, or "" when it is missing.
                            hashMap.put("message", ((com.shopify.buy3.Storefront.Mutation) ((Result.Success) result).response.data).getCheckoutLineItemsReplace() != null && ((com.shopify.buy3.Storefront.Mutation) ((Result.Success) result).response.data).getCheckoutLineItemsReplace().getCheckoutUserErrors() != null && ((com.shopify.buy3.Storefront.Mutation) ((Result.Success) result).response.data).getCheckoutLineItemsReplace().getCheckoutUserErrors().size() > 0 && ((com.shopify.buy3.Storefront.CheckoutUserError) ((com.shopify.buy3.Storefront.Mutation) ((Result.Success) result).response.data).getCheckoutLineItemsReplace().getCheckoutUserErrors().get(0)).getMessage() != null ? ((com.shopify.buy3.Storefront.CheckoutUserError) ((com.shopify.buy3.Storefront.Mutation) ((Result.Success) result).response.data).getCheckoutLineItemsReplace().getCheckoutUserErrors().get(0)).getMessage() : "");
                            callback.onResult(false, hashMap);
                        } else {
                            // The checkout is stored first. The cart is then refreshed from it
                            // only when it has at least one line-item edge; a null or empty edge
                            // list sets hasCartItems to false instead.
                            com.shopify.buy3.Storefront.Checkout checkout = (com.shopify.buy3.Storefront.Checkout) ((com.shopify.buy3.Storefront.Mutation) ((Result.Success) result).response.data).getCheckoutLineItemsReplace().get("checkout");
                            com.belrito.base.util.Utils.setCheckout(checkout);
                            if (checkout.getLineItems().getEdges() != null && checkout.getLineItems().getEdges().size() > 0) {
                                CheckoutHelper.updateCart(checkout);
                            } else {
                                BelritoApplication.instance.hasCartItems = false;
                            }
                            callback.onResult(true, new Object[0]);
                        }
                    } catch (Exception e) {
                        // Any exception while reading the response, such as a failed cast or a
                        // null checkout, is logged under its own label and reported as a plain
                        // failure.
                        ErrorLogger.log(mutation, result, "Shopify TRY CATCH", "updateLineItems", null);
                        callback.onResult(false, new Object[0]);
                    }
                } else {
                    ErrorLogger.log(mutation, result, "Shopify", "updateLineItems", null);
                    callback.onResult(false, new Object[0]);
                }
                return Unit.INSTANCE;
            case 1:
                new Handler(Looper.getMainLooper()).post(new LineItemUpdateRunnable((Result) obj, this.mutation, this.callback));
                return Unit.INSTANCE;
            case 2:
                new Handler(Looper.getMainLooper()).post(new LineItemUpdateRunnable((Result) obj, this.callback, this.mutation, 1));
                return Unit.INSTANCE;
            default:
                new Handler(Looper.getMainLooper()).post(new LineItemUpdateRunnable((Result) obj, this.callback, this.mutation, 2));
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes the mutation first and stores the same three fields as the other constructor.
     */
    public LineItemUpdateAction(com.shopify.buy3.Storefront.MutationQuery mutation, ApiResultCallback apiResultCallback, int kind) {
        this.kind = kind;
        this.mutation = mutation;
        this.callback = apiResultCallback;
    }
}
