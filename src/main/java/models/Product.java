package models;

import io.realm.RealmList;
import io.realm.RealmObject;

import model.VariantInfo;
import model.VariantType;

/** A stored product with its option names (variant types) and option values (variant infos). */
public class Product extends RealmObject {
    private String id;
    private String title;
    private String description;
    private boolean favorite;
    private RealmList<VariantType> variantTypes = new RealmList<>();
    private RealmList<VariantInfo> variantInfos = new RealmList<>();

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
}
