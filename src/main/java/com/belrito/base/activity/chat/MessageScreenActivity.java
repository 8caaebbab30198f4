/*
 * Collects a message for the shop and opens the chat that carries it. Clicks on the send button go
 * to a ViewClickHandler that holds this activity. sendMessage picks the chat id from the
 * "productId" extra, prefixes the text with userName and closes this screen. The call button shows
 * the shop's phone number in a dialog, and a granted call permission places the call. The list
 * below shows the stored chats as they were when the screen opened.
 */
package com.belrito.base.activity.chat;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.ChatListAdapter;

import java.util.ArrayList;

import app.handlers.ViewClickHandler;
import app.shop.R;
import app.shop.flow.ActivityInitializer;
import app.shop.flow.DismissClickListener;
import app.shop.flow.ModelStore;
import io.realm.Realm;

/**
 * "Send a message to the shop": name, e-mail (when logged out) and message; send is
 * ViewClickHandler kind 22. The message opens the chat with the shop. Below, the customer's chats.
 */
public class MessageScreenActivity extends BelritoBaseActivity {
    public String userName;
    public EditText nameInput;
    public EditText emailInput;
    public EditText messageInput;
    public View emailErrorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_screen);
        nameInput = findViewById(R.id.nameInput);
        emailInput = findViewById(R.id.emailInput);
        messageInput = findViewById(R.id.messageInput);
        emailErrorText = findViewById(R.id.emailErrorText);
        // Logged-in customers are not asked for an e-mail address, so the field is hidden from the
        // start.
        if (BelritoApplication.instance.loggedIn) {
            emailInput.setVisibility(View.GONE);
        }
        findViewById(R.id.sendButton).setOnClickListener(new ViewClickHandler(this));
        findViewById(R.id.callButton).setOnClickListener(view -> {
            ActivityInitializer dialog = new ActivityInitializer(this);
            // The dialog shows the shop's number under the call title; its action dismisses the
            // dialog through a DismissClickListener.
            dialog.showMessage(phone(), getString(R.string.chat_button_title_call), () -> new DismissClickListener(dialog, 0).onClick(view), true);
        });
        RecyclerView chatList = findViewById(R.id.chatList);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        // The chats are copied into a new list, so chats added while this screen is open do not
        // appear.
        chatList.setAdapter(new ChatListAdapter(new ArrayList<>(BelritoApplication.instance.getChats().values())));
    }

    private String phone() {
        return ModelStore.getShopInfo(Realm.getDefaultInstance()).getPhone();
    }

    /** Asked by AlertOrPermissionTask after the call dialog: with the permission, calls the store. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request gives empty arrays, hence the length check; results for any other
        // request code are ignored.
        if (requestCode == 203 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone())));
        }
    }

    /** The e-mail is saved; it is not asked again on this screen. */
    public void onEmailEntered() {
        emailInput.setVisibility(View.GONE);
    }

    /** Opens the chat of this product (or the shop) with the message. */
    public void sendMessage() {
        String productId = getIntent().getStringExtra("productId");
        // With productId p1, chat p1 opens; without the extra, chat "shop" opens. The message is
        // userName, a colon and the typed text.
        startActivity(new Intent(this, ChatScreen.class)
                .putExtra("chatId", productId != null ? productId : "shop")
                .putExtra("message", userName + ": " + messageInput.getText().toString()));
        // Because this screen closes, going back from the chat skips the form.
        finish();
    }
}
