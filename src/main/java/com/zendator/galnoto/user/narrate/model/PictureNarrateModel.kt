/*
 * Holds the picture narration list for the edit screen: it fills the list from the Intent, records
 * prompt edits and uploads the result. Recommended narration resources come from a local cache
 * file first. If no cache path exists or reading it fails, that path is deleted and the resources
 * are fetched from the server, then written back to disk under the config name plus its version.
 * After a successful upload, the account profile's photo info is rebuilt from the current prompts.
 */
package com.zendator.galnoto.user.narrate.model

import android.content.Intent
import android.text.TextUtils

import com.google.gson.Gson
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.storage.file.FileUtils
import com.zendator.shared.data.user.PhotoPromptInfoBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.SourceConfigBean
import com.zendator.galnoto.user.beans.UpdatePhotoBean
import com.zendator.galnoto.user.narrate.bean.NarrateResource
import com.zendator.galnoto.user.narrate.bean.PictureNarrateConfig
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem

import app.player.ValueListener
import app.sourceconfig.SourceConfigRequest
import app.user.request.UpdatePhotoRequest
import executor.BackgroundExecutor
import chat.storage.GsonCacheStore
import chat.storage.JsonCacheStore

class PictureNarrateModel : BaseMvpModel() {

    /**
     * Set only by editNarrate when a matching entry is found, and never reset in this class.
     */
    var narrateEdited = false
    var narrateConfig: PictureNarrateConfig? = null

    val pictureNarrateList = ArrayList<PictureNarrateItem>()

    fun editNarrate(item: PictureNarrateItem?, prompt: String?) {
        // Matches on both path and filePath, and only the first match is changed. With a null
        // item, only entries whose path and filePath are both null match.
        val node = pictureNarrateList.firstOrNull {
            it.path == item?.path && it.filePath == item?.filePath
        }
        if (node != null) {
            narrateEdited = true
            // A null prompt is stored as an empty string.
            node.prompt = prompt ?: ""
        }
    }

    /**
     * 加载推荐标签
     * @param httpListener HttpCallback
     */
    fun loadNarrateResources(httpListener: HttpCallback<Any?>) {
        //加载本地缓存
        this.loadLocalNarrateResources(object : ValueListener {
            // Runs on the background executor thread from loadLocalNarrateResources, so
            // httpListener.onSuccess runs there too. A cache that reads as null yields
            // onSuccess(null).
            override fun onValue(result: Int, value: Any?) {
                forwardList(result, value as List<*>?)
            }

            // Both the missing-path code 100001 and the read-failure code 100002 end here, so
            // either one falls back to the network request.
            override fun onResult(errorCode: Int, errorMsg: String) {
                //加载错误，删除文件
                FileUtils.deleteFile(GalnoToApplication.instance.mediaManager.findSourceFile("prompt"))
                //网络请求
                requestNarrateResources(object : HttpCallback<Any?> {
                    override fun onSuccess(data: Any?) {
                        forwardList(data as List<*>?)
                    }

                    override fun onError(errorCode: Int, errorMsg: String) {
                        httpListener.onError(errorCode, errorMsg)
                    }

                    fun forwardList(value: List<*>?) = httpListener.onSuccess(value)
                })
            }

            // The result code is ignored; only the list is passed on.
            fun forwardList(result: Int, value: List<*>?) = httpListener.onSuccess(value)
        })
    }

