/*
 * Writes one line at error level under the ErrorLogger tag, giving the service, the method, the
 * error and the request; a null part prints as "null".
 */
package app.shop.callback;

import android.util.Log;

/** Logs a failed request: what was asked, the error, the service and the method. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Object request, Object error, String service, String method, Object details) {
        Log.e("ErrorLogger", service + " " + method + ": " + error + " for " + request);
    }
}
