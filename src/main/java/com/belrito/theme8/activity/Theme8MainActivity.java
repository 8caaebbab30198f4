/*
 * Runs the main screen for this theme: a drawer holding a menu list, a toolbar whose title, logo
 * icon, back and menu buttons change with navigation, and an optional fast action row for social
 * links and language or currency. onCreate builds the views, loads the inherited menuItems, and
 * handles the "from" extra. EventBus subscribers then drive drawer state, titles and menu
 * refreshes. openMenuItem is the common route for opening pages and marking the selected row.
 * titleHistory works as a stack: title events push onto it and back presses pop it. Request code
 * 900 links the currency label's click to onActivityResult.
 */
package com.belrito.theme8.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.shop.callback.ShopRequest;

import app.shop.flow.ActivityInitializer;
import app.shop.flow.ModelStore;
import flow.ShopFlowCallback;
import app.shop.flow.StartupTask;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.model.FontType;
import com.belrito.base.util.ActionTracker;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.util.NavigationHelper;
import com.belrito.base.util.Utils;
import com.belrito.base.view.BelritoTextView;

import resources.Ids;
import resources.Layouts;
import resources.Strings;

import listeners.ClickListener;
import listeners.DialogRunnable;
import listeners.ItemClickListener;

import adapter.MenuAdapter;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import shared.Drawables;
import shared.SharedIds;

import helpers.DrawerStateListener;
import helpers.ImageLoader;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import clicks.CartClickListener;
import clicks.MenuButtonListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

import builders.ArgumentsBuilder;

import org.greenrobot.eventbus.EventBus;

import models.FeatureFlags;
import data.LanguageOption;
import data.MenuItem;
import data.SpecialMenuItem;
import data.ThemeSettings;

import events.MenuItemSelectedEvent;
import events.MenuRefreshEvent;
import events.MenuRequestEvent;
import events.RefreshEvent;
import events.SubTitleEvent;
import events.TitleEvent;
import events.MenuItemIdEvent;

import actions.CartClickEvent;
import actions.DrawerCloseEvent;
import actions.DrawerOpenEvent;
import actions.ErrorEvent;

@ActivityFunction
public class Theme8MainActivity extends ThemeBaseActivity {

    /**
     * Value 0 also serves as the transition delay while a refresh re-taps the first row.
     */
    public static final int DEFAULT_POSITION = 0;
    public DrawerLayout drawerLayout;
    public ImageView companyImage;
    public FrameLayout backButton;
    public FrameLayout menuButton;
    public ListView menuList;
    public MenuAdapter menuAdapter;
    public FrameLayout chatButton;
    public LinearLayout fastActionLayout;
    public FrameLayout cartButton;
    public ImageView companyIcon;
    /**
     * Set from each TitleEvent; when true, returning to the root screen leaves the title text
     * visible instead of switching back to the logo icon.
     */
    public boolean isSubPage;


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the language and currency chooser, started with 900 in
        // updateCurrencyLabel, and only successful ones are handled.
        if (requestCode == 900 && resultCode == RESULT_OK) {

            // A new language or a new store restarts the app; for a store change, stored store
            // data is cleared and the store reloaded first.
            if (data != null && (!TextUtils.isEmpty(data.getStringExtra("languageCode")) || !TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore")))) {
                if (!TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore"))) {
                    Utils.clearStoreData();
                    ModelStore.reloadStore(Realm.getDefaultInstance(), getActivityContext(), false, false);
                }
                Utils.restartApp(this);

            } else {
                closeDrawerIfOpen();

                // Legacy multi-currency: the loaded flags and the current currency are reset and
                // the currency data cleared before restarting, so the new currency loads from
                // scratch.
                if (Utils.isMultiCurrencyEnabled() && data != null && data.getSerializableExtra("currencyCode") != null) {
                    BelritoApplication.instance.currencyLoaded = false;
                    BelritoApplication.instance.ratesLoaded = false;
                    BelritoApplication.instance.setCurrency(null);
                    Utils.clearCurrencyData();
                    Utils.restartApp(this);

                } else if (FeatureFlags.isManagedMultiCurrencyEnabled() && data != null && !TextUtils.isEmpty(data.getStringExtra("shopneyMCSelectedCurrencyCode"))) {
                    // Managed multi-currency refreshes without a restart and shows a progress
                    // dialog meanwhile. The dialog is handed to a DialogRunnable that is posted
                    // through runOnUiThread when refreshCurrency completes; inside the callback,
                    // this refers to the callback, not the activity.
                    AlertDialog dialog = Utils.createProgressDialog(this);
                    dialog.show();
                    ShopRequest.refreshCurrency(new ShopFlowCallback() {
                        @Override
                        public void onComplete(boolean success) {
                            Theme8MainActivity.this.runOnUiThread(new DialogRunnable(this, dialog, 0));
                        }
                    });
                }

            }
        }

    }

