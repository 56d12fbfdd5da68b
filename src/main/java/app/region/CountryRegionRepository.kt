/*
 * Serves the country and region list from three sources: the in-memory cache, a JSON file on disk
 * (or the built-in list when the file is unusable), and a network request. A cached list in memory
 * is posted at once. The disk read runs on a background executor while the request runs in
 * parallel. A shared AtomicBoolean lets a non-empty network result win, because once it is set the
 * disk branch stops publishing. The listener can thus be called up to three times per fetch.
 * Memory and disk results are posted through holder, while network results go straight to the
 * listener.
 */
package app.region

import chat.storage.GsonCacheStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.screen.dialog.CountryRegionItemUiModel
import app.account.CountryListRequest
import weakhandler.WeakMainHandler
import executor.BackgroundExecutor
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

object CountryRegionRepository {
    /**
     * Used only to post listener calls onto the main thread.
     */
    private val holder: WeakMainHandler<CountryRegionRepository> = RepositoryRef(CountryRegionRepository)
    /**
     * Volatile because it is written from the background task and the network callback and read at
     * the start of each fetch.
     */
    @Volatile
    private var cachedList: List<CountryRegionItemUiModel>? = null

    fun fetchCountryRegions(
        httpTag: String,
        onUpdated: (List<CountryRegionItemUiModel>?) -> Unit
    ) {
        val memoryCache = cachedList
        // Even with a memory copy both sources are still loaded, so the caller may receive a newer
        // list afterwards.
        if (memoryCache != null) {
            postUpdate(onUpdated, memoryCache)
        }

        // Set once the network result has arrived, so the disk/default result is dropped
        val loadedFromNetwork = AtomicBoolean(false)
        val cacheFilePath = GalnoToApplication.instance.mediaManager.phoneCountryListPath
        val application = GalnoToApplication.instance
        BackgroundExecutor.get().execute {
            loadAndPublish(cacheFilePath, loadedFromNetwork, application, onUpdated)
        }

        CountryListRequest(httpTag).start(object : HttpCallback<Any?> {
            // Errors are ignored; the disk or default result stays the last one delivered.
            override fun onError(code: Int, msg: String) {}
            override fun onSuccess(data: Any?) {
                @Suppress("UNCHECKED_CAST")
                onLoaded(data as List<CountryRegionItemUiModel>?)
            }

            private fun onLoaded(list: List<CountryRegionItemUiModel>?) {
                // A null or empty result leaves the flag unset, so the disk result can still be
                // published.
                if (!list.isNullOrEmpty()) {
                    loadedFromNetwork.set(true)
                    cachedList = list
                    GsonCacheStore.writeAsync(cacheFilePath, list)
                    onUpdated(list)
                }
            }
        })
    }

    private fun loadAndPublish(
        cacheFilePath: String,
        loadedFromNetwork: AtomicBoolean,
        application: GalnoToApplication?,
        listener: (List<CountryRegionItemUiModel>?) -> Unit
    ) {
        // The flag is checked after the possibly slow file read, and again before writing and
        // publishing, since the network may win at any point.
        var list = readCachedFile(cacheFilePath)
        if (loadedFromNetwork.get()) {
            return
        }
        if (list == null) {
            // No usable file: the default list is built and written synchronously on this
            // background thread, so later fetches read it from disk.
            list = CountryRegionFactory.buildItems(application!!)
            if (!loadedFromNetwork.get()) {
                GsonCacheStore.writeSync(cacheFilePath, list)
            }
        }
        if (!loadedFromNetwork.get()) {
            cachedList = list
            holder.post { invokeListener(listener, list) }
        }
    }

    private fun invokeListener(listener: (List<CountryRegionItemUiModel>?) -> Unit, list: List<CountryRegionItemUiModel>?) {
        listener(list)
    }

    private fun postUpdate(listener: (List<CountryRegionItemUiModel>?) -> Unit, list: List<CountryRegionItemUiModel>?) {
        holder.post { invokeListenerPosted(listener, list) }
    }

    private fun invokeListenerPosted(listener: (List<CountryRegionItemUiModel>?) -> Unit, list: List<CountryRegionItemUiModel>?) {
        listener(list)
    }

    /**
     * Returns null for a missing file, empty text, or a parsed list that is null or empty; for
     * example a file holding "[]" leads to the default list.
     */
    private fun readCachedFile(path: String): List<CountryRegionItemUiModel>? {
        if (!File(path).exists()) {
            return null
        }
        val text = FileUtils.readText(path)
        val list = if (text.isNotEmpty()) {
            Gson().fromJson<List<CountryRegionItemUiModel>>(
                text,
                TypeToken.getParameterized(List::class.java, CountryRegionItemUiModel::class.java).type
            )
        } else {
            null
        }
        return if (!list.isNullOrEmpty()) list else null
    }

    private class RepositoryRef(
        countryRegionRepository: CountryRegionRepository
    ) : WeakMainHandler<CountryRegionRepository>(countryRegionRepository)
}
