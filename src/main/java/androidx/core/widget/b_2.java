package androidx.core.widget;

import com.belrito.base.activity.chat.ChatScreen;

/** Mode 0: scrolls a chat screen's message list to its last message; mode 1: tells a product listener the load failed. */
public final class b_2 implements Runnable {
    public final int mode;
    public final Object target;

    public b_2(ChatScreen chatScreen) {
        this.mode = 0;
        this.target = chatScreen;
    }

    public b_2(app.shop.flow.DataLoadedListener listener) {
        this.mode = 1;
        this.target = listener;
    }

    @Override
    public void run() {
        if (mode == 1) {
            ((app.shop.flow.DataLoadedListener) target).onDataLoaded(null, null, null, false);
            return;
        }
        ChatScreen chatScreen = (ChatScreen) target;
        chatScreen.messageList.scrollToPosition(chatScreen.messageAdapter.getItemCount() - 1);
    }
}
