/*
 * Keeps the state behind a recommendation deck. A RecommendBean's suggestInfo list is used from
 * the front, a recent-action control list is persisted to a cache file, and photo dimensions are
 * cached by URL. Like and pass requests always target the head card at index 0; nextSuggestInfo
 * then drops that card, evicts its cached sizes and writes the new head's previewUid to
 * preferences, and setRecommendBean, changeSuggestInfoList and setSuggestInfoList update that
 * preference too. recommendControlList is locked on the model because loadFileRecommendControlList
 * fills it on a background thread; until that load creates the list, addRecommendControl adds
 * nothing. preloadNextPhotoSize fills the size cache for the card at index 1.
 */
package com.zendator.galnoto.recommend.model

import app.util.CollectionUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RecommendRefreshStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.data.bean.recommend.RecommendControlBean
import com.zendator.galnoto.data.bean.recommend.RecommendEditInfoBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.recommend.beans.RecommendBean
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.recommend.beans.SuggestInfoBean
import executor.BackgroundExecutor
import chat.storage.GsonCacheStore
import app.http.fetch.HttpCallLauncher
import app.log.AppLog
import app.preferences.PreferenceStoreProvider
import app.user.request.UpdateProfileRequest
import app.recommend.request.LikeRequest
import app.recommend.request.PassRequest
import app.recommend.request.RecommendTodayRequest
import app.api.VipReportApi

/**
 * 推荐 Model。
 */
class RecommendModel : BaseMvpModel() {

    /**
     * Starts from the session's bean; setRecommendBean writes both this field and the session, so
     * a model created later starts with the same deck.
     */
    internal var recommendBean: RecommendBean? =
        GalnoToApplication.getUserSession().recommendBean
    var recommendEditInfoList: List<RecommendEditInfoBean>? = null
    var recommendMatch: RecommendMatchBean? = null
    var recommendControlList: MutableList<RecommendControlBean>? = null
    var lastActionType = 0
    var isShowingGuide = false
    /**
     * Read once from preferences when the model is built; nothing in this class writes the field
     * back to the store.
     */
    var isShowUnlockSuperNext = PreferenceStoreProvider.getStore().getBoolean(AppStateStore.showUnlockSuperNextKey(), false)
    /**
     * Compared with the head card's previewUid in getLikeNet and getPassNet to set the regret or
     * recover flag on the request.
     */
    var recoverUid: String? = null
    /**
     * The card most recently removed by nextSuggestInfo, so callers can still reach it after the
     * deck has moved on.
     */
    var lastSuggestInfo: SuggestInfoBean? = null
        private set
    /**
     * Maps a photo URL to its (width, height). preloadNextPhotoSize fills it, and
     * removeImageSizeCache trims it when a card leaves the deck.
     */
    private val imageSizeCacheMap = androidx.collection.ArrayMap<String, Pair<Int, Int>>()
    private val imageSizeFetcher = HttpCallLauncher()
    val recommendRefreshStore = RecommendRefreshStore()

    /**
     * Puts the newest action first. If the head entry already has this uid it is replaced, so [A
     * like] plus (A, pass) gives [A pass]. Only index 0 is compared, so an older entry for A
     * further down stays. With a null list nothing is added.
     */
    fun addRecommendControl(uid: String, type: Int) {
        synchronized(this) {
            if (recommendControlList?.getOrNull(0)?.uid == uid) {
                recommendControlList?.removeAt(0)
            }
            recommendControlList?.add(0, RecommendControlBean(uid, type))
        }
        // Runs outside the lock and persists whatever the list holds, or an empty list when it is
        // null.
        GsonCacheStore.writeAsync(
            GalnoToApplication.getInstance().getMediaManager().recommendControlDir,
            recommendControlList ?: ArrayList<RecommendControlBean>()
        )
    }

    /**
     * Appends to the end of the deck; does nothing when there is no bean or list.
     */
    fun addSuggestBeans(list: List<SuggestInfoBean>) {
        recommendBean?.suggestInfo?.addAll(list)
    }

