/*
 * Covers the contact form and chat, the first-open welcome notification, fullscreen video handoff,
 * the customiser result and the variant screens, all under Robolectric. useData writes changed
 * store JSON to a temp file and points the store.data property at it before the main screen is
 * reached, and clearData removes that property after each test. Product screens are opened through
 * a Theme8ProductDetailActivityTest held in a field, so clearData can leave them even when a test
 * fails partway. Assertions read the application instance's preferences, chats and basket items
 * directly.
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.AccountTest.alertMessage;
import static com.belrito.base.activity.AccountTest.openMenu;
import static com.belrito.base.activity.AccountTest.openStarted;
import static com.belrito.base.activity.ScanActivityTest.idle;
import static com.belrito.base.activity.ScanActivityTest.scanToMainScreen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.fragment.VariantType2InfoBottomSheetFragment;
import com.belrito.theme8.activity.Theme8MainActivity;
import com.belrito.theme8.activity.Theme8ProductDetailActivity;
import com.belrito.theme8.activity.Theme8ProductDetailActivityTest;

import java.io.File;
import java.nio.file.*;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.shop.R;

/** Chat, welcome push, video, customise, variant screens. */
@RunWith(RobolectricTestRunner.class)
public class ChatVideoCustomiseTest {

    Theme8ProductDetailActivityTest product;

    @After
    public void clearData() {
        System.clearProperty("store.data");
        // The field is null in tests that never open a product screen.
        if (product != null) product.leave();
    }

    /**
     * Each call writes a new temp file. welcomePushOnFirstOpen calls it before each
     * scanToMainScreen, the second time with changed data.
     */
    static void useData(JSONObject data) throws Exception {
        File file = File.createTempFile("store-data", ".json");
        Files.writeString(file.toPath(), data.toString());
        System.setProperty("store.data", file.getPath());
    }

    @Test
    public void chatWithTheShopGoesThroughTheBackend() throws Exception {
        Theme8MainActivity main = scanToMainScreen("DEMO-8");
        openMenu(main, "Contact us");
        MessageScreenActivity message = openStarted(main, MessageScreenActivity.class);
        message.nameInput.setText("Ann");
        message.emailInput.setText("not-an-email");
        // A bad email shows the error text. With a valid email, the address is saved to
        // preferences even though the message is still empty, and the empty message brings up the
        // please-fill alert.
        message.findViewById(R.id.sendButton).performClick();
        assertEquals(View.VISIBLE, message.emailErrorText.getVisibility());
        message.emailInput.setText("ann@example.com");
        message.findViewById(R.id.sendButton).performClick();
        assertEquals("ann@example.com", BelritoApplication.instance.preferences.getString("email", ""));
        assertEquals(message.getString(R.string.application_alert_message_please_fill), alertMessage());
        message.messageInput.setText("Hello");
        message.findViewById(R.id.sendButton).performClick();
        ChatScreen chat = openStarted(message, ChatScreen.class);
        // The first chat message is the name and the text joined as "Ann: Hello".
        assertEquals("Ann: Hello", chat.messageAdapter.messages.get(0).text);
        ((EditText) chat.findViewById(R.id.messageInput)).setText("Still there?");
        chat.findViewById(R.id.sendButton).performClick();
        idle();
        // After the second send, the shop chat holds four messages.
        assertEquals(4, BelritoApplication.instance.getChats().get("shop").messages.size());
        ImageView text = chat.messageList.getChildAt(0).findViewById(R.id.messageImage), image = chat.messageList.getChildAt(1).findViewById(R.id.messageImage);
        // The image loads off the main thread, so the loop polls up to 50 times, sleeping 100 ms
        // and idling each time (about five seconds at most).
        for (int i = 0; i < 50 && image.getDrawable() == null; i++, idle()) Thread.sleep(100);
        assertNull(text.getDrawable());
        assertNotNull(image.getDrawable());
        // A fresh contact screen lists the chat, and a long press on its first row makes position
        // 0 the selected one.
        RecyclerView chats = Robolectric.buildActivity(MessageScreenActivity.class).setup().get().findViewById(R.id.chatList);
        chats.layout(0, 0, 500, 500);
        chats.getChildAt(0).performLongClick();
        idle();
        assertEquals(0, ChatListAdapter.ViewHolder.selectedPosition);
    }

