/*
 * Wraps the customer calls to the Storefront GraphQL client. Each public method builds a query
 * definition and passes it to run, which wraps the caller's callback in a QueryCallback, so the
 * callback gets the query root on success. signIn and save then read the fields they need from
 * that root before they answer their own caller. runWhenReady holds work back until the
 * application's client exists.
 */
package app.shop.callback;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.base.util.Utils;
import com.shopify.buy3.Storefront;

import io.realm.Realm;
import models.Customer;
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
            // When the client is already there the task runs at once on the caller's thread;
            // otherwise it is polled on the main looper every 500 ms with no limit, and the task
            // later runs there.
            new Handler(Looper.getMainLooper()).postDelayed(() -> runWhenReady(task), 500);
        }
    }

    /** Looks up the customer of a customer access token; the callback gets the query root with "customer". */
    public static void loginWithToken(String token, ResultCallback callback) {
        // Mode 2 of StorefrontQueryBuilder queries the customer of the token; no cursor is needed.
        run(new StorefrontQueryBuilder(null, token, 2), callback);
    }

    /** Signs in; the token of a found customer becomes the current user and goes to the callback. */
    public static void signIn(String email, String password, ResultCallback callback) {
        run(query -> query.customerAccessTokenCreate(email, password), (success, results) -> {
            // A failed query and a missing token both end as null, so the caller then gets (false,
            // null).
            String token = success ? (String) ((Storefront.QueryRoot) results[0]).get("customerAccessToken") : null;
            if (token != null) {
                // Replaces any stored Customer with one holding the new token, so one customer
                // record remains; this runs synchronously on the callback's thread, before the
                // caller is told.
                Realm.getDefaultInstance().executeTransaction(realm -> {
                    realm.delete(Customer.class);
                    realm.copyToRealm(new Customer(token));
                });
            }
            callback.onResult(token != null, token);
        });
    }

    /** Runs a customer mutation; the callback gets success and the user error, if any. */
    public static void save(Storefront.QueryRootQueryDefinition mutation, ResultCallback callback) {
        run(mutation, (success, results) -> {
            // Success needs both a successful query and no customerUserErrors; results[0] carries
            // the error text, which is null when there is none.
            String error = success ? (String) ((Storefront.QueryRoot) results[0]).get("customerUserErrors") : null;
            callback.onResult(success && error == null, error);
        });
    }

    private static void run(Storefront.QueryRootQueryDefinition definition, ResultCallback callback) {
        // Every customer call goes through here, so its callback always gets either (true, query
        // root) or (false) with no results, which is why the methods above check success before
        // reading results[0].
        Storefront.QueryRootQuery query = Storefront.query(Utils.getQueryContext(), definition);
        ((RealQueryCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(new QueryCallback(callback, query));
    }
}
