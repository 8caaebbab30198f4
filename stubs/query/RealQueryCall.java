// Stand-in for the Storefront client's query call (RealQueryGraphCall): delivers the answer on the main looper.
package query;

import android.os.Handler;
import android.os.Looper;

import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

import graph.QueryCall;
import graph.RequestConfig;
import graph.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RealQueryCall implements QueryCall {
    private final app.shop.graphql.GraphResponse response;
    private Storefront.QueryRootQuery query;

    public RealQueryCall(Storefront.QueryRootQuery query) {
        this(query.response);
        this.query = query;
    }

    public RealQueryCall(app.shop.graphql.GraphResponse response) {
        this.response = response;
    }

    public void enqueue(Function1<? super Result, Unit> callback) {
        // Sends no HTTP request: the stored response always arrives as a success on the main
        // looper, never as the network failure the real call can give.
        new Handler(Looper.getMainLooper()).post(() -> callback.invoke(new Result.Success(new GraphResponse(response))));
    }

    /** With a retry policy (RetryHandler): asks again at once while it says so, up to its attempts; the callback gets the last answer. */
    public void enqueue(Function1<? super Result, Unit> callback, RequestConfig.Builder retry) {
        enqueue(new Function1<Result, Unit>() {
            int attempts = 1;

            @Override
            public Unit invoke(Result result) {
                if (attempts++ < retry.maxAttempts && (Boolean) retry.retryCondition.invoke(result)) {
                    new RealQueryCall(Storefront.query(query.context, query.definition)).enqueue(this);
                } else {
                    callback.invoke(result);
                }
                return Unit.INSTANCE;
            }
        });
    }
}
