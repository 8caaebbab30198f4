/*
 * A Realm object holding one option name. getName returns the typeName field, which setTypeName
 * changes.
 */
package model;

import io.realm.RealmObject;

/** The name of one product option, such as "Size". */
public class VariantType extends RealmObject {
    private String typeName;

    public VariantType(String typeName) {
        this.typeName = typeName;
    }

    public String getName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
