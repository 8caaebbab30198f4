/*
 * Applies translated product text once a translation response arrives. The JSON in the first
 * result argument is parsed into change items against the original list, each product change is
 * written into the product, and the same product is handed on. On failure the callback still
 * receives true, with the product unchanged.
 */
package app.shop.flow;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import app.shop.callback.ResultCallback;
import model.VariantInfo;
import model.VariantOption;
import model.VariantType;
import models.Product;
import app.shop.translation.ChangeItem;

public class VariantUpdateCallback implements ResultCallback {

    public final ArrayList list;
    public final Product product;
    public final ResultCallback callback;

    public VariantUpdateCallback(ArrayList list,Product product, ResultCallback callback) {
        this.list = list;
        this.product = product;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean status, @Nullable Object ... objects) {
        if (status) {
            ArrayList<ChangeItem> changeItems = ThreadUtils.parseChanges((JSONObject) objects[0],this.list);
            Iterator iterator = changeItems.iterator();
            while (iterator.hasNext()) {
                ChangeItem changeItem = (ChangeItem)iterator.next();
                // Only product changes apply: keyName sets the name, keyDesc sets the description,
                // and keyVariantType renames the variant type at index. For example, index 1 with
                // value Size renames the second variant type.
                if (changeItem.type.equals("product")) {
                    if (changeItem.key.equals("keyName")) {
                        product.setName(changeItem.value);
                        continue;
                    }
                    if (changeItem.key.equals("keyDesc")) {
                        product.setDescription(changeItem.value);
                        continue;
                    }
                    if (changeItem.key.equals("keyVariantType")) {
                        ((VariantType)product.getVariantTypes().get(changeItem.index)).setTypeName(changeItem.value);
                        continue;
                    }
                    // For keyVariantInfo, the index picks the variant and optionIndex picks the value
                    // inside it. Unknown keys are skipped.
                    if (!changeItem.key.equals("keyVariantInfo")) continue;
                    ((VariantOption)((VariantInfo)product.getVariantInfos().get(changeItem.index)).getOptions().get(changeItem.optionIndex)).setOptionName(changeItem.value);
                }
            }

            // The whole product, not the change list, is passed on after every change has been
            // written into it.
            callback.onResult(true,product);
        }
        else {
            callback.onResult(true,this.product);
        }
    }
}
