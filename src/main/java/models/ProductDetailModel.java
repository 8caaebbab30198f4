package models;

/** The detail screen's model of its product. */
public class ProductDetailModel {
}
