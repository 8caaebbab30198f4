package app.shop.flow;

import java.util.ArrayList;

import app.shop.catalog.Collection;
import app.shop.json.GenericTypeHolder;

/**
 * Subclass that fixes the type argument to ArrayList<Collection>.
 */
public class CollectionsTypeToken extends GenericTypeHolder<ArrayList<Collection>> {
}
