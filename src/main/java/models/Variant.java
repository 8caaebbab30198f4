/*
 * A Realm-persisted variant whose prices stay the strings received and become numbers only when
 * read. Stock, availability and the one image URL are exposed as stored, and the image is wrapped
 * in a fresh list on each call.
 */
package models;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;
import io.realm.RealmObject;

/** A product variant: prices are decimal strings in the currency the Storefront answered them in. */
public class Variant extends RealmObject {
    private String id;
    private String title;
    private String price;
    private String currencyCode;
    private String compareAtPrice;
    private boolean available;
    private Integer quantity;
    private String stockMessage;
    private String image;
    private RealmList<SelectedOption> selectedOptions = new RealmList<>();

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getPriceAmount() {
        // Parses on every call, so "12.50" gives 12.5. A null or non-numeric price throws from
        // parseDouble.
        return Double.parseDouble(price);
    }

    public Double getCompareAtPrice() {
        // The compare-at price is optional: null stays null rather than becoming 0.
        return compareAtPrice == null ? null : Double.valueOf(compareAtPrice);
    }

    public String getCurrency() {
        return currencyCode;
    }

    public boolean isAvailableForSale() {
        return available;
    }

    public Integer getQuantityAvailable() {
        return quantity;
    }

    public Integer getInventoryItem() {
        return quantity;
    }

    public String getStockMessage() {
        return stockMessage;
    }

    public List<SelectedOption> getSelectedOptions() {
        return selectedOptions;
    }

    public List<VariantImage> getImages() {
        // Builds a new list each call holding one image or none, so changing it never touches the
        // record.
        List<VariantImage> images = new ArrayList<>();
        if (image != null) {
            images.add(new VariantImage(image));
        }
        return images;
    }
}
