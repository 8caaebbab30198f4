package app.shop.flow;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.shop.callback.ResultCallback;
import app.shop.translation.ChangeItem;
import io.realm.Realm;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AppApi;

/** The translation of shop texts into the app language. */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    /** Texts are translated when the store has translation on. */
    public static boolean isEnabled() {
        return ModelStore.getStoreConfig(Realm.getDefaultInstance()).isTranslationEnabled();
    }

    /** The app language of this session, else the stored one. */
    public static String getTargetLanguage() {
        return ModelStore.language != null ? ModelStore.language : ModelStore.getStoreConfig(Realm.getDefaultInstance()).getLanguage();
    }

    /**
     * Translates the values of the items (ChangeItems); the callback gets
     * onResult(true, {"to_words": [translations in item order]}) or onResult(false).
     */
    public static void fetchTranslations(String language, ArrayList items, ResultCallback callback) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(((ChangeItem) item).value);
        }
        new AppApi(BelritoApplication.instance.apiClient).translateAsync(language, texts, new ApiCallback<String[]>() {
            @Override
            public void onSuccess(String[] translations, int statusCode, Map<String, List<String>> headers) {
                try {
                    callback.onResult(true, new JSONObject().put("to_words", new JSONArray(translations)));
                } catch (Exception e) {
                    callback.onResult(false);
                }
            }

            @Override
            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
                callback.onResult(false);
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
            }
        });
    }

    /** The requested items with their values replaced by the answer's translations. */
    public static ArrayList<ChangeItem> parseChanges(JSONObject answer, ArrayList items) {
        JSONArray translations = answer.optJSONArray("to_words");
        ArrayList<ChangeItem> changes = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ChangeItem change = (ChangeItem) items.get(i);
            change.value = translations.optString(i, change.value);
            changes.add(change);
        }
        return changes;
    }
}
