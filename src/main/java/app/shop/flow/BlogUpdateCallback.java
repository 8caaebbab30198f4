/*
 * Applies translated text to a list of articles once a translation response arrives. The JSON in
 * the first result argument is parsed into change items against the original list, and each blog
 * change is written into the article at its listIndex before the list is handed on. Both paths
 * report success to the wrapped callback, so on failure it receives the articles unchanged.
 */
package app.shop.flow;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.shop.callback.ResultCallback;
import models.Article;
import app.shop.translation.ChangeItem;

public class BlogUpdateCallback implements ResultCallback {

    public final ArrayList list;
    public final List modified;
    public final ResultCallback callback;

    public BlogUpdateCallback(ArrayList list,List modified, ResultCallback callback) {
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
                // Changes of other types are skipped. keyName sets the title and keyDesc the body,
                // and a later change for the same article and key overwrites an earlier one.
                if (!changeItem.type.equals("blog")) continue;
                if (changeItem.key.equals("keyName")) {
                    ((Article)modified.get(changeItem.listIndex)).setTitle(changeItem.value);
                    continue;
                }
                if (!changeItem.key.equals("keyDesc")) continue;
                ((Article)modified.get(changeItem.listIndex)).setBody(changeItem.value);
            }
            callback.onResult(true,modified);
        }
        else {
            callback.onResult(true,this.modified);
        }
    }
}
