/*
 * A Realm object holding only a public tag name; Article keeps a list of these.
 */
package model;

import io.realm.RealmObject;

/** A tag of an article. */
public class Tag extends RealmObject {
    public String name;
}
