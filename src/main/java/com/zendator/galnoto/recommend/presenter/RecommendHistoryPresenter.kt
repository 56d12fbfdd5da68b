/*
 * Shows a two-page pager of liked and passed fragments and passes actions between them and the
 * view. The adapter's getItem builds each fragment, gives it the shared listener and stores it on
 * the model, so listener calls reach the live fragments through those model fields.
 * onRestoreInstanceState rewires fragments that the fragment manager recreated on its own. The
 * exchange numbers (viewMonth, canSuper, superNum) live on the model and are copied into the
 * cached today response. init registers for "pay_success", and detachView must run to unregister.
 */
package com.zendator.galnoto.recommend.presenter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.data.recommend.LikeTodayBean
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.shared.data.pay.SuperLike
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.AppRunCache
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseFragmentWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.recommend.activity.RecommendHistoryActivity
import com.zendator.galnoto.recommend.beans.LikeRecentBean
import com.zendator.galnoto.recommend.beans.LikeTodayCache
import com.zendator.framework.data.recommend.LikeTodayResponseBean
import com.zendator.galnoto.recommend.fragment.LikeTodayFragment
import com.zendator.galnoto.recommend.fragment.PassTodayFragment
import com.zendator.galnoto.recommend.model.RecommendHistoryModel
import com.zendator.galnoto.recommend.views.IRecommendHistoryView

/**
 * Presenter
 * @Description: 今日喜欢列表的展示
 */
