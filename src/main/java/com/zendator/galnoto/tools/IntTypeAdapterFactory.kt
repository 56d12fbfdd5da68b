/*
 * Sends Gson parsing of int values to IntegerTypeAdapter and leaves other types alone.
 */
package com.zendator.galnoto.tools

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

/**
 * int 类型使用 IntegerTypeAdapter 解析，其余类型交由默认处理
 */
class IntTypeAdapterFactory : TypeAdapterFactory {
    override fun <T : Any?> create(gson: Gson?, token: TypeToken<T>?): TypeAdapter<T>? {
        // Int::class.java is primitive int, so boxed Integer tokens pass on to the other
        // factories.
        return if (token != null && token.rawType == Int::class.java) {
            IntegerTypeAdapter() as TypeAdapter<T>
        } else {
            null
        }
    }
}
