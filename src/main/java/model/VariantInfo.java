/*
 * A Realm object whose options list starts empty rather than null, so callers can iterate it right
 * away.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;

/** The values of one product option. */
public class VariantInfo extends RealmObject {
    private RealmList<VariantOption> options = new RealmList<>();

    public RealmList<VariantOption> getOptions() {
        return options;
    }
}
