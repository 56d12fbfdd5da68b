/*
 * Saves objects as Gson JSON text files and reads them back, either as the bare serialized object
 * or inside a wrapper whose "version" holds an int and whose "data" holds the object's JSON as a
 * string. The async writers check the name and object on the calling thread, then serialize and
 * write on BackgroundExecutor. writeSync does the same work on the calling thread. Write
 * IOExceptions are logged, not thrown.
 */
package chat.storage

import android.text.TextUtils
import app.log.AppLog
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zendator.library.storage.file.FileUtils
import executor.BackgroundExecutor
import java.io.IOException

object GsonCacheStore {

    /**
     * Pair with readWrapped, not readObject, because the real object sits one level down as a
     * string.
     */
    fun writeVersionedAsync(fileName: String, obj: Any?, version: Int = 1) {
        if (fileName.isEmpty() || obj == null) return
        BackgroundExecutor.getInstance().execute { writeVersionedJson(obj, version, fileName) }
    }

    // Stores the serialized object under "data" together with its "version"
    private fun writeVersionedJson(obj: Any?, version: Int, fileName: String) {
        val json = Gson().toJson(obj)
        // "data" is a string, not a nested object, so the payload is escaped twice, e.g.
        // {"version":1,"data":"{\"id\":5}"}.
        val ver = JsonObject().apply { addProperty("version", version); addProperty("data", json) }
        val out = ver.toString()
        if (TextUtils.isEmpty(out)) return
        try { FileUtils.instance.writeText(fileName, out) }
        catch (e: IOException) { AppLog.errorFormat("write_exception", "write %s is io exception : ", fileName, e) }
    }

    fun <T> readObject(fileName: String, clazz: Class<T>): T? {
        val json = FileUtils.instance.readText(fileName)
        // Only an empty read returns null; malformed JSON makes Gson throw to the caller.
        return if (json.isNotEmpty()) Gson().fromJson(json, clazz) else null
    }

    fun <T> readWrapped(fileName: String, clazz: Class<T>): T? {
        val json = FileUtils.instance.readText(fileName)
        if (!TextUtils.isEmpty(json)) {
            try {
                // Any failure here lands in the catch, including a non-object root or a non-string
                // "data". The catch logs the raw text and class name, then falls through to null.
                val root = JsonParser.parseString(json)
                if (root.asJsonObject.has("data")) {
                    // The string is parsed a second time to undo the wrapping done by
                    // writeVersionedJson.
                    return Gson().fromJson(root.asJsonObject["data"].asString, clazz)
                }
            } catch (e: Exception) {
                AppLog.errorWithThrowable("file_exception", "load cache fail : ", e)
                AppLog.error("file_exception", json)
                AppLog.error("file_exception", clazz?.name ?: "")
            }
        }
        return null
    }

    fun writeAsync(fileName: String, obj: Any?) {
        if (fileName.isEmpty() || obj == null) return
        BackgroundExecutor.getInstance().execute { writeJson(obj, fileName) }
    }

    fun writeSync(fileName: String, obj: Any?) {
        if (fileName.isEmpty() || obj == null) return
        val json = Gson().toJson(obj)
        if (TextUtils.isEmpty(json)) return
        try { FileUtils.instance.writeText(fileName, json) }
        catch (e: IOException) { AppLog.errorFormat("write_exception", "write %s is io exception : ", fileName, e) }
    }

    private fun writeJson(obj: Any?, fileName: String) {
        val json = Gson().toJson(obj)
        if (TextUtils.isEmpty(json)) return
        try { FileUtils.instance.writeText(fileName, json) }
        catch (e: IOException) { AppLog.errorFormat("write_exception", "write %s is io exception : ", fileName, e) }
    }
}