class RecommendHistoryPresenter(
	baseView: IBaseView,
	iView: IRecommendHistoryView,
	fragmentManager: FragmentManager
) : BaseMvpPresenter<RecommendHistoryModel, IRecommendHistoryView>(baseView, iView, RecommendHistoryModel()),
	GalnoToEventReceiveListener {
	/**
	 * Shared by both fragments, so one page can act on the other through the model's fragment
	 * references, such as moving an item from pass to like.
	 */
	private val recommendHistoryListener: RecommendHistoryActivity.RecommendHistoryListener
	val pagerAdapter: FragmentStatePagerAdapter

	init {
		recommendHistoryListener = object : RecommendHistoryActivity.RecommendHistoryListener {
			override fun updateSuperCount() {
				model.likeTodayFragment?.updateSuperCount()
				model.passTodayFragment?.updateSuperCount()
			}

			override fun showExchangeWindow() {
				iView.showExchangeWindow()
				// After the window is shown, the super counts on both pages are refreshed.
				updateSuperCount()
			}

			override fun showSuperGuide() {
				iView.showSuperGuide()
			}

			override fun showBuySuperWindow(isLikedToday: Boolean) {
				iView.showBuySuperWindow(isLikedToday)
			}

			// If the target fragment has not been created yet, its model reference is null and the
			// call does nothing.
			override fun removeFromPass(tempInsertList: List<LikeTodayBean>) {
				model.passTodayFragment?.removeFromPass(tempInsertList)
			}

			override fun insertLikeFromPass(likeTodayBean: LikeTodayBean) {
				model.likeTodayFragment?.insertFromPass(likeTodayBean)
			}

			override fun onExchangeDataChange(viewMonth: Int, canSuper: Int, superNum: Int) {
				updateExchangeData(viewMonth, canSuper, superNum)
			}
		}
		// The page count is fixed at 2. Position 0 is the liked page, and any other position is
		// the passed page.
		pagerAdapter = object : FragmentStatePagerAdapter(
			fragmentManager,
			FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT
		) {
			override fun getCount(): Int {
				return 2
			}

			// Each call replaces the model reference, so the model tracks the most recently
			// created instance.
			override fun getItem(i: Int): Fragment {
				if (i == 0) {
					val likeTodayFragment = LikeTodayFragment()
					val bundle = Bundle()
					// The liked page receives routeFrom as the "key_from" argument. The passed
					// page gets it through its factory.
					bundle.putString("key_from", model.routeFrom)
					likeTodayFragment.arguments = bundle
					likeTodayFragment.setRecommendHistoryListener(recommendHistoryListener)
					model.likeTodayFragment = likeTodayFragment
					return likeTodayFragment
				} else {
					val passTodayFragment = PassTodayFragment.getPassTodayFragment(model.routeFrom)
					passTodayFragment.setRecommendHistoryListener(recommendHistoryListener)
					model.passTodayFragment = passTodayFragment
					return passTodayFragment
				}
			}

			override fun getPageTitle(position: Int): CharSequence? {
				return if (position == 0) GalnoToApplication.getInstance().getString(R.string.label_already_like) else GalnoToApplication.getInstance().getString(
					R.string.label_already_pass
				)
			}
		}
		OneToMoreEventServices.register(arrayOf("pay_success"), this)
	}

	/**
	 * Only "pay_success" is handled, and it refreshes the super counts on both pages. Other
	 * actions are ignored.
	 */
	override fun eventReceive(action: String, data: GalnoToEventData) {
		when (action) {
			"pay_success" //支付成功后，更新超喜数
			-> recommendHistoryListener.updateSuperCount()
		}
	}

	override fun detachView() {
		super.detachView()
		OneToMoreEventServices.unregister(this)
	}


	/**
	 * The model is always updated. The cached response bean is updated only when the run cache,
	 * the today cache and the bean all exist, and any null link skips the cache write.
	 */
	fun updateExchangeData(viewMonth: Int, canSuper: Int, superNum: Int) {
		model.viewMonth = viewMonth
		model.canSuper = canSuper
		model.superNum = superNum
		val f: AppRunCache? = GalnoToApplication.getAppRunCache()
		if (f != null) {
			val likeTodayCache: LikeTodayCache? = f.likeTodayCache
			if (likeTodayCache != null) {
				val likeTodayRecommendBean: LikeTodayResponseBean? = likeTodayCache.getLikeTodayRecommendBean()
				if (likeTodayRecommendBean != null) {
					likeTodayRecommendBean.viewMonth = viewMonth
					likeTodayRecommendBean.canSuper = canSuper
					likeTodayRecommendBean.superNum = superNum
				}
			}
		}
	}

	/**
	 * 兑换超喜
	 */
	fun exchangeSuper() {
		baseView?.showLoadingProgress()
		model.exchangeSuper(object : HttpListener<LikeRecentBean> {
			override fun requestSuccess(likeRecentBean: LikeRecentBean?) {
				baseView?.dismissLoadingProgress()
				// A null response only dismisses the progress, so nothing else changes.
				if (likeRecentBean != null) {
					//兑换成功
					val myProfile: MyProfileBean = AccountRuntimeServices.getMyProfileStore().get()
					// The existing count grows by model.canSuper; for example, 3 plus 2 gives 5.
					// This must run before updateExchangeData, which resets model.canSuper to 0.
					if (myProfile.superLike != null) {
						//累加超喜数量
						myProfile.superLike?.number =
							myProfile.superLike?.number!! + model.canSuper
					} else {
						val temp = SuperLike()
						temp.number = model.canSuper
						myProfile.superLike = temp
					}
					//今日兑换次数用完
					likeRecentBean.canSuper = 0
					// These flags mark that no exchange is left for today.
					if (GalnoToApplication.getAppRunCache().recommendBean != null) {
						GalnoToApplication.getAppRunCache().recommendBean.viewDisplay = false
					}
					GalnoToApplication.getAppRunCache().canObtainSuper = false

					//更新缓存
					updateExchangeData(likeRecentBean.viewMonth, 0, model.superNum + likeRecentBean.superNum)

					//更新视图
					iView?.exchangeSuccess()
					recommendHistoryListener.updateSuperCount()

					iView?.showSuperLikeGuide()

					//通知超喜数量同步
					OneToMoreEventServices.postEmptyEvent("super_count_change", "history")
				}
			}

			override fun requestFailed(errCode: Int, errMsg: String) {
				baseView?.dismissLoadingProgress()
				baseView?.showToast(errMsg)
			}
		})
	}

	/**
	 * 获取当前选中的fragment
	 * @param position 页面位置
	 * @return 选中的fragment
	 */
	fun getCurrentFragment(position: Int): BaseFragmentWrapper<*>? {
		// Returns null for a position other than 0 or 1, or for a page that has not been created
		// yet.
		return when (position) {
			0 -> if (model.likeTodayFragment != null) {
				model.likeTodayFragment
			} else null
			1 -> if (model.passTodayFragment != null) {
				model.passTodayFragment
			} else null
			else -> null
		}
	}

	val viewMonth: Int
		get() = model.viewMonth

	val canSuper: Int
		get() = model.canSuper

	val superNum: Int
		get() = model.superNum

	/**
	 * Fragments restored from saved state do not go through getItem, so the listener and model
	 * references must be reset here, or callbacks would not reach them.
	 */
	fun onRestoreInstanceState(fragmentManager: FragmentManager) {
		val fragments: MutableList<Fragment> = fragmentManager.fragments
		if (fragments.isNotEmpty()) {
			for (fragment in fragments) {
				if (fragment is LikeTodayFragment) {
					(fragment).setRecommendHistoryListener(recommendHistoryListener)
					model.likeTodayFragment = fragment
				} else if (fragment is PassTodayFragment) {
					(fragment).setRecommendHistoryListener(recommendHistoryListener)
					model.passTodayFragment = fragment
				}
			}
		}
	}
}
