/*
 * Robolectric tests that drive the customer screens of a scanned store by clicking real views and
 * draining the main looper. They then check alerts, toasts, started intents, the stored user and
 * what the screens show. Shared helpers open a menu entry, launch the screen the last one started,
 * submit the login form and read the latest alert. An @After step deletes the stored customer so
 * one test's login never leaks into the next.
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.ScanActivityTest.idle;
import static com.belrito.base.activity.ScanActivityTest.scanToMainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.theme8.activity.Theme8MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.shop.R;
import app.shop.flow.ModelStore;
import io.realm.Realm;

/** The customer's screens: login, sign-up, profile, orders, shipping address, reviews, loyalty, preview, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @After
    public void signOut() {
        // Realm only accepts deletes inside a transaction. Clearing every Customer row logs the
        // shared user out.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(models.Customer.class));
    }

    public static void openMenu(Theme8MainActivity main, String title) {
        ListView list = main.findViewById(R.id.listview);
        // The row is found by title in the live menu, so a missing title gives -1 and the click
        // fails. Menu entries change with login state.
        int row = ScanActivityTest.menuTitles(main).indexOf(title);
        // Builds the row view through the adapter so performItemClick gets a real view, passing
        // the row as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Drains every queued main-thread task so the menu's navigation has finished before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    static <T extends Activity> T openStarted(Activity from, Class<T> type) {
        // Consumes the next intent the source started, and fails fast when a different screen was
        // opened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the target from that same intent so its extras reach it, then idles so its first
        // loads complete.
        T started = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return started;
    }

    /**
     * The email is fixed and only the password varies, so tests choose success or failure by
     * password.
     */
    static CommonLoginActivity logIn(CommonLoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.emailInput)).setText("jane@example.com");
        ((EditText) login.findViewById(R.id.passwordInput)).setText(password);
        login.loginButton.performClick();
        idle();
        return login;
    }

    static String alertMessage() {
        // Reads the newest alert dialog shown anywhere, so each check must directly follow the
        // action that raised it.
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    /**
     * A wrong password shows the login error and hides the progress. A right one finishes login
     * with RESULT_OK and stores the token. The profile then loads, rejects a blank first name,
     * keeps a new one across reopening, shows the shipping address and logs out.
     */
    @Test
    public void myAccountLogsInThenShowsTheProfileWhoseSaveIsKeptAndTheShippingAddress() {
        Theme8MainActivity main = scanToMainScreen("DEMO-8");
        openMenu(main, "My account");
        CommonLoginActivity login = logIn(openStarted(main, CommonLoginActivity.class), "wrong");
        assertEquals(login.getString(R.string.login_alert_message_error), alertMessage());
        assertEquals(View.GONE, login.progressBar.getVisibility());
        logIn(login, "secret123");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("customer-token-jane", ModelStore.getCurrentUser(Realm.getDefaultInstance()).getToken());

        // Resumed by hand so the main screen picks up the new login before the menu is reopened.
        main.onResume();
        openMenu(main, "My account");
        View profile = main.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        EditText firstName = profile.findViewById(R.id.firstNameInput);
        assertEquals("Jane", firstName.getText().toString());
        assertEquals("Doe", ((EditText) profile.findViewById(R.id.lastNameInput)).getText().toString());
        // A single space counts as blank, so whitespace alone triggers the alert instead of a
        // save.
        firstName.setText(" ");
        profile.findViewById(R.id.saveButton).performClick();
        idle();
        assertEquals("First name can't be blank", alertMessage());
        firstName.setText("Janet");
        profile.findViewById(R.id.saveButton).performClick();
        idle();
        assertEquals(main.getString(R.string.frag_profile_saved), ShadowToast.getTextOfLatestToast());
        // Reopening rebuilds the profile fragment, so the new name must come from the save, not
        // from the old view.
        openMenu(main, "My account");
        profile = main.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        assertEquals("Janet", ((EditText) profile.findViewById(R.id.firstNameInput)).getText().toString());

        profile.findViewById(R.id.shippingButton).performClick();
        idle();
        CommonShippingFragment shipping = (CommonShippingFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("1 Main St", shipping.address1Input.getText().toString());
        assertEquals("Springfield", shipping.cityInput.getText().toString());
        // The country is held as its code, while the region spinner's selected item is a region
        // name.
        assertEquals("US", shipping.countryCode);
        assertEquals("", shipping.companyInput.getText().toString());
        assertEquals("Illinois", ((Spinner) shipping.requireView().findViewById(R.id.regionSpinner)).getSelectedItem());

        // Logging out clears both the in-memory flag and the stored user, and removes the menu
        // entry.
        openMenu(main, "Log out");
        assertFalse(BelritoApplication.instance.loggedIn);
        assertNull(ModelStore.getCurrentUser(Realm.getDefaultInstance()));
        assertFalse(ScanActivityTest.menuTitles(main).contains("Log out"));
    }

    /**
     * A sign-in started from My orders carries the source "order". After login, the queued tasks
     * are drained so the orders can bind before the list is checked.
     */
    @Test
    public void myOrdersLogsInWithTheStoredTokenThenListsTheOrders() {
        Theme8MainActivity main = scanToMainScreen("DEMO-8");
        openMenu(main, "My orders");
        CommonLoginActivity login = openStarted(main, CommonLoginActivity.class);
        assertEquals("order", login.source);
        logIn(login, "secret123");
        assertTrue(login.isFinishing());
        assertTrue(BelritoApplication.instance.loggedIn);

        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        RecyclerView orders = main.findViewById(R.id.orderRecyclerView);
        // A manual measure and layout gives the RecyclerView a bound child, so getChildAt(0) is
        // not null.
        orders.measure(0, 0);
        orders.layout(0, 0, 1000, 1000);
        assertEquals(1, orders.getAdapter().getItemCount());
        // The row title joins number, date, total, currency and fulfilment with two spaces, then a
        // line of items with their options in brackets.
        assertEquals("#1001  2024-07-01  33.90 USD  FULFILLED\nClassic Tee (S / White), Stone Mug (Sand)", ((TextView) orders.getChildAt(0).findViewById(R.id.titleText)).getText().toString());
    }

    /**
     * When the sign-in comes from the service manager, it starts the main screen with the product
     * id and stays open. When it comes from a product detail, it opens chat with the product id
     * and finishes.
     */
    @Test
    public void theLoginSourceChoosesWhereASignInGoes() {
        scanToMainScreen("DEMO-8");
        CommonLoginActivity service = logIn(Robolectric.buildActivity(CommonLoginActivity.class,
                new Intent().putExtra("from", "serviceManager").putExtra("productId", "p1")).setup().get(), "secret123");
        Intent home = shadowOf(service).getNextStartedActivity();
        assertEquals(Theme8MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("p1", home.getStringExtra("productId"));
        assertFalse(service.isFinishing());

        CommonLoginActivity product = logIn(Robolectric.buildActivity(CommonLoginActivity.class,
                new Intent().putExtra("type", "productDetail").putExtra("productId", "p2")).setup().get(), "secret123");
        Intent chat = shadowOf(product).getNextStartedActivity();
        assertEquals(MessageScreenActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("p2", chat.getStringExtra("productId"));
        assertTrue(product.isFinishing());
    }

    /**
     * Tapping sign-up starts the sign-up screen for result with request code 600 and disables the
     * button. A taken email shows the server's error, re-enables submitting and hides the
     * progress.
     */
    @Test
    public void signUpShowsTheStorefrontErrorAndGoesBack() {
        scanToMainScreen("DEMO-8");
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        login.signUpButton.performClick();
        assertEquals(600, shadowOf(login).getNextStartedActivityForResult().requestCode);
        assertFalse(login.signUpButton.isEnabled());
        CommonSignUpActivity signUp = Robolectric.buildActivity(CommonSignUpActivity.class).setup().get();
        ((EditText) signUp.findViewById(R.id.emailInput)).setText("jane@example.com");
        ((EditText) signUp.findViewById(R.id.passwordInput)).setText("secret123");
        signUp.signUpButton.performClick();
        idle();
        assertEquals("Email has already been taken", alertMessage());
        assertTrue(signUp.signUpButton.isEnabled());
        assertEquals(View.GONE, signUp.progressBar.getVisibility());
        signUp.findViewById(R.id.backButton).performClick();
        assertTrue(signUp.isFinishing());
    }

    /**
     * A fresh sign-up returns RESULT_OK and the result is fed back to the login screen. The new
     * credentials then log in, giving a token built from the email.
     */
    @Test
    public void aNewSignUpCanSignIn() {
        Theme8MainActivity main = scanToMainScreen("DEMO-8");
        openMenu(main, "My account");
        CommonLoginActivity login = openStarted(main, CommonLoginActivity.class);
        login.signUpButton.performClick();
        Intent signUpIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        CommonSignUpActivity signUp = Robolectric.buildActivity(CommonSignUpActivity.class, signUpIntent).setup().get();
        ((EditText) signUp.findViewById(R.id.emailInput)).setText("sam@example.com");
        ((EditText) signUp.findViewById(R.id.passwordInput)).setText("newpass1");
        signUp.signUpButton.performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        // The started sign-up never reports back on its own here, so its result is delivered to
        // the login screen by hand.
        shadowOf(login).receiveResult(signUpIntent, Activity.RESULT_OK, null);
        ((EditText) login.findViewById(R.id.emailInput)).setText("sam@example.com");
        ((EditText) login.findViewById(R.id.passwordInput)).setText("newpass1");
        login.loginButton.performClick();
        idle();
        assertTrue(login.isFinishing());
        assertEquals("customer-token-sam@example.com", ModelStore.getCurrentUser(Realm.getDefaultInstance()).getToken());
    }

    /**
     * The product's reviews load as two items. A rating with no review text is refused with an
     * alert, and the submit button stays enabled.
     */
    @Test
    public void reviewsLoadAndARefusedReviewIsShown() {
        scanToMainScreen("DEMO-8");
        CommonReviewListActivity reviews = Robolectric.buildActivity(CommonReviewListActivity.class,
                new Intent().putExtra("productId", "gid://shopify/Product/1001")).setup().get();
        idle();
        assertEquals(2, reviews.reviewAdapter.getItemCount());
        assertEquals("Great fit", reviews.reviewAdapter.reviews.get(0).getTitle());

        reviews.findViewById(R.id.writeReviewButton).performClick();
        CommonCreateReviewListActivity create = openStarted(reviews, CommonCreateReviewListActivity.class);
        Fragment form = create.getSupportFragmentManager().findFragmentById(R.id.reviewContainer);
        ((RatingBar) form.requireView().findViewById(R.id.ratingBar)).setRating(4);
        View submit = form.requireView().findViewById(R.id.submitButton);
        submit.performClick();
        idle();
        assertEquals("Please rate the product and write your review.", alertMessage());
        assertTrue(submit.isEnabled());
        form.requireView().findViewById(R.id.backButton).performClick();
        assertTrue(create.isFinishing());
    }

    /**
     * The rewards screen first starts a login for result and loads nothing. Only once that login's
     * result code is delivered back does its web view load the rewards page.
     */
    @Test
    public void rewardsSignsInFirstThenShowsTheRewardsPage() {
        Theme8MainActivity main = scanToMainScreen("DEMO-8");
        openMenu(main, "Rewards");
        CommonLoyaltyActivity loyalty = openStarted(main, CommonLoyaltyActivity.class);
        Intent loginIntent = shadowOf(loyalty).getNextStartedActivityForResult().intent;
        CommonLoginActivity login = logIn(Robolectric.buildActivity(CommonLoginActivity.class, loginIntent).setup().get(), "secret123");
        assertTrue(login.isFinishing());
        WebView page = loyalty.findViewById(R.id.webView);
        assertNull(shadowOf(page).getLastLoadedUrl());
        shadowOf(loyalty).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        assertEquals("https://belrito-demo.example.com/rewards", shadowOf(page).getLastLoadedUrl());
        loyalty.findViewById(R.id.backButton).performClick();
        assertTrue(loyalty.isFinishing());
    }

    /**
     * The preview login's back button finishes it. The preview's push button starts a screen for
     * result with request code 1 and from set to create_push_notification.
     */
    @Test
    public void thePreviewScreensGoBackAndThePreviewOpensItsPushCopy() {
        scanToMainScreen("DEMO-8");
        Activity previewLogin = Robolectric.buildActivity(CommonPreviewLoginActivity.class).setup().get();
        previewLogin.findViewById(R.id.backButton).performClick();
        assertTrue(previewLogin.isFinishing());
        CommonPreviewWebViewActivity preview = Robolectric.buildActivity(CommonPreviewWebViewActivity.class).setup().get();
        preview.findViewById(R.id.pushButton).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult push = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(1, push.requestCode);
        assertEquals("create_push_notification", push.intent.getStringExtra("from"));
    }
}