    /**
     * 设置参数
     * @param intent Intent
     */
    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        //旁白item列表
        intent.getParcelableArrayListExtra<PictureNarrateItem>("key_data")?.let {
            // Items are appended to any entries already in the list.
            this.pictureNarrateList.addAll(it)
        }
        //配置类型
        narrateConfig = intent.getSerializableExtra("key_config") as? PictureNarrateConfig
    }

    fun narrateEdited() = narrateEdited

    /**
     * 上传图片资料
     */
    fun updateNarrate(httpListener: HttpCallback<Any?>) {
        // The whole current list, including unedited items, is sent in one request.
        UpdatePhotoRequest(
            httpTag,
            pictureNarrateList
        ).enqueue(object : HttpCallback<Any?> {
            override fun onSuccess(data: Any?) {
                val bean = data as UpdatePhotoBean?
                updateProfileBean()
                // The profile is rebuilt before the caller hears of success.
                httpListener.onSuccess(bean)
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                httpListener.onError(errorCode, errorMsg)
            }
        })
    }

    /**
     * 更新原始图片旁白资料
     */
    private fun updateProfileBean() {
        val photoPromptInfoList = ArrayList<PhotoPromptInfoBean>()
        // Each item becomes a PhotoPromptInfoBean carrying only its prompt, in list order, with
        // the first two arguments left null.
        pictureNarrateList.forEach { item ->
            photoPromptInfoList.add(PhotoPromptInfoBean(null, null, item.prompt))
        }
        val profile = RuntimeRegistry.instance.lazyAccountId.getProfile()
        // Replaces the whole photoInfo list rather than merging into it.
        profile.user.photoInfo = photoPromptInfoList
    }

    /**
     * 加载缓存的图片标签
     */
    private fun loadLocalNarrateResources(listener: ValueListener) {
        val cachePath = GalnoToApplication.instance.mediaManager.findSourceFile("prompt")
        // A null or empty path skips the read and reports 100001 on the calling thread.
        if (cachePath?.isNotEmpty() == true) {
            BackgroundExecutor.getInstance().execute {
                try {
                    // Any exception while reading, including a failed cast, is caught below and
                    // reported as 100002.
                    val localTypes = GsonCacheStore.readObject(
                        cachePath,
                        Array<NarrateResource>::class.java
                    ) as Array<NarrateResource>?
                    listener.onValue(1, localTypes?.asList())
                } catch (error: Exception) {
                    listener.onResult(100002, "数据错误")
                }
            }
        } else {
            listener.onResult(100001, "数据错误")
        }
    }

    /**
     * 请求网络
     */
    private fun requestNarrateResources(httpListener: HttpCallback<Any?>) {
        // Requests the source config named prompt, the same name used to locate the cache file.
        SourceConfigRequest(httpTag, "prompt").enqueue(object : HttpCallback<Any?> {

            override fun onSuccess(data: Any?) {
                parseAndCache(data as SourceConfigBean?)
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                httpListener.onError(errorCode, errorMsg)
            }

            fun parseAndCache(sourceConfigBean: SourceConfigBean?) {
                // A null body is reported as error 10002 rather than as a success.
                if (sourceConfigBean == null) {
                    httpListener.onError(10002, "哎呀，网络貌似有点差~")
                } else {
                    // Parses the content as a JSON array of NarrateResource. For example, content
                    // [{"type":"a","list":["x"]}] gives one resource with type a.
                    val list = Gson().fromJson(
                        sourceConfigBean.content.toString(),
                        Array<NarrateResource>::class.java
                    )
                    val localTypes = list.asList()
                    val dirPath = GalnoToApplication.instance.mediaManager.sourceDir
                    //查询旧文件，删除
                    val oldFileName =
                        FileUtils.findFileContaining(dirPath, "${sourceConfigBean.name}_")
                    // The file found for the prefix name_ is deleted before the new one is
                    // written. For example, with name prompt and version 3, the new file is the
                    // source directory path followed by prompt_3.
                    if (TextUtils.isEmpty(oldFileName).not()) {
                        FileUtils.deleteFile(dirPath.plus(oldFileName))
                    }
                    //写入本地磁盘
                    JsonCacheStore.writeAsync(
                        "$dirPath${sourceConfigBean.name}_${sourceConfigBean.version}",// 名称拼接
                        sourceConfigBean.content
                    )
                    // The caller gets the parsed list at once, without waiting for the
                    // asynchronous write to finish.
                    httpListener.onSuccess(localTypes)
                }
            }
        })
    }

}