    @Test
    public void welcomePushOnFirstOpen() throws Exception {
        JSONObject data = new JSONObject(Files.readString(Paths.get("stubs/store-data.json")));
        // Both flags must be on for the welcome notification and its two log lines.
        data.getJSONObject("featureFlags").put("klaviyo", true).put("pushTracking", true);
        useData(data);
        Theme8MainActivity main = scanToMainScreen("DEMO-8");
        var shown = shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals("Welcome to Belrito", shadowOf(shown.get(0)).getContentTitle());
        // The notification's content Intent carries the welcomePush extra, and the id saved in
        // preferences must show up in the push-tracking log.
        assertTrue(shadowOf(shown.get(0).contentIntent).getSavedIntent().getBooleanExtra("welcomePush", false));
        String id = BelritoApplication.instance.preferences.getString("welcomePushId", "");
        assertTrue(id.startsWith("demo-app-1-"));
        assertTrue(ShadowLog.getLogsForTag("Klaviyo").get(0).msg.contains("Welcome Push Notification Sent"));
        assertTrue(ShadowLog.getLogsForTag("PushTracking").get(0).msg.contains(id));
        // The second start has no welcomePush entry and cleared preferences. The count stays at
        // one, so it posts no new notification.
        data.getJSONObject("app").remove("welcomePush");
        useData(data);
        BelritoApplication.instance.preferences.edit().clear().apply();
        main = scanToMainScreen("DEMO-8");
        assertEquals(1, shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void fullscreenVideoPlaysTheProductVideoFromThePosition() {
        product = new Theme8ProductDetailActivityTest();
        Theme8ProductDetailActivity detail = product.open("Shirts", "Classic Tee");
        View page = detail.imagePagerAdapter.pageViews.get(1);
        detail.imagePager.setCurrentItem(1);
        // Seeking to 1500 ms before tapping the player makes the fullscreen screen start from that
        // position.
        page.findViewById(R.id.play_button).performClick();
        detail.imagePagerAdapter.players.get(1).seekTo(1500L);
        page.findViewById(R.id.video_player).performClick();
        idle();
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        VideoFullscreenActivity video = Robolectric.buildActivity(VideoFullscreenActivity.class, intent).setup().get();
        assertEquals("https://cdn.example.com/demo/tee.mp4", video.getPlayer().mediaItem.uri);
        assertEquals(1500L, video.getPlayer().getCurrentPosition());
        assertTrue(video.getPlayer().playWhenReady);
        video.findViewById(R.id.closeButton).performClick();
        assertEquals(1500L, shadowOf(video).getResultIntent().getLongExtra("media_position", 0));
        // The inline player is reset to 0 so that the restored 1500 ms can only come from the
        // returned media_position.
        detail.imagePagerAdapter.players.get(1).seekTo(0L);
        shadowOf(detail).receiveResult(intent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
        assertEquals(1500L, detail.imagePagerAdapter.players.get(1).getCurrentPosition());
    }

    @Test
    public void customiseConfirmPutsTheVariantInTheCart() {
        product = new Theme8ProductDetailActivityTest();
        Theme8ProductDetailActivity detail = product.open("Mugs", "Stone Mug");
        // The Sand choice sets which variant id the customiser URL and the basket entry use.
        detail.variant.choose(0, "Sand");
        detail.customizeLayout.performClick();
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        CustomizeProductDetailActivity customise = Robolectric.buildActivity(CustomizeProductDetailActivity.class, intent).setup().get();
        WebView page = customise.findViewById(R.id.webView);
        assertEquals("https://customizer.example.com/customize?productId=1003&variantId=1301", shadowOf(page).getLastLoadedUrl());
        ((CustomizeProductDetailActivity.OptionsCallback) shadowOf(page).getJavascriptInterface("Android")).onOptions("[{name:Text,value:Hi}]");
        idle();
        assertEquals("Text: Hi", ((TextView) customise.findViewById(R.id.optionsText)).getText().toString());
        customise.findViewById(R.id.confirmButton).performClick();
        assertTrue(customise.isFinishing());
        // Handing the customiser's result back to the product screen adds one of the chosen
        // variant to the basket.
        shadowOf(detail).receiveResult(intent, shadowOf(customise).getResultCode(), shadowOf(customise).getResultIntent());
        assertEquals(1, (int) BelritoApplication.instance.basketItems.get("gid://shopify/ProductVariant/1301"));
    }

    @Test
    public void variantScreens() {
        scanToMainScreen("DEMO-8");
        ChooseVariantActivity variant = Robolectric.buildActivity(ChooseVariantActivity.class).setup().get();
        variant.quantityText.setText("2");
        // Two presses from 2 leave 1, so minus does not go below one.
        for (int i = 0; i < 2; i++) variant.findViewById(R.id.quantityMinus).performClick();
        assertEquals("1", variant.quantityText.getText().toString());
        VariantType2InfoBottomSheetFragment sheet = new VariantType2InfoBottomSheetFragment();
        // The sheet is given an empty Bundle, and its close button removes it from the fragment
        // manager.
        sheet.setArguments(new android.os.Bundle());
        sheet.show(variant.getSupportFragmentManager(), null);
        idle();
        sheet.requireView().findViewById(R.id.closeButton).performClick();
        idle();
        assertFalse(sheet.isAdded());
    }
}
