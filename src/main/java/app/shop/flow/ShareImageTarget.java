/*
 * A Glide target: once the bitmap has loaded, it saves the image to the device's image collection
 * and opens a share chooser with the image, the product title and the URL.
 */
package app.shop.flow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import models.Product;

/** Shares the loaded product image with the title and URL. */
public class ShareImageTarget extends CustomTarget<Bitmap> {
    private final Product product;
    private final String shareUrl;
    private final Activity activity;

    public ShareImageTarget(Product product, String shareUrl, Activity activity) {
        this.product = product;
        this.shareUrl = shareUrl;
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // insertImage returns the new image's content URI as a string, or null when the insert
        // fails; the product title is used as the image's title.
        String image = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, product.getTitle(), null);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_TEXT, product.getTitle() + "\n" + shareUrl);
        if (image != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
        }
        activity.startActivity(Intent.createChooser(intent, product.getTitle()));
    }

    /**
     * Nothing here keeps the bitmap after sharing, so there is nothing to release when Glide
     * clears the load.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