    @Override
    public void onBackPressed() {

        final DrawerLayout drawer = (DrawerLayout) findViewById(Ids.drawer_layout);
        // An open drawer takes the back press first, and the fragment stack stays untouched.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            // With more than one entry, popping still leaves a sub-page, so the back button stays.
            // The previous title is popped from titleHistory; for example, history [Home, Shoes]
            // sets the title to Shoes and leaves [Home].
            if (count > 1) {
                super.onBackPressed();
                menuButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                if (titleHistory.size() > 0) {
                    titleView.setText(titleHistory.get(titleHistory.size() - 1));
                    titleHistory.remove(titleHistory.size() - 1);
                }
            } else if (count == 1) {
                // Popping the last entry returns to the root screen, so the menu button comes
                // back. The logo icon replaces the title unless the page was opened as a sub-page.
                super.onBackPressed();
                menuButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                if (!isSubPage) {
                    titleView.setVisibility(View.GONE);
                    companyIcon.setVisibility(View.VISIBLE);
                }
                if (titleHistory.size() > 0) {
                    titleView.setText(titleHistory.get(titleHistory.size() - 1));
                    titleHistory.remove(titleHistory.size() - 1);
                }
            } else {
                // An empty fragment stack leaves the root back behavior to Utils.handleRootBack.
                Utils.handleRootBack(this);
            }
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.activity_main_theme8);

        ActivityInitializer initializer = new ActivityInitializer(this);
        initializer.init();

        menuList = (ListView) findViewById(Ids.listview);
        menuButton = (FrameLayout) findViewById(Ids.menu_button);

        drawerLayout = (DrawerLayout) findViewById(Ids.drawer_layout);
        // The built-in scrim is made transparent. The overlay view created below is added to the
        // content and given to DrawerStateListener, which presumably shows it while the drawer
        // moves.
        drawerLayout.setScrimColor(Color.TRANSPARENT);

        CoordinatorLayout content = (CoordinatorLayout) findViewById(SharedIds.coordinaterLy);

        drawerLayout.setDrawerElevation(0);

        final View scrimOverlay = new View(getActivityContext());
        scrimOverlay.setVisibility(View.GONE);
        scrimOverlay.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrimOverlay.setBackground(getResources().getDrawable(Drawables.change_drawable_bg));
        content.addView(scrimOverlay);

        drawerLayout.addDrawerListener(new DrawerStateListener(this, content, scrimOverlay));
        fastActionLayout = (LinearLayout) findViewById(Ids.fastActionLayout);

        BelritoTextView titleText = (BelritoTextView) findViewById(Ids.titleTv);
        // The inherited titleView must be set here, because the event handlers and onBackPressed
        // use it.
        titleView = titleText;
        titleText.setFont(this, Utils.getFont(this, FontType.MEDIUM.toString()));
        titleText.setSpacing(0.075f);
        companyImage = (ImageView) findViewById(Ids.company_image);
        companyIcon = (ImageView) findViewById(Ids.compIv);
        backButton = (FrameLayout) findViewById(Ids.backBtn);
        RelativeLayout toolbar = (RelativeLayout) findViewById(Ids.toolbar);
        chatButton = (FrameLayout) findViewById(Ids.chat_button);

        // The chat button is shown only when the store config enables chat.
        if (ModelStore.getStoreConfig(Realm.getDefaultInstance()).isChatEnabled()) {
            chatButton.setVisibility(View.VISIBLE);
        } else {
            chatButton.setVisibility(View.GONE);
        }
        cartButton = (FrameLayout) findViewById(Ids.cart_button);


        cartButton.setOnClickListener(new CartClickListener(this));

        chatButton.setOnClickListener(new ClickListener(this, 1));

        menuList.setOnItemClickListener(new ItemClickListener(this));

        // titleHistory must exist before any TitleEvent or SubTitleEvent arrives, because both
        // push onto it.
        titleHistory = new ArrayList<>();

        Utils.prepareActivity(this);

        // loadMenu fills the inherited menuItems; the fast action row below is built only when
        // that list is non-empty.
        loadMenu(new StartupTask(this));

