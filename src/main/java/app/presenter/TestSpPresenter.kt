/*
 * Exposes string-set entries of TestSpModel for reading and rewriting by key. It also wraps the
 * same model in an SpKeyAdapter whose item clicks open a key's detail in the view.
 */
package app.presenter

import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import app.player.PlayerView
import app.setting.ui.SpKeyAdapter
import app.settings2.SpKeyView
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.setting.bean.SpKeyDetail
import com.zendator.galnoto.setting.model.TestSpModel

class TestSpPresenter : BaseMvpPresenter<TestSpModel, SpKeyView> {
    fun getSpContent(key: String): String? {
        return (model as TestSpModel).getStringSetContent(key)
    }

    fun updateSpContent(key: String, content: String) {
        (model as TestSpModel).updateStringSetContent(key, content)
    }

    val detailList: SpKeyAdapter

    constructor(
        view: PlayerView,
        iView: SpKeyView
    ) : super(view, iView, TestSpModel()) {
        // The click callback casts each item to SpKeyDetail before handing it to showKeyDetail.
        detailList = SpKeyAdapter(model as IAdapterArrayData<*>, -1) { iView.showKeyDetail(it as SpKeyDetail) }
    }
}
