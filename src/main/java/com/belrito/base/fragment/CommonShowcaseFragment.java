/*
 * Builds the page of one showcase. Each Showcase stored under the "showcaseId" argument gets a
 * clickable title row, and a block with a limit also gets a text view, tagged with the block id,
 * that lists product titles. Those products come from ShopRequest.loadNextPage with a SearchQuery
 * for that block and its limit. When the store translates, the titles pass through ThreadUtils and
 * ListDispatchRunnable before they are shown. While the page is started it is registered on the
 * EventBus, so a MessageRunnable can mark a block by its tag.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.util.ShowcaseHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.shop.R;
import app.shop.callback.ShopRequest;
import app.shop.callback.ResultCallback;
import app.shop.flow.ItemsUpdateCallback;
import app.shop.flow.ListDispatchRunnable;
import app.shop.flow.ModelStore;
import app.shop.flow.ThreadUtils;
import app.shop.translation.ChangeItem;
import app.shop.flow.ShowcaseClickListener;
import app.shop.model.Showcase;
import io.realm.Realm;
import message.MessageRunnable;
import model.SearchQuery;
import models.Product;

/**
 * The showcase page of a SHOWCASE menu entry (argument "showcaseId"), under its "title": its
 * blocks, each clicked through ShowcaseClickListener in the block's mode; a block with a limit
 * shows its collection's first products (automatic products).
 */
public class CommonShowcaseFragment extends BaseFragment {
    /** The scanner of a mode-4 block: the scanned code is searched for. */
    public static ActivityResultLauncher<Intent> scanLauncher;
    /** The block whose scanner is open. */
    public static String pendingShowcaseId;
    /**
     * Holds the block rows; onMessage finds a block's product view in here by tag.
     */
    private LinearLayout blocks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, early enough for the Activity Result API; because the field is
        // static, each new instance replaces the launcher the blocks use.
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // The pending block is cleared on every result, cancelled or not.
            pendingShowcaseId = null;
            // A cancelled scan gives no data intent, so nothing is searched; otherwise the
            // "SCAN_RESULT" extra becomes the search activity's "query".
            if (result.getData() != null) {
                startActivity(new Intent(requireContext(), CommonSearchFilterActivity.class).putExtra("query", result.getData().getStringExtra("SCAN_RESULT")));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_showcase, container, false);
        ((TextView) view.findViewById(R.id.showcaseTitleTv)).setText(requireArguments().getString("title"));
        blocks = view.findViewById(R.id.showcaseBlocks);
        ShowcaseHelper helper = new ShowcaseHelper(requireActivity());
        // Blocks appear in the order the store returns them; each gets its title row and, when it
        // has a limit, a product line below it.
        for (Showcase showcase : ModelStore.getShowcases(Realm.getDefaultInstance(), requireArguments().getString("showcaseId"))) {
            TextView row = new TextView(requireContext());
            row.setText(showcase.title);
            row.setPadding(32, 24, 32, 24);
            // The block's mode is handed to the listener, which picks how a click on this row is
            // handled.
            row.setOnClickListener(new ShowcaseClickListener(helper, showcase, showcase.mode));
            blocks.addView(row);
            if (showcase.limit != null) {
                TextView products = new TextView(requireContext());
                // The block id as tag lets onMessage find this view later; findViewWithTag returns
                // the first match, so ids should be distinct.
                products.setTag(showcase.getId());
                blocks.addView(products);
                // Filled by loadNextPage and read by show when it runs, so both closures share
                // this one list.
                List<Product> found = new ArrayList<>();
                // show ignores its arguments and always rebuilds the text from found; titles "Cap"
                // and "Mug" give "Cap, Mug".
                ResultCallback show = (success, results) -> {
                    List<String> titles = new ArrayList<>();
                    for (Product product : found) {
                        titles.add(product.getTitle());
                    }
                    products.setText(TextUtils.join(", ", titles));
                };
                // A fresh AtomicBoolean and map for each block keep each block's load state apart;
                // the block's limit goes into its SearchQuery.
                new ShopRequest(requireContext()).loadNextPage(new AtomicBoolean(), found, new HashMap<>(), done -> {
                    // With translation off or no products found, the titles are shown as they are;
                    // an empty list gives an empty text.
                    if (!ThreadUtils.isEnabled() || found.isEmpty()) {
                        show.onResult(true);
                        return;
                    }
                    // The names are translated, then saved with the products (ListDispatchRunnable mode 0).
                    ArrayList<ChangeItem> names = new ArrayList<>();
                    for (int i = 0; i < found.size(); i++) {
                        // Each title becomes a change item keyed by its index i, so the
                        // translations can be matched back to found in order.
                        ThreadUtils.addChange(names, "product", "keyName", found.get(i).getTitle(), i, 0, 0);
                    }
                    // The translation result is posted to the main looper because show writes to a
                    // view; ListDispatchRunnable gets show, the list and mode 0.
                    ThreadUtils.fetchTranslations(ThreadUtils.getTargetLanguage(), names, new ItemsUpdateCallback(names, found,
                            (success, results) -> new Handler(Looper.getMainLooper()).post(new ListDispatchRunnable(success, results, show, found, 0))));
                }, new SearchQuery(showcase, showcase.limit), null, null);
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so messages posted while the page is hidden
        // don't reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, the reverse of onStart's order.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** A block without products says so. */
    @Subscribe
    public void onMessage(MessageRunnable message) {
        ((TextView) blocks.findViewWithTag(message.id)).setText(R.string.showcase_no_products);
    }
}
