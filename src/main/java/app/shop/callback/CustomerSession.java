package app.shop.callback;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.base.util.Utils;
import com.shopify.buy3.b_2;

import query.RealQueryCall;

/** The customer's Storefront session. */
public final class CustomerSession {
    private CustomerSession() {
    }

    /** Runs the task once the Storefront client exists, checking again every half second. */
    public static void runWhenReady(Runnable task) {
        if (BelritoApplication.instance.shopifyClient != null) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> runWhenReady(task), 500);
        }
    }

    /** Looks up the customer of a customer access token; the callback gets the query root with "customer". */
    public static void loginWithToken(String token, ResultCallback callback) {
        b_2.w9_2 query = b_2.c(Utils.getQueryContext(), new StorefrontQueryBuilder(null, token, 2));
        ((RealQueryCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(new QueryCallback(callback, query));
    }
}
