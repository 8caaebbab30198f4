/*
 * A Realm object holding one mutable option value, given at construction and changeable through
 * setOptionName. Product reaches these through VariantInfo.
 */
package model;

import io.realm.RealmObject;

/** One value of a product option, such as "XL". */
public class VariantOption extends RealmObject {
    private String optionName;

    public VariantOption(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }
}
