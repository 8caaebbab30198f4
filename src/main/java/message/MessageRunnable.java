/*
 * A Runnable that posts itself on the default EventBus, so subscribers receive this object with
 * its id and type.
 */
package message;

import org.greenrobot.eventbus.EventBus;

/** Posts a message about a list block on the event bus (type 3: the block has no products). */
public final class MessageRunnable implements Runnable {
    public final String id;
    public final int type;

    public MessageRunnable(String id, int type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public void run() {
        // post reaches only subscribers registered at that moment, unlike postSticky.
        EventBus.getDefault().post(this);
    }
}
