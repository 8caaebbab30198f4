/*
 * A plain mutable holder; ThemeSettings.Content names metafields with the same namespace and key.
 */
package models;

/** A product metafield: a value under a namespace and a key. */
public class Metafield {
    public String namespace;
    public String key;
    public String value;
}
