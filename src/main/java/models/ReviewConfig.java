package models;

import io.realm.RealmObject;

/** Present when the store asks for a review after an order. */
public class ReviewConfig extends RealmObject {
}
