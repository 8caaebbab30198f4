package androidx.core.widget;

import com.belrito.base.activity.chat.ChatScreen;

/** Scrolls a chat screen's message list to its last message. */
public final class b_2 implements Runnable {
    public final ChatScreen chatScreen;

    public b_2(ChatScreen chatScreen) {
        this.chatScreen = chatScreen;
    }

    @Override
    public void run() {
        chatScreen.messageList.scrollToPosition(chatScreen.messageAdapter.getItemCount() - 1);
    }
}
