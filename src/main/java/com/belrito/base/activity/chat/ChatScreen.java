/*
 * Shows and sends the messages of one chat kept in the application's chat map. onCreate binds the
 * adapter to that chat's own message list, so the screen and the stored chat share one list.
 * Sending goes through sendMessage, and each message in the backend's answer passes through
 * ChatMessageHandler onto the main thread. Images in message rows load through Glide and come back
 * to their holder as a dispatch.
 */
package com.belrito.base.activity.chat;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import app.dispatch.DispatchRunnable;
import app.shop.R;
import app.shop.callback.BackendCallback;
import io.swagger.client.api.ChatApi;
import models.Chat;
import models.ChatMessage;

/**
 * One chat conversation ("chatId" extra; an optional "message" extra is sent at once). A message
 * is sent as DispatchRunnable type 19; the backend's messages reach the list through
 * {@link ChatMessageHandler} (DispatchRunnable type 20).
 */
public class ChatScreen extends BelritoBaseActivity {
    /**
     * Key of this chat in the application's chat map, and the chat id sent with every message.
     */
    public String chatId;
    public RecyclerView messageList;
    public MessageAdapter messageAdapter;
    private ChatMessageHandler messageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_screen);
        chatId = getIntent().getStringExtra("chatId");
        // computeIfAbsent stores an empty Chat on first open, so the adapter always gets a list
        // and later messages land in the stored chat.
        Chat chat = BelritoApplication.instance.getChats().computeIfAbsent(chatId, id -> new Chat());
        messageAdapter = new MessageAdapter(this, chat.messages);
        messageList = findViewById(R.id.messageList);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setAdapter(messageAdapter);
        messageHandler = new ChatMessageHandler(this);
        EditText messageInput = findViewById(R.id.messageInput);
        findViewById(R.id.sendButton).setOnClickListener(view -> {
            // The text is read when the button is pressed, before the field is cleared on the next
            // line, so the dispatch carries what was typed.
            messageList.post(new DispatchRunnable(this, messageInput.getText().toString()));
            messageInput.setText("");
        });
        // A message passed in by the caller is sent once, through the same posted dispatch as a
        // typed one.
        if (getIntent().getStringExtra("message") != null) {
            messageList.post(new DispatchRunnable(this, getIntent().getStringExtra("message")));
        }
    }

    /** Sends a message to the backend; the chat's new messages it answers go to the handler. */
    public void sendMessage(String text) {
        new ChatApi(BelritoApplication.instance.apiClient).sendMessageAsync(chatId, text, new BackendCallback<>((success, results) -> {
            // On success results[0] holds the new messages; on failure an empty array is used, so
            // nothing reaches the handler.
            for (ChatMessage message : success ? (ChatMessage[]) results[0] : new ChatMessage[0]) {
                messageHandler.onMessage(message);
            }
        }));
    }

    /** The rows of the chat's messages. */
    public static final class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ImageHolder> {
        public final ChatScreen chatScreen;
        public final List<ChatMessage> messages;

        public MessageAdapter(ChatScreen chatScreen, List<ChatMessage> messages) {
            this.chatScreen = chatScreen;
            this.messages = messages;
        }

        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
            ChatMessage message = messages.get(position);
            holder.textView.setText(message.text);
            // Rows are recycled, so the slot is emptied first; otherwise a row without an image
            // would keep the image last shown in it.
            holder.imageView.setImageDrawable(null);
            if (message.image != null) {
                Glide.with(holder.imageView).asBitmap().load(message.image).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // The bitmap is not set here: it goes to the holder through a dispatch
                        // posted on the image view.
                        holder.imageView.post(new DispatchRunnable(holder, bitmap));
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        /** A message row: its text and an image slot (a loaded image arrives as DispatchRunnable type 21). */
        public static final class ImageHolder extends RecyclerView.ViewHolder {
            public final TextView textView;
            public final ImageView imageView;

            public ImageHolder(View view) {
                super(view);
                textView = view.findViewById(R.id.messageText);
                imageView = view.findViewById(R.id.messageImage);
            }
        }
    }
}
