package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrito.BelritoApplication;

import app.shop.R;

/**
 * Lists the app's languages; the chosen code goes back to the main screen (request 900) as
 * "languageCode".
 */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_choose_language_and_currency);
        ListView languageList = findViewById(R.id.languageList);
        languageList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, BelritoApplication.instance.availableLanguages));
        languageList.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("languageCode", BelritoApplication.instance.availableLanguages.get(position)));
            finish();
        });
    }
}
