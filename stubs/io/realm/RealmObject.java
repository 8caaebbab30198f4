// Stand-in for Realm Java's io.realm.RealmObject: base of the in-memory store's models.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient boolean deleted;

    /** False once the object has been deleted from the store. */
    public static boolean isValid(RealmModel object) {
        return object != null && !(object instanceof RealmObject && ((RealmObject) object).deleted);
    }
}
