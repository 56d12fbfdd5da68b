/*
 * Shows the users passed today, driving PassTodayAdapter from PassTodayModel's data and reacting
 * to clicks, preview results and bus events. getPassToday fills the model either from a same-day
 * response in the app run cache or from a network request. An item or icon click stores
 * previewUser and previewPosition, and onLikeClick and previewResult later act on that stored
 * user. They update its judge and matched flags, refresh its row and build a LikeTodayBean for the
 * history listener. The presenter registers for "pay_success" and "edu_veri_status" on
 * construction and unregisters in detachView.
 */
package com.zendator.galnoto.recommend.presenter

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.framework.data.recommend.LikeTodayBean
import com.zendator.framework.data.recommend.PassTodayBean
import com.zendator.framework.utils.DateUtils
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.recommend.activity.RecommendHistoryActivity
import com.zendator.galnoto.recommend.adapter.PassTodayAdapter
import com.zendator.framework.data.recommend.PassTodayResponseBean
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.recommend.model.PassTodayModel
import com.zendator.galnoto.recommend.views.IPassTodayView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PassTodayPresenter(
  context: Context,
  baseView: IBaseView,
  iView: IPassTodayView,
) : BaseMvpPresenter<PassTodayModel, IPassTodayView>(baseView, iView, PassTodayModel()), GalnoToEventReceiveListener {
  /**
   * Built in init around the model, so rows are drawn from the same data the presenter edits and
   * then notifies.
   */
  val passTodayAdapter: PassTodayAdapter
  private val notificationManagerCompat by lazy { NotificationManagerCompat.from(GalnoToApplication.getInstance()) }
  /**
   * Set by either click callback; onLikeClick and previewResult dereference it with !!, so they
   * must only run after a click has stored a user.
   */
  private var previewUser: PassTodayBean? = null

  private var previewPosition: Int = 0
  /**
   * Still null when init hands it to the adapter, so the setter pushes every later value into the
   * adapter as well.
   */
  var recommendHistoryListener: RecommendHistoryActivity.RecommendHistoryListener? = null
    set(recommendHistoryListener) {
      field = recommendHistoryListener
      passTodayAdapter.recommendHistoryListener = recommendHistoryListener
    }

  init {
    passTodayAdapter = PassTodayAdapter(context,
      model,
      object : PassTodayAdapter.PassTodayClickListener {
        override fun onUserIconClick(position: Int, passTodayBean: PassTodayBean) {
          // When the view shows its remind, nothing is stored and the click ends there.
          if (iView.tryShowWhoCanSeeMeHideRemind()) {
            return
          }
          previewPosition = position
          previewUser = passTodayBean
          // The user is stored first, so a judge of 1 or more still updates previewUser but skips
          // the like and the pay prompt.
          if (passTodayBean.judge >= 1) {
            return
          }
          // Users with super privilege like at once; everyone else is sent to the VIP purchase
          // flow.
          if (AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()) {
            onLikeClick()
          } else {
            iView.payVip()
          }
        }

        override fun onUserItemClick(position: Int, passTodayBean: PassTodayBean) {
          iView.showUserPreview(passTodayBean)
          previewPosition = position
          previewUser = passTodayBean
        }
      }, recommendHistoryListener)
    // Matched by eventReceive and released in detachView.
    OneToMoreEventServices.register(arrayOf<String?>("pay_success", "edu_veri_status"), this)
  }

  fun onLikeClick() {
    // Sends the uid with the scroll ratio cached for that uid; the ratio is dropped only after a
    // successful response.
    model.like(previewUser!!.uid, GalnoToApplication.getAppRunCache().previewScrollRatioCache.getRatio(previewUser!!.uid), object : HttpListener<RecommendMatchBean?> {
      override fun requestSuccess(matchBean: RecommendMatchBean?) {
        GalnoToApplication.getAppRunCache().previewScrollRatioCache.removeRatio(previewUser!!.uid)
        // Judge 1 and a non-empty match list mark the row; the "super_success" payload asks the
        // adapter for a partial rebind of that position.
        previewUser!!.judge = 1
        previewUser!!.matched = !matchBean?.match.isNullOrEmpty()
        passTodayAdapter.notifyItemChanged(previewPosition, "super_success")

        val likeTodayBean = LikeTodayBean()
        // The "yyyy-M-d" pattern does not zero-pad the month or day.
        likeTodayBean.judgeAt = SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(Date())
        likeTodayBean.matched = !matchBean?.match.isNullOrEmpty()
        likeTodayBean.judge = previewUser!!.judge
        likeTodayBean.gender = previewUser!!.gender
        likeTodayBean.age = previewUser!!.age
        likeTodayBean.education = previewUser!!.education
        likeTodayBean.employer = previewUser!!.employer
        likeTodayBean.occupation = previewUser!!.occupation
        likeTodayBean.uid = previewUser!!.uid
        likeTodayBean.name = previewUser!!.name
        likeTodayBean.avatar = previewUser!!.avatar
        likeTodayBean.origin = previewUser!!.origin
        // Here only 2 (matched) or 0 occur, because judge was just set to 1.
        likeTodayBean.status = if (!matchBean?.match.isNullOrEmpty()) 2 else 0
        if (recommendHistoryListener != null) {
          recommendHistoryListener!!.insertLikeFromPass(likeTodayBean)
        }
        // Counters and caches are updated before the events are posted, so listeners of
        // "like_today_changed" and "check_recover" see the new state.
        GalnoToApplication.getAppRunCache().likeTodayCache.increaseLikeToday()
        GalnoToApplication.getAppRunCache().cacheAvatarForLiked(likeTodayBean.avatar)
        OneToMoreEventServices.postEmptyEvent("like_today_changed", tag)
        val event =
          GalnoToEventData(tag)
        event.entity = previewUser!!.uid
        OneToMoreEventServices.postEvent("check_recover", event)
        OneToMoreEventServices.postEmptyEvent("POST_REFRESH", "")
        if (!matchBean?.match.isNullOrEmpty()) {
          if (iView != null) {
            iView.showMatch(previewUser!!, matchBean!!)
          }
        }
      }

      override fun requestFailed(code: Int, msg: String?) {
        // On failure only the server message is shown; previewUser and the row stay unchanged.
        if (baseView != null) {
          baseView!!.showToast(msg)
        }
      }
    })
  }

  /**
   * Returns true only when notifications are off and the prompt has not already been shown for the
   * current value of DateUtils.getDayOfYearAfterNoon(). The stored default of -1 makes the first
   * check show it, and storing the value suppresses repeats until that value changes.
   */
  fun checkNotificationAfterSuper(gender: String): Boolean {
    if (notificationManagerCompat.areNotificationsEnabled()) return false

    val dayOfYearAfterNoon = DateUtils.getDayOfYearAfterNoon()
    val lastDayAfterNoon: Int = PreferenceServices.getStore().getInt(LoginSettingKey.Companion.SUPER_NOTIFICATION_TIP, -1)
    if (dayOfYearAfterNoon != lastDayAfterNoon) {
      if (iView != null) {
        iView.showNoNotificationWindow(gender)
      }
      PreferenceServices.getStore().put(LoginSettingKey.Companion.SUPER_NOTIFICATION_TIP, dayOfYearAfterNoon)
      return true
    } else {
      return false
    }
  }

  override fun detachView() {
    super.detachView()
    OneToMoreEventServices.unregister(this)
  }

  override fun eventReceive(action: String, event: GalnoToEventData) {
    // An entity of 1 only refreshes the super count, 2 or 3 drops the cached response and reloads,
    // and other values do nothing.
    if ("pay_success" == action) {
      if (event.entity == 1) {
        if (recommendHistoryListener != null) recommendHistoryListener!!.updateSuperCount()
      } else if (event.entity == 2 || event.entity == 3) {
        GalnoToApplication.getInstance().setPassTodayResponseBean(null) //清除缓存
        getPassToday()
      }
      return
    }
    if ("edu_veri_status" == action) {
      // A verification status change may alter any row, so every item is rebound.
      passTodayAdapter.notifyItemRangeChanged(0, passTodayAdapter.getItemCount())
    }
  }

  /**
   * 当天的缓存可用时直接使用，否则重新请求
   */
  fun getPassToday() {
    // The cache is reused only when its dayInYear equals today's Calendar.DAY_OF_YEAR. For
    // example, 40 against 40 reuses it, while 40 against 41 clears it and falls through to the
    // request.
    val passTodayResponseBean = GalnoToApplication.getAppRunCache().passTodayResponseBean
    if (passTodayResponseBean != null) {
      val noteBean = passTodayResponseBean!!
      if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) == noteBean.dayInYear) {
        model.setPassTodayResponseBean(noteBean)
        passTodayAdapter.notifyDataSetChanged()
        if (iView != null) {
          iView.onLoadSuccess(noteBean)
        }
        return
      } else {
        GalnoToApplication.getAppRunCache().passTodayResponseBean = null
      }
    }
    model.getPassToday(object : HttpListener<PassTodayResponseBean?> {
      override fun requestSuccess(passTodayResponseBean: PassTodayResponseBean?) {
        // A successful call with a null body is reported as a load failure, and the cache is left
        // empty.
        if (passTodayResponseBean != null) {
          GalnoToApplication.getAppRunCache().passTodayResponseBean = passTodayResponseBean
          model.passTodayResponseBean = passTodayResponseBean
          passTodayAdapter.notifyDataSetChanged()
          if (iView != null) {
            iView.onLoadSuccess(passTodayResponseBean)
          }
        } else {
          if (iView != null) {
            iView.onLoadFail()
          }
        }
      }

      override fun requestFailed(code: Int, msg: String?) {
        if (iView != null) {
          iView.onLoadFail()
        }
      }
    })
  }

  fun previewResult(data: Intent?) {
    // After a successful report, nothing from the preview is applied.
    if (data != null && data.getBooleanExtra("report_succeed", false)) {
      return
    }
    val matchBean = if (data == null) null else data.getParcelableExtra<RecommendMatchBean?>("recommend_match_matchbean")
    val isSuperQuiet = if (data == null) false else data.getBooleanExtra("recommend_super_like_quiet", false)
    val superComment = if (data == null) null else data.getStringExtra("recommend_super_like_comment")
    if (previewUser != null) {
      val indexOfUser = model.getData().indexOf(previewUser!!)
      // Liked users leave the list: an empty list shows the empty state, and otherwise the removed
      // position and all following rows are rebound. Item 0 is refreshed in both branches.
      if (previewUser != null && previewUser!!.isLiked()) {
        model.getData().remove(previewUser!!)
        if (model.getData().isEmpty()) {
          passTodayAdapter.notifyDataSetChanged()
          if (iView != null) {
            iView.showEmpty()
          }
        } else {
          passTodayAdapter.notifyItemRemoved(previewPosition)
          passTodayAdapter.notifyItemRangeChanged(previewPosition, passTodayAdapter.itemCount - previewPosition)
          passTodayAdapter.notifyItemChanged(0)
        }
      } else {
        // Users who are not liked keep their row and take the judge returned by the preview,
        // defaulting to 2.
        previewUser!!.judge = if (data == null) 2 else data.getIntExtra("judge", 2)
        previewUser!!.matched = !matchBean?.match.isNullOrEmpty()
        passTodayAdapter.notifyItemChanged(previewPosition, "super_success")
        passTodayAdapter.notifyItemChanged(0)
      }
      val likeTodayBean = LikeTodayBean()
      likeTodayBean.judgeAt = SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(Date())
      likeTodayBean.matched = !matchBean?.match.isNullOrEmpty()
      likeTodayBean.judge = previewUser!!.judge
      // Status is 2 when matched, 1 for judge 2 or 3, and 0 otherwise. For example, judge 3 with
      // no match gives 1.
      likeTodayBean.status = if (likeTodayBean.matched) 2 else if (likeTodayBean.judge == 2 || likeTodayBean.judge == 3) 1 else 0
      likeTodayBean.origin = previewUser!!.origin
      likeTodayBean.gender = previewUser!!.gender
      likeTodayBean.age = previewUser!!.age
      likeTodayBean.education = previewUser!!.education
      likeTodayBean.employer = previewUser!!.employer
      likeTodayBean.occupation = previewUser!!.occupation
      likeTodayBean.uid = previewUser!!.uid
      likeTodayBean.name = previewUser!!.name
      likeTodayBean.avatar = previewUser!!.avatar
      if (recommendHistoryListener != null) {
        recommendHistoryListener!!.updateSuperCount()
      }
      // Only users who are not liked are inserted into the like history, the same users whose row
      // is kept above.
      if (previewUser != null && !previewUser!!.isLiked()) {
        if (recommendHistoryListener != null) {
          recommendHistoryListener!!.insertLikeFromPass(likeTodayBean)
        }
      }
      // A match dialog takes precedence, and the super-like notice appears only for an unmatched
      // judge of 2 or more.
      if (!matchBean?.match.isNullOrEmpty()) {
        if (iView != null) {
          iView.showMatch(previewUser!!, matchBean!!)
        }
      } else if (likeTodayBean.judge >= 2) {
        //超喜欢
        if (iView != null) {
          iView.showSuperLikedNoticeDialog(likeTodayBean.gender, isSuperQuiet, superComment)
        }
      }
    }
  }

  /**
   * Removes every passed user whose uid is in tempInsertList, consuming the matching entry from
   * the caller's list as well.
   */
  fun removeFromPass(tempInsertList: MutableList<LikeTodayBean>) {
    val passTodayResponseBean = model.passTodayResponseBean
    if (passTodayResponseBean == null) return
    val userList = passTodayResponseBean!!.userList
    if (userList == null || userList!!.size <= 0) return
    // Walking backwards keeps the unvisited indices valid after removeAt. For example, users
    // [A,B,C] and temp [C,A]: pos 2 removes C and temp[0], pos 1 finds nothing, and pos 0 removes
    // A, leaving [B] and an empty temp.
    for (pos in userList!!.size - 1 downTo 0) {
      val matchedUid = userList!!.get(pos).uid
      for ((index, likeBean) in tempInsertList.withIndex()) {
        if (matchedUid == likeBean.uid) {
          tempInsertList.removeAt(index)
          userList!!.removeAt(pos)
          // Breaking right after removeAt stops the iteration over tempInsertList while it is
          // being changed, and only the first matching entry is consumed.
          break
        }
      }
    }
    passTodayAdapter.notifyDataSetChanged()
    // The empty state is shown only when the removals emptied the list.
    if (userList!!.size == 0) {
      if (iView != null) {
        iView.showEmpty()
      }
    }
  }
}
