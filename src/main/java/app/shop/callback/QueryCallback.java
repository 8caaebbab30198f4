/*
 * Implements Kotlin's Function1 so the GraphQL call's enqueue can take it; invoke turns each
 * Result into exactly one onResult call and returns Unit.
 */
package app.shop.callback;

import com.shopify.buy3.Storefront;

import graph.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands the result of a Storefront query to a ResultCallback: the response data on success,
 * nothing on failure or when the response has errors.
 */
public final class QueryCallback implements Function1<Result, Unit> {
    public final ResultCallback callback;

    /** The query itself is not needed: the stand-in client reports no errors to log. */
    public QueryCallback(ResultCallback callback, Storefront.QueryRootQuery query) {
        this.callback = callback;
    }

    @Override
    public Unit invoke(Result result) {
        // Both conditions must hold, so a Success whose response has errors also takes the failure
        // path.
        if (result instanceof Result.Success && !((Result.Success) result).response.hasErrors) {
            callback.onResult(true, ((Result.Success) result).response.data);
        } else {
            // No results are passed on failure, so callers read results[0] only after they check
            // success.
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
