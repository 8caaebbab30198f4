/*
 * Fills a list adapter once, in the constructor, with the region names of one country. It looks up
 * a string array resource by a name built from the country code.
 */
package models;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/**
 * The regions (states, provinces) of one country, read from the string array
 * {@code regions_<code>}; a country without one has no regions.
 */
public class RegionListAdapter extends ArrayAdapter<String> {

    public RegionListAdapter(Context context, String countryCode) {
        super(context, android.R.layout.simple_list_item_1);
        // Lowercasing with the root locale keeps the name stable: "US" always becomes regions_us.
        // getIdentifier answers 0 when no such array exists.
        int arrayId = context.getResources().getIdentifier("regions_" + countryCode.toLowerCase(Locale.ROOT), "array", context.getPackageName());
        addAll(arrayId == 0 ? Collections.emptyList() : Arrays.asList(context.getResources().getStringArray(arrayId)));
    }
}
