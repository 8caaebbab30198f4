// Stand-in for the backend API's category DTO (swagger-codegen model).
package io.swagger.client.model;

public class CategoryDto {
    private String id;
    private String name;
    private String shopifyCollectionId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShopifyCollectionId() {
        return shopifyCollectionId;
    }
}