    /**
     * Sends a pass-and-block for the given uid with that user's score from the account manager.
     */
    fun blockUser(uid: String, listener: HttpCallback<Any?>) {
        PassRequest(
            getHttpTag(),
            uid,
            GalnoToApplication.getUserSession().accountManager.getScore(uid),
        ).passAndBlock(false, 300, listener)
    }

    /**
     * Rotates the deck, so [A, B, C] becomes [B, C, A] and B's uid is stored. A one-card deck
     * keeps the same head.
     */
    fun changeSuggestInfoList() {
        val size = recommendBean?.suggestInfo?.size ?: 0
        if (size > 0) {
            val suggestInfo = recommendBean!!.suggestInfo.removeAt(0)
            recommendBean!!.suggestInfo.add(suggestInfo)
            recommendBean?.suggestInfo?.getOrNull(0)?.previewUid?.let { uid ->
                PreferenceStoreProvider.getStore().putString(AppStateStore.previewUidKey(), uid)
            }
        }
    }

    /**
     * A null list is replaced without locking; an existing list is cleared under the lock. Both
     * paths then overwrite the cache file with an empty list.
     */
    fun clearRecommendControlList() {
        if (recommendControlList == null) {
            recommendControlList = ArrayList()
        } else {
            synchronized(this) {
                recommendControlList!!.clear()
            }
        }
        GsonCacheStore.writeAsync(
            GalnoToApplication.getInstance().getMediaManager().recommendControlDir,
            recommendControlList ?: ArrayList<RecommendControlBean>()
        )
    }

    /**
     * Builds the profile update from the current account's preview fields and sends the given map
     * as parameters.
     */
    fun editInfo(map: MutableMap<String, Any>, httpListener: HttpCallback<Any?>) {
        UpdateProfileRequest(
            getHttpTag(),
            RuntimeRegistry.getLazyAccountId().getAccountInfo().user.previewName,
            RuntimeRegistry.getLazyAccountId().getAccountInfo().user.previewHeight,
            RuntimeRegistry.getLazyAccountId().getAccountInfo().user.previewRegion,
        ).sendWithParams(map, httpListener)
    }

    /**
     * Returns null until a preload or fetch has stored this URL.
     */
    fun getImageSize(url: String): Pair<Int, Int>? {
        return imageSizeCacheMap.get(url)
    }

    /**
     * Nothing is sent when there is no bean or the deck is empty. The deck is not advanced here;
     * nextSuggestInfo does that.
     */
    fun getLikeNet(listener: HttpCallback<Any?>, delay: Boolean) {
        if (recommendBean == null) {
            return
        }
        if (!CollectionUtils.isEmpty(recommendBean!!.suggestInfo)) {
            val regret =
                recoverUid != null && recoverUid == recommendBean!!.suggestInfo.get(0).previewUid!!
            // The delay flag only chooses between sendDelayed with 650 and an immediate send; the
            // request itself is the same.
            if (delay) {
                LikeRequest(
                    getHttpTag(),
                    recommendBean!!.suggestInfo.get(0).previewUid!!,
                    GalnoToApplication.getUserSession().accountManager.getScore(
                        recommendBean!!.suggestInfo.get(0).previewUid!!
                    ),
                    false,
                    false,
                    regret = regret,
                ).sendDelayed(650L, listener)
            } else {
                LikeRequest(
                    getHttpTag(),
                    recommendBean!!.suggestInfo.get(0).previewUid!!,
                    GalnoToApplication.getUserSession().accountManager.getScore(
                        recommendBean!!.suggestInfo.get(0).previewUid!!
                    ),
                    false,
                    false,
                    regret = regret,
                ).send(listener)
            }
        }
    }

    /**
     * The caller's regret flag and the recover flag computed from recoverUid are separate
     * arguments to the pass call.
     */
    fun getPassNet(regret: Boolean, listener: HttpCallback<Any?>) {
        if (recommendBean == null) {
            return
        }
        if (!CollectionUtils.isEmpty(recommendBean!!.suggestInfo)) {
            val recover =
                recoverUid != null && recoverUid == recommendBean!!.suggestInfo.get(0).previewUid!!
            PassRequest(
                getHttpTag(),
                recommendBean!!.suggestInfo.get(0).previewUid!!,
                GalnoToApplication.getUserSession().accountManager.getScore(
                    recommendBean!!.suggestInfo.get(0).previewUid!!
                ),
                regret,
            ).pass(300, false, null, listener, recover)
        }
    }

