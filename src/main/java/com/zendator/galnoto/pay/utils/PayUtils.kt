/*
 * Decides whether the cached pay list can be reused and, when it can't, requests it and stores the
 * result before notifying the caller. It also supplies privilege counts, the agreement address and
 * the mapping from VIP pages to black VIP pages, several of which switch on the 339 feature flag.
 * loadPayList hands its callbacks to PayRequestCallback, which writes a non-null response into the
 * shared run cache and then reports code 2, while a cache hit reports code 1 at once.
 */
package com.zendator.galnoto.pay.utils

import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.pay.purchase.model.VipPrivileges
import app.pay2.PayListGroup
import com.zendator.galnoto.pay.view.PayWindowProvider
import app.format.TimeFormatter

object PayUtils {

	/**
	 * 30 × 60 × 1000 = 1,800,000 ms, which is 30 minutes; isExpired uses it as the upper bound.
	 */
	private const val VALIDITY_EXP_TIME = 30 * 60 * 1000

	enum class VipPayPage {
		PageSuperEveryday,
		PageExposure,
		PagePrivacy,
		PageExplore,
		PageRevokePass,
		PageHighestFilter,
		PageRemind,
		PageFly,
		PageLocation,
	}

    /**
     * A missing featureFlags counts as the flag being off; with the flag off, countPrivileges gets
     * true as its second argument, and with it on, false.
     */
    fun getBlackVipItemCount(is339: Boolean = GalnoToApplication.getAppComponents().featureFlags?.isFeature339Enabled() ?: false) =
        VipPrivileges.INSTANCE.countPrivileges(true, !is339)

	fun getAgreementUrl(is339: Boolean = GalnoToApplication.getAppComponents().featureFlags?.isFeature339Enabled() ?: false) =
		if (is339)
			"https://vendor.example/payAgreementTestH5.html"
		else
			"https://www.vendor.example/payAgreementH5.html"

	fun getVipItemCount() = VipPrivileges.INSTANCE.countPrivileges(false, true)

	/** The black VIP's page for the same privilege: every VIP page has one of the same name. */
	fun toBlackPage(page: VipPayPage) = PayWindowProvider.BlackVipPayPage.valueOf(page.name)

	/**
	 * 收费列表是否过期
	 */
    fun isExpired(timestamp: Int):Boolean {
        // The timestamp is in seconds; multiplying by 1000L makes the product a Long, so large Int
        // timestamps don't overflow before the conversion.
        val payTimeDiff = TimeFormatter.timeOfDayMillis(timestamp * 1000L)
        return payTimeDiff < 0 || payTimeDiff > VALIDITY_EXP_TIME
    }

	/**
	 * 已加载时直接回调 1，否则请求收费列表，成功后回调 2
	 */
	fun loadPayList(httpTag: String, doneCallback: ((Int) -> Unit)?, errorCallback: ((Int, String) -> Unit)?) {
		val payListGroupCache = GalnoToApplication.getAppRunCache().payListGroupCache
		// On a cache miss the result arrives later through PayRequestCallback; on a hit
		// doneCallback gets 1 synchronously.
		if (!payListGroupCache.checkAvailability()) {
            PayListGroup(httpTag).request( PayRequestCallback(errorCallback, doneCallback))
		} else {
			doneCallback?.invoke(1)
		}
	}

	class PayRequestCallback(
        private val errorCallback: ((Int, String) -> Unit)?,
        private val doneCallback: ((Int) -> Unit)?
    ) : HttpCallback<Any?> {
		override fun onFailure(errorCode:Int, msg:String) {
			errorCallback?.invoke(errorCode, msg)
		}

		override fun onSuccess(data:Any?) {
			// Null data passes the nullable cast and goes on to handleSuccess, which skips caching
			// but still reports completion.
			handleSuccess(data as PayListGroupBean?)
		}

		fun handleSuccess(bean: PayListGroupBean?) {
			bean?.let {
				GalnoToApplication.getAppRunCache().payListGroupCache.setPayListGroup(it)
			}
			// Code 2 is reported even when bean is null and nothing was stored in the cache.
			doneCallback?.invoke(2)
		}
	}
}
