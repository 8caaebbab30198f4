package androidx.core.widget;

import com.belrito.base.activity.chat.ChatScreen;

/** Mode 0: scrolls a chat screen's message list to its last message. */
public final class b_2 implements Runnable {
    public final int mode;
    public final Object target;

    public b_2(ChatScreen chatScreen) {
        this.mode = 0;
        this.target = chatScreen;
    }

    @Override
    public void run() {
        ChatScreen chatScreen = (ChatScreen) target;
        chatScreen.messageList.scrollToPosition(chatScreen.messageAdapter.getItemCount() - 1);
    }
}
