// Stand-in for the backend API's app properties DTO (swagger-codegen model).
package io.swagger.client.model;

public class PreviewApplicationPropertiesDTO {
    private Boolean updateRequired;

    public boolean isUpdateRequired() {
        return Boolean.TRUE.equals(updateRequired);
    }
}
