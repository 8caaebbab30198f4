/*
 * Checks that the web checkout keeps fetching the checkout until its shipping rates are ready. It
 * opens the basket, taps checkout and reports a finished shipping-step page, using helpers shared
 * with CartCheckoutTest.
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.CartCheckoutTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.shop.R;

/** The checkout fetch asks again until its shipping rates are ready. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutRetryTest {
    @Test
    public void aCheckoutStepFetchesTheCheckoutUntilItsRatesAreReady() {
        // The helper taps the checkout button on the opened basket and returns the web checkout
        // screen that the tap started.
        CommonWebCheckoutActivity checkout = open(openBasket(), R.id.checkoutButton, CommonWebCheckoutActivity.class);
        WebView web = checkout.webView;
        ((WebViewClient) shadowOf(web).getWebViewClient()).onPageFinished(web, SHOP + "/checkouts/1?step=shipping");
        // Runs every fetch that is queued on the main looper, so the checks below see the final
        // checkout.
        ScanActivityTest.idle();
        assertEquals(Boolean.TRUE, app().checkout.getAvailableShippingRates().get("ready"));
    }
}
