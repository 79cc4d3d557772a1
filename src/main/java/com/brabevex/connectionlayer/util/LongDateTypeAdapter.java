/*
 * Gson adapter that reads a date-time string into epoch millis through DateUtils.toMillis, in the
 * device time zone. Unparseable text gives 0, and JSON null gives null. Writing emits the millis
 * as a JSON number.
 */
package com.brabevex.connectionlayer.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class LongDateTypeAdapter extends TypeAdapter<Long> {
    @Override
    public Long read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        String date = reader.nextString();
        return DateUtils.toMillis(date);
    }
    
    @Override
    public void write(JsonWriter writer, Long value) throws IOException {
        writer.value(value);
    }
}
