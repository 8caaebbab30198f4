/*
 * Captures the generic type ArrayList of HashMap from String to String as a Gson TypeToken, so
 * JSON parses into that type instead of raw maps.
 */
package com.belrito.base.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/** The Gson type of the customisation options: a list of {name, value} maps. */
public class OptionListType extends TypeToken<ArrayList<HashMap<String, String>>> {

    public OptionListType(CustomizeProductDetailActivity.OptionsCallback callback) {
    }
}
