/*
 * Saves objects as JSON files with fastjson and reads them back, either as bare JSON or wrapped in
 * an envelope whose "version" key holds an int and whose "data" key holds the object's JSON as a
 * string. Writers come in async forms run on TaskExecutor and sync forms that block. Each writer
 * skips an empty file name or null input and swallows IO failures, and only the versioned writers
 * log them. Each reader must be paired with the matching writer: readJsonWithVersion and
 * readArrayWithVersion expect the envelope, while readJson and readArray expect bare JSON.
 */
package com.zendator.framework.file

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.zendator.library.shslog.Logger
import com.zendator.library.storage.file.FileUtils
import executor.TaskExecutor
import java.io.IOException

object GalnoToFile {
    const val DATA_KEY = "data"
    const val VERSION_KEY = "version"

    fun writeJson(fileName: String, o: Any?) {
        if (fileName.isEmpty() || o == null) {
            return
        }

        // The object is serialized on the executor's thread after this call returns, so changes
        // made to it in the meantime can end up in the file.
        TaskExecutor.getInstance().execute(Runnable {
            val json = JSON.toJSONString(o)
            if (TextUtils.isEmpty(json)) {
                return@Runnable
            }
            // IO failures are dropped without logging, so the caller cannot tell that the write
            // failed.
            try {
                FileUtils.writeText(fileName, json)
            } catch (e: IOException) {
            }
        })
    }

    fun writeJsonSync(fileName: String, o: Any?) {
        if (fileName.isEmpty() || o == null) {
            return
        }
        val json = JSON.toJSONString(o)
        if (TextUtils.isEmpty(json)) {
            return
        }
        try {
            FileUtils.writeText(fileName, json)
        } catch (e: IOException) {
        }
    }

    /**
     * Writes an already built string without serializing it; null or empty text leaves the file
     * untouched.
     */
    fun writeSync(fileName: String, json: String?) {
        if (fileName.isEmpty() || json == null || json.isEmpty()) {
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
        if (fileName.isEmpty() || o == null) {
            return
        }
        val json = JSON.toJSONString(o)
        val jsonObject = JSONObject()
        jsonObject.put(VERSION_KEY, version)
        // Data holds the object's JSON as a string, not a nested object, so version 2 of {"a":1}
        // is written as {"version":2,"data":"{\"a\":1}"} and readers must parse twice.
        jsonObject.put(DATA_KEY, json)
        val cacheJson = jsonObject.toJSONString()

        if (TextUtils.isEmpty(cacheJson)) {
            return
        }
        try {
            com.zendator.library.storage.file.FileUtils.writeText(fileName, cacheJson)
        } catch (e: IOException) {
            // Unlike the plain writers, the versioned writers log the failure together with the
            // file name.
            Logger.e(
                "write_exception",
                "write %s is io exception : ",
                fileName,
                e
            )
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

        TaskExecutor.getInstance().execute(Runnable {
            val json = JSON.toJSONString(o)
            val jsonObject = JSONObject()
            jsonObject.put(VERSION_KEY, version)
            jsonObject.put(DATA_KEY, json)
            val cacheJson = jsonObject.toJSONString()

            if (TextUtils.isEmpty(cacheJson)) {
                return@Runnable
            }
            try {
                com.zendator.library.storage.file.FileUtils.writeText(
                    fileName,
                    cacheJson
                )
            } catch (e: IOException) {
                Logger.e(
                    "write_exception",
                    "write %s is io exception : ",
                    fileName,
                    e
                )
            }
        })
    }


    @Throws(IOException::class, JSONException::class)
    fun <T : Any?> readJson(fileName: String, clazz: Class<T>?): T? {
        val json = com.zendator.library.storage.file.FileUtils.readText(fileName)
        // Empty file text gives null, while malformed JSON throws JSONException to the caller.
        return if (json.isNotEmpty()) {
            JSON.parseObject(json, clazz)
        } else null
    }

    @Throws(IOException::class)
    fun readFileVersion(fileName: String): Int {
        val json =
            com.zendator.library.storage.file.FileUtils.readText(fileName)
        // Returns -1 when the file is empty, has no version key, or holds a version that cannot be
        // read as an int; text that is not a JSON object still throws.
        if (!TextUtils.isEmpty(json)) {
            val root = JSON.parseObject(json)
            if (root.containsKey(VERSION_KEY)) {
                try {
                    return root.getIntValue(VERSION_KEY)
                } catch (e: JSONException) {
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

    @Throws(IOException::class)
    fun <T : Any?> readJsonWithVersion(fileName: String, clazz: Class<T>?): T? {
        val json = com.zendator.library.storage.file.FileUtils.readText(fileName)
        if (!TextUtils.isEmpty(json)) {
            val root = JSON.parseObject(json)
            // Files written by writeJson have no data key, so they read back as null here.
            if (root.containsKey(DATA_KEY)) {

                // This is the second parse, which turns the data string into clazz.
                return JSON.parseObject(root.getString(DATA_KEY), clazz)
            }
        }
        return null
    }

    @Throws(IOException::class, JSONException::class)
    fun <T : Any?> readArray(fileName: String, type: Class<T>?): List<T>? {
        val json =
            com.zendator.library.storage.file.FileUtils.readText(fileName)
        // Expects a bare JSON array, such as a list written with writeJson.
        return if (json.isNotEmpty()) {
            JSON.parseArray(json, type)
        } else null
    }

    @Throws(IOException::class, JSONException::class)
    fun <T : Any?> readArrayWithVersion(fileName: String, type: Class<T>?): List<T>? {
        val json =
            com.zendator.library.storage.file.FileUtils.readText(fileName)
        if (!TextUtils.isEmpty(json)) {
            val root = JSON.parseObject(json)
            if (root.containsKey(DATA_KEY)) {

                // The data string must itself hold an array, for example "[1,2]".
                return JSON.parseArray(root.getString(DATA_KEY), type)
            }
        }
        return null
    }
}