        if (menuItems != null && !menuItems.isEmpty()) {
            View fastActionView = LayoutInflater.from(this).inflate(Layouts.layout_fast_action_theme8, fastActionLayout, false);
            View seperator = fastActionView.findViewById(Ids.seperatorV);
            BelritoTextView primarySocialText = (BelritoTextView) fastActionView.findViewById(Ids.primarySocialTv);
            BelritoTextView secondarySocialText = (BelritoTextView) fastActionView.findViewById(Ids.secondarySocialTv);
            ViewGroup fastActionLy = fastActionView.findViewById(Ids.fastActionParentLy);
            ImageView line = (ImageView) fastActionView.findViewById(Ids.line);


            // The first menu item's color is used as the accent for the line and the separator;
            // Color.parseColor accepts strings such as "#RRGGBB".
            if (!TextUtils.isEmpty(((MenuItem) menuItems.get(0)).getColor())) {
                line.setColorFilter(Color.parseColor(((MenuItem) menuItems.get(0)).getColor()), PorterDuff.Mode.SRC_IN);
                seperator.setBackgroundColor(Color.parseColor(((MenuItem) menuItems.get(0)).getColor()));
            }

            primarySocialText.setFont(this, Utils.getFont(this, FontType.MEDIUM.toString()));
            secondarySocialText.setFont(this, Utils.getFont(this, FontType.MEDIUM.toString()));
            primarySocialText.setSpacing(0.075f);
            secondarySocialText.setSpacing(0.075f);
            Realm realm = Realm.getDefaultInstance();
            ThemeSettings themeSettings = realm.where(ThemeSettings.class).findFirst();

            if (themeSettings != null) {
                themeSettings.styleSocialViews(this, primarySocialText, secondarySocialText, ((MenuItem) menuItems.get(0)).getColor());

                themeSettings.bindSocialView(this, primarySocialText, themeSettings.getPrimarySocial(), null, null, null);
                themeSettings.bindSocialView(this, secondarySocialText, themeSettings.getSecondarySocial(), null, null, null);

                // The divider line between the two social texts stays visible only when both
                // social entries exist.
                if (themeSettings.getSecondarySocial() == null || themeSettings.getPrimarySocial() == null) {
                    line.setVisibility(View.GONE);
                }
            } else {
                line.setVisibility(View.GONE);
            }
            // Because && binds tighter than ||, the whole social row is hidden when there are no
            // settings or when both entries are null. For example, a null primary and a set
            // secondary keep the row visible with the line hidden.
            if (themeSettings == null || themeSettings.getPrimarySocial() == null && themeSettings.getSecondarySocial() == null) {
                fastActionLy.setVisibility(View.GONE);
            }

            // The fast action view is attached only when a currency, store or localization feature
            // is enabled or a social entry exists. updateCurrencyLabel runs after attaching,
            // because it finds currencyTv through the activity's view tree.
            if (FeatureFlags.isManagedMultiCurrencyEnabled() || Utils.isMultiCurrencyEnabled() || Utils.isMultiStoreEnabled() || BelritoApplication.instance.localizationEnabled || themeSettings != null && (themeSettings.getPrimarySocial() != null || themeSettings.getSecondarySocial() != null)) {
                fastActionLayout.addView(fastActionView);
                updateCurrencyLabel();
            } else {
                seperator.setVisibility(View.GONE);
            }
        }

        //Open order screen based on bundle
        if (extras != null) {
            String from = extras.getString("from");
            if (from != null) {
                // "review" opens the order fragment with the from argument and then titles the
                // toolbar with the first valid MY_ORDER menu item.
                if (from.equals("review")) {
                    ArgumentsBuilder arguments = ArgumentsBuilder.create();
                    ((ArrayMap) arguments.values).put("from", from);
                    showFragment(SharedIds.container, this, Utils.createFragment("order", false, this, arguments.build()), null, (short) 0);
                    for (Object object : menuItems) {
                        if (object instanceof MenuItem) {
                            MenuItem subMenuItem = (MenuItem) object;
                            if (subMenuItem.getType().equals("MY_ORDER") && RealmObject.isValid(subMenuItem)) {
                                titleView.setVisibility(View.VISIBLE);
                                companyIcon.setVisibility(View.GONE);
                                titleView.setText(subMenuItem.getTitle());
                                break;
                            }
                        }
                    }
                } else if (from.equals("order")) {
                    // "order" simulates a tap on the first menu row through the list's click
                    // listener.
                    menuList.performItemClick(menuList.getAdapter().getView(0, null, null), 0, menuList.getAdapter().getItemId(0));
                }
            }

        }

