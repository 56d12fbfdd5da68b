/*
 * Shows a summary card for received regards handed over by intent. start() packs the list under
 * "key_data", initData reads it back, and initView fills up to three avatars plus two text lines
 * from it. Several senders get a count and a joined name list; a single sender gets text chosen by
 * whether that regard was cancelled. Tapping nameText opens RegardReceivedListActivity and
 * dispatches "read_regard". Every close goes through onBackPressed, which dispatches
 * "on_window_dismiss" first. No presenter is created.
 */
package com.zendator.galnoto.regard.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.gesture.fling.DebouncedClickListener
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.views.RoundImageView
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.regard.bean.NewRegardReceivedBean
import app.binding.AvatarCardBinding
import app.event.EventData
import app.event.bus.EventBus
import app.view3.visible
import kotlin.math.min
import app.util2.ImageLoader
import app.util2.ResourceUtils
import app.util2.toPixelInt

/**
 * 关心通知是接收列表卡片，点击后进入关心接收列表页面。
 */
class RegardNotificationActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, AvatarCardBinding>() {

    /**
     * Assigned only in initData; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var receivedList: ArrayList<NewRegardReceivedBean>

    override fun createBinding(): AvatarCardBinding {
        return AvatarCardBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initState(bundle: Bundle?) {
    }

    @Suppress("DEPRECATION")
    override fun initData() {
        // start() always puts an ArrayList under this key; if the activity is launched without the
        // extra, the !! on the next line throws NullPointerException.
        val list: ArrayList<NewRegardReceivedBean>? = intent.getParcelableArrayListExtra("key_data")
        receivedList = list!!
    }

    override fun initEvent() {
        binding?.icon?.setOnClickListener { onBackPressed() }
        binding?.nameText?.setOnClickListener(DebouncedClickListener {
            startActivity(Intent(this, RegardReceivedListActivity::class.java))
            // Runs after the list page is started and before this card closes. onBackPressed then
            // also sends the dismiss event.
            EventBus.dispatch("read_regard", "")
            onBackPressed()
        })
    }

    override fun initView() {
        prepareView()
        val data = receivedList
        // An empty list returns here, so no avatar is made visible and both text lines keep
        // whatever prepareView left.
        if (data.isEmpty()) {
            return
        }
        // With a null binding, an array of three nulls keeps the indexing below within 0..2.
        val avatarViews = binding?.let {
            arrayOf(it.avatar, it.secondaryAvatar, it.tertiaryAvatar)
        } ?: arrayOfNulls<RoundImageView>(3)
        // Caps the avatars at three. For example, 5 senders fill all three views, while 2 senders
        // fill only avatar and secondaryAvatar.
        val avatarCount: Int = min(3, data.size)
        data.subList(0, avatarCount).forEachIndexed { index, dataBean ->
            val imageView: RoundImageView? = avatarViews[index]
            imageView.visible()
            ImageLoader.loadProfileImage(
                imageView,
                this,
                dataBean.avatar,
                dataBean.gender,
                22.toPixelInt(),
                130.toPixelInt()
            )
        }

        if (data.size > 1) {
            binding?.detailText?.text = ResourceUtils.formatStringRes(
                R.string.xianshi_xxren_guanxin_tams,
                data.size
            )
            // Joins at most three names with "、" and appends a count when there are more. For
            // example, A, B, C and D give "A、B、C...等4人".
            val s = StringBuilder()
            data.subList(0, min(3, data.size)).forEach { item ->
                if (s.isNotEmpty()) {
                    s.append("、")
                }
                s.append(item.name)
            }
            if (data.size > 3) {
                s.append("...等${data.size}人")
            }
            // If both gender 1 and gender 0 appear, the account profile's target-gender text is
            // used. If only gender 1 appears, the first literal is used. Otherwise, including when
            // no sender has either value, the second literal is used.
            val hasGirl = data.any { it.gender == 1 }
            val hasBoy = data.any { it.gender == 0 }
            val pronoun: String = if (hasGirl && hasBoy) {
                RuntimeRegistry.getInstance().getAccount().getProfile().getTargetGenderText()
            } else if (hasGirl) {
                "\u5979"
            } else {
                "\u4ed6"
            }
            binding?.subtitleText?.let { textView ->
                textView.text = ResourceUtils.formatStringRes(
                    R.string.banpai_xinzhileixing_fuze_l9,
                    RuntimeRegistry.getInstance().getAccount().getUser().name,
                    s.toString(),
                    pronoun
                )
            }
        } else {
            // Exactly one item is left here, because the empty case already returned.
            val item = data[0]
            var pronoun: String = "他"
            if (item.gender == 1) {
                pronoun = "她"
            }
            // A null cancelled counts as not cancelled.
            if (item.cancelled == true) {
                binding?.detailText?.text = ResourceUtils.formatStringRes(
                    R.string.xianshi_xiaoshiguanxin,
                    pronoun
                )
                binding?.subtitleText?.text = ResourceUtils.formatStringRes(
                    R.string.banpai_xiaoshiguanxin_fuze_l9_pp,
                    RuntimeRegistry.getInstance().getAccount().getUser().name,
                    item.name,
                    pronoun
                )
                // Returns so the non-cancelled texts below do not overwrite the cancelled ones.
                return
            }
            binding?.detailText?.text = ResourceUtils.formatStringRes(
                R.string.xianshi_xiaoshi_guanxin,
                pronoun
            )
            binding?.subtitleText?.text = ResourceUtils.formatStringRes(
                R.string.banpai_xiaoshiguanxin_fuze_l9,
                RuntimeRegistry.getInstance().getAccount().getUser().name,
                item.name
            )
        }
    }

    override fun onBackPressed() {
        // Tags the event with this instance's hashCode, so a listener can tell which card was
        // dismissed.
        val data = EventData(hashCode().toString())
        data.payload = "window_received_regard"
        EventBus.dispatchWithData("on_window_dismiss", data)
        super.onBackPressed()
    }

    companion object {
        fun start(
            context: Context,
            list: List<NewRegardReceivedBean>
        ) {
            val intent = Intent(context, RegardNotificationActivity::class.java)
            // Copies into an ArrayList, because putParcelableArrayListExtra accepts only
            // ArrayList.
            intent.putParcelableArrayListExtra("key_data", ArrayList(list))
            context.startActivity(intent)
        }
    }
}
