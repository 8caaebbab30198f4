/*
 * Passes chat messages from the backend callback to the screen, one dispatch per message, always
 * on the main thread.
 */
package com.belrito.base.activity.chat;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.DispatchRunnable;
import models.ChatMessage;

/** Receives a chat's incoming messages and hands each to the screen as DispatchRunnable type 20. */
public class ChatMessageHandler {
    public final ChatScreen chatScreen;

    public ChatMessageHandler(ChatScreen chatScreen) {
        this.chatScreen = chatScreen;
    }

    public void onMessage(ChatMessage message) {
        // Posting to the main looper lets callers on any thread hand over messages that will touch
        // views.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, message));
    }
}
