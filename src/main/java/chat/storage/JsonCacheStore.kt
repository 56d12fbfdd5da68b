/*
 * Works like the Gson cache store but serializes with fastjson, and adds list reads and a version
 * probe. Versioned writes put the payload's JSON, as a string, under "data" next to an int
 * "version". readVersionedList and readVersion read that wrapper, while readList and readObject
 * expect the bare payload. Async writes check their arguments on the calling thread, then
 * serialize and write on BackgroundExecutor. Write IOExceptions are logged.
 */
package chat.storage

import android.text.TextUtils
import app.log.AppLog
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.zendator.library.storage.file.FileUtils
import executor.BackgroundExecutor
import java.io.IOException

object JsonCacheStore {

    fun writeVersionedAsync(fileName: String, obj: Any?, version: Int = 1) {
        if (fileName.isEmpty() || obj == null) return
        BackgroundExecutor.getInstance().execute { writeVersionedJson(obj, version, fileName) }
    }

    /**
     * Uses the default version 1 and, like writeVersionedAsync, writes off the calling thread.
     */
    fun writeDefaultVersion(fileName: String, obj: Any?) = writeVersionedAsync(fileName, obj)

    // Stores the serialized object under "data" together with its "version"
    private fun writeVersionedJson(obj: Any?, version: Int, fileName: String) {
        val json = JSON.toJSONString(obj)
        val ver = JSONObject().apply { put("version", version); put("data", json) }
        val out = ver.toJSONString()
        if (TextUtils.isEmpty(out)) return
        try { FileUtils.instance.writeText(fileName, out) }
        catch (e: IOException) { AppLog.errorFormat("write_exception", "write %s is io exception : ", fileName, e) }
    }

    /**
     * Expects a top-level JSON array, as written by writeAsync or writeSync with a list; an empty
     * read gives null.
     */
    fun <T> readList(fileName: String, clazz: Class<T>): MutableList<T?>? {
        val json = FileUtils.instance.readText(fileName)
        return if (json.isNotEmpty()) JSON.parseArray(json, clazz) else null
    }

    /**
     * Nothing is caught here, so malformed text or a non-object root makes fastjson throw to the
     * caller. A file without "data" returns null.
     */
    @Throws(IOException::class)
    fun <T> readVersionedList(fileName: String, clazz: Class<T>): MutableList<T?>? {
        val json = FileUtils.instance.readText(fileName)
        if (!TextUtils.isEmpty(json)) {
            val root = JSON.parseObject(json)
            // "data" was stored as a string, so it is parsed again as an array.
            if (root.containsKey("data")) return JSON.parseArray(root.getString("data"), clazz)
        }
        return null
    }

    /**
     * Returns -1 when the text is empty, has no "version" key, or holds a version that cannot be
     * read as an int, so callers can treat -1 as no usable version. A file that is not JSON at all
     * still throws from parseObject.
     */
    fun readVersion(fileName: String): Int {
        val json = FileUtils.instance.readText(fileName)
        if (!TextUtils.isEmpty(json)) {
            val root = JSON.parseObject(json)
            if (root.containsKey("version")) {
                try { return root.getIntValue("version") } catch (e: JSONException) { AppLog.infoFormat("file_read_version", "version format is error. file name :%s", fileName) }
                catch (e: NumberFormatException) { AppLog.infoFormat("file_read_version", "version format is error. file name :%s", fileName) }
            }
        }
        return -1
    }

    fun <T> readObject(fileName: String, clazz: Class<T>): T? {
        val json = FileUtils.instance.readText(fileName)
        return if (json.isNotEmpty()) JSON.parseObject(json, clazz) else null
    }

    fun writeAsync(fileName: String, obj: Any?) {
        if (fileName.isEmpty() || obj == null) return
        BackgroundExecutor.getInstance().execute { writeJson(obj, fileName) }
    }

    fun writeSync(fileName: String, obj: Any?) {
        if (fileName.isEmpty() || obj == null) return
        val json = JSON.toJSONString(obj)
        if (TextUtils.isEmpty(json)) return
        // Write failures are logged.
        try { FileUtils.instance.writeText(fileName, json) }
        catch (e: IOException) { AppLog.errorFormat("write_exception", "write %s is io exception : ", fileName, e) }
    }

    /**
     * Blocking twin of writeVersionedAsync, with the version chosen by the caller.
     */
    fun writeVersionedSync(fileName: String, obj: Any?, version: Int) {
        if (fileName.isEmpty() || obj == null) return
        val json = JSON.toJSONString(obj)
        val ver = JSONObject().apply { put("version", version); put("data", json) }
        val out = ver.toJSONString()
        if (TextUtils.isEmpty(out)) return
        try { FileUtils.instance.writeText(fileName, out) }
        catch (e: IOException) { AppLog.errorFormat("write_exception", "write %s is io exception : ", fileName, e) }
    }

    private fun writeJson(obj: Any?, fileName: String) {
        val json = JSON.toJSONString(obj)
        if (TextUtils.isEmpty(json)) return
        try { FileUtils.instance.writeText(fileName, json) }
        catch (e: IOException) { AppLog.errorFormat("write_exception", "write %s is io exception : ", fileName, e) }
    }
}
