/*
 * Opens the VIP purchase sheet. start2 sends users who already have super privilege to
 * VipBenefitsPurchaseActivity and everyone else here, passing the config as the "key_config"
 * extra. initState loads the pay list when the presenter's model holds a config, and otherwise
 * finishes and reopens PosterActivity. onPayInfoLoaded chooses a fragment from the presenter's
 * VipType, gives it config, pay list and type as arguments, swaps it into the container and slides
 * the content up. onPurchaseFinished sets RESULT_OK and reports the source only on success, and
 * then closes the screen in every case.
 */
package com.zendator.galnoto.pay.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.main.PosterActivity
import com.zendator.framework.data.pay.PayListBean
import com.zendator.galnoto.pay.beans.PurchaseVipConfig
import com.zendator.galnoto.pay.model.VipType
import com.zendator.galnoto.pay.view.PurchaseVipFragment
import com.zendator.library.Utils.DisplayUtils as DimenUtils
import com.zendator.library.tools.ViewUtils.Companion.show
import vipfragments.PurchaseVipDiscountFragment
import vipfragments.PurchaseVipNormalFragment
import vipfragments.PurchaseVipRenewFragment
import vippresenter.PurchaseVipPresenter
import androidx.core.view.animation.PathInterpolatorCompat
import vipview.PurchaseVipView
import databinding.ActivityPurchaseVipBinding
import app.analytics.StatisticsReporter as Analytics
import com.zendator.galnoto.statistics.StatisticsKeys as TrackEvents
import app.event.EventData
import app.event.bus.EventBus
import com.zendator.galnoto.base.mvp.BaseMvpFragment

class PurchaseVipActivity(): BaseActivityViewBinding<PurchaseVipPresenter, ActivityPurchaseVipBinding>(), PurchaseVipView {

    /**
     * Reports only when the config's from value is non-empty and not the literal "undefined".
     * fromTab picks the popup-success event with a fixed type label and the source, and otherwise
     * picks the plain VIP pay-success event with the source.
     */
    private fun reportPurchaseSource(fromTab:Boolean) {
        presenter?.getModel()?.vipconfig?.let {
            if (!it.from.isNullOrEmpty() && !it.from.equals("undefined")){
                if(fromTab){
                    Analytics.getInstance().track(TrackEvents.getPayPopupSuccessEvent(), Pair("type","对比付费弹窗黑金tab"), Pair("source", it.from))
                } else{
                    Analytics.getInstance().trackWithSource(TrackEvents.getVipPaySuccessEvent(), it.from)
                }

            }
        }

    }

