/*
 * Holds the main tab fragments, their display order and some shared state, and wraps the requests
 * the main screen needs for liked-me, regards, message lists, unread sessions, TheOne state and
 * the user's profile. The fragment fields are set from outside and become reachable by position
 * only after updateFragmentList copies them into fragmentList in the fixed order recommend,
 * discover, session, mine. Every request is tagged with the model's httpTag and reports to the
 * passed listener.
 */
package com.zendator.galnoto.main.model

import androidx.fragment.app.Fragment
import app.api.NewRegardsApi
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.main.fragment.MainTabDiscoverFragment
import com.zendator.galnoto.main.fragment.MainFragmentStub
import com.zendator.galnoto.main.fragment.MainTabFrozenFragment
import com.zendator.galnoto.main.fragment.MainTabRecommendFragment
import com.zendator.galnoto.main.fragment.MainTabSessionFragment
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.likedme.NewLikedMeApi
import com.zendator.galnoto.screen.liked.bean.NewLikedMeBean
import app.matchmaking2.MessageListApi
import app.matchmaking2.UnreadSessionsRequest
import com.zendator.galnoto.main.view.IMainTabFragment
import app.theone3.TheOneStateRequest
import app.user.request.MyProfileRequest

class MainTabModel : BaseMvpModel() {
    val fragmentNameList = arrayListOf(
        "MainTabRecommendFragment", "MainTabDiscoverFragment", "MainTabSessionFragment", "MainTabMineFragment")
    var mainTabRecommendFragment: MainTabRecommendFragment? = null
    var mainTabDiscoverFragment: MainTabDiscoverFragment? = null
    var mainTabSessionFragment: MainTabSessionFragment? = null
    var mainTabFrozenFragment: MainTabFrozenFragment? = null
    var mainTabMineFragment: MainFragmentStub? = null
    /**
     * Always 4, the size of the fixed name list, regardless of how many fragment fields are set.
     */
    val fragmentCount by lazy { fragmentNameList.size }
    val fragmentList: MutableList<IMainTabFragment?> = mutableListOf()
    var isResumed = false
    var forbiddenMsg: String? = null

    fun fetchNewLikedMe(lastCreatedAt: Long, httpListener: HttpListener<NewLikedMeBean>) { NewLikedMeApi(httpTag, lastCreatedAt).requestPostJson(httpListener) }
    fun getNewRegard(httpListener: HttpCallback<Any?>) { NewRegardsApi(httpTag).request(httpListener) }
    fun loadMessageAgreeList(httpListener: HttpCallback<Any?>) { MessageListApi(httpTag).request(httpListener) }
    fun loadSessionUnRead(httpListener: HttpCallback<Any?>) { UnreadSessionsRequest(httpTag).request(httpListener) }
    fun loadTheOneState(targetUid: String, httpListener: HttpCallback<Any?>) { TheOneStateRequest(httpTag, targetUid, true).request(httpListener) }

    fun updateFragmentList() { fragmentList.clear()
        // Rebuilds from scratch, so the list always has four slots; a slot is null when its field
        // is null or does not implement IMainTabFragment. The frozen fragment field is not one of
        // the four.
        fragmentList += listOf(mainTabRecommendFragment, mainTabDiscoverFragment, mainTabSessionFragment, mainTabMineFragment).map { it as? IMainTabFragment } }

    fun getFragmentByPosition(position: Int): Fragment? {
        // Returns null for an out-of-range position, which covers every position before
        // updateFragmentList first runs.
        return if (position < 0 || position >= fragmentList.size) null
        else fragmentList[position] as? Fragment
    }

    fun refreshMyProfile(lazyLoad: Boolean, httpListener: HttpCallback<Any?>) {
        val request = MyProfileRequest(httpTag)
        request.requestWithNotice(
            lazyLoad,
            httpListener
        )
    }


}
