/*
 * Drives a list of question cards about another user: it builds the adapter over the model's
 * items, decides what a tap on each card does, and lets the viewer open only one locked card. The
 * looked state is read from the app run cache in bindIntent and written back on the first look,
 * keyed by the other user's uid. After soulCreateListener registers it, a "soul_test_update" event
 * with arg 1 marks cards MATCH when the viewer's own test results match them, and detachView
 * unregisters it.
 */
package com.zendator.galnoto.user.privatra.presenter

import android.content.Intent
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.user.privatra.adapter.PrivaTraCardListAdapter
import com.zendator.galnoto.user.privatra.bean.PrivaTraCardItemType
import com.zendator.galnoto.user.privatra.model.PrivaTraCardListModel
import com.zendator.galnoto.user.privatra.utils.PrivaTraUtils
import com.zendator.galnoto.user.privatra.view.IPrivaTraCardListView

class PrivaTraCardListPresenter(baseView: IBaseView,iView: IPrivaTraCardListView): BaseMvpPresenter<PrivaTraCardListModel, IPrivaTraCardListView>(baseView,iView,PrivaTraCardListModel()),
    GalnoToEventReceiveListener {
    /**
     * Assigned once in init, so it exists before any click or event can reach it.
     */
    lateinit var privaTraCardListAdapter: PrivaTraCardListAdapter

    /**
     * Becomes true once the viewer has opened one NONE card for this user; after that, further
     * NONE cards are no longer openable.
     */
    var cardLooked=false

    init {
        this.privaTraCardListAdapter= PrivaTraCardListAdapter(model,object :
            OnRecyclerItemClickListener{
            override fun onItemClick(position: Int) {
                postCardClickPoint(position)
                // Branches on the tapped item's type: UNENABLE only shows a toast, DEFAULT, MATCH
                // and LOOK open the detail, and every other type goes through the one-look path
                // below.
                if(model.getData()[position].type==PrivaTraCardItemType.UNENABLE){
                    // The toast wording depends on whether the model reports the friend-message
                    // window as timed out.
                    val toast=if (model.friendMessageTimeOut) "你已解锁了一道题，重启匹配后可查看全部答案" else
                        "你已解锁了一道题，成为好友后可后揭秘全部答案"
                    baseView.showToast(toast)
                }else if(model.getData()[position].type==PrivaTraCardItemType.DEFAULT||
                    model.getData()[position].type==PrivaTraCardItemType.MATCH||
                    model.getData()[position].type==PrivaTraCardItemType.LOOK
                ){
                    // Assumes these card types always carry a topic; a null topic throws here.
                    iView.jumpDetail(model.getData()[position].topic!!)
                }else{
                    //自己未完成测试时弹出完善窗口
                    if(AccountRuntimeServices.myProfileStore.get().user.previewPrivaTra?.distribution==null){
                        iView.showCompleteWindow()
                        return
                    }
                    iView.jumpDetail(model.getData()[position].topic!!)
                    // The flag is true only for a NONE card opened while nothing has been looked
                    // yet, telling the view that this tap used up the one look.
                    iView.lookTopic(position,!cardLooked&&model.getData()[position].type== PrivaTraCardItemType.NONE)
                    if(!cardLooked&&model.getData()[position].type== PrivaTraCardItemType.NONE) {
                        cardLooked = true
                        // Stored under the other user's uid so that bindIntent can restore
                        // cardLooked on a later visit; a null uid is passed on as is.
                        GalnoToApplication.getAppRunCache().soulCache.addUserCardLookPosition(
                            model.messageUser?.uid,position
                        )
                        model.getData()[position].type=PrivaTraCardItemType.LOOK
                        privaTraCardListAdapter.notifyItemChanged(position,"look_card")
                        // Every remaining NONE card that has both an image and a topic becomes
                        // UNENABLE, so with NONE cards at 2, 4 and 5, opening 4 leaves 2 and 5
                        // UNENABLE; cards lacking either field keep their type.
                        for((index,privaTraCardItemBean) in model.getData().withIndex()){
                            if(null!=privaTraCardItemBean.imageRid&&null!=privaTraCardItemBean.topic){
                                if(model.getData()[index].type== PrivaTraCardItemType.NONE){
                                    privaTraCardItemBean.type= PrivaTraCardItemType.UNENABLE
                                    privaTraCardListAdapter.notifyItemChanged(index,"un_enable_card")
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    private fun postCardClickPoint(position: Int){
        // The position picks the event label by index; position 6 maps to null and positions past
        // 7 fall outside the list, so neither posts an event.
        val items= listOf<String?>("第一题","第二题","第三题","第四题","第五题","第六题",null,"第七题")
        items.getOrNull(position)?.also {
            StatisticsManager.getInstance().postEvent(PointConstants.privatra_card, PointConstants.CARD_CLICK,it)
        }
    }

    fun soulCreateListener(){
        // Without this call eventReceive never fires; detachView undoes the registration.
        OneToMoreEventServices.register(arrayOf("soul_test_update"),this)
    }

    override fun eventReceive(action: String, data: GalnoToEventData) {
        if(action.equals("soul_test_update")){
            // Only arg 1 is handled, and only when the other user's bean exists and the viewer's
            // own test has a distribution.
            if(data.arg==1){
                val privaTraBean=getPrivaTraBean()?:return
                val privaTraUser=AccountRuntimeServices.myProfileStore.get().user
                if(privaTraUser.previewPrivaTra!=null&&
                    privaTraUser.previewPrivaTra!!.distribution!=null) {
                    var flush = false
                    if (privaTraBean.mbti != null) {
                        if (PrivaTraUtils.checkSoulMBTIMatch(privaTraBean.mbti!!)) {
                            // The model's slots: 1 distribution, 3 ideal; it holds no MBTI card,
                            // so an MBTI match marks none.
                            model.data.find { it.topic == "MBTI" }?.type=  PrivaTraCardItemType.MATCH
                            flush=true
                        }
                    }
                    if (privaTraBean.distribution != null) {
                        val analysis: CharSequence? =
                            PrivaTraUtils.checkSoulDistributionMatch(privaTraBean.distribution!!)
                        if (analysis != null && analysis.isNotEmpty()) {
                            // Relies on the list holding at least two items here and at least four
                            // for index 3 below, or the indexing throws.
                            model.data[1].type= PrivaTraCardItemType.MATCH
                            flush=true
                        }
                    }
                    if (privaTraBean.ideal != null) {
                        if (PrivaTraUtils.checkSoulIdealMatch(privaTraBean.ideal!!)) {
                            model.data[3].type= PrivaTraCardItemType.MATCH
                            flush=true
                        }
                    }
                    if(flush){
                        // Once anything matched, a still-DEFAULT card 1 drops to NONE and falls
                        // under the one-look rule.
                        if(model.data[1].type== PrivaTraCardItemType.DEFAULT){
                            model.data[1].type=  PrivaTraCardItemType.NONE
                        }
                        // One full refresh covers all the changes, and it happens only when some
                        // check matched.
                        privaTraCardListAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    fun getMessageUser():SessionUserBean?{
        return this.model.messageUser
    }

    fun getPrivaTraBean(): PrivaTraBean? {
        return model.privaTraBean
    }

    override fun onStart() {
        super.onStart()
    }

    override fun detachView() {
        super.detachView()
        OneToMoreEventServices.unregister(arrayOf("soul_test_update"),
            this
        )
    }

    override fun bindIntent(intent: Intent) {
        super.bindIntent(intent)
        // Any stored position, whatever its value, counts as a card already looked.
        this.cardLooked =GalnoToApplication.getAppRunCache().soulCache.getUserCardLookPosition(
            model.messageUser?.uid
        )!=null
    }
}
