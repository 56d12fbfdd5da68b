/*
 * Hands Gson the Float2IntAdapter for values whose raw type is Int and returns null for all other
 * types, which leaves those types to Gson's default adapters.
 */
package com.zendator.galnoto.tools

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class MyGsonTypeAdapterFactory:TypeAdapterFactory{
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> create(gson: Gson?, type: TypeToken<T>?): TypeAdapter<T>? {
        // Int::class.java is the primitive int class, so a boxed java.lang.Integer type does not
        // match.
        if(type?.rawType == Int::class.java){
            return Float2IntAdapter() as TypeAdapter<T>
        }
        return null
    }

}