    /**
     * Stores the head's uid, or removes the key when the new deck is empty, so the preference
     * matches the deck.
     */
    fun setRecommendBean(recommendBean: RecommendBean) {
        this.recommendBean = recommendBean
        GalnoToApplication.getUserSession().recommendBean = recommendBean
        if (recommendBean.suggestInfo.isNotEmpty()) {
            recommendBean.suggestInfo.getOrNull(0)?.previewUid?.let { uid ->
                PreferenceStoreProvider.getStore().putString(AppStateStore.previewUidKey(), uid)
            }
        } else {
            PreferenceStoreProvider.getStore().remove(AppStateStore.previewUidKey())
        }
    }

    fun getRecommendBean(): RecommendBean? {
        return recommendBean
    }

    /**
     * Uses the model's own HTTP tag unless the caller gives a different one.
     */
    fun getRecommendForNet(listener: HttpCallback<Any?>, requestTag: String = getHttpTag()) {
        RecommendTodayRequest(requestTag).send(listener)
    }

    /**
     * 0 when no bean has been set.
     */
    val suggestInfoCount: Int
        get() = if (recommendBean != null) recommendBean!!.suggestInfo.size else 0

    /**
     * Runs at most once per model, because the list is created here before the background read and
     * later calls see it as non-null. Entries read from the file are appended, so actions added
     * before the read finishes stay in front.
     */
    fun loadFileRecommendControlList() {
        if (recommendControlList == null) {
            recommendControlList = ArrayList()
            BackgroundExecutor.getDefault().execute(object : Runnable {
                override fun run() {
                    try {
                        val path: String =
                            GalnoToApplication.getInstance().getMediaManager()
                                .recommendControlDir
                        val content: String = FileUtils.readText(path)
                        var list: List<RecommendControlBean>? = null
                        // An empty file leaves the list unchanged. Read or parse errors are caught
                        // below and logged, and the in-memory list stays as it was.
                        if (content.length > 0) {
                            list =
                                Gson().fromJson<List<RecommendControlBean>?>(
                                    content,
                                    TypeToken.getParameterized(
                                        List::class.java,
                                        RecommendControlBean::class.java
                                    ).type
                                )
                        }
                        if (list != null && !list.isEmpty()) {
                            synchronized(this@RecommendModel) {
                                recommendControlList?.addAll(list)
                            }
                        }
                    } catch (e: Exception) {
                        AppLog.errorWithThrowable("file_exception", "read recommendControl:", e)
                    }
                }
            })
        }
    }

    /**
     * With [A, B], lastSuggestInfo becomes A, the deck becomes [B] and B's uid is stored. With
     * [A], the deck empties and the preference key is removed.
     */
    fun nextSuggestInfo() {
        val size = recommendBean?.suggestInfo?.size ?: 0
        if (recommendBean != null && size > 0) {
            lastSuggestInfo = recommendBean!!.suggestInfo.removeAt(0)
            removeImageSizeCache(lastSuggestInfo!!)
            if (recommendBean!!.suggestInfo.isEmpty()) {
                PreferenceStoreProvider.getStore().remove(AppStateStore.previewUidKey())
            } else {
                recommendBean?.suggestInfo?.getOrNull(0)?.previewUid?.let { uid ->
                    PreferenceStoreProvider.getStore().putString(AppStateStore.previewUidKey(), uid)
                }
            }
        }
    }

    /**
     * Starts at index 1, matching preloadNextPhotoSize, which never caches a card's first photo.
     */
    private fun removeImageSizeCache(suggestInfoBean: SuggestInfoBean) {
        val size = suggestInfoBean.previewPhotoList?.size ?: 0
        if (size > 1) {
            for (j in 1..<suggestInfoBean.previewPhotoList!!.size) {
                imageSizeCacheMap.remove(suggestInfoBean.previewPhotoList!!.get(j))
            }
        }
    }

