/*
 * Presenter for the search condition screen. It loads the saved search preferences into the model
 * and shows loading, content or retry page states around that request. It also keeps a
 * lastCondition snapshot so it can tell when the filters change. It listens on the event bus for
 * refresh_search_card_num to update the card count of the current condition, registering in init
 * and unregistering in cancelRequests.
 */
package app.search.presenter

import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.player.PlayerView
import contract.SearchConditionView
import app.view4.MvpView
import app.view4.PageStateContract
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.search.bean.SearchPreferenceBean
import com.zendator.galnoto.search.model.SearchConditionModel

/**
 * 筛选条件
 */
class SearchPresenter(baseView: PlayerView, iView: SearchConditionView) :
    BaseMvpPresenter<SearchConditionModel, SearchConditionView>(
        baseView, iView,
        SearchConditionModel()
    ),
    PageStateContract,
    EventListener {

    /**
     * Registration happens at construction, so each presenter stays subscribed until
     * cancelRequests runs.
     */
    init {
        EventBus.shared.register(arrayOf("refresh_search_card_num"), this)
    }

    /**
     * Compares the current condition with the previous snapshot field by field, and compares
     * region, mbti and words as sets, so order and repeated entries do not count. Example: region
     * [A, B] against [B, A] counts as unchanged. The first call has no snapshot and never clears
     * the cache.
     */
    fun saveLastCondition() {
        val lastCondition = getModel().lastCondition
        if (lastCondition != null) {
            val condition = getModel().condition!!
            if (lastCondition.minAge != condition.minAge || lastCondition.maxAge != condition.maxAge || lastCondition.minHeight != condition.minHeight || lastCondition.maxHeight != condition.maxHeight || lastCondition.sameCity != condition.sameCity || lastCondition.faceVerify != condition.faceVerify || lastCondition.aim != condition.aim || lastCondition.eduType != condition.eduType || lastCondition.region?.toSet() != condition.region?.toSet() || lastCondition.mbti?.toSet() != condition.mbti?.toSet() || lastCondition.words?.toSet() != condition.words?.toSet()) {

                // 本地缓存数据改变了，要清一下缓存。不清缓存，本地还是会显示上次打开App的结果。
                GalnoToApplication.getUserSession().searchUserCache?.userList = null
            }
        }
        // The lists are copied so later edits to the live condition's lists do not change the
        // snapshot; condition must already be non-null here.
        getModel().lastCondition = getModel().condition!!.copy(
            region = getModel().condition?.region?.toMutableList(),
            mbti = getModel().condition?.mbti?.toMutableList(),
            words = getModel().condition?.words?.toMutableList()
        )
    }

    fun loadCondition2() {
        showPageLoading(owner as MvpView?)
        // On success the loaded bean replaces the condition, even when it is null, and the view
        // redraws all conditions.
        getModel().loadCondition(object : HttpCallback<SearchPreferenceBean?> {
            override fun onSuccess(bean: SearchPreferenceBean?) {
                hidePage(owner as MvpView?)
                getModel().condition = bean
                (owner as SearchConditionView?)?.refreshAllConditions()
            }

            override fun onError(code: Int, msg: String) {
                // The retry action calls loadCondition2 again, which shows the loading state and
                // repeats the request.
                showPageRetry(owner as MvpView?) {
                    loadCondition2()
                }
                mvpView?.setTitle3(msg)
            }
        })
    }

    override fun eventReceive(action: String, data: EventData) {
        if (action == "refresh_search_card_num") {
            // The payload is cast to Int, and the update is skipped while no condition is loaded.
            getModel().condition?.searchCardNum = (data.payload as Int)
        }
    }

    override fun cancelRequests() {
        super.cancelRequests()
        EventBus.shared.unregister(this)
    }
}
