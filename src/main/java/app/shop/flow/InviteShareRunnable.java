/*
 * When run, opens the system share chooser with a plain-text message made of the product title, a
 * newline and the link, and uses the title as the chooser heading; context must be able to start
 * activities.
 */
package app.shop.flow;

import android.content.Context;
import android.content.Intent;

import models.Product;

/** Shares the product's invite link. */
public class InviteShareRunnable implements Runnable {
    private final String link;
    private final Product product;
    private final Context context;

    public InviteShareRunnable(String link, Product product, Context context) {
        this.link = link;
        this.product = product;
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, product.getTitle() + "\n" + link);
        context.startActivity(Intent.createChooser(intent, product.getTitle()));
    }
}
