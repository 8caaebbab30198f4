/*
 * Builds the basket screen from the saved basket in the application singleton. onCreate first
 * makes sure every saved item's product is stored, loading the missing ones. Only then does it
 * attach the adapter, compute the total and send the whole basket to the Storefront checkout.
 * updateCheckout builds a create or line-items-replace mutation and routes the answer through
 * BasketUpdateCallback, which applies the changes on the main thread or shows an error. The
 * checkout and pick-up buttons need a checkout in the singleton.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.CommonBasketAdapter2;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.dispatch.DispatchRunnable;
import app.shop.R;
import app.shop.callback.LineItemUpdateAction;
import app.shop.callback.ResultCallback;
import app.shop.callback.ShopRequest;
import app.shop.flow.ActivityInitializer;
import app.shop.flow.ModelStore;
import io.realm.Realm;
import models.Product;
import models.Variant;

/**
 * The basket: the saved items and their total price, kept in the Storefront checkout (created on
 * first use); checkout, pick-up and order note lead on. Quantity updates come back through
 * {@link BasketUpdateCallback}; a refused one, or checkout without a checkout, shows a message.
 */
public class CommonBasketActivity extends BelritoBaseActivity {
    public CommonBasketAdapter2 basketAdapter;
    private TextView totalText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_basket);
        totalText = findViewById(R.id.totalText);
        basketAdapter = new CommonBasketAdapter2(this);
        RecyclerView basketList = findViewById(R.id.basketList);
        basketList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.checkoutButton).setOnClickListener(v -> openCheckout(ModelStore.getStoreConfig(Realm.getDefaultInstance())
                .isNativeCheckoutEnabled() ? CommonCheckoutActivity.class : CommonWebCheckoutActivity.class));
        findViewById(R.id.pickUpButton).setOnClickListener(v -> openCheckout(CommonPickUpActivity.class));
        findViewById(R.id.noteButton).setOnClickListener(v -> startActivity(new Intent(this, CommonOrderNoteActivity.class)));
        // Deferred so the list, the total and the checkout update run only once every item's
        // product is stored.
        Runnable showBasket = () -> {
            basketList.setAdapter(basketAdapter);
            updateBasketTotals();
            // An empty change map sends the saved basket as it is.
            updateCheckout(new HashMap<>());
        };
        // The products of the saved items are loaded again when they are no longer stored (after a currency change).
        List<String> unstored = new ArrayList<>();
        for (String key : BelritoApplication.instance.basketItems.keySet()) {
            // updateBasketTotals uses each item's product without a null check, which is why
            // missing products are loaded before it runs.
            if (ModelStore.findProductOfVariant(Realm.getDefaultInstance(), key) == null) {
                unstored.add(key);
            }
        }
        if (unstored.isEmpty()) {
            showBasket.run();
        } else {
            new ShopRequest(this).loadVariantProducts(unstored, showBasket);
        }
    }

    private void openCheckout(Class<?> screen) {
        if (BelritoApplication.instance.checkout == null) {
            // Null shows the generic error text, and no screen opens without a checkout.
            showMessage(null);
            return;
        }
        // Every checkout screen, pick-up included, gets the checkout's web URL as "url".
        startActivity(new Intent(this, screen).putExtra("url", (String) BelritoApplication.instance.checkout.get("webUrl")));
    }

    /** Sends the basket with the changed quantities (item key: quantity) to the checkout. */
    public void updateCheckout(HashMap<String, Integer> changed) {
        // Works on a copy, so the saved basket is not changed here. changed overrides saved
        // quantities: basket {a:1, b:2} with changed {b:5} sends {a:1, b:5}.
        LinkedHashMap<String, Integer> lines = new LinkedHashMap<>(BelritoApplication.instance.basketItems);
        lines.putAll(changed);
        Storefront.Checkout checkout = BelritoApplication.instance.checkout;
        Storefront.MutationQuery mutation = Storefront.mutation(m -> {
            // checkout is read once before the mutation is built, so a new checkout is created
            // only when none existed at that moment.
            if (checkout == null) {
                m.checkoutCreate(lines);
            } else {
                m.checkoutLineItemsReplace(checkout.getId().toString(), lines);
            }
        });
        BasketUpdateCallback answer = new BasketUpdateCallback(this);
        // On success the callback receives the changed map rather than the server's results, so it
        // applies what was asked for. On failure it receives LineItemUpdateAction's results.
        BelritoApplication.instance.graphClient().mutateGraph(mutation)
                .enqueue(new LineItemUpdateAction((success, results) -> answer.onResult(success, success ? new Object[] {changed} : results), mutation, 1));
    }

    /** Shows the message, or that an error has occurred. */
    public void showMessage(Object message) {
        new ActivityInitializer(this).showMessage(message != null ? (String) message : getString(R.string.ann_error_has_occured), getString(R.string.button_title_ok), null, false);
    }

    /** Shows the saved basket's total price in its prices' currency (the shop's for an empty basket). */
    public void updateBasketTotals() {
        double total = 0;
        // The shop currency is only the starting value. Each line overwrites it, so the last
        // line's currency is the one shown.
        String currency = ModelStore.getShopInfo(Realm.getDefaultInstance()).getCurrencyCode();
        for (Map.Entry<String, Integer> line : BelritoApplication.instance.basketItems.entrySet()) {
            Variant variant = ModelStore.findProductOfVariant(Realm.getDefaultInstance(), line.getKey()).getVariant(line.getKey());
            // Price times quantity: 2 at 9.5 plus 1 at 3.0 totals 22.0.
            total += variant.getPriceAmount() * line.getValue();
            currency = variant.getCurrency();
        }
        totalText.setText(getString(R.string.screens_basket_total, Product.format(total, currency)));
    }

    /**
     * A quantity update answer; on success {item key: new quantity} is applied as DispatchRunnable
     * type 7, else LineItemUpdateAction's failure message (or none) is shown.
     */
    public static final class BasketUpdateCallback implements ResultCallback {
        public final CommonBasketActivity activity;

        public BasketUpdateCallback(CommonBasketActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(boolean status, Object... results) {
            if (status) {
                // Posted to the main looper because the answer may arrive off the main thread,
                // while applying it touches the screen.
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, results));
            } else {
                // A failure result must be a map, read for its "message" entry. With no results,
                // the generic error shows.
                activity.showMessage(results.length > 0 ? ((Map<?, ?>) results[0]).get("message") : null);
            }
        }
    }
}
