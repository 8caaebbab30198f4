/*
 * A Realm model of one showcase block, selected by its page field in ModelStore.getShowcases. Most
 * fields are public, while the id and the action type, value and title are read through getters.
 */
package app.shop.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A block of the home page ("page" is the showcase menu target): its click mode
 * (ShowcaseClickListener), its action, entries, products and, for a collection, the most it shows.
 */
public class Showcase extends RealmObject {
    private String id;
    public String page;
    public String title;
    public int mode;
    /**
     * An Integer, so a missing value stays null instead of zero.
     */
    public Integer limit;
    private String actionType;
    private String actionValue;
    private String actionTitle;
    /**
     * Both lists start empty, not null.
     */
    public RealmList<String> productIds = new RealmList<>();
    private RealmList<ShowcaseEntry> entries = new RealmList<>();

    public String getId() {
        return id;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionValue() {
        return actionValue;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public RealmList<ShowcaseEntry> getEntries() {
        return entries;
    }
}
