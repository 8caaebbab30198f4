// Stand-in for Realm Java's io.realm.RealmObject: base of the in-memory store's models; as Realm's managed
// objects of one row are equal, two objects of one class with the same primary key ("id") are equal.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient boolean deleted;

    /** False once the object has been deleted from the store. */
    public static boolean isValid(RealmModel object) {
        return object != null && !(object instanceof RealmObject && ((RealmObject) object).deleted);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other != null && other.getClass() == getClass() && primaryKey() != null
                && primaryKey().equals(((RealmObject) other).primaryKey());
    }

    @Override
    public int hashCode() {
        return primaryKey() != null ? primaryKey().hashCode() : System.identityHashCode(this);
    }

    private Object primaryKey() {
        try {
            return RealmQuery.read(this, "id");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
