/*
 * Applies translated order text once a translation response arrives. The JSON in the first result
 * argument is parsed into change items against the original list. Each order change is written
 * into the matching Storefront order edge in the modified list before the list is handed on. On
 * failure the callback still receives true, with the orders unchanged.
 */
package app.shop.flow;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.shop.callback.ResultCallback;
import app.shop.graphql.GraphResponse;
import app.shop.translation.ChangeItem;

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
            Iterator iterator = changeItems.iterator();
            while (iterator.hasNext()) {
                // listIndex selects the order and index selects the element. keyName writes into
                // the element's line item, and keyVariantType writes into that line item's variant.
                ChangeItem changeItem = (ChangeItem)iterator.next();
                // Only order changes apply, and an order change with any other key is skipped too.
                if (!changeItem.type.equals("order")) continue;
                if (changeItem.key.equals("keyName")) {
                    GraphResponse lineItem = ((com.shopify.buy3.Storefront.OrderLineItemEdge) ((com.shopify.buy3.Storefront.OrderEdge) modified.get(changeItem.listIndex))
                            .getNode().getLineItems().getEdges().get(changeItem.index)).getNode();
                    // The title is written straight into the line item's response value map, under
                    // the key getKey returns for title. For example, listIndex 2, index 0 and
                    // value Shirt renames the first line item of the third order.
                    lineItem.values.put(lineItem.getKey("title"), changeItem.value);

                    continue;
                }
                if (!changeItem.key.equals("keyVariantType")) continue;
                GraphResponse variant = ((com.shopify.buy3.Storefront.OrderLineItemEdge) ((com.shopify.buy3.Storefront.OrderEdge) modified.get(changeItem.listIndex))
                        .getNode().getLineItems().getEdges().get(changeItem.index)).getNode().getVariant();
                // Same lookup as above, but the new title goes into the variant of that line item
                // rather than into the line item itself.
                variant.values.put(variant.getKey("title"), changeItem.value);
            }
            callback.onResult(true,modified);
        }
        else {
            callback.onResult(true,this.modified);
        }
    }
}
