/*
 * Moves a chat screen's message list so its last row shows, using the adapter's current count.
 */
package com.belrito.base.activity.chat;

/** Scrolls a chat screen's message list to its last message. */
public final class ScrollToLastMessage implements Runnable {
    public final ChatScreen chatScreen;

    public ScrollToLastMessage(ChatScreen chatScreen) {
        this.chatScreen = chatScreen;
    }

    @Override
    public void run() {
        // For example, five messages give position 4.
        chatScreen.messageList.scrollToPosition(chatScreen.messageAdapter.getItemCount() - 1);
    }
}
