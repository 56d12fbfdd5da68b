/*
 * ViewModel for the liked-me list. It loads pages from LikedMeRepository into data and mirrors the
 * liked count, the privacy flag and the black-privilege flag from the app cache and profile. It
 * also drops entries whose preview was handled. A load runs only while both the page state and the
 * load-more state are idle; the chosen state then shows loading, followed by content or an error
 * whose retry calls load again. Uids recorded during preview are removed later, in one pass by
 * removeInvalidItems, which also lowers the cached liked count.
 */
package com.zendator.galnoto.user.liked.viewmodel

import androidx.lifecycle.viewModelScope
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.screen.base.PageStates
import com.zendator.galnoto.screen.liked.LikedMeViewModel
import com.zendator.galnoto.screen.liked.bean.LikedMeUsersBean
import bd.EventBus
import kotlinx.coroutines.launch

/**
 * 赞过我的列表的ViewModel
 */
class LikedMeViewModelImpl : LikedMeViewModel() {

    private var repository: LikedMeRepository = LikedMeRepository(httpTag)

    /**
     * 预览需要处理的uid
     */
    private val previewCtrlUidList = ArrayList<String>()

    /**
     * updateShouldShowPrivacy reads likedNum, so updateLikedNum has to run before it.
     */
    init {
        updateLikedNum()
        updateShouldShowPrivacy()
        updateBlackPrivilege()
    }

    override fun load(moreData: Boolean, subscribe: Boolean) {
        // If either state is not Idle the call does nothing, so a refresh and a load-more cannot
        // run at the same time.
        if (pageState.uiState().value is PageStates.Idle && loadMoreState.uiState().value is PageStates.Idle) {
            val state = if (moreData) loadMoreState else pageState
            state.showLoading()
            repository.loadLikedUsers(moreData, object : HttpCallback<List<LikedMeUsersBean>?> {
                override fun onError(code: Int, msg: String) {
                    // The retry calls load(moreData), leaving subscribe at its default value.
                    viewModelScope.launch { state.showError { load(moreData) } }
                }

                override fun onSuccess(t: List<LikedMeUsersBean>?) {
                    viewModelScope.launch {
                        state.showContent()
                        updateLikedNum()
                        t?.let { beans ->
                            data.addAll(beans)
                            // With subscribe set, the new page's uids go to the
                            // subscribe_key_liked_smooth sender under
                            // subscribe_key_post_cycle_load_more_data. Nothing is sent if
                            // getSender returns null.
                            if (subscribe) {
                                EventBus.getInstance().getSender("subscribe_key_liked_smooth")
                                    ?.send("subscribe_key_post_cycle_load_more_data",beans.map { it.uid })
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * 获取指定用户之后的uid列表
     */
    fun getUidsAfterCurrentUser(bean: LikedMeUsersBean): Array<String> {
        // bean must be present in data, because indexOf returns -1 otherwise and drop rejects a
        // negative count. The result includes bean's own uid: for uids a, b, c, d and bean c, it
        // returns c, d.
        val startIndex = data.indexOf(bean)
        return data.drop(startIndex).map { it.uid }.toTypedArray()
    }


    /**
     * 记录处理过的需要移除数据对应的uid
     */
    fun recordPreviewCtrlUid(uid: String) {
        // Duplicates are kept, which is harmless because removal only checks contains.
        previewCtrlUidList.add(uid)
    }


    /**
     * 移除需要处理过的数据列表中对应的uid数据
     */
    fun removeInvalidItems() {
        if (previewCtrlUidList.isNotEmpty()) {
            val indexList = ArrayList<Int>()
            val blurIndexList = ArrayList<Int>()
            val removeList = ArrayList<LikedMeUsersBean>()
            var startIndex = -1
            data.forEachIndexed { index, bean ->
                if (previewCtrlUidList.contains(bean.uid)) {
                    // Only recorded uids with preview status 0, 1, 2 or 3 are removed. Recorded
                    // uids with any other status stay in data.
                    if (repository.getUsersCache().getPreviewStatus(bean.uid) == 0 || repository.getUsersCache().getPreviewStatus(bean.uid) == 1 || repository.getUsersCache().getPreviewStatus(bean.uid) == 2 || repository.getUsersCache().getPreviewStatus(bean.uid) == 3) {
                        if (startIndex == -1) startIndex = index
                        removeList.add(bean)
                        indexList.add(index)
                    } else if (startIndex == -1) blurIndexList.add(index)
                }
            }
            // Cleared whether or not each uid was removed, so every recorded uid is applied at
            // most once.
            previewCtrlUidList.clear()
            data.removeAll(removeList)
            // The cached count drops by the number of removed rows, and likedNum is then re-read
            // from the cache.
            repository.getUsersCache().reduceLikedNum(indexList.size)
            updateLikedNum()
        }
    }

    fun updateShouldShowPrivacy() {
        // Requires black privilege, hideToWechat on and likedNum at most 99. For example, 100
        // likes gives false.
        shouldShowPrivacy = GalnoToApplication.getMyProfile().inBlackPrivilege() && GalnoToApplication.getMyProfile().settings.hideToWechat && likedNum <= 99
    }

    fun updateLikedNum() {
        likedNum = GalnoToApplication.getAppRunCache().likedMeUsersCache.getLikedNum()
    }

    fun updateBlackPrivilege() {
        inBlackPrivilege = GalnoToApplication.getMyProfile().inBlackPrivilege()
    }
}
