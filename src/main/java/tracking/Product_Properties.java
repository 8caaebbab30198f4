/*
 * Copies a product's id, title, vendor and numeric price into final fields at construction, so
 * later changes to the product do not show here.
 */
package tracking;

import models.Product;

/** The product properties of a tracked event. */
public class Product_Properties {
    public final String ProductID;
    public final String ProductName;
    public final String Brand;
    public final double Price;

    public Product_Properties(Product product) {
        ProductID = product.getId();
        ProductName = product.getTitle();
        Brand = product.getVendor();
        Price = product.getPriceAmount();
    }
}
