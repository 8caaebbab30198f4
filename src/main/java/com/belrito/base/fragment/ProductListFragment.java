/*
 * Picks its product source from the arguments: a showcase's product ids, one collection, or else
 * all products page by page. The showcase path calls onProductsLoaded itself with the showcase
 * title. The all-products path shares allProducts with an adapter set at once, and onDataLoaded
 * refreshes it and asks for the next page until no cursor is left. onProductsLoaded sets the
 * title, and when the store translates, it translates a collection's title and every product name
 * before setting a new Theme8ItemListAdapter.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.theme8.adapter.Theme8ItemListAdapter;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import app.shop.R;
import app.shop.callback.ShopRequest;
import app.shop.flow.DataLoadedListener;
import app.shop.flow.ListDispatchRunnable;
import app.shop.flow.ListUpdateCallback;
import app.shop.flow.ProductTranslationCallback;
import app.shop.flow.MainThreadListCallback;
import app.shop.flow.ModelStore;
import app.shop.flow.ThreadUtils;
import app.shop.translation.ChangeItem;
import app.shop.model.ShopCollection;
import app.shop.model.Showcase;
import io.realm.Realm;
import listeners.ProductListListener;
import models.Product;

/**
 * The products of one collection (argument "collectionId"), loaded through ShopRequest and
 * TaskRunnable kind 3, of a showcase ("showcaseId"), or else all products page by page, in theme
 * 8's item list; a collection's title and product names are translated first when the store translates.
 */
public class ProductListFragment extends BaseFragment implements ProductListListener, DataLoadedListener {
    /**
     * Grows with every loaded page; the all-products adapter holds this same list, so
     * notifyDataSetChanged shows new pages without a new adapter.
     */
    private final RealmList<Product> allProducts = new RealmList<>();
    private TextView titleText;
    private RecyclerView productList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_list, container, false);
        titleText = view.findViewById(R.id.titleText);
        productList = view.findViewById(R.id.productList);
        productList.setLayoutManager(new LinearLayoutManager(getContext()));
        String showcaseId = requireArguments().getString("showcaseId");
        if (showcaseId != null) {
            // The showcase must be in the store, since its productIds and title are read straight
            // away.
            Showcase showcase = ModelStore.findShowcase(Realm.getDefaultInstance(), showcaseId);
            RealmList<Product> products = new RealmList<>();
            // The list is local; the callback hands it, with the showcase title, to
            // onProductsLoaded.
            new ShopRequest(requireContext()).loadProducts(showcase.productIds, products, done -> onProductsLoaded(products, showcase.title));
        } else if (requireArguments().getString("collectionId") == null) {
            // The adapter is set before any page arrives, so each page later needs only a notify.
            productList.setAdapter(new Theme8ItemListAdapter(requireContext(), allProducts));
            // A null cursor asks for the first page; this fragment is the listener that receives
            // onDataLoaded.
            new ShopRequest(requireContext()).loadAllProducts(requireActivity(), allProducts, null, this);
        } else {
            new ShopRequest(requireContext()).loadCollectionProducts(requireArguments().getString("collectionId"), this);
        }
        return view;
    }

    @Override
    public void onProductsLoaded(RealmList<?> products, String title) {
        titleText.setText(title);
        // A copy is shown, so later changes to the loaded list don't reach it; a null list gives
        // an empty one, and the cast assumes the elements are Product.
        List<Product> shown = products == null ? new ArrayList<>() : new ArrayList<>((List<Product>) products);
        // Without translation, or with nothing to translate, the products are shown at once.
        if (!ThreadUtils.isEnabled() || shown.isEmpty()) {
            productList.setAdapter(new Theme8ItemListAdapter(requireContext(), shown));
            return;
        }
        String collectionId = requireArguments().getString("collectionId");
        // Only a collection has its title translated; a showcase title is shown as given.
        if (collectionId != null) {
            // Built only to carry the title through translation; once the callback runs, its title
            // is read back into titleText.
            ShopCollection collection = new ShopCollection(collectionId, title);
            ArrayList<ChangeItem> name = new ArrayList<>();
            ThreadUtils.addChange(name, "collection", "keyName", title, 0, 0, 0);
            // The title's translation runs apart from the product names, so the title and the list
            // can update in either order.
            ThreadUtils.fetchTranslations(ThreadUtils.getTargetLanguage(), name, new ListUpdateCallback(name, List.of(collection),
                    (success, results) -> new Handler(Looper.getMainLooper()).post(new ListDispatchRunnable(success, results,
                            (saved, list) -> titleText.setText(collection.getTitle()), List.of(collection), 1))));
        }
        ArrayList<ChangeItem> names = new ArrayList<>();
        for (int i = 0; i < shown.size(); i++) {
            // Index i ties each change item to shown.get(i); for example, the third product gets
            // index 2.
            ThreadUtils.addChange(names, "product", "keyName", shown.get(i).getTitle(), i, 0, 0);
        }
        // The adapter is set only after the names are translated, on the main thread through
        // MainThreadListCallback; until then the list shows nothing new.
        ThreadUtils.fetchTranslations(ThreadUtils.getTargetLanguage(), names, new ProductTranslationCallback(names, shown,
                new MainThreadListCallback((success, results) -> productList.setAdapter(new Theme8ItemListAdapter(requireContext(), shown)), shown)));
    }

    /** A page of all products came (or none: the load failed); the next page follows. */
    @Override
    public void onDataLoaded(List<ShopCollection> collections, String nextCursor, Integer count, Boolean pinned) {
        // A null page list means the load failed; paging stops and the title says there are no
        // results.
        if (collections == null) {
            titleText.setText(R.string.search_no_results);
            return;
        }
        // This is the all-products adapter set in onCreateView; it views allProducts, which the
        // page load has extended.
        productList.getAdapter().notifyDataSetChanged();
        // A null cursor means the last page has been read, which ends the chain of requests.
        if (nextCursor != null) {
            new ShopRequest(requireContext()).loadAllProducts(requireActivity(), allProducts, nextCursor, this);
        }
    }
}
