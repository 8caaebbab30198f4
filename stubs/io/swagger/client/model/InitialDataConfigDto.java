// Stand-in for the backend API's initial data DTO (swagger-codegen model): the app's language
// codes, its categories, and the store settings as free-form JSON (shop, app, theme, featureFlags,
// languages, menu, pages; see stubs/STORE-DATA.md).
package io.swagger.client.model;

import java.util.List;

import com.google.gson.JsonObject;

public class InitialDataConfigDto {
    private List<String> languageCodes;
    private List<CategoryDto> categories;
    private JsonObject settings;

    public List<String> getLanguageCodes() {
        return languageCodes;
    }

    public List<CategoryDto> getCategories() {
        return categories;
    }

    public JsonObject getSettings() {
        return settings;
    }
}
