/*
 * The callback for product loading. Check products for null before use, since a failure passes
 * nulls.
 */
package listeners;

import io.realm.RealmList;

/** Receives a loaded product list and its category title, or two nulls when loading failed. */
public interface ProductListListener {
    void onProductsLoaded(RealmList<?> products, String title);
}
