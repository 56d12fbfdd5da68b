/*
 * Runs a sticker picker for the signed-in account. Init finds the list position of the profile's
 * current sticker and gives it to BlackVipStickerAdapter, whose clicks preview stickers through
 * StickerListener. applySticker maps the selected position back to a sticker id and blocks
 * non-zero picks without the black privilege. It skips the request when nothing changes, and
 * otherwise saves through the model, updating the cached profile on success. The profile's isShe
 * flag decides whether the TagConfig primary or secondary index list is used.
 */
package app.vip

import app.event.bus.EventBus
import app.player.PlayerView
import app.sticker.TagConfig
import stickerview.BlackVipStickerView
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.vip.BlackVipStickerAdapter
import com.zendator.galnoto.user.vip.model.BlackVipStickerModel

class BlackVipStickerPresenter(baseView: PlayerView, iView: BlackVipStickerView):
    BaseMvpPresenter<BlackVipStickerModel?, BlackVipStickerView?>(
        baseView,
        iView,
        BlackVipStickerModel()){

    private val adapter:BlackVipStickerAdapter

    init {

        // Negative stickers are clamped to 0 in the cached profile before any lookup.
        if (RuntimeRegistry.account().profile().user.sticker < 0){
            RuntimeRegistry.account().profile().user.sticker = 0
        }
        var index = 0
        if (RuntimeRegistry.account().profile().inBlackPrivilege()){
            if (RuntimeRegistry.account().profile().isShe)
                // indexOf gives -1 for an id not in the list, which the fallback below turns into
                // position 0.
                index = TagConfig.INSTANCE.getSecondaryIndexes().indexOf(RuntimeRegistry.account().profile().user.sticker)
            else
                index = TagConfig.INSTANCE.getPrimaryIndexes().indexOf(RuntimeRegistry.account().profile().user.sticker)
        }
        index = if (index>=0) index else 0

        adapter = BlackVipStickerAdapter(model!!, index, StickerListener(iView))
    }

    fun getAdapter():BlackVipStickerAdapter{
        return adapter
    }

    fun getUserProfile(): MyProfileBean = RuntimeRegistry.account().profile()

    // 应用贴纸
    fun applySticker(){
        // Without the privilege only position 0 may be applied; any other pick opens purchase
        // instead.
        if (!RuntimeRegistry.account().profile().inBlackPrivilege() && adapter.selectPosition!=0){
            if (owner != null) {
                owner!!.openPurchase()
            }
            return
        }
        val sticker = if (RuntimeRegistry.account().profile().isShe)
            TagConfig.INSTANCE.getSecondaryIndexes()[adapter.selectPosition]
        else TagConfig.INSTANCE.getPrimaryIndexes()[adapter.selectPosition]
        // A stored -1 or 0 counts as already having sticker 0, so no request is sent when nothing
        // would change.
        if ((RuntimeRegistry.account().profile().user.sticker in -1..0 && sticker ==0)
            || RuntimeRegistry.account().profile().user.sticker == sticker){
            if (owner != null) {
                owner!!.closePage()
            }
            return
        }
        model!!.setSticker(sticker, object :HttpCallback<Any?>{
            override fun onFailure(code: Int, msg: String) {
                if (code == 1004)
                    mvpView?.setTitle3("特权过期了哦~")
                else
                    mvpView?.setTitle3(msg)
            }

            override fun onSuccess(`object`: Any?) {
                RuntimeRegistry.account().profile().user.sticker = sticker
                // Broadcasts edit_info with this callback's hash once the cached profile holds the
                // new sticker.
                EventBus.shared.dispatch("edit_info",hashCode().toString())
                if (owner != null) {
                    owner!!.closePage()
                }
            }

        })
    }

    // 贴纸选择监听
    class StickerListener(private val view: BlackVipStickerView):OnRecyclerItemClickListener{
        override fun onItemClick(position: Int) {
            view.showSticker(if (RuntimeRegistry.account().profile().isShe)
                TagConfig.INSTANCE.getSecondaryIndexes()[position]
            else TagConfig.INSTANCE.getPrimaryIndexes()[position])
        }
    }

}
