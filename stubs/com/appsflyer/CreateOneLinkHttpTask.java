// Stand-in for the AppsFlyer SDK's CreateOneLinkHttpTask: its response listener type.
package com.appsflyer;

public class CreateOneLinkHttpTask {
    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }
}