    /**
     * Works on the card after the head and skips its first photo. For each later photo, a
     * photoInfo entry with positive width and height is cached directly; otherwise the size is
     * fetched. For example, with three photos and photoInfo sizes [.., (1080, 1920), (0, 0)],
     * photo 1 is cached at once and photo 2 is fetched.
     */
    fun preloadNextPhotoSize() {
        val size = recommendBean?.suggestInfo?.size ?: 0
        if (recommendBean == null || size <= 1) {
            return
        }
        val nextSuggestInfoBean = recommendBean!!.suggestInfo.get(1)
        if (nextSuggestInfoBean.previewPhotoList == null || nextSuggestInfoBean.previewPhotoList!!.size <= 1) {
            return
        }
        for (i in 1..<nextSuggestInfoBean.previewPhotoList!!.size) {
            // photoInfo may be shorter than previewPhotoList; indexes past its end fall through to
            // the fetch.
            if (nextSuggestInfoBean.photoInfo != null && i < nextSuggestInfoBean.photoInfo!!.size) {
                val (photoWidth, photoHeight) = nextSuggestInfoBean.photoInfo!!.get(i)
                if (photoHeight != null && photoHeight > 0 && photoWidth != null && photoWidth > 0) {
                    imageSizeCacheMap.put(
                        nextSuggestInfoBean.previewPhotoList!!.get(i), Pair(
                            photoWidth,
                            photoHeight,
                        ),
                    )
                    continue
                }
            }

            // The callback stores the result under the key it is given once the fetch completes.
            imageSizeFetcher.fetch(
                getHttpTag(),
                nextSuggestInfoBean.previewPhotoList!!.get(i),
                { key, pair ->
                    imageSizeCacheMap.put(key, pair)
                },
            )
        }
    }

    fun requestVipReport(httpListener: HttpCallback<Any?>) {
        VipReportApi(getHttpTag()).send(httpListener)
    }

    /**
     * Needs a non-null bean and swaps in the new list object. An empty list leaves the stored uid
     * as it was.
     */
    fun setSuggestInfoList(suggestInfo: MutableList<SuggestInfoBean>) {
        recommendBean!!.suggestInfo = suggestInfo
        recommendBean?.suggestInfo?.getOrNull(0)?.previewUid?.let { uid ->
            PreferenceStoreProvider.getStore().putString(AppStateStore.previewUidKey(), uid)
        }
    }

    /**
     * Moves the card at index to the front and marks it as a super match. [A, B, C] with index 2
     * gives [C, A, B]. An index outside the deck makes removeAt throw. When the card was the only
     * one, the else branch puts it back alone. The previewUid preference is not changed here.
     */
    fun setSuperSuggestInfo(index: Int) {
        val suggestInfoBean: SuggestInfoBean = recommendBean!!.suggestInfo.removeAt(index)
        suggestInfoBean.isSuperMatch = true
        if (recommendBean!!.suggestInfo.size > 0) {
            recommendBean!!.suggestInfo.add(0, suggestInfoBean)
        } else {
            recommendBean!!.suggestInfo.add(suggestInfoBean)
        }
    }

    companion object {
        const val ACTION_CTRL_SUPER = 1
        const val ACTION_CTRL_LIKE = 2
        const val ACTION_CTRL_PASS = 3
        const val ACTION_CTRL_RESUPER = 4
        const val ACTION_CTRL_REPORT = 5
        const val ACTION_CTRL_STRAIGHT_CHAT = 6
        const val DURATION_CTRL_DISMISS: Long = 250
        const val SUPER_ROTATE_TIME = 250
        const val PASS_ANIMATION_SHOW = 300
        const val PASS_ANIMATION_HOLD = 150
        const val LIKE_ANIMATION_SHOW = 350
        const val LIKE_ANIMATION_BOUNCE = 300
        const val LIKE_ANIMATION_HOLD = 300
        const val DURATION_NEXT_PAGE = 400
        const val DURATION_NEXT_PAGE_TEST = 500
    }
}
