// Stand-in for Realm Java's io.realm.RealmResults: a query's matches, in insertion order.
package io.realm;

import java.util.ArrayList;

/**
 * A fixed snapshot, unlike Realm's auto-updating results.
 */
public class RealmResults<E> extends ArrayList<E> {
}
