/*
 * Receives the result of creating a share link and posts an InviteShareRunnable to the main thread
 * with the returned link text, the product and the context. Error responses are ignored, so no
 * share runnable is posted for them.
 */
package app.shop.flow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.CreateOneLinkHttpTask;

import models.Product;

public class ShareLinkResponseListener implements CreateOneLinkHttpTask.ResponseListener {

    public final Product session;
    public final Context context;

    public ShareLinkResponseListener(Product product,Context context) {
        this.session = product;
        this.context = context;
    }

    @Override
    public void onResponse(String string) {
        new Handler(Looper.getMainLooper()).post(new InviteShareRunnable(string, this.session,this.context));
    }

    @Override
    public void onResponseError(String variantI) {
    }
}
