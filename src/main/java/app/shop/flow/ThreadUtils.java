/*
 * Helpers for translating shop texts. Callers collect ChangeItems with addChange, send their
 * values through fetchTranslations and turn the answer back into items with parseChanges. They
 * then write the values into products or collections with applyItemChanges or applyListChanges.
 * The items carry list, element and option indices, so the apply step must get the same lists, in
 * the same order, as the items were built from. isEnabled and getTargetLanguage read the stored
 * StoreConfig and the session language kept in ModelStore.
 */
package app.shop.flow;

import android.os.Looper;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.shop.callback.ResultCallback;
import app.shop.callback.ShopRequest;
import app.shop.model.ShopCollection;
import models.Product;
import models.StoreConfig;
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
        // Once set through ModelStore.setLanguage, the session language wins over the stored one
        // until it is set back to null.
        return ModelStore.language != null ? ModelStore.language : ModelStore.getStoreConfig(Realm.getDefaultInstance()).getLanguage();
    }

    /**
     * Translates the values of the items (ChangeItems) through the store's Weglot or LangShop, else the
     * backend; the callback gets
     * onResult(true, {"to_words": [translations in item order]}) or onResult(false).
     */
    public static void fetchTranslations(String language, ArrayList items, ResultCallback callback) {
        // Texts are sent in item order, so the i-th translation in the answer belongs to the i-th
        // item; parseChanges relies on this.
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(((ChangeItem) item).value);
        }
        StoreConfig config = ModelStore.getStoreConfig(Realm.getDefaultInstance());
        // The integration keyed "weglot" comes first; when it is absent "langShop" is tried, and
        // when both are absent the backend API is used.
        String service = config.getIntegration("weglot") != null ? "weglot" : "langShop";
        if (config.getIntegration(service) != null) {
            try {
                JSONObject request = new JSONObject().put("l_to", language).put("words", new JSONArray(texts));
                // The integration value is used as the POST URL and the JSON answer is passed on
                // unchanged, so parseChanges needs it to carry a "to_words" array; the error
                // handler gets the request, the language, the callback and 0 for "weglot" or 1
                // otherwise.
                ShopRequest.queue().add(new JsonObjectRequest(Request.Method.POST, config.getIntegration(service), request,
                        answer -> callback.onResult(true, answer), new VolleyErrorHandler(request, language, callback, service.equals("weglot") ? 0 : 1)));
            } catch (JSONException e) {
                // Reached only if building the request JSON fails; the callback then gets no
                // answer object.
                callback.onResult(false);
            }
            // Returning here keeps the backend from being asked as well.
            return;
        }
        // The backend answers with a string array, which is wrapped as {"to_words": [...]} so both
        // paths give parseChanges the same shape.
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
        // Each item's value is replaced in place, so the caller's items list holds the
        // translations afterwards, and the returned list holds the same objects.
        JSONArray translations = answer.optJSONArray("to_words");
        ArrayList<ChangeItem> changes = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ChangeItem change = (ChangeItem) items.get(i);
            // optString falls back to the old value when the answer is shorter than the items; for
            // example, three items and two words leave the third untranslated.
            change.value = translations.optString(i, change.value);
            changes.add(change);
        }
        return changes;
    }

    /** Adds a text to translate: of the list item (listIndex), its element (index) and option value (optionIndex). */
    public static void addChange(ArrayList<ChangeItem> items, String type, String key, String value, int listIndex, int index, int optionIndex) {
        // Indices that do not apply to the key are still stored; the apply methods read only the
        // ones a key needs, e.g. keyName uses only listIndex.
        ChangeItem item = new ChangeItem();
        item.type = type;
        item.key = key;
        item.value = value;
        item.listIndex = listIndex;
        item.index = index;
        item.optionIndex = optionIndex;
        items.add(item);
    }

    public static boolean isMainThread() {
        // True only on the main thread; a thread without a looper gets null from myLooper and so
        // false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Applies the "product" changes to the products of the list (listIndex), their options (index) and values (optionIndex). */
    public static void applyItemChanges(List products, ArrayList<ChangeItem> changes) {
        for (ChangeItem change : changes) {
            // Changes of other types are skipped, so one list may mix product and collection
            // changes.
            if (!change.type.equals("product")) {
                continue;
            }
            // listIndex must be a valid position in products, and index and optionIndex valid
            // positions in the variant lists, or get throws.
            Product product = (Product) products.get(change.listIndex);
            switch (change.key) {
                case "keyName":
                    product.setName(change.value);
                    break;
                case "keyDesc":
                    product.setDescription(change.value);
                    break;
                case "keyVariantType":
                    product.getVariantTypes().get(change.index).setTypeName(change.value);
                    break;
                // For example, index 1 with optionIndex 2 renames the third option of the second
                // variant info.
                case "keyVariantInfo":
                    product.getVariantInfos().get(change.index).getOptions().get(change.optionIndex).setOptionName(change.value);
                    break;
                // Unknown keys are ignored.
                default:
            }
        }
    }

    /** Applies the "collection" changes (title, description) to the collections of the list. */
    public static void applyListChanges(List collections, ArrayList<ChangeItem> changes) {
        for (ChangeItem change : changes) {
            // Every change's listIndex is used here before its type is checked, so it must be a
            // valid position in collections.
            ShopCollection collection = (ShopCollection) collections.get(change.listIndex);
            if (change.type.equals("collection") && change.key.equals("keyName")) {
                collection.setTitle(change.value);
            } else if (change.type.equals("collection") && change.key.equals("keyDesc")) {
                collection.setDescription(change.value);
            }
        }
    }
}
