// Stand-in for gson-jodatime's Converters: the type of joda-time's DateTime.
package com.fatboyindustrial.gsonjodatime;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

public class Converters {
    public static final Type DATE_TIME_TYPE = DateTime.class;
}
