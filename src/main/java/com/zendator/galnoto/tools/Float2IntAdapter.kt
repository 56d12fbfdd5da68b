/*
 * Gson adapter that reads JSON numbers into Int values, truncating fractions.
 */
package com.zendator.galnoto.tools

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

internal class Float2IntAdapter : TypeAdapter<Int>() {
    override fun read(`in`: JsonReader?): Int? {
        // Non-number tokens, such as strings, booleans or JSON null, are skipped, so the field
        // becomes null instead of failing the parse.
        if (`in` != null && `in`.peek() == JsonToken.NUMBER) {
            try {
                return `in`.nextInt()
            } catch (e: NumberFormatException) {
                // nextInt rejects values like 3.7, and the same token is then read as a double and
                // truncated toward zero, so 3.7 becomes 3.
                return `in`.nextDouble().toInt()
            }
        }
        `in`?.skipValue()
        return null
    }

    override fun write(out: JsonWriter?, value: Int?) {
        // A null Int goes through JsonWriter.value(Number), which Gson writes as JSON null.
        out?.value(value)
    }
}
