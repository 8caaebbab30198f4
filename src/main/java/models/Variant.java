package models;

import java.util.ArrayList;
import java.util.List;

import app.shop.flow.ModelStore;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

/** A product variant: prices are decimal strings in the shop's currency. */
public class Variant extends RealmObject {
    private String id;
    private String title;
    private String price;
    String compareAtPrice;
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
        return Double.parseDouble(price);
    }

    public String getCurrency() {
        return ModelStore.getShopInfo(Realm.getDefaultInstance()).getCurrencyCode();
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
        List<VariantImage> images = new ArrayList<>();
        if (image != null) {
            images.add(new VariantImage(image));
        }
        return images;
    }
}
