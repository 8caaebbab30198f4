// Stand-in for the Facebook SDK's profile picture view: shows the downloaded picture.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.handlers.ImageLoadRequest;
import app.handlers.ImageLoadResponse;

/**
 * An ImageView here; the SDK's is a FrameLayout that fetches the picture itself.
 */
public class ProfilePictureView extends ImageView {
    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture of a finished download. */
    public static void processResponse(ProfilePictureView view, ImageLoadResponse response) {
        if (response.bitmap != null) {
            view.setImageBitmap(response.bitmap);
        }
    }

    /** The view's download callback. */
    public static class DownloadCallback implements ImageLoadRequest.Callback {
        public final ProfilePictureView view;

        public DownloadCallback(ProfilePictureView view) {
            this.view = view;
        }
    }
}
