/*
 * Extension helpers that turn JSON text into typed objects, lists and maps, and objects back into
 * JSON or maps, with a new default Gson on each call. The String parsers return null for an empty
 * string. The keyed variants parse the text as a JSON object and decode only the member under the
 * given key.
 */
package com.zendator.galnoto.user.privatra.utils

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

inline fun <reified T> String.toDataClass(): T? {
    if(this.isNotEmpty()){
        val gson = Gson()
        // T::class.java drops T's own type arguments, so this suits plain classes; use
        // toDataClassList for lists.
        return gson.fromJson(this, T::class.java)
    }
    return null
}

inline fun <reified T> String.toDataClassList(): List<T>? {
    if(this.isNotEmpty()){
        val gson = Gson()
        // Building List<T> as a parameterized type makes Gson create T elements instead of generic
        // maps.
        return gson.fromJson(this, TypeToken.getParameterized(List::class.java, T::class.java).type)
    }
    return null
}

inline fun <reified T> String.toDataClass(key : String): T? {
    if(this.isNotEmpty()){
        val array = JsonParser.parseString(this)
        // Text whose top-level value is not an object makes asJsonObject throw; a missing key
        // gives null.
        if(array.asJsonObject.has(key)){
            val gson = Gson()
            val arrStr = array.asJsonObject[key]
            val parsed = gson.fromJson(arrStr, T::class.java)
            return parsed
        }
    }
    return null
}

inline fun <reified T> String.toDataClassList(key : String): List<T>? {
    if(this.isNotEmpty()){
        val array = JsonParser.parseString(this)
        if(array.asJsonObject.has(key)){
            val gson = Gson()
            val arrStr = array.asJsonObject[key]
            return gson.fromJson(arrStr, TypeToken.getParameterized(List::class.java, T::class.java).type)
        }
    }
    return null
}

inline fun <reified T> Map<String, *>.toDataClass(): T {
    val gson = Gson()
    val jsonStr = gson.toJson(this)
    return gson.fromJson(jsonStr, T::class.java)
}

inline fun <reified I, reified O>I.convert(): O {
    val gson = Gson()
    val jsonStr = gson.toJson(this)
    return gson.fromJson(jsonStr, O::class.java)
}

fun <T>T.serializeToMap(): Map<String, Any> {
    val gson = Gson()
    val jsonStr = gson.toJson(this)
    // Under Gson's default number policy, numeric fields come back as Double.
    return gson.fromJson(jsonStr, Map::class.java) as Map<String, Any>
}

inline fun <reified K, reified V> String.toDataClassMap(): Map<K, V>? {
    if(this.isNotEmpty()){
        val gson = Gson()
        return gson.fromJson(this, TypeToken.getParameterized(Map::class.java, K::class.java, V::class.java).type)
    }
    return null
}

fun <T>T.toJsonStr(): String{
    val gson = Gson()
    return gson.toJson(this)
}
