// Stand-in for the Storefront client's query call (RealQueryGraphCall): delivers the answer on the main looper.
package query;

import android.os.Handler;
import android.os.Looper;

import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.b_2;

import graph.QueryCall;
import graph.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RealQueryCall implements QueryCall {
    private final app.shop.graphql.GraphResponse response;

    public RealQueryCall(b_2.w9_2 query) {
        this(query.response);
    }

    public RealQueryCall(app.shop.graphql.GraphResponse response) {
        this.response = response;
    }

    public void enqueue(Function1<? super Result, Unit> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.invoke(new Result.Success(new GraphResponse(response))));
    }
}
