// Stand-in for the backend API's preview auth answer DTO (swagger-codegen model).
package io.swagger.client.model;

/**
 * Unlike the generated model, it has only getters: no setters, equals, hashCode or toString.
 */
public class PreviewAuthResponseDto {
    private String applicationId;
    private String accessToken;
    private String storeUrl;
    private String storeName;
    private String logoUrl;
    private Object multiStore;

    public String getApplicationId() {
        return applicationId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public Object getMultiStore() {
        return multiStore;
    }
}
