/*
 * The constant names serve as lookup keys, so renaming one changes which font is found.
 */
package com.belrito.base.model;

/** Font weights; the name picks the font through Utils.getFont. */
public enum FontType {
    DEFAULT, LIGHT, MEDIUM
}
