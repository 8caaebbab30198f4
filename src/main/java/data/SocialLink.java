/*
 * Package-private title and url fields, read directly by ThemeSettings within the same package.
 */
package data;

import io.realm.RealmObject;

/** A social network link shown in the menu footer. */
public class SocialLink extends RealmObject {
    String title;
    String url;
}
