/*
 * Applies translated text to one page. The JSON in the first result argument is parsed into change
 * items against the original list. Page changes set the title (keyName) or the body (keyDesc), and
 * the same page object is handed on. On failure the callback still receives true, with the page
 * unchanged.
 */
package app.shop.flow;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import app.shop.callback.ResultCallback;
import models.Page;
import app.shop.translation.ChangeItem;

public class PageUpdateCallback implements ResultCallback {

    public final ArrayList list;
    public final Page modified;
    public final ResultCallback callback;

    public PageUpdateCallback(ArrayList list,Page modified, ResultCallback callback) {
        this.list = list;
        this.modified = modified;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean status, @Nullable Object ... objects) {
        if (status) {
            ArrayList<ChangeItem> changeItems = ThreadUtils.parseChanges((JSONObject) objects[0],this.list);
            Iterator iterator = changeItems.iterator();
            while (iterator.hasNext()) {
                ChangeItem changeItem = (ChangeItem)iterator.next();
                // Changes are applied in list order and carry no index here, so with two keyName
                // changes the later value becomes the title.
                if (!changeItem.type.equals("page")) continue;
                if (changeItem.key.equals("keyName")) {
                    modified.setTitle(changeItem.value);
                    continue;
                }
                if (!changeItem.key.equals("keyDesc")) continue;
                modified.setBody(changeItem.value);
            }
            callback.onResult(true,modified);
        }
        else {
            callback.onResult(true,this.modified);
        }
    }
}
