/*
 * AppsFlyer request listener that only logs the outcome. Success logs a fixed message, and errors
 * log the code and description under the same tag.
 */
package app.shop.flow;

import android.util.Log;

import androidx.annotation.NonNull;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.belrito.base.util.NavigationHelper;

import org.jetbrains.annotations.NotNull;

public class AttributionListener implements AppsFlyerRequestListener {


    /**
     * The navigation helper is accepted but not stored or used.
     */
    public AttributionListener(NavigationHelper navigationHelper) {

    }

    @Override
    public void onSuccess() {
        Log.i("appssflyer", "success");
    }

    @Override
    public void onError(int errorCode,
                        @NonNull @NotNull String errorDesc) {
        Log.i("appssflyer", "error " + errorCode + " " + errorDesc);
    }
}
