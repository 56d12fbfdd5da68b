package com.zendator.galnoto.user.gift.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.zendator.library.recyclerview.FastRecyclerView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.view.ViewBehaviorHub
import com.zendator.framework.data.pay.GiftCardOrderBean
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.user.gift.bean.GiftCardPayListBean
import com.zendator.galnoto.user.gift.bean.MyGiftCardItemBean
import com.zendator.galnoto.views.PageLoadingStatusView
import app.gift.view.GiftCardView
import gift.GiftProducts
import app.image6.ImageLoader
import app.image4.ImageLoaderFactory
import java.text.SimpleDateFormat
import java.util.Locale
import galnoto.gift.GiftCardPresenter
import app.util2.dp2px
import app.util2.getStringRes
import app.binding.RecyclerPageBinding2
import app.view3.gone
import app.view3.visible

class MyGiftCardActivity : BaseActivityViewBinding<GiftCardPresenter, RecyclerPageBinding2>(), GiftCardView {

    private var payList: GiftCardPayListBean? = null
    private var cardList: List<MyGiftCardItemBean>? = null


    override fun showPayList(bean: GiftCardPayListBean) {
        this.payList = bean
        refreshCardList()
    }

    private fun refreshCardList(){
        // Cards and themes load separately (see initState), so nothing is shown until both have
        // arrived, whichever comes first.
        if (cardList == null || payList == null ) return
        val bd = binding?:return
        val adapter = bd.recyclerView?.adapter
        // Fills the list only once. A null adapter also returns, because null != 0.
        if (adapter?.itemCount != 0) return

        // An empty card list shows groupView instead of the list.
        if (cardList!!.isEmpty()){
            binding?.groupView?.visible()
        }else {
            binding?.recyclerView?.setItems(cardList)
        }
    }

    override fun initData() {
    }

    override fun onOrderCreated(giftCardOrder: GiftCardOrderBean) {
    }

    override fun initEvent() {

        binding!!.recyclerView.setBehavior(object : ViewBehaviorHub.BehaviorInterceptor{
            override fun intercept(view: View, behavior: String, data: Any): Boolean {
                when(behavior){
                    "expireBg"->{
                        val bean = data as MyGiftCardItemBean
                        if (bean.state == 1){
                            if (bean.expireAt < System.currentTimeMillis()){
                                view.alpha = 0.5f
                            }else {
                                view.alpha = 1f
                            }
                        }else {
                            view.alpha = 0.5f
                        }
                        // Returns false here, while the other handled behaviors fall through to
                        // true.
                        return false
                    }
                    "stateImg"->{
                        val bean = data as MyGiftCardItemBean
                        // State 1 picks alive or expired by expireAt, with expireAt == now still
                        // alive. -1 is expired, and every other state is donated.
                        val res = when (bean.state) {
                            1 -> {
                                if (bean.expireAt >= System.currentTimeMillis()) {
                                    R.mipmap.ds_btn_details_card_alive
                                } else {
                                    R.mipmap.ds_btn_details_card_expired
                                }
                            }
                            -1 -> {
                                R.mipmap.ds_btn_details_card_expired
                            }
                            else -> {
                                R.mipmap.ds_btn_details_card_donated
                            }
                        }
                        (view as ImageView).setImageResource(res)
                    }
                    "expireAtText"->{
                        val bean = data as MyGiftCardItemBean
                        // State -1 hides the expiry line. expireAt is epoch millis, formatted like
                        // 2024.03.05.
                        if (bean.state == -1) {
                            view.gone()
                        } else {
                            view.visible()
                            (view as TextView).text = getString(R.string.label_gift_expire, SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(bean.expireAt))
                        }
                    }
                    "stateText"->{
                        val textView = view as TextView
                        val bean = data as MyGiftCardItemBean
                        // States other than 1, 2 and -1 leave the text and colour unchanged.
                        when(bean.state){
                            1 ->{
                                if (bean.expireAt < System.currentTimeMillis()) {
                                    textView.text = getStringRes(R.string.label_gift_expired)
                                    textView.setTextColor(ContextCompat.getColor(this@MyGiftCardActivity, R.color.grey_717C89))
                                }else{
                                    textView.text = getStringRes(R.string.label_gift_tip_available)
                                    textView.setTextColor(ContextCompat.getColor(this@MyGiftCardActivity, R.color.grey_323E4A))
                                }
                            }
                            2->{
                                textView.text = getStringRes(R.string.label_gift_donated)
                                textView.setTextColor(ContextCompat.getColor(this@MyGiftCardActivity, R.color.grey_717C89))
                            }
                            -1->{
                                textView.text = getStringRes(R.string.label_gift_recycled)
                                textView.setTextColor(ContextCompat.getColor(this@MyGiftCardActivity, R.color.grey_717C89))
                            }
                        }
                    }
                    "imageUrl"->{
                        // data is a cardType. The theme image loads only if payList has arrived
                        // and holds a theme with that cardType, at 172.5 x 103 dp.
                        payList?.cards?.forEach {
                            if (data == it.cardType){
                                ImageLoader.loadRoundedImage(this@MyGiftCardActivity,
                                    ImageLoaderFactory.createUrlLoader(it.image), view as ImageView, 172.5.dp2px(), 103.dp2px(),R.mipmap.ds_svg_global_image_fail) }
                        }
                    }
                    "content"->{
                        (view as TextView).text = GiftProducts.getProductName(this@MyGiftCardActivity,data as String)
                    }
                    else ->{
                        // false for any behavior not handled above.
                        return false
                    }
                }

                return true
            }

        })
        binding!!.recyclerView.setActionListener(object : FastRecyclerView.ActionListener {
            override fun onAction(view: View?, action: String, itemData: Any?, position: Int) {
                val data = itemData as MyGiftCardItemBean
                // Opens sharing only for state 1 with expireAt strictly later than now.
                if (data.state == 1 && data.expireAt > System.currentTimeMillis()) {
                    GiftShareActivity.launch(this@MyGiftCardActivity, data.cardType, data.content, data.giftCardId, data.expireAt, true)
                }
            }
        })
    }

    override fun setGiftCards(dataList: MutableList<Any?>?) {
        this.cardList = dataList?.filterIsInstance<MyGiftCardItemBean>()
        refreshCardList()
    }

    override fun initView() {
        initSystemBars()
    }

    override fun createPresenter(): GiftCardPresenter {
        return GiftCardPresenter(this@MyGiftCardActivity,this)
    }

    override fun createBinding(): RecyclerPageBinding2 {
        return RecyclerPageBinding2.inflate(LayoutInflater.from(this))
    }

    override fun getLoadingStatusView(): PageLoadingStatusView? {
        return binding?.loadingStatus
    }

    /**
     * Both requests start together, and refreshCardList copes with either order of replies.
     */
    override fun initState(savedInstanceState: Bundle?) {
        presenter?.loadGiftCardPayList()
        presenter?.loadMyGiftCards()
    }

    override fun startPay(code: String, cardType: Int) {
        // Changes the bean in place and redraws only its row. Every card whose giftCardId equals
        // code is updated. TextUtils.equals treats two nulls as equal.
        cardList?.forEachIndexed { index, bd ->
            if (TextUtils.equals(bd.giftCardId,code)){
                bd.cardType = cardType
                binding?.recyclerView?.adapter?.notifyItemChanged(index)
            }
        }
    }
}