    /**
     * CLEAR_TASK together with NEW_TASK makes PosterActivity the only activity in a fresh task.
     * NEW_TASK is also needed because the start goes through the application context rather than
     * an activity.
     */
    private fun openPosterActivity(){
        val intent = Intent(GalnoToApplication.getInstance().applicationContext, PosterActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        GalnoToApplication.getInstance().applicationContext.startActivity(intent)
    }

    /**
     * Content starts just below the screen bottom: translationY is the screen height minus the
     * view's top, e.g. 2000 − 800 = 1200 px. It rises over 250 ms to 15 dp above its resting
     * place, then settles back to 0 over 200 ms, which gives a small overshoot. The mask fades
     * from 0 to 1 over the same first 250 ms.
     */
    private fun animateContentIn() {
        getBinding()?.let { vb ->
            show(vb.contentView)
            val screenH = DimenUtils.getScreenHeight(this)
            vb.contentView.translationY = (screenH - vb.contentView.top).toFloat()
            vb.contentView.animate()
                .translationY(-DimenUtils.dp2px(GalnoToApplication.getInstance(), 15f).toFloat())
                .setInterpolator(PathInterpolatorCompat.create(.25f, .1f, .25f, 1f))
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // The settle step then installs its own listener on the same view's
                        // animator, replacing this one. Without that, this end callback would run
                        // again when the settle animation ends and restart it.
                        animation.removeAllListeners()

                        getBinding()?.contentView?.let {
                            it.animate()
                                .setListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation0: Animator) {
                                        super.onAnimationEnd(animation0)
                                    }
                                })
                                .translationY(0f).setDuration(200).start()
                        }
                    }
                })
                .setDuration(250).start()



            vb.maskView.alpha = 0f
            show(vb.maskView)
            // Clearing the listener keeps any listener left on the mask's animator from firing on
            // this fade.
            vb.maskView.animate().setListener(null).alpha(1f).setDuration(250).start()
        }
    }
    companion object {

        /**
         * The page-show event is reported in both branches. REORDER_TO_FRONT brings an existing
         * instance forward instead of stacking a new one, and that instance then receives
         * onNewIntent. The caller gets the result under request code 1077.
         */
        fun start2(
            activity: FragmentActivity,
            userSubscribeStatus: Int,
            from: String?,
            isTest: Boolean = false,
            placements: String? = null
        ) {
            val config = PurchaseVipConfig(userSubscribeStatus, from, isTest, placements)
            val isVip = GalnoToApplication.getMyProfile().inSuperPrivilege()
            if (isVip) {
                VipBenefitsPurchaseActivity.startWithConfig(activity, config)
            } else {
                val `in` = Intent(activity, PurchaseVipActivity::class.java)
                `in`.putExtra("key_config", config)
                `in`.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                activity.startActivityForResult(`in`, 1077)
            }
            reportPurchaseEvent(from)
        }

        /**
         * Uses the same filter as reportPurchaseSource: nothing is sent for a null, empty or
         * "undefined" source.
         */
        private fun reportPurchaseEvent(from: String?) {
            if (!from.isNullOrEmpty() && !from.equals("undefined")) {
                Analytics.getInstance().trackWithSource(TrackEvents.getVipPageShowEvent(), from)
            }
        }
    }

    override fun createPresenter(): PurchaseVipPresenter? {
        return PurchaseVipPresenter(this,this);
    }

    override fun initData() {
        showLoading(false, null)
    }

    override fun onAfterSuperCreate(bundle: Bundle?) {
        // no fixed orientation is requested on API 26
        requestedOrientation = if (Build.VERSION.SDK_INT == 26)
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun createBinding(): ActivityPurchaseVipBinding {
        return ActivityPurchaseVipBinding.inflate(layoutInflater)
    }


    /**
     * VipPayModel.setArguments reads "key_config" and "key_data" back from these keys, so the
     * names must match on both sides. commit() is asynchronous, so the animation can start before
     * the fragment's view exists.
     */
    private fun showPurchaseFragment(
        fragment: Fragment,
        config: PurchaseVipConfig,
        payList: PayListBean,
        type: VipType
    ) {
        val extras = Bundle()
        extras.putSerializable(
            "key_config",
            config
        )
        extras.putSerializable(
            "key_data",
            payList
        )
        extras.putSerializable(
            "key_type",
            type
        )
        fragment.arguments = extras
        supportFragmentManager.beginTransaction().replace(R.id.fragment_1, fragment).commit()
        // 显示内容动画
        animateContentIn()
    }

    /**
     * The when has no else and must stay exhaustive over VipType. VIP_NORMAL and VIP_TEST share
     * the normal fragment. presenter!! throws if this runs without a presenter.
     */
    override fun onPayInfoLoaded(payInfo: PayListBean, config: PurchaseVipConfig) {
        val type: VipType = presenter!!.getVipType()
        val fragment: BaseMvpFragment<*> = when (type) {
            VipType.VIP_DISCOUNT_NORMAL -> PurchaseVipDiscountFragment()
            VipType.VIP_TEST_DISCOUNT_RENEW -> PurchaseVipRenewFragment()
            VipType.VIP_NORMAL -> PurchaseVipNormalFragment()
            VipType.VIP_TEST ->  PurchaseVipNormalFragment()
        }
        showPurchaseFragment(fragment, config, payInfo, type);
    }

    /**
     * On failure the screen still closes, but no result is set here.
     */
    override fun onPurchaseFinished(success: Boolean, fromTab: Boolean) {
        if (success) {
            setResult(Activity.RESULT_OK)
            reportPurchaseSource(fromTab)
        }
        finish()
    }

     /**
      * Does nothing when no presenter exists.
      */
     fun refreshPayList() {
        presenter?.loadPayList()
    }

    override fun initView() {}

    override fun initEvent() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * If the pay-success window is showing, back is treated as a finished purchase. It dispatches
     * "pay_success" with this activity's hash code as the id and type 2, then sets RESULT_OK and
     * reports the source, instead of the default back behaviour.
     */
    override fun onBackPressed() {
        if(TextUtils.equals(getImportantWindowTag(),"window_pay_success")){
            val mEm = EventData(hashCode().toString()).apply {
                type = 2
            }
            EventBus.dispatchWithData("pay_success",mEm )

            onPurchaseFinished(true)
        }else{
            super.onBackPressed()
        }
    }

    /**
     * A missing or wrongly typed config cannot render a sheet. The activity closes and falls back
     * to PosterActivity in a new task.
     */
    override fun initState(bundle: Bundle?) {
        presenter?.getModel()?.vipconfig?.let {
            presenter?.loadPayList()
        } ?: run {
            finish()
            openPosterActivity()

        }
    }
    /**
     * Intents without data are ignored. A data URI containing "purchaseVip" is forwarded only when
     * the fragment in the container is a PurchaseVipFragment.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uri = intent.data ?: return
        val uriStr = uri.toString()
        if (uriStr.contains("purchaseVip")) {
            (supportFragmentManager.findFragmentById(R.id.fragment_1) as? PurchaseVipFragment)?.handlePurchaseVipLink()
        }

    }

}
