/*
 * Passes narration edits and network loads through PictureNarrateModel, refreshes the lazily
 * created PictureNarrateAdapter, and reports to owner through setFilterEnabled and
 * setFilterVisible. Load results and load errors are posted through mainHandler before they reach
 * the views, while the update callbacks call the views directly. The model's pictureNarrateList is
 * the shared state: edits change it, refreshVisibleNarrates filters it into the adapter, and
 * narrateEdited decides whether the filter is enabled.
 */
package narrate

import app.narrate.PictureNarrateAdapter
import app.player.PlayerView
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.UpdatePhotoBean
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import com.zendator.galnoto.user.narrate.model.PictureNarrateModel
import purchase.FilterView
import weakhandler.WeakMainHandler

class PictureNarratePresenter (baseView: PlayerView, iView: FilterView)
    : BaseMvpPresenter<PictureNarrateModel, FilterView>(baseView, iView, PictureNarrateModel()) {

    private class MainHandler(presenter: PictureNarratePresenter) : WeakMainHandler<PictureNarratePresenter>(presenter)

    private val mainHandler = MainHandler(this)

    val adapter by lazy { PictureNarrateAdapter() }

    fun editNarrate(item: PictureNarrateItem, text: String) {
        model.editNarrate(item, text)
        // The whole adapter is rebound because the edited item's position is not passed in. The
        // filter is then enabled only if the model reports an edit.
        adapter.notifyDataSetChanged()
        owner?.setFilterEnabled(model.narrateEdited())
    }

    fun getPictureNarrateList() = model.pictureNarrateList

    fun loadNarrateResources() {
        model.loadNarrateResources(object : HttpCallback<Any> {
            override fun onSuccess(result: Any) {
                // The cast is unchecked, so a non-list result throws ClassCastException here, and
                // the element type is never checked.
                g(result as List<PictureNarrateItem>?)
            }

            override fun onError(code: Int, message: String) {
                mainHandler.post { mvpView?.showToast("获取数据失败") }
            }

            fun g(list: List<PictureNarrateItem>?) {
                // A null list still posts a task, but that task shows nothing.
                mainHandler.post {
                    list?.let {
                        owner?.showFilterOptions(it)
                    }
                }
            }
        })
    }

    fun isNarrateEdited() = model.narrateEdited()

    fun updateNarrate() {
        model.updateNarrate(object : HttpCallback<Any> {
            override fun onSuccess(result: Any) {
                d(result as UpdatePhotoBean?)
            }

            override fun onError(code: Int, message: String) {
                mvpView?.showToast(message)
            }

            fun d(bean: UpdatePhotoBean?) {
                owner?.setFilterVisible(false)
            }
        })
    }

    fun reloadAdapter() {
        adapter.releaseVideos()
    }

    fun releaseAdapter() {
        adapter.stopVideos()
    }

    fun refreshVisibleNarrates() {
        // Items whose show flag is unset count as visible
        val items = model.pictureNarrateList.filter {
            it.show != false
        }
        adapter.setItems(items)
        owner?.setFilterEnabled(model.narrateEdited())
    }

}