        // A configured logo URL is loaded with Glide and cached on disk in every form; otherwise
        // the placeholder drawable is shown.
        if (!TextUtils.isEmpty(ModelStore.getStoreConfig(Realm.getDefaultInstance()).getLogoUrl())) {
            RequestBuilder<Drawable> logoRequest = Glide.with(getActivityContext()).load(ModelStore.getStoreConfig(Realm.getDefaultInstance()).getLogoUrl());
            logoRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            logoRequest.into(companyImage);
        } else {
            ImageLoader.loadResource(Drawables.logo_placeholder, Glide.with(getActivityContext()), companyImage);
        }
        companyImage.setOnClickListener(new LogoClickListener(menuList));

        menuButton.setOnClickListener(new MenuButtonListener(this));

        finishSetup();

        Handler handler = new Handler(Looper.myLooper());
        // LaunchListOpener runs 100 ms after onCreate, on the looper of the thread that created
        // the activity.
        handler.postDelayed(new LaunchListOpener(this), 100);

    }

    @Override
    public void onDestroy() {
        // Clears the app-wide cachedData before the activity is torn down.
        Realm.getDefaultInstance().close();
        BelritoApplication.instance.cachedData.clear();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // menuUpdated triggers a single menu reload on resume and is then reset. The adapter is
        // refreshed only when the reloaded list has items.
        if (BelritoApplication.instance.menuUpdated) {
            loadMenu(null);
            if (menuItems != null && !menuItems.isEmpty()) {
                menuAdapter.items = menuItems;
                menuAdapter.notifyDataSetChanged();

            }
            BelritoApplication.instance.menuUpdated = false;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MenuItemIdEvent event) {
        // The sticky event is removed as soon as it is received, so a menu item id opens at most
        // once, even if the activity subscribes again.
        EventBus.getDefault().removeStickyEvent(event);
        Realm realm = Realm.getDefaultInstance();
        // An id with no matching menu item is ignored; the realm is closed in both cases.
        if (event.id != null && ModelStore.findMenuItem(realm, event.id) != null) {
            openMenuItem(ModelStore.findMenuItem(realm, event.id));
        }
        realm.close();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawerOpenEvent event) {
        drawerLayout.openDrawer(GravityCompat.START);
        NavigationHelper.getInstance().onScreenOpened(this, NavigationHelper.Screen.MENU.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuItemSelectedEvent event) {

        // Clears the top-level selection before marking the child. The child key is the parent id
        // followed by the item id, so parent "12" and item "34" give "1234".
        menuAdapter.selectedId = "";
        menuAdapter.notifyDataSetChanged();

        //Tomark menu item as selected after selecting from normal menu
        menuAdapter.selectedChildKey = event.item.getParentId() + event.item.getId();
        menuAdapter.notifyDataSetChanged();

        openMenuItem(event.item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleEvent event) {
        backButton.setVisibility(View.VISIBLE);
        menuButton.setVisibility(View.GONE);
        // The current title is pushed before it is replaced, so onBackPressed can restore it
        // later. The back button is rewired with ClickListener mode 0.
        titleHistory.add(titleView.getText().toString());
        titleView.setText(event.title);
        isSubPage = event.isSubPage;
        titleView.setVisibility(View.VISIBLE);
        companyIcon.setVisibility(View.GONE);
        backButton.setOnClickListener(new ClickListener(this, 0));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubTitleEvent event) {
        // Unlike TitleEvent, this pushes and replaces the title without changing the back or menu
        // buttons.
        titleHistory.add(titleView.getText().toString());
        titleView.setText(event.title);
        titleView.setVisibility(View.VISIBLE);
        companyIcon.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // transitionDelay is set to 0 only around the simulated tap on row 0, then restored to
        // 320.
        transitionDelay = DEFAULT_POSITION;
        menuList.performItemClick(menuList.getAdapter().getView(0, null, null), 0, menuList.getAdapter().getItemId(0));
        transitionDelay = 320;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuRefreshEvent event) {
        // Unlike onResume, this reload assigns menuItems to the adapter without checking for an
        // empty list, and then clears menuUpdated.
        loadMenu(null);
        menuAdapter.items = menuItems;
        menuAdapter.notifyDataSetChanged();
        BelritoApplication.instance.menuUpdated = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuRequestEvent event) {
        // A menu request is turned into a refresh event, so all reloads go through the
        // MenuRefreshEvent handler.
        EventBus.getDefault().post(new MenuRefreshEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawerCloseEvent event) {
        closeDrawerIfOpen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartClickEvent event) {
        // Runs the same CartClickListener as a direct tap on the cart button.
        cartButton.callOnClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorEvent event) {
        Objects.requireNonNull(event);
    }

    public void closeDrawerIfOpen() {
        // The null check covers calls made before onCreate assigned the drawer. isDrawerVisible is
        // also true while the drawer is only partly open.
        if (drawerLayout != null && drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Only MenuItem rows that pass RealmObject.isValid and LOGOUT_MENU special rows respond. Every
     * other row is ignored.
     */
    public void onMenuItemClick(int position) {

        if (menuItems.get(position) instanceof MenuItem) {
            MenuItem item = (MenuItem) menuItems.get(position);
            if (RealmObject.isValid(item)) {
                openMenuItem((MenuItem) menuItems.get(position));
                // Scrolls the list so the tapped row stays in view.
                menuList.smoothScrollToPosition(position);
            }
        } else if (menuItems.get(position) instanceof SpecialMenuItem && ((SpecialMenuItem) menuItems.get(position)).type.equals("LOGOUT_MENU")) {
            openPage(menuItems.get(position), null, false, null);
        }
    }

    /**
     * Three things happen in turn: the item is tracked when it has a title, a page opens unless it
     * is a top-level GROUP, and the selection and toolbar are updated by type.
     */
    public final void openMenuItem(MenuItem menuItem) {

        if (!TextUtils.isEmpty(menuItem.getTitle())) {
            ActionTracker.getInstance().trackMenuItem(menuItem);
        }

        String menuType = menuItem.getType();
        // The condition reduces to "not a top-level GROUP"; child groups close the drawer and open
        // a page here.
        if (!menuType.equals("GROUP") || (menuType.equals("GROUP") && menuItem.getParentId() != null)) {
            closeDrawerIfOpen();
            openPage(menuItem, null, false, null);
        }

        // These types mark the selection but hide the title text and show the logo icon.
        if (menuType.equals("SHOWCASE")
                || menuType.equals("URL")
                || menuType.equals("LOYALTY")) {

            // A top-level item sets selectedId and clears the child key; a child does the reverse,
            // so only one row ever shows as selected.
            if (TextUtils.isEmpty(menuItem.getParentId())) {

                menuAdapter.selectedId = menuItem.getId();
                menuAdapter.notifyDataSetChanged();

                menuAdapter.selectedChildKey = "";
                menuAdapter.notifyDataSetChanged();
            } else {


                //To unselect parent if child is selected.
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();

                //To keep track for child element selected
                menuAdapter.selectedChildKey = menuItem.getParentId() + menuItem.getId();
                menuAdapter.notifyDataSetChanged();

            }

            titleView.setVisibility(View.GONE);
            companyIcon.setVisibility(View.VISIBLE);

        } else if (!menuType.equals("BASKET")
                && !menuType.equals("SEARCH")
                && !(menuType.equals("GROUP") && menuItem.getParentId() == null)
                && !menuType.equals("SHOPNEY_MESSAGE")
        ) {

            // MY_ACCOUNT and MY_ORDER update the selection and title only when logged in; their
            // page was already opened above in either case.
            boolean showFlag = true;

            if (menuType.equals("MY_ACCOUNT")) {
                if (!BelritoApplication.instance.loggedIn) {
                    showFlag = false;
                }
            } else if (menuType.equals("MY_ORDER")) {
                if (!BelritoApplication.instance.loggedIn) {
                    showFlag = false;
                }
            }

            if (showFlag) {
                if (TextUtils.isEmpty(menuItem.getParentId())) {

                    menuAdapter.selectedId = menuItem.getId();
                    menuAdapter.notifyDataSetChanged();

                    menuAdapter.selectedChildKey = "";
                    menuAdapter.notifyDataSetChanged();
                } else {
                    //To unselect parent if child is selected.
                    menuAdapter.selectedId = "";
                    menuAdapter.notifyDataSetChanged();

                    //To keep track for child element selected
                    menuAdapter.selectedChildKey = menuItem.getParentId() + menuItem.getId();
                    menuAdapter.notifyDataSetChanged();

                }

                titleView.setVisibility(View.VISIBLE);
                companyIcon.setVisibility(View.GONE);

                titleView.setText(menuItem.getTitle());
            }

        } else if (menuType.equals("GROUP")) {

            // A top-level group toggles its id in expandedGroups and opens no page; for example,
            // {} becomes {A} on the first tap and {} again on the second.
            if (TextUtils.isEmpty(menuItem.getParentId())) {

                if (!menuAdapter.expandedGroups.contains(menuItem.getId()))
                    menuAdapter.expandedGroups.add(menuItem.getId());
                else
                    menuAdapter.expandedGroups.remove(menuItem.getId());
                menuAdapter.notifyDataSetChanged();

            } else {
                // A child group sets the title, clears the top-level selection, marks its child
                // key and calls openPage once more.
                titleView.setText(menuItem.getTitle());
                titleView.setVisibility(View.VISIBLE);
                companyIcon.setVisibility(View.GONE);
                closeDrawerIfOpen();
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();

                menuAdapter.selectedChildKey = menuItem.getParentId() + menuItem.getId();
                menuAdapter.notifyDataSetChanged();

                openPage(menuItem, null, false, null);
            }
        }

    }

    /**
     * Builds a label of the form "Language, CUR | " followed by the change string, and hides the
     * label when no language, locale, currency or localization option is enabled.
     */
    public final void updateCurrencyLabel() {
        BelritoTextView changeCurrency = (BelritoTextView) findViewById(Ids.currencyTv);
        Locale locale = new Locale("en");
        if (FeatureFlags.isMultiLanguageEnabled() || FeatureFlags.isLocaleSelectionEnabled() || FeatureFlags.isManagedMultiCurrencyEnabled() || Utils.isMultiCurrencyEnabled() || BelritoApplication.instance.localizationEnabled) {
            String currency = "";
            if (BelritoApplication.instance.getCurrency() != null) {
                currency = BelritoApplication.instance.getCurrency().code;
            }

            // With managed currency and legacy multi-currency off, the managed selected code
            // replaces the application currency.
            if (!Utils.isMultiCurrencyEnabled() && FeatureFlags.isManagedMultiCurrencyEnabled()) {
                currency = FeatureFlags.getSelectedCurrencyCode();
            }
            // Reads menuItems.get(0), so a non-empty menu is required; onCreate calls this only
            // inside its non-empty check.
            if (!TextUtils.isEmpty(((MenuItem) menuItems.get(0)).getColor())) {
                changeCurrency.setTextColor(Color.parseColor(((MenuItem) menuItems.get(0)).getColor()));
            }
            changeCurrency.setFont(this, Utils.getFont(this, FontType.DEFAULT.toString()));

            String text;
            if (FeatureFlags.isLocaleSelectionEnabled() || FeatureFlags.isMultiLanguageEnabled()) {
                String selectedLanguageName = "";
                for (LanguageOption language : FeatureFlags.getLanguages()) {
                    // Codes are compared in lower case using an English locale; if several options
                    // match, the last one wins.
                    if (language.getCode().toLowerCase(locale).equals(Utils.getLocale().getLanguage().toLowerCase(locale))) {
                        selectedLanguageName = language.getName();
                    }
                }

                Locale localeDefault = null;
                if (TextUtils.isEmpty(selectedLanguageName) && FeatureFlags.isLocaleSelectionEnabled()) {
                    // Fallback for locale selection: a defaultLocale such as "fr-CA" becomes
                    // Locale("fr", "CA"), and its display language is used. A value with fewer
                    // than two parts leaves the name empty.
                    if (BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-").length >= 2)
                        localeDefault = new Locale(BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-")[0], BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-")[1]);
                    if (localeDefault != null) {
                        selectedLanguageName = localeDefault.getDisplayLanguage();
                    }
                }
                // For example, "English, USD | " followed by the change string, with the language
                // name capitalized.
                text = Utils.capitalize(selectedLanguageName) + ", " + currency + " | " + getString(Strings.multi_currency_text_change);

            } else {
                text = Utils.getLanguageName(Utils.getLanguageCode(this)) + ", " + currency + " | " + getString(Strings.multi_currency_text_change);
            }
            changeCurrency.setText(text);
            changeCurrency.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent changeCurrencyActivityIntent = new Intent(Theme8MainActivity.this, CommonChooseLanguageAndCurrencyActivity.class);
                    // The result comes back to onActivityResult with request code 900.
                    startActivityForResult(changeCurrencyActivityIntent, 900);
                }
            });
        } else {
            changeCurrency.setVisibility(View.GONE);
        }
    }
}
