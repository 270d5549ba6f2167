/*
 * Converts java.sql.Time values to and from JSON strings in the 12-hour "hh:mm:ss a" pattern, and
 * JSON null maps to null in both directions. The factory field gives Gson a new adapter only when
 * the requested raw type is exactly Time. The untyped read and write overrides pass through to the
 * typed a overloads. Those overloads are synchronized because they share one DateFormat instance.
 */
package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class k extends TypeAdapter {
    public static final TypeAdapterFactory a = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // The check is an exact class comparison, so subclasses of Time are not handled here.
            // Returning null tells Gson to try other factories.
            if (typeToken.getRawType() == Time.class){
                return new k();
            }
            return null;
        }
    };
    /**
     * SimpleDateFormat keeps mutable state, so the synchronized a methods are what serialize
     * access to it. It uses the default locale and time zone, so the AM/PM text follows the device
     * locale.
     */
    private final DateFormat b = new SimpleDateFormat("hh:mm:ss a");

    public synchronized Time a(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            // The pattern carries no date, so the parsed instant falls on 1 January 1970 in the
            // default time zone. For example, "01:30:00 PM" becomes 13:30 on that day.
            Time time = new Time(this.b.parse(in.nextString()).getTime());
            return time;
        } catch (ParseException e) {
            // Wrapping the parse failure means Gson callers see a JsonSyntaxException rather than
            // a ParseException.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        a(out, (Time) value);
    }

    public synchronized void a(JsonWriter out, Time value)
            throws IOException{
        String str;
        // A null Time becomes a null String, and JsonWriter.value writes that as JSON null.
        if (value == null) {
            str = null;
        }
        else {
            str = this.b.format(value);
        }
        out.value(str);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return a(in);
    }
}
