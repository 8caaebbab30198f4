/*
 * A Realm object whose public id and name fields are read and written directly.
 */
package model;

import io.realm.RealmObject;

/** The author of an article. */
public class Author extends RealmObject {
    public String id;
    public String name;
}
