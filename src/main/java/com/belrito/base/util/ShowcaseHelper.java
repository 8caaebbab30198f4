/*
 * Turns a showcase block's action into navigation. handleEntry unpacks an entry and passes it to
 * handleAction, which dispatches on the action type. Types that carry no value fall through to
 * handleActionType, which either fetches and shows notifications or opens the basket or search
 * screen. Page navigation casts the held activity to ThemeBaseActivity, so PAGE and COLLECTION
 * actions need a host of that type.
 */
package com.belrito.base.util;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.ThemeBaseActivity;

import java.util.Map;

import app.shop.R;
import app.shop.callback.NotificationCallback;
import app.shop.callback.ShopRequest;
import app.shop.flow.ActivityInitializer;
import app.shop.model.Showcase;
import app.shop.model.ShowcaseEntry;
import io.swagger.client.api.AppApi;
import io.swagger.client.model.NotificationListPaginatedDto;
import models.Page;

/** Carries out the actions of a showcase page's blocks. */
public class ShowcaseHelper {
    /**
     * Used to start screens, to show dialogs and as the host of the pages that get opened.
     */
    public final FragmentActivity activity;

    public ShowcaseHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * An action without a value: "NOTIFICATIONS" asks for the app's notifications and shows them,
     * "BASKET" opens the basket, any other the search screen.
     */
    public void handleActionType(String type) {
        if (type.equals("NOTIFICATIONS")) {
            // Asks for the first page of notifications. The callback gets a success flag and a
            // results array whose first element is the NotificationListPaginatedDto.
            new AppApi(BelritoApplication.instance.apiClient).getNotificationsAsync(1, new NotificationCallback((success, results) -> {
                if (!success) {
                    // A failed request shows a generic error with an OK button and returns before
                    // any list dialog is built.
                    new ActivityInitializer(activity).showMessage(activity.getString(R.string.ann_error_has_occured), activity.getString(R.string.button_title_ok), null, false);
                    return;
                }
                StringBuilder text = new StringBuilder();
                for (Map<String, String> notification : ((NotificationListPaginatedDto) results[0]).getContent()) {
                    // Each notification becomes one "title: message" line. A missing key prints
                    // "null".
                    text.append(notification.get("title")).append(": ").append(notification.get("message")).append('\n');
                }
                // trim drops the final newline. An empty list still shows a dialog, with an empty
                // message.
                new AlertDialog.Builder(activity).setMessage(text.toString().trim()).show();
            }, 1));
            return;
        }
        // Every type other than NOTIFICATIONS and BASKET opens search, unknown ones included.
        activity.startActivity(new Intent(activity, type.equals("BASKET") ? CommonBasketActivity.class : CommonSearchFilterActivity.class));
    }

    /** COLLECTION opens its products, PAGE loads the page (by handle) and opens it, BLOG opens
     * the blog link, URL the URL screen. */
    public void handleAction(String type, String value, String title, Showcase showcase) {
        switch (type) {
            case "COLLECTION":
                // The value is the collection id. The list opens with type TYPE1 and source
                // SHOWCASE, with no category, query or sort.
                Utils.openProductList(activity, "TYPE1", null, value, null, null, "SHOWCASE");
                break;
            case "PAGE":
                // The value is the page handle. On success the loaded Page's id goes to a "page"
                // fragment as "pageId", shown as a sub-page in R.id.container. On failure nothing
                // happens.
                ShopRequest.loadPage(value, (success, results) -> {
                    if (success) {
                        Bundle args = new Bundle();
                        args.putString("pageId", ((Page) results[0]).getId());
                        ((ThemeBaseActivity) activity).showFragment(R.id.container, activity, Utils.createFragment("page", true, activity, args), null, (short) 1);
                    }
                });
                break;
            case "BLOG":
                // The value is parsed as a blog URI. finish is false, so this activity stays open
                // behind the blog.
                Utils.openBlog(Uri.parse(value), activity, false);
                break;
            case "URL":
                // The value and title travel to the URL screen as the "url" and "title" extras.
                activity.startActivity(new Intent(activity, CommonShowcaseUrlActivity.class).putExtra("url", value).putExtra("title", title));
                break;
            default:
                // Any other type is treated as an action without a value.
                handleActionType(type);
        }
    }

    public void handleEntry(ShowcaseEntry entry, Showcase showcase) {
        handleAction(entry.actionType, entry.actionValue, entry.title, showcase);
    }
}
