/*
 * Drives the question pages: the adapter from questionAdapter reports each page's answer, which is
 * written into model.privaTra according to currentFragmentIndex, and the view is told to refresh
 * its page status. setPrivaTra submits the answers through the model. On success it may send a
 * card message into a chat, resets cached profile fields, broadcasts "soul_test_update", posts a
 * finish statistics event, and then either closes with an OK result or opens the result screen.
 * onStop stores the unsubmitted answers in preferences when the user has no earlier result.
 */
package com.zendator.galnoto.user.privatra.presenter

import androidx.fragment.app.FragmentActivity
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.views.loading.IPageLoadingPresenter
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.im.ShsMessageBuildFactory
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.user.privatra.adapter.PrivaTraQuestionAdapter
import com.zendator.galnoto.user.privatra.bean.PrivaTraEntryType
import com.zendator.galnoto.user.privatra.model.PrivaTraQuestionsModel
import com.zendator.galnoto.user.privatra.utils.toJsonStr
import com.zendator.galnoto.user.privatra.view.IPrivaTraQuestionsView

class PrivaTraQuestionsPresenter(baseView: IBaseView, privaTraQuestionsView: IPrivaTraQuestionsView) :
    BaseMvpPresenter<PrivaTraQuestionsModel, IPrivaTraQuestionsView>(baseView, privaTraQuestionsView, PrivaTraQuestionsModel()),
    IPageLoadingPresenter {

  /**
   * Index of the page now shown. The view must keep it current, because the adapter callback and
   * updatePrivaTraData both read it to decide which field an answer belongs to.
   */
  var currentFragmentIndex = 0

  /**
   * 完成测试埋点，按测试入口上报来源
   */
  private fun postFinishPoint() {
    // Maps the entry type to a source label. RESULT and any other unlisted type give null, so no
    // finish event is posted for them.
    val value = when (model.entryType) {
      PrivaTraEntryType.INVITE_MESSAGE -> "聊天中的邀请卡"
      PrivaTraEntryType.MESSAGE_INPUT_PANEL -> "聊天中辅助功能入口"
      PrivaTraEntryType.RECOMMEND_EMPTY -> "推荐空白页心灵测试任务卡"
      PrivaTraEntryType.MINE_TAB -> "我的tab底部测试引导banner"
      PrivaTraEntryType.EDIT_INFO -> "编辑资料页入口"
      PrivaTraEntryType.PREVIEW -> "已聊天的人的资料页"
      PrivaTraEntryType.CARD_LIST -> "翻卡页"
      else -> null
    }
    if (value != null) {
      StatisticsManager.instance.postEvent(PointConstants.finish_privatra, PointConstants.SOURCE, value)
    }
  }

  /**
   * 重置资料数据，并通知心灵测试数据已更新
   */
  private fun sendCreateEvent(create: Boolean) {
    // The cached profile values are reset before the event is posted, so they are already cleared
    // by the time any listener receives it.
    AccountRuntimeServices.myProfileStore.get().optNum = -1
    AccountRuntimeServices.myProfileStore.get().profileScore = null
    val eventData = GalnoToEventData(instanceId)
    eventData.entity = model.entryType
    // 1 marks a first submission and 0 a resubmission. PrivaTraResultPresenter posts -1 under the
    // same event name when a result is cleared.
    eventData.arg = if (create) 1 else 0
    OneToMoreEventServices.postEvent("soul_test_update", eventData)
  }

  /**
   * 从邀请卡进入的测试，提交成功后在会话中发送心灵测试卡片消息
   */
  private fun sendInviteMessageIfNeeded() {
    if (model.entryType == PrivaTraEntryType.INVITE_MESSAGE) {
      val sid = model.sid
      // Both the session id and the peer uid must be non-empty; if either is missing, no message
      // is sent.
      if (sid.isNullOrEmpty().not()) {
        val uid = model.peerBean?.uid
        if (uid.isNullOrEmpty().not()) {
          val message = ShsMessageBuildFactory.ShsMessageSoulFirstBuilder(sid!!, model.peerBean!!.uid, 1, "create")
          val dispatcher = GalnoToApplication.getInstance().trackManager
          // trackManager may be null, and in that case the message is skipped without any error.
          dispatcher?.send(message)
        }
      }
    }
  }

  val fragmentSize: Int
    get() = model.privaTraResource.questions.size

  val questionAdapter: PrivaTraQuestionAdapter
    get() {
      // Each read builds a new adapter. Its callback first refreshes the page status for
      // currentFragmentIndex and then stores the answer, so currentFragmentIndex must already
      // point at the page that produced the answer.
      return PrivaTraQuestionAdapter(iView as FragmentActivity, model.privaTraResource, model.privaTra) { data, addFragment ->
        updateFragmentPosition(currentFragmentIndex, addFragment)
        updatePrivaTraData(data)
      }
    }

  override fun onStop() {
    if (AccountRuntimeServices.myProfileStore.get().user.previewPrivaTra == null) {//没测试过的话缓存测试结果
      //本地缓存测试数据，只有自己没测试的时候才会缓存
      PreferenceServices.getStore().put(LoginSettingKey.SOUL_TEST_CACHE, model.privaTra.toJsonStr())
    }
    super.onStop()
  }

  /**
   * 提交测试
   */
  fun setPrivaTra() {
    val oldPrivaTraBean = AccountRuntimeServices.myProfileStore.get().user.previewPrivaTra
    // This is computed before the request, from the stored result. With no stored result, or one
    // whose distribution is null, the submission counts as a create: a first-time user gives
    // create = true, and the event carries arg 1.
    val create = oldPrivaTraBean?.distribution == null
    model.setPrivaTra(object : HttpListener<String?> {
      override fun requestSuccess(data: String?) {
        sendInviteMessageIfNeeded()//如果是邀请卡消息填写
        sendCreateEvent(create)//通知心灵测试数据更新
        //埋点：完成测试后发送
        postFinishPoint()
        //从结果页进入的直接返回结果，否则跳转结果页
        if (model.entryType == PrivaTraEntryType.RESULT) {
          iView?.finishWithResultOk()
        } else {
          iView?.jumpToResultActivity(model.entryType)
        }
      }

      override fun requestFailed(code: Int, msg: String) {
        // On failure only the server message is shown; no event, message or navigation happens.
        baseView?.showToast(msg)
      }
    })
  }

  fun updateFragmentPosition(position: Int, isEdited: Boolean) {
    //答题页选了选项就回填
    iView?.updateFragmentStatus(position, fragmentSize, isEdited)
  }

  /**
   * Pages 0 to 6 map to fixed fields. Pages 0, 1, 3 and 5 take strings, 2 and 6 take int lists
   * converted to IntArray, and 4 takes a string list converted to an array. A null value, a value
   * of the wrong top-level type or an index above 6 leaves privaTra unchanged. For example, index
   * 2 with listOf(3, 1) stores intArrayOf(3, 1) in distribution.
   */
  private fun updatePrivaTraData(data: Any?) {
    when (currentFragmentIndex) {
      0 -> data as? String
      1 -> data as? String
      2 -> (data as? List<Int>)?.toIntArray()
      3 -> data as? String
      4 -> (data as? List<String>)?.toTypedArray()
      5 -> data as? String
      6 -> (data as? List<Int>)?.toIntArray()
      else -> null
    }?.let { value ->
      when (currentFragmentIndex) {
        0 -> model.privaTra.preferChara = value as String
        1 -> model.privaTra.preferWay = value as String
        2 -> model.privaTra.distribution = value as IntArray
        3 -> model.privaTra.relyType = value as String
        4 -> model.privaTra.ideal = value as Array<String>
        5 -> model.privaTra.conflictDeal = value as String
        6 -> model.privaTra.mbti = value as IntArray
      }
    }
  }

  fun getInviteGender(): Int? {
    return model.peerBean?.gender
  }

  fun getInviteUid(): String? {
    return model.peerBean?.uid
  }

}
