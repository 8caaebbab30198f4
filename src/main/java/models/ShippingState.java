package models;

/**
 * Shipping form state shared between screens.
 */
public final class ShippingState {
    /** ISO code of the country chosen in the shipping form. */
    public static String countryCode;
}
