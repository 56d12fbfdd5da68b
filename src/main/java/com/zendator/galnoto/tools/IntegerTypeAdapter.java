/*
 * Gson adapter that writes Integers as JSON numbers. When reading, it accepts only NUMBER tokens
 * and turns any other token into null.
 */
package com.zendator.galnoto.tools;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class IntegerTypeAdapter extends TypeAdapter<Integer> {
    public IntegerTypeAdapter() {
    }

    @Override // com.google.gson.TypeAdapter
    public void write(JsonWriter out, Integer value) throws IOException {
        // A null writer means nothing is written and no exception is thrown.
        if (out != null) {
            out.value(value);
        }
    }

    @Override // com.google.gson.TypeAdapter
    public Integer read(JsonReader jsonReader) throws IOException {
        // Tokens that are not numbers, including quoted strings, are skipped, so the reader moves
        // on to the next value.
        if ((jsonReader != null ? jsonReader.peek() : null) != JsonToken.NUMBER) {
            if (jsonReader != null) {
                jsonReader.skipValue();
            }
            return null;
        }
        try {
            return Integer.valueOf(jsonReader.nextInt());
        } catch (NumberFormatException unused) {
            // nextInt rejects a fractional number such as 3.7, so the value is read again as a
            // double and truncated to 3.
            return Integer.valueOf((int) jsonReader.nextDouble());
        }
    }
}
