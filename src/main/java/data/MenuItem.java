/*
 * Holds one side-menu entry stored by Realm. It is read only through getters, since this class
 * declares no setters. Entries nest through parentId, and type together with target says what a
 * tap on the entry leads to.
 */
package data;

import io.realm.RealmObject;

/** One side-menu entry; a child of a GROUP entry has its parentId. */
public class MenuItem extends RealmObject {
    private String id;
    private String parentId;
    private String type;
    private String title;
    private String color;
    /** What the entry opens: a collection, page or blog id, or a URL. */
    private String target;

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /** A hex colour such as "#222222". */
    public String getColor() {
        return color;
    }

    public String getTarget() {
        return target;
    }
}
