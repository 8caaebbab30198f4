package app.shop.flow;

import android.app.Activity;
import android.content.Intent;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.util.Utils;

import java.util.ArrayList;

/**
 * Opens native screens for store links met in a web view. A product or collection link joins
 * handledUrls, so it opens natively once; the home screen takes it as the service-manager login
 * hands over products and categories (the "productId" and "categoryId" extras).
 */
public final class DeepLinkNavigator {
    private DeepLinkNavigator() {
    }

    public static void openProduct(Activity activity, String handle, String url, ArrayList<String> handledUrls, Object options, boolean finish) {
        openHome(activity, "productId", handle, url, handledUrls, finish);
    }

    public static void openCollection(Activity activity, String handle, String url, ArrayList<String> handledUrls, Object options, boolean finish) {
        openHome(activity, "categoryId", handle, url, handledUrls, finish);
    }

    public static void openLogin(Activity activity) {
        activity.startActivity(new Intent(activity, CommonLoginActivity.class));
    }

    public static void openRegister(Activity activity) {
        activity.startActivity(new Intent(activity, CommonSignUpActivity.class));
    }

    private static void openHome(Activity activity, String key, String handle, String url, ArrayList<String> handledUrls, boolean finish) {
        handledUrls.add(url);
        activity.startActivity(new Intent(activity, Utils.getActivityClass(Utils.getHomeMenuItem(), true)).putExtra(key, handle));
        if (finish) {
            activity.finish();
        }
    }
}
