/*
 * Packs an integer tag, a target and an argument into one Runnable so that many unrelated deferred
 * callbacks can share a single class. Each constructor fixes the tag and the two operand types,
 * and run() switches on the tag, casts both operands back to those types and performs the matching
 * action. The actions cover provider wiring, event delivery, messaging-token and task completion,
 * barcode scan results, basket persistence, login and sign-up outcomes, chat updates, Storefront
 * blog and order queries, and form filling. The three fields are final and set once, so an
 * instance performs the same action each time it runs. Where and on which thread it runs is
 * decided by whoever posts or calls it. A constructor and its case must agree on tag and types,
 * because a mismatch shows up only as a ClassCastException inside run().
 */
package app.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import actions.LoginCompletedAction;
import actions.OpenProductChatAction;
import actions.OpenServiceManagerAction;

import app.shop.callback.CustomerSession;
import app.shop.callback.QueryCallback;
import app.shop.callback.StorefrontQueryBuilder;

import app.shop.flow.OrderUpdateCallback;
import app.shop.flow.ModelStore;
import app.shop.flow.ThreadUtils;
import app.shop.flow.ActivityInitializer;

import org.greenrobot.eventbus.EventBus;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.zxing.ResultMetadataType;
import com.journeyapps.barcodescanner.CaptureManager;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.activity.OptionListType;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.activity.chat.ChatMessageHandler;
import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.activity.chat.ScrollToLastMessage;
import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.adapter.CommonBasketAdapter2;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.CommonBlogFragment;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.util.ActionTracker;
import com.belrito.base.util.NavigationHelper;
import com.belrito.base.util.Utils;
import com.belrito.base.view.TouchImageView;

import customize.OptionsSelection;

import deferred.DeferredHandler;

import events.Event;
import events.EventSubscriber;

import filters.FilterResultEvent;

import graph.QueryCall;

import query.RealQueryCall;

import handlers.DeferredTokenLogin;
import handlers.BlogCallback;
import handlers.DelayedLoginAction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import imaging.FrameBuffer;

import inject.ValueProvider;

import io.realm.Realm;
import io.swagger.client.model.PreviewApplicationPropertiesDTO;
import io.swagger.client.model.PreviewAuthResponseDto;
import io.swagger.client.model.ProductReview;
import io.swagger.client.model.ProductReviewResponseWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import login.LoginCompletion;
import login.TokenLoginCallback;

import messaging.IntentProcessor;
import messaging.TaskProducer;

import models.Chat;
import models.ChatMessage;
import models.Customer;
import models.FeatureFlags;
import models.Page;
import models.RegionListAdapter;
import models.ShippingState;

import orders.OrderListLoader;

import org.json.JSONException;
import org.json.JSONObject;

import resources.Drawables;
import resources.Strings;

import scanner.ScanResult;
import scanner.SourceData;

import app.shop.translation.ChangeItem;

