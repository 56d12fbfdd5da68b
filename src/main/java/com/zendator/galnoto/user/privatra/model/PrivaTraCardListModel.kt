/*
 * Builds a fixed list of six topic cards for an adapter. In setIntent it sets each card's display
 * type from the peer's test data in the intent, the viewer's own preview result and a per-peer
 * index read from the user session. The steps run in order: LOOK marking, then MATCH or DEFAULT,
 * then EXPIRED overrides, then leftover NONE cards become UNENABLE. getData hands back the same
 * list that setIntent changed.
 */
package com.zendator.galnoto.user.privatra.model

import android.content.Intent

import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.apater.BaseAdapterArrayMvpModel
import com.zendator.galnoto.user.privatra.bean.PrivaTraCardItemType

import lorrario.MbtiHelper
import com.zendator.galnoto.user.privatra.bean.PrivaTraCardItemBean

class PrivaTraCardListModel : BaseAdapterArrayMvpModel<PrivaTraCardItemBean>() {
    var messageUser : SessionUserBean? = null
    var privaTraBean: PrivaTraBean? = null
    var friendMessageTimeOut:Boolean = false
    /**
     * Card positions are fixed, because setIntent addresses cards by index; reordering this list
     * changes which topic each rule affects.
     */
    private val cardItemList : MutableList<PrivaTraCardItemBean> = arrayListOf(
        PrivaTraCardItemBean("吸引力", R.drawable.soul_test_card_attraction),
        PrivaTraCardItemBean("人生阶段", R.drawable.soul_test_card_stage),
        PrivaTraCardItemBean("爱的语言", R.drawable.soul_test_card_language),
        PrivaTraCardItemBean("理想型", R.drawable.soul_test_card_ideal),
        PrivaTraCardItemBean("依恋类型", R.drawable.soul_test_card_type),
        PrivaTraCardItemBean("冲突类型", R.drawable.soul_test_card_death))

    override fun setIntent(intent: Intent) {
        privaTraBean = intent.getParcelableExtra("soul_test_data")
        messageUser = intent.getParcelableExtra("message_user")
        friendMessageTimeOut = intent.getLongExtra("match_time",0)>0
        val sharedPreferences = GalnoToApplication.getUserSession().scheduler
        // An index stored for the peer's uid selects a card to mark LOOK, and its presence also
        // turns on the UNENABLE pass below.
        val posIndex: Int? = sharedPreferences.getValidValue(messageUser?.uid)
        if (posIndex != null && posIndex >= 0 && posIndex < 8 && posIndex!=6)
            cardItemList[posIndex].type = PrivaTraCardItemType.LOOK
        if (privaTraBean != null) {
            val myPrivaTra = RuntimeRegistry.accountId().runtimeStateReader.user.previewPrivaTra

            // Without the viewer's own distribution no match is possible, so card 1 falls to
            // DEFAULT. For example, a peer distribution with a non-empty dominant trait makes card
            // 1 MATCH, and if neither card 1 nor card 3 matched, card 1 becomes DEFAULT.
            if (myPrivaTra?.distribution == null) {
                cardItemList[1].type = PrivaTraCardItemType.DEFAULT
            } else {
                if (privaTraBean!!.distribution != null) {
                    val distri = MbtiHelper.getDominantTrait(privaTraBean!!.distribution)
                    if (distri != null && distri.isNotEmpty())
                        cardItemList[1].type = PrivaTraCardItemType.MATCH
                }
                if (privaTraBean!!.ideal != null) {
                    val match = MbtiHelper.matchesPreviewIdeal(privaTraBean!!.ideal)
                    if (match) {
                        cardItemList[3].type = PrivaTraCardItemType.MATCH
                    }
                }
                if(cardItemList[1].type != PrivaTraCardItemType.MATCH && cardItemList[3].type != PrivaTraCardItemType.MATCH) {
                    cardItemList[1].type = PrivaTraCardItemType.DEFAULT
                }
            }
            // These checks run after the match step, so a missing peer field marks its card
            // EXPIRED even if it was set to MATCH or DEFAULT above.
            if (privaTraBean!!.preferChara == null)
                cardItemList[0].type = PrivaTraCardItemType.EXPIRED
            if (privaTraBean!!.distribution == null)
                cardItemList[1].type = PrivaTraCardItemType.EXPIRED
            if (privaTraBean!!.preferWay == null)
                cardItemList[2].type = PrivaTraCardItemType.EXPIRED
            if (privaTraBean!!.ideal == null)
                cardItemList[3].type = PrivaTraCardItemType.EXPIRED
            if (privaTraBean!!.relyType == null)
                cardItemList[4].type = PrivaTraCardItemType.EXPIRED
            if (privaTraBean!!.conflictDeal == null)
                cardItemList[5].type = PrivaTraCardItemType.EXPIRED
        }
        // Only cards still NONE change, so LOOK, MATCH, DEFAULT and EXPIRED survive this pass.
        if (posIndex != null) {
            cardItemList.forEach {
                if (it.imageRid != null && it.topic != null && it.type== PrivaTraCardItemType.NONE)
                    it.type = PrivaTraCardItemType.UNENABLE
            }
        }
        super.setIntent(intent)
    }
    override fun getData(): MutableList<PrivaTraCardItemBean> {
        return cardItemList
    }
}
