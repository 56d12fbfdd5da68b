/*
 * Shows gift card themes in a two-column grid and opens the payment screen for the theme the user
 * taps. initState asks the presenter for the pay list, and the presenter hands the result to
 * showPayList, which feeds bean.cards into the recycler. Each item's "imageUrl" behavior is caught
 * here and drawn as a rounded image. The title bar's right button opens the user's own gift cards,
 * and the binding's loading status view serves as the loading controller.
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
import app.binding.RecyclerPageBinding6
import com.zendator.framework.data.pay.GiftCardOrderBean
import com.zendator.library.recyclerview.FastRecyclerView
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.user.gift.bean.GiftCardPayListBean
import com.zendator.galnoto.user.gift.bean.GiftCardThemeBean
import com.zendator.galnoto.views.PageLoadingStatusView
import app.view4.LoadingController
import app.gift.view.GiftCardView
import galnoto.gift.GiftCardPresenter
import app.image6.ImageLoader
import app.image4.ImageLoaderFactory
import app.util2.DensityUtils

class GiftCardActivity : BaseActivityViewBinding<GiftCardPresenter, RecyclerPageBinding6>(), GiftCardView {
    /**
     * Alternates outer and inner margins by column. The left column gets 20dp on the left and
     * 4.5dp on the right, and the right column gets the mirror of that, so the two inner margins
     * add up to a 9dp gap that matches the 9dp top offset. For example, position 5 gives column 1,
     * so left is 4.5dp and right is 20dp.
     */
    class GiftCardSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // If the view has no adapter position this is -1, and -1 % 2 is -1 in Kotlin, so it
            // takes the right-column branch.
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
        // With a null presenter nothing is requested and the grid stays empty.
        presenter?.loadGiftCardPayList()
    }

    override fun initData() {}

    override fun setGiftCards(dataList: MutableList<Any?>?) {

    }

    override fun showPayList(bean: GiftCardPayListBean) {
        val viewBinding = binding
        if (viewBinding != null) {
            // Hands the card list to the recycler only when the binding exists.
            viewBinding.recyclerView?.setItems(bean.cards)
        }
    }

    override fun startPay(code: String, cardType: Int) {

    }

    override fun initEvent() {
        // This assumes the binding is already created, and a null binding throws here.
        val viewBinding = binding!!
        viewBinding.titleBar.setRightClickListener {
            startActivity(Intent(this@GiftCardActivity, MyGiftCardActivity::class.java))
        }
        val viewBinding2 = binding
        if (viewBinding2 != null) {
            viewBinding2.recyclerView?.setActionListener(object : FastRecyclerView.ActionListener {
                override fun onAction(itemView: View?, action: String, data: Any?, position: Int) {
                    // Every action on an item opens payment, whatever the action string is. data
                    // must be a GiftCardThemeBean, or the cast throws.
                    GiftPayActivity.start(this@GiftCardActivity, data as GiftCardThemeBean)
                }
            })
        }
        val viewBinding3 = binding
        if (viewBinding3 != null) {
            viewBinding3.recyclerView?.setBehavior(object : ViewBehaviorHub.BehaviorInterceptor {
                override fun intercept(itemView: View, action: String, data: Any): Boolean {
                    // Only "imageUrl" is claimed. It is drawn as a rounded 163×84dp image and
                    // returns true, while any other action returns false.
                    if (action == "imageUrl") {
                        ImageLoader.loadRoundedImage(
                            this@GiftCardActivity,
                            ImageLoaderFactory.createUrlLoader(data as String),
                            itemView as ImageView,
                            DensityUtils.dp(163),
                            DensityUtils.dp(84),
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
        // The span count of 2 matches the position % 2 column rule in the decoration.
        viewBinding?.recyclerView?.layoutManager = GridLayoutManager(this, 2)
        viewBinding?.recyclerView?.addItemDecoration(GiftCardSpacingDecoration())
    }

    override fun createPresenter(): GiftCardPresenter {
        return GiftCardPresenter(this, this)
    }

    override fun createBinding(): RecyclerPageBinding6 {
        return RecyclerPageBinding6.inflate(LayoutInflater.from(this))
    }

    override fun getLoadingController(): LoadingController? {
        val viewBinding = binding
        if (viewBinding != null) {
            // Returns the binding's loading status view, or null before the binding exists.
            return viewBinding.loadingStatus
        }
        return null
    }
}
