/*
 * A Realm model with public fields: a title, an action type and an action value.
 */
package app.shop.model;

import io.realm.RealmObject;

/** An entry of a showcase, with its own action. */
public class ShowcaseEntry extends RealmObject {
    public String title;
    public String actionType;
    public String actionValue;
}
