/*
 * A Realm-stored language, with a code and name that only have getters here.
 */
package data;

import io.realm.RealmObject;

/** One language the store offers. */
public class LanguageOption extends RealmObject {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
