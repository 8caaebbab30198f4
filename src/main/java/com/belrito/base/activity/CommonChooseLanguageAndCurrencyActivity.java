/*
 * Builds one flat list of choices from three sources, in order: languages, stores from the saved
 * multi-store preview, then currencies. labels and choices are filled together by add, so a row's
 * position indexes both lists. A tap saves the row's value under its preference key, returns it
 * under its extra and closes.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrito.BelritoApplication;
import com.belrito.base.util.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import app.shop.R;
import app.shop.flow.ModelStore;
import data.LanguageOption;
import io.realm.Realm;
import models.FeatureFlags;

/**
 * The main screen's chooser (request 900): the store's languages, the stores of a multi-store app
 * and, with multi-currency, the shop's currencies. A choice is saved under its key and goes back
 * under it as the extra "languageCode", "multiStoreSelectedStore", "currencyCode" or
 * "shopneyMCSelectedCurrencyCode".
 */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {
    private final List<String> labels = new ArrayList<>();
    /** Per row: preference key, extra, value. */
    private final List<String[]> choices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_choose_language_and_currency);
        for (LanguageOption language : FeatureFlags.getLanguages()) {
            // Languages are saved under "defaultLocale" but returned as "languageCode"; the other
            // rows use one name for both.
            add(language.getName(), "defaultLocale", "languageCode", language.getCode());
        }
        if (Utils.isMultiStoreEnabled()) {
            // The "null" default parses to a JSON null, so a missing preview adds no stores
            // instead of failing.
            JsonElement multiStore = JsonParser.parseString(BelritoApplication.instance.preferences.getString("previewMultiStore", "null"));
            if (multiStore.isJsonObject()) {
                // Each store object needs a "name" and a "storeUrl", and the URL is the value
                // saved and returned.
                for (JsonElement store : multiStore.getAsJsonObject().getAsJsonArray("stores")) {
                    JsonObject storeObject = store.getAsJsonObject();
                    add(storeObject.get("name").getAsString(), "multiStoreSelectedStore", "multiStoreSelectedStore", storeObject.get("storeUrl").getAsString());
                }
            }
        }
        // Plain multi-currency takes precedence over the managed kind. With neither enabled, no
        // currency rows appear.
        String currencyKey = Utils.isMultiCurrencyEnabled() ? "currencyCode" : FeatureFlags.isManagedMultiCurrencyEnabled() ? "shopneyMCSelectedCurrencyCode" : null;
        if (currencyKey != null) {
            for (String code : ModelStore.getShopInfo(Realm.getDefaultInstance()).getCurrencies()) {
                add(code, currencyKey, currencyKey, code);
            }
        }
        ListView languageList = findViewById(R.id.languageList);
        languageList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        languageList.setOnItemClickListener((parent, view, position, id) -> {
            String[] choice = choices.get(position);
            // Saved before finishing, so the value persists whatever the caller does with the
            // result.
            BelritoApplication.instance.preferences.edit().putString(choice[0], choice[2]).apply();
            setResult(RESULT_OK, new Intent().putExtra(choice[1], choice[2]));
            finish();
        });
    }

    private void add(String label, String key, String extra, String value) {
        labels.add(label);
        // Keeps the two lists the same length, which the click handler's position lookup relies
        // on.
        choices.add(new String[]{key, extra, value});
    }
}
