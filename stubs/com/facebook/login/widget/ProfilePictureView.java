// Stand-in for the Facebook SDK's profile picture view: shows the downloaded picture.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.handlers.ImageLoadRequest;
import app.handlers.ImageLoadResponse;

public class ProfilePictureView extends ImageView {
    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture of a finished download. */
    public static void a(ProfilePictureView view, ImageLoadResponse response) {
        if (response.bitmap != null) {
            view.setImageBitmap(response.bitmap);
        }
    }

    /** The view's download callback; this$0 is the view. */
    public static class b implements ImageLoadRequest.Callback {
        public final ProfilePictureView this$0;

        public b(ProfilePictureView view) {
            this.this$0 = view;
        }
    }
}
