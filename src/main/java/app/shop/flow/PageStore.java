/*
 * Writes the page in a blocking Realm transaction and only then runs done, so done sees the page
 * already stored.
 */
package app.shop.flow;

import io.realm.Realm;
import models.Page;

/** Saves a page (main thread), then runs the follow-up. */
public final class PageStore {
    private PageStore() {
    }

    public static void save(Page page, Runnable done) {
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealmOrUpdate(page));
        done.run();
    }
}
