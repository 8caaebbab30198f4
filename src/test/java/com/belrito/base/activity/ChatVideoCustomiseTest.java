package com.belrito.base.activity;

import static com.belrito.base.activity.AccountTest.alertMessage;
import static com.belrito.base.activity.AccountTest.openMenu;
import static com.belrito.base.activity.AccountTest.openStarted;
import static com.belrito.base.activity.ScanActivityTest.idle;
import static com.belrito.base.activity.ScanActivityTest.scanToMainScreen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.fragment.VariantType2InfoBottomSheetFragment;
import com.belrito.base.view.TouchImageView;
import com.belrito.theme8.activity.Theme8MainActivity;
import com.facebook.internal.WebDialog;
import com.facebook.login.widget.ProfilePictureView;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.nio.file.*;
import java.util.AbstractMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.dispatch.*;
import app.handlers.*;
import app.shop.R;

/** Issue 8: chat, welcome push, video, customise, theme, deferred start, library branches. */
@RunWith(RobolectricTestRunner.class)
public class ChatVideoCustomiseTest {

    @After
    public void clearData() {
        System.clearProperty("store.data");
    }

    static Bitmap bitmap() {
        return Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
    }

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
        message.findViewById(R.id.sendButton).performClick();
        assertEquals(View.VISIBLE, message.emailErrorText.getVisibility());
        message.emailInput.setText("ann@example.com");
        message.findViewById(R.id.sendButton).performClick();
        assertEquals("ann@example.com", BelritoApplication.instance.preferences.getString("email", ""));
        assertEquals(message.getString(R.string.application_alert_message_please_fill), alertMessage());
        message.messageInput.setText("Hello");
        message.findViewById(R.id.sendButton).performClick();
        ChatScreen chat = openStarted(message, ChatScreen.class);
        assertEquals("Ann: Hello", chat.messageAdapter.messages.get(0).text);
        ((EditText) chat.findViewById(R.id.messageInput)).setText("Still there?");
        chat.findViewById(R.id.sendButton).performClick();
        idle();
        assertEquals(4, BelritoApplication.instance.getChats().get("shop").messages.size());
        ImageView text = chat.messageList.getChildAt(0).findViewById(R.id.messageImage), image = chat.messageList.getChildAt(1).findViewById(R.id.messageImage);
        for (int i = 0; i < 50 && image.getDrawable() == null; i++, idle()) Thread.sleep(100);
        assertNull(text.getDrawable());
        assertNotNull(image.getDrawable());
        RecyclerView chats = Robolectric.buildActivity(MessageScreenActivity.class).setup().get().findViewById(R.id.chatList);
        chats.layout(0, 0, 500, 500);
        chats.getChildAt(0).performLongClick();
        idle();
        assertEquals(0, ChatListAdapter.ViewHolder.selectedPosition);
    }

    @Test
    public void welcomePushOnFirstOpen() throws Exception {
        JSONObject data = new JSONObject(Files.readString(Paths.get("stubs/store-data.json")));
        data.getJSONObject("featureFlags").put("klaviyo", true).put("pushTracking", true);
        useData(data);
        Theme8MainActivity main = scanToMainScreen("DEMO-8");
        var shown = shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals("Welcome to Belrito", shadowOf(shown.get(0)).getContentTitle());
        assertTrue(shadowOf(shown.get(0).contentIntent).getSavedIntent().getBooleanExtra("welcomePush", false));
        String id = BelritoApplication.instance.preferences.getString("welcomePushId", "");
        assertTrue(id.startsWith("demo-app-1-"));
        assertTrue(ShadowLog.getLogsForTag("Klaviyo").get(0).msg.contains("Welcome Push Notification Sent"));
        assertTrue(ShadowLog.getLogsForTag("PushTracking").get(0).msg.contains(id));
        data.getJSONObject("app").remove("welcomePush");
        useData(data);
        BelritoApplication.instance.preferences.edit().clear().apply();
        main = scanToMainScreen("DEMO-8");
        assertEquals(1, shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void videoCustomiseAndVariantScreens() {
        scanToMainScreen("DEMO-8");
        VideoFullscreenActivity video = Robolectric.buildActivity(VideoFullscreenActivity.class,
                new Intent().putExtra("media_position", 1500L)).setup().get();
        video.findViewById(R.id.closeButton).performClick();
        assertEquals(1500L, shadowOf(video).getResultIntent().getLongExtra("media_position", 0));
        CustomizeProductDetailActivity customise = Robolectric.buildActivity(CustomizeProductDetailActivity.class,
                new Intent().putExtra("url", "about:blank")).setup().get();
        new CustomizeProductDetailActivity.OptionsCallback(customise).onOptions("[{name:Text,value:Hi}]");
        idle();
        assertEquals("Text: Hi", ((TextView) customise.findViewById(R.id.optionsText)).getText().toString());
        customise.findViewById(R.id.confirmButton).performClick();
        assertTrue(shadowOf(customise).getResultIntent().getStringExtra("options").contains("Hi"));
        ChooseVariantActivity variant = Robolectric.buildActivity(ChooseVariantActivity.class).setup().get();
        variant.quantityText.setText("2");
        for (int i = 0; i < 2; i++) variant.findViewById(R.id.quantityMinus).performClick();
        assertEquals("1", variant.quantityText.getText().toString());
        VariantType2InfoBottomSheetFragment sheet = new VariantType2InfoBottomSheetFragment();
        sheet.setArguments(new android.os.Bundle());
        sheet.show(variant.getSupportFragmentManager(), null);
        idle();
        sheet.requireView().findViewById(R.id.closeButton).performClick();
        idle();
        assertFalse(sheet.isAdded());
    }

    @Test
    public void themeAndDeferredStartBranches() {
        Theme8MainActivity main = scanToMainScreen("DEMO-8");
        boolean[] ran = {false};
        new DispatchRunnable(main, (Runnable) () -> ran[0] = true).run();
        assertTrue(ran[0]);
        assertEquals(8, ThemeBaseActivity.activeThemeId);
        Intent basket = new Intent(main, CommonBasketActivity.class);
        new DispatchRunnable(main, basket).run();
        assertSame(basket, shadowOf(main).getNextStartedActivity());
        TouchImageView image = new TouchImageView(main, null);
        new DispatchRunnable(image, bitmap()).run();
        assertNotNull(image.getDrawable());
    }

    @Test
    public void libraryBranches() {
        Object[] got = new Object[5];
        SingleProvider slot = new SingleProvider();
        slot.handler = provider -> got[4] = provider.get();
        new DispatchRunnable(slot, (inject.ValueProvider) () -> "value").run();
        assertEquals("value", got[4]);
        LazyProviderSet set = new LazyProviderSet();
        set.values = new java.util.HashSet<>();
        new DispatchRunnable(set, (inject.ValueProvider) () -> "now").run();
        assertTrue(set.values.contains("now"));
        events.Event event = new events.Event();
        new DispatchRunnable(new AbstractMap.SimpleEntry<>((events.EventSubscriber) e -> got[0] = e, null), event).run();
        Intent intent = new Intent();
        new DispatchRunnable((messaging.IntentProcessor) i -> got[1] = i, intent).run();
        TaskCompletionSource task = new TaskCompletionSource() {
            public void setResult(Object result) { got[2] = result; }
            public void setException(Exception failure) { got[3] = failure; }
        };
        new DispatchRunnable(new FirebaseMessaging(), task).run();
        new DispatchRunnable((messaging.TaskProducer) () -> { throw new IllegalStateException(); }, task).run();
        assertSame(event, got[0]);
        assertSame(intent, got[1]);
        assertNotNull(got[2]);
        assertTrue(got[3] instanceof IllegalStateException);
        StyledPlayerControlView controls = new StyledPlayerControlView(Robolectric.buildActivity(Activity.class).get(), null);
        controls.V = new com.google.android.exoplayer2.w_2();
        new ViewClickHandler(new StyledPlayerControlView.j_2(controls)).onClick(controls);
        assertTrue(controls.V.L().E.contains(3));
        View button = new View(controls.getContext());
        new ViewClickHandler(controls).onClick(button);
        assertTrue(button.isSelected());
        WebDialog dialog = new WebDialog(controls.getContext());
        dialog.show();
        new ViewClickHandler(dialog).onClick(button);
        assertFalse(dialog.isShowing());
        ProfilePictureView picture = new ProfilePictureView(controls.getContext(), null);
        new TaskRunnable(new ImageLoadRequest(), null, false, bitmap(), new ProfilePictureView.b(picture)).run();
        assertNotNull(picture.getDrawable());
    }
}
