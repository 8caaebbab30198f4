package com.belrito.base.model;

/** Keys of localized texts; the name picks the string resource through Utils.getLocalizedText. */
public enum TextType {
}
