/*
 * Callers fill the public values map; build then copies each pair into a new Bundle as a string.
 */
package builders;

import android.os.Bundle;
import android.util.ArrayMap;

/** Collects a fragment's string arguments. */
public final class ArgumentsBuilder {
    public final ArrayMap<String, String> values = new ArrayMap<>();

    public static ArgumentsBuilder create() {
        return new ArgumentsBuilder();
    }

    public Bundle build() {
        Bundle bundle = new Bundle();
        // Index access walks the ArrayMap without an iterator; an empty map gives an empty Bundle.
        for (int i = 0; i < values.size(); i++) {
            bundle.putString(values.keyAt(i), values.valueAt(i));
        }
        return bundle;
    }
}
