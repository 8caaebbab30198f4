/*
 * Runnable whose work depends on the constructor used. Modes 0 and 2 end a finished payment on the
 * checkout or cart page: they clear the stored checkout and cart, hand the next screen to an
 * ActivityInitializer, and then set a flag on the client. The Theme8MainActivity constructor sets
 * mode 1, which falls into the default branch. That branch installs the side menu adapter, marks
 * the first item selected, and clicks row 0.
 */
package app.shop.flow;

import android.widget.ListView;

import com.belrito.BelritoApplication;
import com.belrito.base.util.Utils;
import com.belrito.theme8.activity.Theme8MainActivity;

import adapter.MenuAdapter;
import data.MenuItem;

public final class StartupTask implements Runnable {
    public final int mode;
    public final Object target;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CheckoutWebViewClient checkoutWebViewClient = (CheckoutWebViewClient) this.target;
                Utils.setCheckout(null);
                BelritoApplication.instance.clearCart();
                // CartWebTask mode 1 is the follow-up that opens the home screen. paymentCompleted
                // is set only after initialize is called, and it blocks later checkout refreshes
                // and a second post-payment run.
                new ActivityInitializer(checkoutWebViewClient.activity).initialize(new CartWebTask(checkoutWebViewClient, 1));
                checkoutWebViewClient.paymentCompleted = true;
                return;
            case 2:
                CartWebViewClient cartWebViewClient = (CartWebViewClient) this.target;
                Utils.setCheckout(null);
                BelritoApplication.instance.clearCart();
                // Same steps as mode 0; the follow-up is the cart page's openOrderScreen. The
                // redirecting flag is set afterwards.
                new ActivityInitializer(cartWebViewClient.activity).initialize(cartWebViewClient::openOrderScreen);
                cartWebViewClient.redirecting = true;
                return;
            default:
                Theme8MainActivity theme8MainActivity = (Theme8MainActivity) this.target;
                int defaultPosition = Theme8MainActivity.DEFAULT_POSITION;
                MenuAdapter menuAdapter = new MenuAdapter(theme8MainActivity, theme8MainActivity.menuItems);
                theme8MainActivity.menuAdapter = menuAdapter;
                theme8MainActivity.menuList.setAdapter(menuAdapter);
                // menuItems must hold at least one entry. The first entry's id is marked selected
                // only when it is a MenuItem that is still a valid Realm object.
                if (theme8MainActivity.menuItems.get(0) instanceof MenuItem) {
                    MenuItem menuItem = (MenuItem) theme8MainActivity.menuItems.get(0);
                    if (io.realm.RealmObject.isValid(menuItem)) {
                        theme8MainActivity.menuAdapter.selectedId = ((MenuItem) theme8MainActivity.menuItems.get(0)).getId();
                        theme8MainActivity.menuAdapter.notifyDataSetChanged();
                    }
                }
                ListView listView = theme8MainActivity.menuList;
                // Builds row 0 with no parent view and simulates a click on it, so the first menu
                // entry is opened on startup.
                listView.performItemClick(listView.getAdapter().getView(0, null, null), 0, theme8MainActivity.menuList.getAdapter().getItemId(0));
                return;
        }
    }

    public StartupTask(CheckoutWebViewClient checkoutWebViewClient) {
        this.mode = 0;
        this.target = checkoutWebViewClient;
    }

    /** Mode 2: mode 0 for the cart page, whose order screen comes next. */
    public StartupTask(CartWebViewClient cartWebViewClient) {
        this.mode = 2;
        this.target = cartWebViewClient;
    }

    public StartupTask(Theme8MainActivity theme8MainActivity) {
        this.mode = 1;
        this.target = theme8MainActivity;
    }
}
