/*
 * Supplies the country and region code list from memory, from a JSON file on disk (or the built-in
 * defaults) and from the network. load delivers the in-memory copy at once, reads the file on a
 * background task and starts the request in parallel. A shared flag, guarded by its own lock, lets
 * the network answer win: once that list arrives, the file result is not written, cached or
 * delivered. A caller can therefore receive a list more than once.
 */
package com.zendator.galnoto.account.cache

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.framework.file.GalnoToKotlinFile
import com.zendator.library.handler.UiHandler
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.login.GetCountryCodeApi
import com.zendator.galnoto.screen.dialog.CountryRegionItemUiModel
import executor.TaskExecutor
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

object CountryRegionRepository {

    /**
     * Volatile because the background task and the network callback both write it, and later load
     * calls read it.
     */
    @Volatile
    private var cachedList: List<CountryRegionItemUiModel>? = null
    private val mainHandler = MyHandler(this)

    private class MyHandler(instance:CountryRegionRepository): UiHandler<CountryRegionRepository>(instance) {}

    private fun notifyUpdated(
        onUpdated: (List<CountryRegionItemUiModel>) -> Unit,
        list: List<CountryRegionItemUiModel>,
    ) {
        mainHandler.post {
            onUpdated(list)
        }
    }

    /**
     * Returns null for a missing file, empty content, a parse error or an empty list, so the
     * caller falls back to the defaults in all four cases.
     */
    private fun readLocalList(fileName: String): List<CountryRegionItemUiModel>? {
        val f = File(fileName)
        if (!f.exists()){
            return null
        }

        val fileJson = FileUtils.readLockShare(fileName)
        if (fileJson.isEmpty()) {
            return  null
        }

        val list = try {
            Gson().fromJson<List<CountryRegionItemUiModel>>(
                fileJson,
                TypeToken.getParameterized(List::class.java, CountryRegionItemUiModel::class.java).getType(),
            )
        } catch (e: Exception) {
            null
        }
        return if (list != null && list.isNotEmpty()) {
            list
        } else {
            null
        }
    }

    fun load(
        httpTag: String,
        onUpdated: (List<CountryRegionItemUiModel>) -> Unit,
    ) {
        val immediate = cachedList
        if (immediate != null) {
            notifyUpdated(onUpdated, immediate)
        }
        val isNetCompleteFlag = AtomicBoolean(false)
        val fileName = GalnoToApplication.getInstance().fileBrowser.getPhoneCountryListFileName()
        val con = GalnoToApplication.getInstance()
        TaskExecutor.getInstance().execute {
            val local = readLocalList(fileName)
            // Drops the disk result if the network list has already arrived.
            if(isNetCompleteFlag.get()){
                return@execute
            }
            val initList = local ?: CountryRegionDefaults.fallbackList(con)

            // The checks and writes happen under the flag's lock, so the network success cannot
            // land in between them. This means the defaults are never written to the file or
            // cached after the network list has arrived.
            synchronized(isNetCompleteFlag) {
                if (local == null) {
                    if (!isNetCompleteFlag.get()) {
                        GalnoToKotlinFile.writeJsonSync(fileName, initList)
                    }
                }

                if(!isNetCompleteFlag.get()) {
                    cachedList = initList
                    mainHandler.post {
                        // Checked again on the main thread, because the network answer may arrive
                        // after the post but before it runs.
                        if (!isNetCompleteFlag.get()) {
                            onUpdated(initList)
                        }
                    }
                }
            }
        }

        GetCountryCodeApi(httpTag).get(object : HttpListener<List<CountryRegionItemUiModel>> {
            override fun requestSuccess(t: List<CountryRegionItemUiModel>?) {
                // A null or empty answer is ignored, and the disk or default list stays in place.
                if (t.isNullOrEmpty()) {
                    return
                }
                synchronized(isNetCompleteFlag) {
                    isNetCompleteFlag.set(true)
                }
                cachedList = t
                GalnoToKotlinFile.writeJson(fileName, t)
                onUpdated(t)
            }

            override fun requestFailed(code: Int, msg: String) {
            }
        })
    }

    fun prefetch(httpTag: String) {
        load(httpTag) { }
    }
}
