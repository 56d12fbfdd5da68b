/*
 * Presenter for the card list: the adapter built in init shares the model, and its tap callback
 * chooses, by each card's type, whether to show a hint, show the card's topic, or open the card
 * detail. The first NONE card opened stores its position in an app-wide record keyed by the peer's
 * uid and turns every other NONE card that has an image and topic into UNENABLE. bindIntent
 * restores hasCachedRecord from that record, so it must run before taps arrive. onResume2
 * registers for "soul_test_update", eventReceive marks matching cards as MATCH, and
 * unregisterEvents removes that registration.
 */
package privatra

import android.content.Intent
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import com.zendator.galnoto.base.mvp.IBaseView
import app.contract.PrivaTraCardListView
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.gesture.fling.IndexListener
import app.privatra.PrivaTraCardAdapter
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.privatra.bean.PrivaTraCardItemType
import com.zendator.galnoto.user.privatra.model.PrivaTraCardListModel
import lorrario.MbtiHelper

class PrivaTraCardListPresenter(baseView: IBaseView, iView: PrivaTraCardListView) :
    BaseMvpPresenter<PrivaTraCardListModel, PrivaTraCardListView>(baseView, iView, PrivaTraCardListModel()),
    EventListener {

    /**
     * Assigned in init, so it is set before any other member can use it.
     */
    lateinit var privaTraCardListAdapter: PrivaTraCardAdapter

    // Whether a card has already been unlocked for the current chat partner
    var hasCachedRecord = false

    init {
        // The adapter reads the same model, so type changes made below appear once the matching
        // notify call runs.
        privaTraCardListAdapter = PrivaTraCardAdapter(model, object : IndexListener {
            override fun onIndexSelected(position: Int) {
                // Tracking runs before the type switch, so every tap is counted, including taps
                // that only show a hint.
                trackQuestionClick(position)
                val item = model.data[position]
                when (item.type) {
                    // Locked cards only show a hint, and its wording depends on
                    // friendMessageTimeOut.
                    PrivaTraCardItemType.UNENABLE -> {
                        baseView.setTitle3(
                            if (model.friendMessageTimeOut) {
                                "你已解锁了一道题，重启匹配后可查看全部答案"
                            } else {
                                "你已解锁了一道题，成为好友后可后揭秘全部答案"
                            }
                        )
                    }

                    // These types only show the topic, and topic!! expects such cards to carry
                    // one.
                    PrivaTraCardItemType.DEFAULT, PrivaTraCardItemType.MATCH, PrivaTraCardItemType.LOOK -> {
                        val cardItem = model.data[position]
                        iView.showCardTopic(cardItem.topic!!)
                    }

                    else -> {
                        // Covers NONE and any other type. If the logged-in user has no
                        // distribution, the guide is shown and the return leaves onIndexSelected
                        // with nothing changed.
                        val preview = RuntimeRegistry.current.loginUser.user.previewPrivaTra
                        if (preview?.distribution == null) {
                            iView.showPrivaTraGuide()
                            return
                        }

                        iView.showCardTopic(model.data[position].topic!!)
                        // teach is true only for a NONE card opened while no record exists, e.g.
                        // hasCachedRecord false and type NONE gives openCardDetail(position,
                        // true); after that the flag makes it false.
                        val teach = !hasCachedRecord && model.data[position].type == PrivaTraCardItemType.NONE
                        iView.openCardDetail(position, teach)

                        // The first unlocked card locks all remaining unanswered cards
                        if (!hasCachedRecord && model.data[position].type == PrivaTraCardItemType.NONE) {
                            hasCachedRecord = true
                            // The position is stored under the peer's uid, and bindIntent reads it
                            // back with getValidValue when the screen reopens for the same peer.
                            GalnoToApplication.getInstance()
                                .privaTraCardRecord
                                .put(model.messageUser?.uid, position)
                            model.data[position].type = PrivaTraCardItemType.LOOK
                            // The payload string lets the adapter rebind this item partly instead
                            // of fully.
                            privaTraCardListAdapter.notifyItemChanged(position, "look_card")

                            for ((index, item) in model.data.withIndex()) {
                                // Entries without an image or topic are skipped, so they never
                                // become UNENABLE; a NONE card with both set does.
                                if (item.imageRid == null || item.topic == null) {
                                    continue
                                }
                                val current = model.data[index]
                                if (current.type == PrivaTraCardItemType.NONE) {
                                    item.type = PrivaTraCardItemType.UNENABLE
                                    privaTraCardListAdapter.notifyItemChanged(index, "un_enable_card")
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    private fun trackQuestionClick(position: Int) {
        // Index 6 holds null and getOrNull returns null past index 7, so taps at those positions
        // are not reported.
        val question = listOf("第一题", "第二题", "第三题", "第四题", "第五题", "第六题", null, "第七题").getOrNull(position)
        if (question != null) {
            StatisticsReporter.getInstance().trackPointWithParam(
                AnalyticsEvents.privatraCard,
                AnalyticsEvents.cardClickKey,
                question
            )
        }
    }

    override fun onResume2() {
        super.onResume2()
        EventBus.register(arrayOf("soul_test_update"), this)
    }

    override fun bindIntent(intent: Intent) {
        super.bindIntent(intent)
        // True when the record still holds a valid value for this peer, so later taps neither lock
        // cards nor pass teach=true.
        hasCachedRecord = GalnoToApplication.getInstance()
            .privaTraCardRecord
            .getValidValue(model.messageUser?.uid) != null
    }

    val messageUser2: SessionUserBean?
        get() = model.messageUser

    val privaTraBean3: PrivaTraBean?
        get() = model.privaTraBean

    fun unregisterEvents() {
        EventBus.unregister(arrayOf("soul_test_update"), this)
    }

    override fun eventReceive(action: String, data: EventData) {
        // count is 1 only when the submitter had no distribution before submitting, and the event
        // is ignored until a bean is loaded.
        if (action == "soul_test_update" && data.count == 1 && model.privaTraBean != null) {
            val preview = RuntimeRegistry.current.loginUser.user.previewPrivaTra
            if (preview?.distribution == null) {
                return
            }

            // Collects whether any slot changed, so the adapter is refreshed once at the end.
            var refresh = false
            if (privaTraBean3!!.mbti != null
                && MbtiHelper.isMbtiCompatible(privaTraBean3!!.mbti)
            ) {
                // The model's slots: 1 distribution, 3 ideal; it holds no MBTI card, so an MBTI
                // match marks none.
                model.data.find { it.topic == "MBTI" }?.type = PrivaTraCardItemType.MATCH
                refresh = true
            }

            if (privaTraBean3!!.distribution != null
                && !MbtiHelper.getDominantTrait(privaTraBean3!!.distribution).isNullOrEmpty()
            ) {
                // Fixed index: model.data must hold at least four entries for this and index 3
                // below.
                model.data[1].type = PrivaTraCardItemType.MATCH
                refresh = true
            }

            if (privaTraBean3!!.ideal != null
                && MbtiHelper.matchesPreviewIdeal(privaTraBean3!!.ideal)
            ) {
                model.data[3].type = PrivaTraCardItemType.MATCH
                refresh = true
            }

            if (refresh) {
                // Reached only when card 1 did not match. It is turned into NONE so it can be
                // unlocked like an unanswered card.
                if (model.data[1].type == PrivaTraCardItemType.DEFAULT) {
                    model.data[1].type = PrivaTraCardItemType.NONE
                }
                // Several positions may have changed, so the whole list is rebound.
                privaTraCardListAdapter.notifyDataSetChanged()
            }
        }
    }
}