/**
 * Runnable that performs one of several deferred actions, chosen by {@code type},
 * on {@code target} with {@code argument}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Second operand of the action, whose runtime type depends on type. For example, it is a
     * ValueProvider for tags 0 and 1, and an Object[] of callback results for tags 7, 8, 9, 11,
     * 24, 26 and 28.
     */
    public final Object argument;
    /**
     * Selects the branch in run(). Each constructor sets its own value from 0 to 29, and any value
     * without a case, 29 included, reaches the default branch that fills the shipping form.
     */
    public final int type;
    /**
     * Object the action is performed on or read from. run() casts it back to the type the matching
     * constructor accepted.
     */
    public final Object target;

    /**
     * Tag 0: supplies provider to a SingleProvider that has not been given one yet and notifies
     * its waiting handler.
     */
    public DispatchRunnable(SingleProvider singleProvider, ValueProvider provider) {
        this.type = 0;
        this.target = singleProvider;
        this.argument = provider;
    }

    /**
     * Tag 1: adds provider to a LazyProviderSet, queued or resolved depending on whether the set
     * has values yet.
     */
    public DispatchRunnable(LazyProviderSet providerSet, ValueProvider provider) {
        this.type = 1;
        this.target = providerSet;
        this.argument = provider;
    }

    /**
     * Tag 2: delivers event to the subscriber stored as the entry's key. The entry's value is
     * never read.
     */
    public DispatchRunnable(Map.Entry entry, Event event) {
        this.type = 2;
        this.target = entry;
        this.argument = event;
    }

    /**
     * Tag 3: passes intent to the processor.
     */
    public DispatchRunnable(IntentProcessor intentProcessor, Intent intent) {
        this.type = 3;
        this.target = intentProcessor;
        this.argument = intent;
    }

    /**
     * Tag 4: completes the source with the messaging token. blockingGetToken waits for the token,
     * so this tag should run off the main thread.
     */
    public DispatchRunnable(FirebaseMessaging firebaseMessaging, TaskCompletionSource taskCompletionSource) {
        this.type = 4;
        this.target = firebaseMessaging;
        this.argument = taskCompletionSource;
    }

    /**
     * Tag 5: completes the source with whatever the producer returns, or with the exception it
     * throws.
     */
    public DispatchRunnable(TaskProducer taskProducer, TaskCompletionSource taskCompletionSource) {
        this.type = 5;
        this.target = taskProducer;
        this.argument = taskCompletionSource;
    }

    /**
     * Tag 6: turns a barcode scan into the activity result and finishes the capture screen.
     */
    public DispatchRunnable(CaptureManager.BarcodeCallback barcodeCallback, ScanResult scanResult) {
        this.type = 6;
        this.target = barcodeCallback;
        this.argument = scanResult;
    }

    /**
     * Tag 7: applies new basket quantities, where results[0] is a HashMap from product key to
     * quantity.
     */
    public DispatchRunnable(CommonBasketActivity.BasketUpdateCallback basketCallback, Object[] results) {
        this.type = 7;
        this.target = basketCallback;
        this.argument = results;
    }

    /**
     * Tag 8: login outcome. A null results array means failure; otherwise it routes by the
     * activity's source.
     */
    public DispatchRunnable(CommonLoginActivity commonLoginActivity, Object[] results) {
        this.type = 8;
        this.target = commonLoginActivity;
        this.argument = results;
    }

    /**
     * Tag 9: appends a page of reviews taken from results[0].
     */
    public DispatchRunnable(CommonReviewListActivity commonReviewListActivity, Object[] results) {
        this.type = 9;
        this.target = commonReviewListActivity;
        this.argument = results;
    }

    /**
     * Tag 10: sets a decoded bitmap on the zoomable image view.
     */
    public DispatchRunnable(TouchImageView touchImageView, Bitmap bitmap) {
        this.type = 10;
        this.target = touchImageView;
        this.argument = bitmap;
    }

    /**
     * Tag 11: shows a sign-up error message taken from results[0] or from a fallback string.
     */
    public DispatchRunnable(CommonSignUpActivity commonSignUpActivity, Object[] results) {
        this.type = 11;
        this.target = commonSignUpActivity;
        this.argument = results;
    }

    /**
     * Tag 12: parses option JSON and shows the options screen.
     */
    public DispatchRunnable(CustomizeProductDetailActivity.OptionsCallback optionsCallback, String json) {
        this.type = 12;
        this.target = optionsCallback;
        this.argument = json;
    }

    /**
     * Tag 13: posts the chosen filters as a FilterResultEvent.
     */
    public DispatchRunnable(IntegrationSearchFilterActivity integrationSearchFilterActivity, ArrayList filters) {
        this.type = 13;
        this.target = integrationSearchFilterActivity;
        this.argument = filters;
    }

    /**
     * Tag 14: checks whether an update is required and either blocks launch or lets it continue.
     */
    public DispatchRunnable(ScanActivity.PropertiesCallback propertiesCallback, PreviewApplicationPropertiesDTO previewApplicationPropertiesDTO) {
        this.type = 14;
        this.target = propertiesCallback;
        this.argument = previewApplicationPropertiesDTO;
    }

    /**
     * Tag 15: opens the given URL. Tag 14 builds an instance of this tag as the update button
     * action.
     */
    public DispatchRunnable(ScanActivity.PropertiesCallback propertiesCallback, String url) {
        this.type = 15;
        this.target = propertiesCallback;
        this.argument = url;
    }

    /**
     * Tag 16: stores the preview session from an auth response and opens the store.
     */
    public DispatchRunnable(ScanActivity.AuthCallback authCallback, PreviewAuthResponseDto previewAuthResponseDto) {
        this.type = 16;
        this.target = authCallback;
        this.argument = previewAuthResponseDto;
    }

    /**
     * Tag 17: reapplies the theme and then runs the optional follow-up.
     */
    public DispatchRunnable(ThemeBaseActivity themeBaseActivity, Runnable runnable) {
        this.type = 17;
        this.target = themeBaseActivity;
        this.argument = runnable;
    }

    /**
     * Tag 18: starts the given intent from the activity.
     */
    public DispatchRunnable(ThemeBaseActivity themeBaseActivity, Intent intent) {
        this.type = 18;
        this.target = themeBaseActivity;
        this.argument = intent;
    }

    /**
     * Tag 19: sends message text through the chat screen.
     */
    public DispatchRunnable(ChatScreen chatScreen, String message) {
        this.type = 19;
        this.target = chatScreen;
        this.argument = message;
    }

    /**
     * Tag 20: appends a received message to the open chat and scrolls to it.
     */
    public DispatchRunnable(ChatMessageHandler chatMessageHandler, ChatMessage chatMessage) {
        this.type = 20;
        this.target = chatMessageHandler;
        this.argument = chatMessage;
    }

    /**
     * Tag 21: sets a loaded bitmap on a chat image row.
     */
    public DispatchRunnable(ChatScreen.MessageAdapter.ImageHolder imageHolder, Bitmap bitmap) {
        this.type = 21;
        this.target = imageHolder;
        this.argument = bitmap;
    }

    /**
     * Tag 22: forwards a long click to the chat list row.
     */
    public DispatchRunnable(ChatListAdapter.ViewHolder viewHolder, View view) {
        this.type = 22;
        this.target = viewHolder;
        this.argument = view;
    }

    /**
     * Tag 23: requests blog articles for the fragment's blog, using cursor as the query's cursor.
     */
    public DispatchRunnable(CommonBlogFragment commonBlogFragment, String cursor) {
        this.type = 23;
        this.target = commonBlogFragment;
        this.argument = cursor;
    }

    /**
     * Tag 24: shows a profile error from results[0] or from a generic message.
     */
    public DispatchRunnable(CommonEditProfileFragment commonEditProfileFragment, Object[] results) {
        this.type = 24;
        this.target = commonEditProfileFragment;
        this.argument = results;
    }

    /**
     * Tag 25: binds a loaded order connection, translating line titles first when that is enabled.
     */
    public DispatchRunnable(CommonOrderFragment commonOrderFragment, com.shopify.buy3.Storefront.OrderConnection orderConnection) {
        this.type = 25;
        this.target = commonOrderFragment;
        this.argument = orderConnection;
    }

    /**
     * Tag 26: shows an order loading error from results[0].
     */
    public DispatchRunnable(CommonOrderFragment commonOrderFragment, Object[] results) {
        this.type = 26;
        this.target = commonOrderFragment;
        this.argument = results;
    }

    /**
     * Tag 27: loads the stored page with this ID into the fragment's web view.
     */
    public DispatchRunnable(CommonPageFragment commonPageFragment, String pageId) {
        this.type = 27;
        this.target = commonPageFragment;
        this.argument = pageId;
    }

    /**
     * Tag 28: shows a review submit error and re-enables the form.
     */
    public DispatchRunnable(CommonReviewFragment.SubmitCallback submitCallback, Object[] results) {
        this.type = 28;
        this.target = submitCallback;
        this.argument = results;
    }

    /**
     * Tag 29: fills the shipping form from a saved address. This tag is handled by the default
     * branch.
     */
    public DispatchRunnable(CommonShippingFragment commonShippingFragment, com.shopify.buy3.Storefront.MailingAddress address) {
        this.type = 29;
        this.target = commonShippingFragment;
        this.argument = address;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case casts its operands to the types its constructor accepted and returns, so no
        // case falls through into the next.
        switch (this.type) {
            case 0:
                SingleProvider singleProvider = (SingleProvider) this.target;
                ValueProvider newProvider = (ValueProvider) this.argument;
                // A delegate that is still EmptyProvider.INSTANCE means no provider has been
                // supplied yet. A second call finds the earlier provider in place and throws.
                if (singleProvider.delegate != EmptyProvider.INSTANCE) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                DeferredHandler pendingHandler;
                // The handler is read and cleared, and the delegate is set, together under the
                // provider's monitor. Clearing the field means this object no longer keeps the
                // handler after its single notification.
                synchronized (singleProvider) {
                    pendingHandler = singleProvider.handler;
                    singleProvider.handler = null;
                    singleProvider.delegate = newProvider;
                }
                // The handler is notified after the monitor is released, receiving the provider
                // that was just installed.
                pendingHandler.handle(newProvider);
                return;
            case 1:
                LazyProviderSet providerSet = (LazyProviderSet) this.target;
                ValueProvider addedProvider = (ValueProvider) this.argument;
                // The set's monitor guards both lists, so a provider added here is either queued
                // or resolved, never both.
                synchronized (providerSet) {
                    // A null values list means the set has not been resolved yet, so the provider
                    // is queued unevaluated in pending. Once values exists, the provider is
                    // resolved right away with get() and only its result is kept.
                    if (providerSet.values == null) {
                        providerSet.pending.add(addedProvider);
                    } else {
                        providerSet.values.add(addedProvider.get());
                    }
                }
                return;
            case 2:
                // Only the entry's key is used, as the subscriber that receives the event.
                Map.Entry subscriberEntry = (Map.Entry) this.target;
                Event event = (Event) this.argument;
                ((EventSubscriber) subscriberEntry.getKey()).onEvent(event);
                return;
            case 3:
                ((IntentProcessor) this.target).process((Intent) this.argument);
                return;
            case 4:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                TaskCompletionSource tokenSource = (TaskCompletionSource) this.argument;
                // Completes the source either way. A token sets the result, and any exception is
                // passed to setException, so a waiting task never stays open after this runs.
                Objects.requireNonNull(firebaseMessaging);
                try {
                    tokenSource.setResult(firebaseMessaging.blockingGetToken());
                    return;
                } catch (Exception tokenError) {
                    tokenSource.setException(tokenError);
                    return;
                }
            case 5:
                TaskProducer taskProducer = (TaskProducer) this.target;
                TaskCompletionSource resultSource = (TaskCompletionSource) this.argument;
                Objects.requireNonNull(taskProducer);
                try {
                    // Same pattern as the token case: the produced value becomes the task result,
                    // and a thrown exception becomes the task failure.
                    resultSource.setResult(taskProducer.produce());
                    return;
                } catch (Exception produceError) {
                    resultSource.setException(produceError);
                    return;
                }
            case 6:
                // Builds the scan result intent and optionally stores the scanned frame as a JPEG.
                CaptureManager.BarcodeCallback barcodeCallback = (CaptureManager.BarcodeCallback) this.target;
                ScanResult scanResult = (ScanResult) this.argument;
                // Scan options and the host activity come from the CaptureManager held by the
                // callback.
                CaptureManager captureManager = barcodeCallback.captureManager;
                String imagePath = null;
                int segmentIndex = 0;
                // The frame is stored only when returnBarcodeImagePath is set. Otherwise imagePath stays
                // null and the image path extra is left out.
                if (captureManager.returnBarcodeImagePath) {
                    SourceData sourceData = scanResult.sourceData;
                    Objects.requireNonNull(sourceData);
                    // The crop rectangle spans the whole frame, so the full preview image is
                    // compressed rather than only the scan area.
                    Rect rect = new Rect(0, 0, sourceData.frame.getWidth(), sourceData.frame.getHeight());
                    FrameBuffer frame = sourceData.frame;
                    // Wraps the raw preview bytes with their image format and size so they can be
                    // compressed. Null strides let YuvImage compute them from the width.
                    YuvImage yuvImage = new YuvImage((byte[]) frame.data, sourceData.imageFormat, frame.getWidth(), sourceData.frame.getHeight(), null);
                    ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
                    // This in-memory JPEG at quality 90 exists only to obtain a bitmap that
                    // BitmapFactory can decode.
                    yuvImage.compressToJpeg(rect, 90, jpegStream);
                    byte[] jpegBytes = jpegStream.toByteArray();
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    // inSampleSize 2 halves both sides. For example, a 1280x720 frame decodes to
                    // 640x360, a quarter of the pixels.
                    decodeOptions.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, decodeOptions);
                    int rotation = sourceData.rotation;
                    // A new bitmap is created only for a nonzero rotation. For example, 90 turns
                    // the 640x360 bitmap into 360x640 before it is saved.
                    if (rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                    try {
                        // The temp file goes in the activity's cache directory, with a generated
                        // name between the barcodeimage prefix and the .jpg suffix.
                        File imageFile = File.createTempFile("barcodeimage", ".jpg", captureManager.activity.getCacheDir());
                        FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                        // The rotated bitmap is encoded again as JPEG, this time at quality 100,
                        // and written to the file.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.close();
                        imagePath = imageFile.getAbsolutePath();
                    } catch (IOException saveError) {
                        // A failed save only logs a warning. The scan still returns, just without
                        // the image path extra.
                        Log.w("CaptureManager", "Unable to create temporary file and store bitmap! " + saveError);
                    }
                }
                // The action and the SCAN_RESULT extra keys follow the ZXing scan intent layout,
                // which readers of this result expect.
                Intent resultIntent = new Intent("com.google.zxing.client.android.SCAN");
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                resultIntent.putExtra("SCAN_RESULT", scanResult.result.getText());
                resultIntent.putExtra("SCAN_RESULT_FORMAT", scanResult.result.getBarcodeFormat().toString());
                byte[] rawBytes = scanResult.result.getRawBytes();
                // Raw bytes are added only when they are non-empty, so a null or zero-length array
                // leaves that extra out.
                if (rawBytes != null && rawBytes.length > 0) {
                    resultIntent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                }
                Map metadata = scanResult.result.getResultMetadata();
                // Metadata is optional. When it is null, none of the extension, orientation,
                // error-correction or segment extras are written.
                if (metadata != null) {
                    ResultMetadataType upcExtension = ResultMetadataType.UPC_EAN_EXTENSION;
                    if (metadata.containsKey(upcExtension)) {
                        resultIntent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata.get(upcExtension).toString());
                    }
                    // Orientation is read as a Number and sent as an int.
                    Number orientation = (Number) metadata.get(ResultMetadataType.ORIENTATION);
                    if (orientation != null) {
                        resultIntent.putExtra("SCAN_RESULT_ORIENTATION", orientation.intValue());
                    }
                    String errorCorrectionLevel = (String) metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
                    if (errorCorrectionLevel != null) {
                        resultIntent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel);
                    }
                    // Each byte segment gets its own extra, numbered from 0 by segmentIndex in
                    // iteration order. For example, two segments produce keys ending in _0 and _1.
                    Iterable byteSegments = (Iterable) metadata.get(ResultMetadataType.BYTE_SEGMENTS);
                    if (byteSegments != null) {
                        Iterator segmentIterator = byteSegments.iterator();
                        while (segmentIterator.hasNext()) {
                            resultIntent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + segmentIndex, (byte[]) segmentIterator.next());
                            segmentIndex++;
                        }
                    }
                }
                if (imagePath != null) {
                    resultIntent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath);
                }
                // The result is set before closeAndFinish so that it is attached when the capture
                // activity closes.
                captureManager.activity.setResult(Activity.RESULT_OK, resultIntent);
                captureManager.closeAndFinish();
                return;
            case 7:
                CommonBasketActivity.BasketUpdateCallback basketCallback = (CommonBasketActivity.BasketUpdateCallback) this.target;
                Object[] basketResults = (Object[]) this.argument;
                Objects.requireNonNull(basketCallback);
                // Each key in the update map is applied and saved in turn. The view is refreshed
                // once, after the loop.
                Iterator keyIterator = ((HashMap) basketResults[0]).keySet().iterator();
                while (keyIterator.hasNext()) {
                    String productKey = (String) keyIterator.next();
                    CommonBasketAdapter2 basketAdapter = basketCallback.activity.basketAdapter;
                    // Precondition: the key must already be in the current basket, because its
                    // stored Integer is unboxed directly. The value is kept in the adapter's
                    // previousQuantities, which is created on first use.
                    int previousQuantity = ((Integer) BelritoApplication.instance.getBasketItems().get(productKey)).intValue();
                    if (basketAdapter.previousQuantities == null) {
                        basketAdapter.previousQuantities = new HashMap<>();
                    }
                    basketAdapter.previousQuantities.put(productKey, Integer.valueOf(previousQuantity));
                    BelritoApplication application = BelritoApplication.instance;
                    Integer newQuantity = (Integer) ((HashMap) basketResults[0]).get(productKey);
                    // The updated item goes first, the other saved items follow in their stored order.
                    application.basketItems.clear();
                    // A new quantity of zero or less is not put back, and the saved copy below
                    // also skips this key, so the item leaves the basket.
                    if (newQuantity > 0) {
                        application.basketItems.put(productKey, newQuantity);
                    }
                    LinkedHashMap currentItems = application.basketItems;
                    LinkedHashMap otherItems = new LinkedHashMap();
                    SharedPreferences preferences = application.preferences;
                    if (preferences != null) {
                        // Saved items are read from the basketItems preference as a JSON object,
                        // defaulting to an empty one. For example, saved {A:1,B:2} with key B and
                        // quantity 3 becomes {B:3,A:1}, and with quantity 0 it becomes {A:1}.
                        String savedItems = preferences.getString("basketItems", new JSONObject().toString());
                        try {
                            JSONObject itemsJson = new JSONObject(savedItems);
                            Iterator<String> keys = itemsJson.keys();
                            while (keys.hasNext()) {
                                String itemKey = keys.next();
                                Integer itemQuantity = (Integer) itemsJson.get(itemKey);
                                if (!productKey.equals(itemKey)) {
                                    otherItems.put(itemKey, itemQuantity);
                                }
                            }
                        } catch (JSONException jsonError) {
                            // Saved JSON that cannot be parsed leaves otherItems empty, so only
                            // the updated item, if any, is saved.
                            jsonError.printStackTrace();
                        }
                    }
                    // Other items are appended after the updated item, and the combined map is
                    // persisted.
                    currentItems.putAll(otherItems);
                    application.saveBasketItems(application.basketItems);
                    // The in-memory map is replaced with what getBasketItems returns after the
                    // save. The next key's previous quantity is then read from this state.
                    application.basketItems = application.getBasketItems();
                }
                // Adapter rows and totals are refreshed once, after all keys have been applied.
                basketCallback.activity.basketAdapter.refreshItems();
                basketCallback.activity.updateBasketTotals();
                return;
            case 8:
                CommonLoginActivity loginActivity = (CommonLoginActivity) this.target;
                Object[] loginResults = (Object[]) this.argument;
                // Failure path: the spinner is hidden and an error is shown. The login button is
                // re-enabled only on the success path below.
                if (loginResults == null) {
                    loginActivity.progressBar.setVisibility(View.GONE);
                    loginActivity.showLoginError();
                    return;
                }
                loginActivity.loginButton.setEnabled(true);
                // An empty source means no caller-specific flow. A productDetail type opens the
                // product chat with the optional productId; anything else is handed to
                // LoginCompletion.
                if (TextUtils.isEmpty(loginActivity.source)) {
                    if (loginActivity.getIntent().getStringExtra("type") != null && loginActivity.getIntent().getStringExtra("type").equals("productDetail")) {
                        // The product-chat action is run for the current application ID before the
                        // chat screen is opened.
                        Utils.runForApplication(BelritoApplication.instance.applicationId, OpenProductChatAction.INSTANCE);
                        loginActivity.progressBar.setVisibility(View.GONE);
                        Intent chatIntent = new Intent(loginActivity, MessageScreenActivity.class);
                        chatIntent.putExtra("type", "productDetail");
                        if (!TextUtils.isEmpty(loginActivity.productId)) {
                            chatIntent.putExtra("productId", loginActivity.productId);
                        }
                        loginActivity.startActivity(chatIntent);
                        loginActivity.finish();
                        return;
                    }
                    Utils.runForApplication(BelritoApplication.instance.applicationId, new LoginCompletion(loginActivity));
                    return;
                }
                loginActivity.progressBar.setVisibility(View.GONE);
                // Only the exact source serviceManager skips to the branch below, which opens the
                // home menu activity and forwards the product, category and Shopify IDs from the
                // incoming intent.
                if (!"serviceManager".equals(loginActivity.source)) {
                    String loginSource = loginActivity.source;
                    // The loyalty source returns RESULT_OK to the caller and closes.
                    if (loginSource != null && loginSource.equals("loyalty")) {
                        loginActivity.setResult(Activity.RESULT_OK);
                        loginActivity.finish();
                    } else if (!TextUtils.isEmpty(loginActivity.returnTarget)) {
                        loginActivity.finish();
                        new Handler().postDelayed(new DelayedLoginAction(loginActivity, 1), 100L);
                    } else {
                        // A plain login leaves guest mode and tracks a login event. If the stored
                        // customer has a token, it also signs in to the store with that token.
                        NavigationHelper.getInstance().setGuestMode(false);
                        NavigationHelper.getInstance().trackEvent("login");
                        Customer customer = ModelStore.getCurrentUser(Realm.getDefaultInstance());
                        if (!(customer == null || TextUtils.isEmpty(customer.getToken()))) {
                            loginActivity.progressBar.setVisibility(View.VISIBLE);
                            String customerToken = customer.getToken();
                            TokenLoginCallback loginCallback = new TokenLoginCallback(loginActivity);
                            // Without a Shopify client yet, the token login is deferred until the
                            // customer session is ready; otherwise it starts immediately. Both
                            // paths report to the same TokenLoginCallback.
                            if (BelritoApplication.instance.shopifyClient == null) {
                                CustomerSession.runWhenReady(new DeferredTokenLogin(customerToken, loginCallback));
                            } else {
                                CustomerSession.loginWithToken(customerToken, loginCallback);
                            }
                        }
                    }
                    // Reached from the loyalty, return-target and plain branches alike, after
                    // their own handling.
                    Utils.runForApplication(BelritoApplication.instance.applicationId, LoginCompletedAction.INSTANCE);
                    return;
                }
                Utils.runForApplication(BelritoApplication.instance.applicationId, OpenServiceManagerAction.INSTANCE);
                // The activity class is resolved from the home menu item, with true passed to
                // getActivityClass.
                Intent serviceIntent = new Intent(loginActivity, Utils.getActivityClass(Utils.getHomeMenuItem(), true));
                serviceIntent.putExtra("productId", loginActivity.getIntent().getStringExtra("productId"));
                serviceIntent.putExtra("categoryId", loginActivity.getIntent().getStringExtra("categoryId"));
                serviceIntent.putExtra("shopifyProductId", loginActivity.getIntent().getStringExtra("shopifyProductId"));
                serviceIntent.putExtra("shopifyVariantId", loginActivity.getIntent().getStringExtra("shopifyVariantId"));
                loginActivity.startActivity(serviceIntent);
                return;
            case 9:
                CommonReviewListActivity reviewListActivity = (CommonReviewListActivity) this.target;
                Object[] reviewResults = (Object[]) this.argument;
                ReviewListAdapter reviewListAdapter = reviewListActivity.reviewAdapter;
                // Reviews from results[0] are appended rather than replaced, so each page adds to
                // the list before the adapter refreshes.
                List<ProductReview> newReviews = ((ProductReviewResponseWrapper) reviewResults[0]).getReviews();
                reviewListAdapter.reviews.addAll(newReviews);
                reviewListAdapter.notifyDataSetChanged();
                return;
            case 10:
                ((TouchImageView) this.target).setImageBitmap((Bitmap) this.argument);
                return;
            case 11:
                CommonSignUpActivity signUpActivity = (CommonSignUpActivity) this.target;
                Object[] signUpResults = (Object[]) this.argument;
                Objects.requireNonNull(signUpActivity);
                // The message comes from results[0]. A null or empty array uses the generic error
                // string, and a null first element falls back to the login error string below.
                String errorMessage = (signUpResults == null || signUpResults.length <= 0) ? signUpActivity.getString(Strings.ann_error_has_occured) : (String) signUpResults[0];
                signUpActivity.progressBar.setVisibility(View.GONE);
                signUpActivity.signUpButton.setEnabled(true);
                if (errorMessage == null) {
                    errorMessage = signUpActivity.getString(Strings.login_alert_message_error);
                }
                // The OK button title is uppercased, and no action is attached to it.
                new ActivityInitializer(signUpActivity).showMessage(errorMessage, signUpActivity.getString(Strings.button_title_ok).toUpperCase(), null, false);
                return;
            case 12:
                CustomizeProductDetailActivity.OptionsCallback optionsCallback = (CustomizeProductDetailActivity.OptionsCallback) this.target;
                String optionsJson = (String) this.argument;
                Objects.requireNonNull(optionsCallback);
                try {
                    // A null or empty JSON string shows nothing. A parse or display failure is
                    // printed, and nothing is shown either.
                    if (!TextUtils.isEmpty(optionsJson)) {
                        // The list element type comes from OptionListType's getType(). The parsed
                        // list is given both to showOptions and to the OptionsSelection that
                        // handles the choice.
                        ArrayList selectedOptions = (ArrayList) new Gson().fromJson(optionsJson, new OptionListType(optionsCallback).getType());
                        CustomizeProductDetailActivity.showOptions(optionsCallback.activity, selectedOptions, new OptionsSelection(optionsCallback, selectedOptions));
                    }
                    return;
                } catch (Exception parseError) {
                    parseError.printStackTrace();
                    return;
                }
            case 13:
                IntegrationSearchFilterActivity filterActivity = (IntegrationSearchFilterActivity) this.target;
                ArrayList selectedFilters = (ArrayList) this.argument;
                Objects.requireNonNull(filterActivity);
                EventBus dispatcher = EventBus.getDefault();
                // The selected filters and this activity's filterType travel in one event on the
                // default EventBus, so subscribers can tell which filter screen produced them.
                FilterResultEvent filterEvent = new FilterResultEvent();
                filterEvent.items = selectedFilters;
                filterEvent.filterType = filterActivity.filterType;
                dispatcher.post(filterEvent);
                return;
            case 14:
                ScanActivity.PropertiesCallback propertiesCallback = (ScanActivity.PropertiesCallback) this.target;
                PreviewApplicationPropertiesDTO properties = (PreviewApplicationPropertiesDTO) this.argument;
                Objects.requireNonNull(propertiesCallback);
                // When an update is required, a message is shown and launch stops. Its button runs
                // a tag 15 instance of this class that opens the store listing. Otherwise launch
                // continues normally.
                if (properties.isUpdateRequired()) {
                    new ActivityInitializer(propertiesCallback.activity.getActivityContext()).showMessage(BelritoApplication.instance.getResources().getString(Strings.application_alert_message_current_version), BelritoApplication.instance.getResources().getString(Strings.application_alert_button_title_force_update), new DispatchRunnable(propertiesCallback, "https://play.google.com/store/apps/details?id=com.example.storeviewer"), false);
                    return;
                } else {
                    ScanActivity.continueLaunch(propertiesCallback.activity);
                    return;
                }
            case 15:
                ScanActivity.PropertiesCallback updateCallback = (ScanActivity.PropertiesCallback) this.target;
                String storeUrl = (String) this.argument;
                // Opens the URL from the scan activity's context.
                Utils.openUrl(updateCallback.activity.getActivityContext(), storeUrl);
                return;
            case 16:
                ScanActivity.AuthCallback authCallback = (ScanActivity.AuthCallback) this.target;
                PreviewAuthResponseDto authResponse = (PreviewAuthResponseDto) this.argument;
                // The spinner is hidden before any step that could throw.
                authCallback.activity.progressBar.setVisibility(View.GONE);
                // The application ID is set outside the try block, so it stays set even if a later
                // step throws into the catch, which ignores the exception.
                BelritoApplication.instance.applicationId = authResponse.getApplicationId();
                try {
                    if (authCallback.activity.getActivityContext() != null) {
                        // The logo is preloaded at its original size only when a context is
                        // available.
                        Glide.with(authCallback.activity.getActivityContext()).load(authResponse.getLogoUrl()).preload(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    }
                    String accessToken = authResponse.getAccessToken();
                    SharedPreferences savedPreferences = BelritoApplication.instance.preferences;
                    boolean previewMode = ScanActivity.previewMode;
                    // A token that differs from the saved previewAccessToken (empty when none is
                    // saved) removes the saved multiStoreSelectedStore. commit() writes this
                    // change synchronously.
                    if (!accessToken.equalsIgnoreCase(savedPreferences.getString("previewAccessToken", ""))) {
                        BelritoApplication.instance.preferences.edit().remove("multiStoreSelectedStore").commit();
                    }
                    authCallback.activity.multiStoreInfo = authResponse.getMultiStore();
                    // The session is saved before openStore runs, with the same token, URL, name,
                    // logo and multi-store values.
                    ScanActivity.savePreviewSession(authCallback.activity, authResponse.getAccessToken(), authResponse.getStoreUrl(), authResponse.getStoreName(), authResponse.getLogoUrl(), authResponse.getMultiStore());
                    ScanActivity.openStore(authCallback.activity, authResponse.getStoreUrl(), authResponse.getStoreName());
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 17:
                ThemeBaseActivity themeActivity = (ThemeBaseActivity) this.target;
                Runnable afterTheme = (Runnable) this.argument;
                Objects.requireNonNull(themeActivity);
                // The theme cache is cleared before applyTheme so that the theme is built afresh.
                // afterTheme runs only after that and may be null.
                Utils.resetThemeCache();
                themeActivity.applyTheme();
                if (afterTheme != null) {
                    afterTheme.run();
                    return;
                }
                return;
            case 18:
                // Only Activity behaviour is needed to start the intent.
                Activity activity = (ThemeBaseActivity) this.target;
                Intent launchIntent = (Intent) this.argument;
                activity.startActivity(launchIntent);
                return;
            case 19:
                ChatScreen chatScreen = (ChatScreen) this.target;
                String messageText = (String) this.argument;
                // Sending is left entirely to the chat screen.
                chatScreen.sendMessage(messageText);
                return;
            case 20:
                ChatMessageHandler messageHandler = (ChatMessageHandler) this.target;
                ChatMessage chatMessage = (ChatMessage) this.argument;
                ChatScreen.MessageAdapter messageAdapter = messageHandler.chatScreen.messageAdapter;
                Objects.requireNonNull(messageAdapter);
                ((Chat) BelritoApplication.instance.getChats().get(messageAdapter.chatScreen.chatId)).messages.add(chatMessage);
                messageAdapter.notifyItemInserted(messageAdapter.messages.size() - 1);
                ChatScreen activeChatScreen = messageHandler.chatScreen;
                // The scroll is posted to the message list, so it runs after this callback returns
                // rather than during the insert.
                activeChatScreen.messageList.post(new ScrollToLastMessage(activeChatScreen));
                return;
            case 21:
                ((ChatScreen.MessageAdapter.ImageHolder) this.target).imageView.setImageBitmap((Bitmap) this.argument);
                return;
            case 22:
                ChatListAdapter.ViewHolder chatViewHolder = (ChatListAdapter.ViewHolder) this.target;
                View longClickedView = (View) this.argument;
                // The long click is forwarded to the row holder with the clicked view.
                chatViewHolder.onLongClick(longClickedView);
                return;
            case 23:
                CommonBlogFragment blogFragment = (CommonBlogFragment) this.target;
                String pageCursor = (String) this.argument;
                String blogId = blogFragment.blogId;
                BlogCallback blogCallback = new BlogCallback(blogFragment);
                // The Storefront query is built from the cursor and blogId, with the third builder
                // argument fixed at 1.
                com.shopify.buy3.Storefront.QueryRootQuery blogQuery = com.shopify.buy3.Storefront.query(Utils.getQueryContext(), new StorefrontQueryBuilder(pageCursor, blogId, 1));
                QueryCall graphCall = BelritoApplication.instance.graphClient().queryGraph(blogQuery);
                QueryCallback queryCallback = new QueryCallback(blogCallback, blogQuery);
                ((RealQueryCall) graphCall).enqueue(queryCallback);
                return;
            case 24:
                CommonEditProfileFragment editProfileFragment = (CommonEditProfileFragment) this.target;
                Object[] profileErrors = (Object[]) this.argument;
                // Shows the first error or the generic message, with a non-uppercased OK button
                // and no action.
                new ActivityInitializer(editProfileFragment.getHostActivity()).showMessage((profileErrors == null || profileErrors.length <= 0) ? editProfileFragment.getString(Strings.ann_error_has_occured) : (String) profileErrors[0], editProfileFragment.getString(Strings.button_title_ok), null, false);
                return;
            case 25:
                CommonOrderFragment orderFragment = (CommonOrderFragment) this.target;
                com.shopify.buy3.Storefront.OrderConnection orderConnection = (com.shopify.buy3.Storefront.OrderConnection) this.argument;
                // Both placeholder views are hidden before the orders are bound by any path.
                orderFragment.emptyView.setVisibility(View.GONE);
                orderFragment.progressView.setVisibility(View.GONE);
                // When isEnabled() is false, orders bind directly to an OrderShopifyAdapter.
                // Otherwise OrderListLoader loads them, with a translation pass first only when
                // translation is enabled.
                if (ThreadUtils.isEnabled()) {
                    List<com.shopify.buy3.Storefront.OrderEdge> orderEdges = orderConnection.getEdges();
                    OrderListLoader orderLoader = new OrderListLoader(orderFragment, orderConnection);
                    // The disabled check comes first, so it wins if both flags report true. With
                    // neither flag set, the loader runs without translation.
                    if (FeatureFlags.isOrderTranslationDisabled()) {
                        orderLoader.load(false);
                        return;
                    } else if (FeatureFlags.isOrderTranslationEnabled()) {
                        // Collect line item names and non-default variant titles of every order for one lookup.
                        ArrayList translationItems = new ArrayList();
                        for (int orderIndex = 0; orderIndex < orderEdges.size(); orderIndex++) {
                            com.shopify.buy3.Storefront.OrderEdge orderEdge = orderEdges.get(orderIndex);
                            ArrayList orderItems = new ArrayList();
                            // Orders with no node, no line items or an empty line list add nothing
                            // but keep their position in the order list.
                            if (!(orderEdge.getNode() == null || orderEdge.getNode().getLineItems() == null || orderEdge.getNode().getLineItems().getEdges() == null || orderEdge.getNode().getLineItems().getEdges().size() <= 0)) {
                                for (int lineIndex = 0; lineIndex < orderEdge.getNode().getLineItems().getEdges().size(); lineIndex++) {
                                    // Only non-empty line titles are collected under keyName.
                                    if (!TextUtils.isEmpty(((com.shopify.buy3.Storefront.OrderLineItemEdge) orderEdge.getNode().getLineItems().getEdges().get(lineIndex)).getNode().getTitle())) {
                                        ChangeItem nameItem = new ChangeItem();
                                        // listIndex holds the order's position and index holds the
                                        // line's position within that order.
                                        nameItem.listIndex = orderIndex;
                                        nameItem.key = "keyName";
                                        nameItem.type = "order";
                                        nameItem.value = ((com.shopify.buy3.Storefront.OrderLineItemEdge) orderEdge.getNode().getLineItems().getEdges().get(lineIndex)).getNode().getTitle();
                                        nameItem.index = lineIndex;
                                        orderItems.add(nameItem);
                                    }
                                    if (!(((com.shopify.buy3.Storefront.OrderLineItemEdge) orderEdge.getNode().getLineItems().getEdges().get(lineIndex)).getNode().getVariant() == null || TextUtils.isEmpty(((com.shopify.buy3.Storefront.OrderLineItemEdge) orderEdge.getNode().getLineItems().getEdges().get(lineIndex)).getNode().getVariant().getTitle()))) {
                                        // Variant titles equal to Default Title or Default,
                                        // ignoring case, are skipped. For example, lines
                                        // Shirt/Blue and Cap/Default Title in order 0 add Shirt
                                        // (index 0), Blue (index 0, keyVariantType) and Cap (index
                                        // 1).
                                        if (!"Default Title".equalsIgnoreCase(((com.shopify.buy3.Storefront.OrderLineItemEdge) orderEdge.getNode().getLineItems().getEdges().get(lineIndex)).getNode().getVariant().getTitle())
                                                && !"Default".equalsIgnoreCase(((com.shopify.buy3.Storefront.OrderLineItemEdge) orderEdge.getNode().getLineItems().getEdges().get(lineIndex)).getNode().getVariant().getTitle())) {
                                            ChangeItem variantItem = new ChangeItem();
                                            variantItem.listIndex = orderIndex;
                                            variantItem.key = "keyVariantType";
                                            variantItem.type = "order";
                                            variantItem.value = ((com.shopify.buy3.Storefront.OrderLineItemEdge) orderEdge.getNode().getLineItems().getEdges().get(lineIndex)).getNode().getVariant().getTitle();
                                            variantItem.index = lineIndex;
                                            orderItems.add(variantItem);
                                        }
                                    }
                                }
                            }
                            translationItems.addAll(orderItems);
                        }
                        // One fetch covers every order in the target language. OrderUpdateCallback
                        // receives the items, the edges and the loader.
                        ThreadUtils.fetchTranslations(ThreadUtils.getTargetLanguage(), translationItems, new OrderUpdateCallback(translationItems, orderEdges, orderLoader));
                        return;
                    } else {
                        orderLoader.load(false);
                        return;
                    }
                } else {
                    orderFragment.orderRecyclerView.setAdapter(new OrderShopifyAdapter(orderConnection.getEdges(), orderFragment.getActivity(), orderFragment.progressView));
                    return;
                }
            case 26:
                CommonOrderFragment failedOrderFragment = (CommonOrderFragment) this.target;
                Object[] orderErrors = (Object[]) this.argument;
                failedOrderFragment.progressView.setVisibility(View.GONE);
                // String.valueOf turns the first error into text, so a null element is shown as
                // the word null. The title and button are uppercased.
                new ActivityInitializer(failedOrderFragment.getHostActivity()).showAlert(Drawables.warning_icon, failedOrderFragment.getString(Strings.alert_title_warning).toUpperCase(), String.valueOf(orderErrors[0]), failedOrderFragment.getString(Strings.button_title_ok).toUpperCase(), null, false);
                return;
            case 27:
                CommonPageFragment pageFragment = (CommonPageFragment) this.target;
                String pageId = (String) this.argument;
                Objects.requireNonNull(pageFragment);
                // The looked-up page is stored on the fragment even when it is null. Only a page
                // with a non-empty URL is tracked (when it has a tracking name) and loaded.
                Page page = ModelStore.getPage(pageId);
                pageFragment.page = page;
                if (!(page == null || TextUtils.isEmpty(page.getUrl()))) {
                    if (!TextUtils.isEmpty(pageFragment.page.getTrackingName())) {
                        ActionTracker.getInstance().trackPage(pageFragment.page);
                    }
                    // The page URL is loaded after appendQueryParameters adds to it, with true
                    // passed as the flag.
                    pageFragment.webView.loadUrl(Utils.appendQueryParameters(pageFragment.page.getUrl(), true));
                    return;
                }
                return;
            case 28:
                CommonReviewFragment.SubmitCallback reviewCallback = (CommonReviewFragment.SubmitCallback) this.target;
                Object[] reviewErrors = (Object[]) this.argument;
                // A null error array shows an empty message. The button and spinner are restored
                // after the alert is shown.
                new ActivityInitializer(reviewCallback.fragment.getHostActivity()).showAlert(Drawables.warning_icon, reviewCallback.fragment.getString(Strings.alert_title_warning).toUpperCase(), reviewErrors != null ? (String) reviewErrors[0] : "", reviewCallback.fragment.getString(Strings.button_title_ok).toUpperCase(), null, false);
                reviewCallback.fragment.submitButton.setEnabled(true);
                reviewCallback.fragment.progressBar.setVisibility(View.GONE);
                return;
            default:
                // Tag 29 and any other unmatched tag fill the shipping form. Each field is set
                // only when its value is non-null, so fields already filled keep their text when
                // the address lacks that part.
                CommonShippingFragment shippingFragment = (CommonShippingFragment) this.target;
                com.shopify.buy3.Storefront.MailingAddress address = (com.shopify.buy3.Storefront.MailingAddress) this.argument;
                Objects.requireNonNull(shippingFragment);
                if (address.getCompany() != null) {
                    shippingFragment.companyInput.setText(address.getCompany());
                }
                if (address.getAddress1() != null) {
                    shippingFragment.address1Input.setText(address.getAddress1());
                }
                if (address.getAddress2() != null) {
                    shippingFragment.address2Input.setText(address.getAddress2());
                }
                if (address.getCity() != null) {
                    shippingFragment.cityInput.setText(address.getCity());
                }
                // Presence is tested with getCountry(), while the code is read from
                // getCountryCodeV2(). The code is stored on the fragment, in ShippingState and in
                // the picker, and the displayed name is read back from the picker.
                if (address.getCountry() != null) {
                    String selectedCountryCode = address.getCountryCodeV2().toString();
                    shippingFragment.countryCode = selectedCountryCode;
                    ShippingState.countryCode = selectedCountryCode;
                    shippingFragment.countryPicker.setDefaultCountryUsingNameCode(selectedCountryCode);
                    shippingFragment.countryName = shippingFragment.countryPicker.getDefaultCountryName();
                    shippingFragment.setRegionAdapter(new RegionListAdapter(shippingFragment.getContext(), shippingFragment.countryCode.replace("İ", "I")));
                    shippingFragment.countryText.setText(shippingFragment.countryName);
                }
                if (address.getZip() != null) {
                    shippingFragment.zipInput.setText(address.getZip());
                }
                if (address.getFirstName() != null) {
                    // Word capitalization is set on the first-name input before its text is
                    // filled.
                    shippingFragment.firstNameInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                    shippingFragment.firstNameInput.setText(address.getFirstName());
                }
                if (address.getPhone() != null) {
                    shippingFragment.phoneInput.setText(address.getPhone());
                }
                if (address.getLastName() != null) {
                    shippingFragment.lastNameInput.setText(address.getLastName());
                    return;
                }
                return;
        }
    }
}
