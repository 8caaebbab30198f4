/*
 * Applies parsed translation changes to a list of items and passes the list on. The JSON in the
 * first result argument is parsed against the original list, ThreadUtils.applyItemChanges writes
 * the changes into the modified list, and the callback receives it. On failure the callback still
 * gets true, with the list untouched.
 */
package app.shop.flow;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shop.callback.ResultCallback;
import app.shop.translation.ChangeItem;

public class ItemsUpdateCallback implements ResultCallback {

    public final ArrayList list;
    public final List modified;
    public final ResultCallback callback;

    public ItemsUpdateCallback(ArrayList list,List modified, ResultCallback callback) {
        this.list = list;
        this.modified = modified;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean status, @Nullable Object ... objects) {
        if (status) {
            ArrayList<ChangeItem> changeItems = ThreadUtils.parseChanges((JSONObject) objects[0],this.list);
            ThreadUtils.applyItemChanges(this.modified,changeItems);
            callback.onResult(true,this.modified);
        }
        else {
            callback.onResult(true,this.modified);
        }
    }
}
