/*
 * Lets the user pick a gift card theme from a two-column grid and returns the chosen theme to the
 * activity that opened this one. Themes load the same way as on the purchase grid, with
 * loadGiftCardPayList leading to showPayList and then to recycler items. A tap can bind a code
 * passed in the intent to the tapped theme, then sets the result and closes the screen.
 * getLoadingController returns null here, so no loading controller is supplied from this activity.
 */
package com.zendator.galnoto.user.gift.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.ViewBehaviorHub
import app.binding.TitleListBinding
import com.zendator.framework.data.pay.GiftCardOrderBean
import com.zendator.library.recyclerview.FastRecyclerView
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.user.gift.bean.GiftCardPayListBean
import com.zendator.galnoto.user.gift.bean.GiftCardThemeBean
import app.gift.view.GiftCardView
import galnoto.gift.GiftCardPresenter
import app.image6.ImageLoader
import app.image4.ImageLoaderFactory
import app.view4.LoadingController
import app.util2.DensityUtils

class GiftChangeCoverActivity : BaseActivityViewBinding<GiftCardPresenter, TitleListBinding>(), GiftCardView {
    class GiftChangeCoverSpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * Uses the same column spacing as the purchase grid: 20dp on the outer edge, 4.5dp on the
         * inner edge and 9dp on top. Position 0 therefore gets 20dp left and 4.5dp right.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val column = (position % 2)
            val wideSpacing = 4.5
            val sideSpacing = 20
            if (column == 0) {
                outRect.left = DensityUtils.dp(sideSpacing)
                outRect.right = DensityUtils.dp(wideSpacing)
            } else {
                outRect.left = DensityUtils.dp(wideSpacing)
                outRect.right = DensityUtils.dp(sideSpacing)
            }
            outRect.top = DensityUtils.dp(9)
        }
    }

    override fun onOrderCreated(giftCardOrderBean: GiftCardOrderBean) {

    }

    override fun initState(savedInstanceState: Bundle?) {
        // The theme list comes from the same presenter call used on the purchase grid.
        presenter?.loadGiftCardPayList()
    }

    override fun initData() {}

    override fun setGiftCards(dataList: MutableList<Any?>?) {

    }

    override fun showPayList(bean: GiftCardPayListBean) {
        val viewBinding = binding
        if (viewBinding != null) {
            viewBinding.recyclerView?.setItems(bean.cards)
        }
    }

    override fun startPay(code: String, cardType: Int) {

    }

    override fun initEvent() {
        val viewBinding = binding
        if (viewBinding != null) {
            viewBinding.recyclerView?.setActionListener(object : FastRecyclerView.ActionListener {
                override fun onAction(itemView: View?, action: String, data: Any?, position: Int) {
                    // Any action on an item counts as a selection. data must be a
                    // GiftCardThemeBean, or the cast throws.
                    val theme = (data as GiftCardThemeBean).cardType
                    val code = this@GiftChangeCoverActivity.intent.getStringExtra("code")
                    // The presenter bind happens only when the intent carries a "code" extra, but
                    // the result below is returned either way.
                    if (code != null) {
                        presenter?.bindGiftCard(code, theme)
                    }
                    val intent = Intent()
                    intent.putExtra("key_type", theme)
                    // The caller receives result code 1000 with the chosen cardType under
                    // "key_type".
                    this@GiftChangeCoverActivity.setResult(1000, intent)
                    // finish runs as soon as bindGiftCard returns, and this activity does not wait
                    // for the outcome of that call.
                    this@GiftChangeCoverActivity.finish()
                }
            })
        }
        val viewBinding2 = binding
        if (viewBinding2 != null) {
            viewBinding2.recyclerView?.setBehavior(object : ViewBehaviorHub.BehaviorInterceptor {
                override fun intercept(itemView: View, action: String, data: Any): Boolean {
                    if (action == "imageUrl") {
                        // Item images are drawn as rounded 151×90dp images, and any action other
                        // than "imageUrl" returns false.
                        ImageLoader.loadRoundedImage(
                            this@GiftChangeCoverActivity,
                            ImageLoaderFactory.createUrlLoader(data as String),
                            itemView as ImageView,
                            DensityUtils.dp(151),
                            DensityUtils.dp(90),
                            2131231580
                        )
                        return true
                    }
                    return false
                }
            })
        }
    }

    override fun initView() {
        prepareView()
        val viewBinding = binding
        // The span count of 2 matches the decoration's position % 2 column rule.
        viewBinding?.recyclerView?.layoutManager = GridLayoutManager(this, 2)
        viewBinding?.recyclerView?.addItemDecoration(GiftChangeCoverSpacingDecoration())
    }

    override fun getLoadingController(): LoadingController? {
        return null
    }

    override fun createPresenter(): GiftCardPresenter {
        return GiftCardPresenter(this, this)
    }

    override fun createBinding(): TitleListBinding {
        return TitleListBinding.inflate(LayoutInflater.from(this))
    }

    companion object
}
