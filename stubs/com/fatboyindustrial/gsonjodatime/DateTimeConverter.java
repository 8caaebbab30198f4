// Stand-in for gson-jodatime's DateTimeConverter (no registry serves it): ISO 8601 text to joda-time's DateTime.
package com.fatboyindustrial.gsonjodatime;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

/**
 * Reads only; the library's converter also serializes.
 */
public class DateTimeConverter implements JsonDeserializer<DateTime> {
    @Override
    public DateTime deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return new DateTime(json.getAsString());
    }
}
