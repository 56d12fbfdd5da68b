/*
 * Backs the result screen: it exposes the model's result data to the view, posts an entry
 * statistics event and clears a stored result. Clearing goes through the model. On success it
 * shows a toast, broadcasts "soul_test_update" with arg -1 and closes the screen. When an activity
 * started with request code 1060 returns RESULT_OK, the model reloads the user's own data before
 * the view is asked to redraw it.
 */
package com.zendator.galnoto.user.privatra.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.user.privatra.bean.PrivaTraEntryType
import com.zendator.galnoto.user.privatra.bean.PrivaTraResultType
import com.zendator.galnoto.user.privatra.model.PrivaTraResultModel
import com.zendator.galnoto.user.privatra.view.IPrivaTraResultView

class PrivaTraResultPresenter(baseView: IBaseView, iView: IPrivaTraResultView) :
    BaseMvpPresenter<PrivaTraResultModel, IPrivaTraResultView>(baseView, iView, PrivaTraResultModel()) {

  val soulResultType: PrivaTraResultType
    get() = model.soulResultType

  /**
   * 清除测试
   */
  fun clearPrivaTra() {
    model.clearPrivaTra(object : HttpListener<String?> {
      override fun requestSuccess(data: String?) {
        baseView?.showToast(R.string.text_clear_soul_test_success)
        sendClearEvent()//通知心灵测试数据已清除
        iView?.finishActivity()
      }

      // On failure only the server message is shown; no event is posted and the screen is not
      // closed.
      override fun requestFailed(code: Int, msg: String) {
        baseView?.showToast(msg)
      }
    })
  }

  /**
   * 发送心灵测试清除事件
   */
  private fun sendClearEvent() {
    val eventData = GalnoToEventData(instanceId)
    eventData.entity = model.entryType
    eventData.arg = -1//清除数据
    OneToMoreEventServices.postEvent("soul_test_update", eventData)
  }

  override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
    // The base class handles the result first, then the request code is checked.
    super.onActivityResult(context, requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK) {
      //从心灵测试去编辑资料返回
      if (requestCode == 1060) {
        // The reload runs before editSelf, so the view redraws from refreshed model data.
        model.refreshSelf()
        iView?.editSelf()
      }
    }
  }

  fun getUid(): String {
    return model.uid
  }


  fun getInviteGender(): Int? {
    return model.inviteGender
  }

  fun getInviteUid(): String? {
    return model.inviteUid
  }

  /**
   * Posts privatra_myResult or privatra_friendResult depending on the entry type. Entry types not
   * listed, such as RESULT, post nothing.
   */
  fun postEnterPoint() {
    /**
     * 进入心灵结果页埋点
     */
    when (model.entryType) {
      PrivaTraEntryType.EDIT_INFO -> {//编辑资料
        StatisticsManager.instance.postEvent(PointConstants.privatra_myResult, PointConstants.SOURCE, "编辑资料资料")
      }
      PrivaTraEntryType.MESSAGE_INPUT_PANEL -> {//聊天tab辅助功能
        StatisticsManager.instance.postEvent(PointConstants.privatra_friendResult, PointConstants.SOURCE, "聊天tab辅助功能")
      }
      PrivaTraEntryType.INVITE_MESSAGE -> {//邀请消息
        StatisticsManager.instance.postEvent(PointConstants.privatra_friendResult, PointConstants.SOURCE, "邀请消息")
      }
      PrivaTraEntryType.FIRST_FINISH_QUESTION -> {//完成测试的人
        StatisticsManager.instance.postEvent(PointConstants.privatra_myResult, PointConstants.SOURCE, "完成测试")
      }
      PrivaTraEntryType.USER_PREVIEW, PrivaTraEntryType.PREVIEW -> {//从资料页点过来的 自己预览资料  好友资料页
        // USER_PREVIEW and PREVIEW are split by whose result is shown. If the model's uid equals
        // the logged-in user id, it counts as the user's own result; otherwise it counts as a
        // friend's.
        if (getUid() == GalnoToApplication.getGalnoToData().userId) {
          StatisticsManager.instance.postEvent(PointConstants.privatra_myResult, PointConstants.SOURCE, "预览资料")
        } else {
          StatisticsManager.instance.postEvent(PointConstants.privatra_friendResult, PointConstants.SOURCE, "好友资料页")
        }
      }
      else -> {
      }
    }
  }

  fun getPrivaTraBean(): PrivaTraBean? {
    return model.privaTraBean
  }

  fun getGender(): Int {
    return model.gender
  }
}
