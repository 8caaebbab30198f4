/*
 * A Runnable that moves the activity's image pager to the position fixed at construction. Because
 * it is a Runnable, the page change can be posted to run later rather than at once.
 */
package tasks;

import com.belrito.theme8.activity.Theme8ProductDetailActivity;

/** Shows the gallery page at the position. */
public class PagerPositionTask implements Runnable {
    private final Theme8ProductDetailActivity activity;
    private final int position;

    public PagerPositionTask(Theme8ProductDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.imagePager.setCurrentItem(position);
    }
}
