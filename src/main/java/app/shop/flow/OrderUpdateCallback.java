package app.shop.flow;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.shop.callback.ResultCallback;
import app.shop.graphql.GraphResponse;
import app.shop.translation.ChangeItem;

/**
 * Applies translation changes of type "order" by writing a "title" entry straight into the
 * response values.
 */
public class OrderUpdateCallback implements ResultCallback {

    public final ArrayList list;
    public final List modified;
    public final ResultCallback callback;

    public OrderUpdateCallback(ArrayList list,List modified, ResultCallback callback) {
        this.list = list;
        this.modified = modified;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean status, @Nullable Object ... objects) {
        if (status) {
            ArrayList<ChangeItem> changeItems = ThreadUtils.parseChanges((JSONObject) objects[0],this.list);
            List collections = this.modified;
            Iterator iterator = changeItems.iterator();
            while (iterator.hasNext()) {
                // listIndex selects the order and index selects the element. keyName writes into
                // the element's line item, and keyVariantType writes into that line item's variant.
                ChangeItem changeItem = (ChangeItem)iterator.next();
                if (!changeItem.type.equals("order")) continue;
                if (changeItem.key.equals("keyName")) {
                    String string = changeItem.value;
                    GraphResponse query = ((com.shopify.buy3.Storefront.OrderLineItemEdge) ((com.shopify.buy3.Storefront.OrderEdge) collections.get(changeItem.listIndex))
                            .getNode().getLineItems().getEdges().get(changeItem.index)).getNode();
                    query.values.put(query.getKey("title"), string);

                    continue;
                }
                if (!changeItem.key.equals("keyVariantType")) continue;
                String string = changeItem.value;
                GraphResponse link = ((com.shopify.buy3.Storefront.OrderLineItemEdge) ((com.shopify.buy3.Storefront.OrderEdge) collections.get(changeItem.listIndex))
                        .getNode().getLineItems().getEdges().get(changeItem.index)).getNode().getVariant();
                link.values.put(link.getKey("title"), string);
            }
            callback.onResult(true,collections);
        }
        else {
            callback.onResult(true,this.modified);
        }
    }
}
