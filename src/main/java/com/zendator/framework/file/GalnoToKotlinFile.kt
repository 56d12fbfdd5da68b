/*
 * Stores objects as JSON files with Gson, building a new Gson instance on each serialize or parse,
 * and reads them back as a Class, a Type or a reified list. Async writers hand their work to
 * TaskExecutor and return at once, while sync writers block. All four writers drop IO failures
 * without logging. The versioned writers and readJsonWithVersion share the version/data envelope,
 * and readJsonWithVersion turns any parse failure into a logged null.
 */
package com.zendator.framework.file

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zendator.library.shslog.Logger
import com.zendator.library.storage.file.FileUtils
import executor.TaskExecutor
import java.io.IOException
import java.lang.reflect.Type

/**
 * Gson counterpart of GalnoToFile. It writes the same layout, with "data" stored as a JSON string.
 */
object GalnoToKotlinFile {
    const val DATA_KEY = "data"
    const val VERSION_KEY = "version"

    fun writeJson(fileName: String, o: Any?) {
        if (fileName.isEmpty() || o == null) {
            return
        }

        // return@execute leaves only this lambda on the worker thread; serialization happens
        // there, after the call has already returned.
        TaskExecutor.getInstance().execute {
            val json = Gson().toJson(o)
            if (TextUtils.isEmpty(json)) {
                return@execute
            }
            try {
                FileUtils.writeText(fileName, json)
            } catch (e: IOException) {
            }
        }
    }

    fun writeJsonSync(fileName: String, o: Any?) {
        if (fileName.isEmpty() || o == null) {
            return
        }
        val json = Gson().toJson(o)
        if (TextUtils.isEmpty(json)) {
            return
        }
        try {
            FileUtils.writeText(fileName, json)
        } catch (e: IOException) {
        }
    }

    @JvmOverloads
    fun writeJsonWithVersionSync(
        fileName: String,
        o: Any?,
        version: Int = 1
    ) {
        // There is no guard on fileName or o here, so every argument goes straight to
        // serialization and the write.
        val json = Gson().toJson(o)
        val jsonObject = JsonObject()
        jsonObject.addProperty(VERSION_KEY, version)
        // addProperty stores the JSON as an escaped string, for example
        // {"version":1,"data":"{\"id\":5}"}, which readJsonWithVersion unwraps with asString.
        jsonObject.addProperty(DATA_KEY, json)
        val cacheJson = jsonObject.toString()

        if (TextUtils.isEmpty(cacheJson)) {
            return
        }
        try {
            FileUtils.writeText(fileName, cacheJson)
        } catch (e: IOException) {
        }
    }

    @JvmOverloads
    fun writeJsonWithVersion(
        fileName: String,
        o: Any?,
        version: Int = 1
    ) {
        if (fileName.isEmpty() || o == null) {
            return
        }

        TaskExecutor.getInstance().execute {
            val json = Gson().toJson(o)
            val jsonObject = JsonObject()
            jsonObject.addProperty(VERSION_KEY, version)
            jsonObject.addProperty(DATA_KEY, json)
            val cacheJson = jsonObject.toString()

            if (TextUtils.isEmpty(cacheJson)) {
                return@execute
            }
            try {
                FileUtils.writeText(fileName, cacheJson)
            } catch (e: IOException) {
            }
        }
    }

    @Throws(IOException::class)
    fun readFileVersion(fileName: String): Int {
        val json = FileUtils.readText(fileName)
        // A result of -1 means the file is empty or lacks a version key; a malformed file or a
        // root that is not an object throws instead.
        if (!json.isNullOrEmpty()) {
            val root = JsonParser.parseString(json)
            if (root.asJsonObject.has(VERSION_KEY)) {
                try {
                    return root.asJsonObject.get(VERSION_KEY).asInt
                } catch (e: JsonSyntaxException) {
                    Logger.i(
                        "file_read_version",
                        "version format is error. file name :%s",
                        fileName
                    )
                }
            }
        }
        return -1
    }

    @Throws(IOException::class, JsonParseException::class)
    fun <T : Any?> readJson(fileName: String, clazz: Class<T>?): T? {
        val json = FileUtils.readText(fileName)
        // Empty file text yields null, while Gson errors propagate as JsonParseException
        // subclasses.
        return if (json.isNotEmpty()) {
            Gson().fromJson(json, clazz)
        } else null
    }

    @Throws(IOException::class, JsonParseException::class)
    fun <T : Any?> readJsonWhitType(fileName: String, type: Type): T? {
        val json = FileUtils.readText(fileName)
        return if (json.isNotEmpty()) {
            Gson().fromJson(json, type)
        } else null
    }

    /**
     * 读取一个json array, 并将数组反序列化成T类的对象列表返回
     */
    @Throws(IOException::class, JsonParseException::class)
    inline fun <reified T : Any?> readJsonArray(fileName: String): MutableList<T>? {
        val json = FileUtils.readText(fileName)
        return if (json.isNotEmpty()) {

            val gson = Gson()
            // Because T is reified, its class is available here to build the MutableList<T> type;
            // without it, Gson would yield a list of its default maps. Being inline and reified,
            // this function cannot be called from Java.
            val type = TypeToken.getParameterized(
                MutableList::class.java,
                T::class.java
            ).type

            gson.fromJson(json, type)
        } else null
    }

    @Throws(IOException::class)
    fun <T : Any?> readJsonWithVersion(fileName: String, clazz: Class<T>?): T? {
        // An IOException from reading stays outside the try and reaches the caller.
        val json = FileUtils.readText(fileName)
        if (!json.isNullOrEmpty()) {
            // Any failure in parsing, including a root that is not an object or a data value that
            // is not a string, is logged with the raw text and class name and reads as null.
            try {
                val root = JsonParser.parseString(json)
                if (root.asJsonObject.has(DATA_KEY)) {
                    return Gson().fromJson(root.asJsonObject.get(DATA_KEY).asString, clazz)
                }
            } catch (e: Exception) {
                Logger.e("file_exception", "load cache fail : ", e)
                Logger.e("file_exception", json)
                Logger.e("file_exception", clazz?.name ?: "")
            }
        }
        return null
    }
}
