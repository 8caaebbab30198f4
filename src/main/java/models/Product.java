/*
 * A Realm-stored product with its media, metafields, variants and option data, held in lists that
 * start empty. Price, compare-at price and currency all come from the first variant, and the text
 * forms combine them through format. Availability checks every variant. URLs come from the shop
 * domain stored in Realm or from Utils.
 */
package models;

import java.util.List;

import com.belrito.base.util.Utils;

import app.shop.flow.ModelStore;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import model.VariantInfo;
import model.VariantType;

/** A stored product with its option names (variant types) and option values (variant infos). */
public class Product extends RealmObject {
    private String id;
    private String title;
    private String description;
    private String descriptionHtml;
    private boolean favorite;
    private String handle;
    private String vendor;
    private String productType;
    private RealmList<String> tags = new RealmList<>();
    private RealmList<String> collections = new RealmList<>();
    private RealmList<Media> images = new RealmList<>();
    private RealmList<Metafield> metafields = new RealmList<>();
    private RealmList<Media> media = new RealmList<>();
    private RealmList<Variant> variants = new RealmList<>();
    private RealmList<VariantType> variantTypes = new RealmList<>();
    private RealmList<VariantInfo> variantInfos = new RealmList<>();

    /**
     * A no-argument constructor, which Realm needs in order to create managed objects.
     */
    public Product() {
    }

    public Product(String id, String title, String description) {
        this.id = id;
        this.title = title;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setName(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public RealmList<VariantType> getVariantTypes() {
        return variantTypes;
    }

    public RealmList<VariantInfo> getVariantInfos() {
        return variantInfos;
    }

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public String getVendor() {
        return vendor;
    }

    public String getProductType() {
        return productType;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getCollections() {
        return collections;
    }

    public List<Metafield> getMetafields() {
        return metafields;
    }

    public List<Media> getImages() {
        return images;
    }

    public List<Media> getMedia() {
        return media;
    }

    public List<Variant> getVariants() {
        return variants;
    }

    /** Its variant of that id, or null. */
    public Variant getVariant(String id) {
        for (Variant variant : variants) {
            // variant.getId() is the receiver, so a null argument finds no match; the first
            // variant with an equal id wins.
            if (variant.getId().equals(id)) {
                return variant;
            }
        }
        return null;
    }

    public String getImageUrl() {
        // The first image, not the media list, supplies the URL; an empty image list gives null.
        return images.isEmpty() ? null : images.get(0).getUrl();
    }

    public String getProductUrl() {
        // This is plain concatenation, so a null handle yields a URL ending in "/products/null".
        return "https://" + ModelStore.getShopInfo(Realm.getDefaultInstance()).getDomain() + "/products/" + handle;
    }

    public String getShareUrl() {
        return Utils.buildShareUrl(id);
    }

    /** The first variant's price. */
    public Double getPrice() {
        // Needs at least one variant: an empty list makes get(0) throw IndexOutOfBoundsException.
        return variants.get(0).getPriceAmount();
    }

    public double getPriceAmount() {
        // Unboxes getPrice, so a null price throws NullPointerException here instead of returning.
        return getPrice();
    }

    /** The first variant's compare-at price, or null without one. */
    public Double getCompareAtPrice() {
        return variants.get(0).getCompareAtPrice();
    }

    /** The first variant's currency. */
    public String getCurrency() {
        return variants.get(0).getCurrency();
    }

    public String getPriceText() {
        return format(getPrice(), getCurrency());
    }

    public String getCompareAtPriceText() {
        Double compareAt = getCompareAtPrice();
        return compareAt == null ? null : format(compareAt, getCurrency());
    }

    public boolean isAvailableForSale() {
        for (Variant variant : variants) {
            // Returns true at the first sellable variant; a product with no variants gives false.
            if (variant.isAvailableForSale()) {
                return true;
            }
        }
        return false;
    }

    public static String format(double price, String currency) {
        // Locale.US fixes a decimal point and two places. For example, 19.5 with "USD" gives
        // "19.50 USD" on any device, where a German locale would print "19,50".
        return String.format(java.util.Locale.US, "%.2f %s", price, currency);
    }
}
