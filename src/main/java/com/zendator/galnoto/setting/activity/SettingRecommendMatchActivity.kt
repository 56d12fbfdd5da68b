package com.zendator.galnoto.setting.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.binding.SettingsPageBinding2
import app.gesture.fling.DebouncedClickListener
import app.preferences.PreferenceStoreProvider
import app.view3.gone
import com.zendator.core.runtime.AppStateStore
import com.zendator.library.views.wheel.LoopView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.BottomViewContract
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.user.activity.MatchSettingActivity
import com.zendator.galnoto.user.vip.activity.RenewActiveListActivity

/**
 * Simplified match settings:
 *  - Persists a boolean toggle for recommended matches under a key from `AppStateStore`.
 *  - Hides the "match preference" row depending on feature flags.
 *  - Provides quick navigation to the full match settings screen.
 *
 *
 * Lifecycle:
 *  1) [initView] reads persisted state and updates the toggle + item description.
 *  2) User clicks are routed in [onClick]; toggle changes are persisted in [initEvent].
 */
class SettingRecommendMatchActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>?, SettingsPageBinding2?>() {
    /**
     * There is no presenter; this screen reads and writes preferences directly.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initData() {
        /* no-op */
    }

    /**
     * The recommended-match switch writes recommendKey on every change. fourthItem only gets a
     * click binding when the feature flag is off, and initView also hides it when the flag is on.
     */
    override fun initEvent() {
        setWrappedClickListeners(binding?.secondItem,binding?.thirdItem)
        if(!vipUser)
        {
            setWrappedClickListeners(binding?.fourthItem)
        }

        // Persist the "recommended match" boolean when the toggle changes.
        binding?.firstItem?.setCheckedChangeListener { buttonView, isChecked ->
            PreferenceStoreProvider.getStore().putBoolean(AppStateStore.recommendKey(), isChecked)
        }
    }

    override fun initState(savedInstanceState: Bundle?) {
        /* no-op */
    }

    /**
     * Applies initial UI state from persisted preferences and sets the item description.
     *  - Toggle for "recommended match" reflects stored boolean
     *  - The dropdown item shows the currently selected math type (may be hidden by VIP logic)
     */
    override fun initView() {
        setupBaseView()
        // Restore "recommended match" switch state from persisted boolean value.
        if (PreferenceStoreProvider.getStore().getBoolean(
                AppStateStore.recommendKey(),
                true )
        ) {
            // A missing key reads as true. Only the true case is applied here, so a stored false
            // leaves the switch at its layout default.
            binding?.firstItem?.setChecked(true)
        }
        if(vipUser)
        {
           binding?.fourthItem?.gone()
        }
        else
        {
            var optionIndex=GalnoToApplication.getSessionManager().getInputMode()
            val mathArray = GalnoToApplication.getInstance().resources.getStringArray(R.array.math_preview)
            // An out-of-range stored index, such as -1 or mathArray.size, displays entry 0. The
            // stored value itself is left unchanged.
            if (optionIndex < 0 || optionIndex >= mathArray.size) {
                // Fallback to default index 0 if persisted index is invalid.
                optionIndex = 0
            }
            binding?.fourthItem?.setArrowDesc(mathArray[optionIndex])
        }

    }

    /**
     * Determines whether the feature flag is enabled so that the math preference row can be hidden.
     */
    private val vipUser: Boolean
        get() {
            val components = GalnoToApplication.getAppComponents()
            val flags = components.featureFlags
            // If featureFlags is null, the flag counts as off, so the match row is shown.
            return (flags != null) && flags.isFeature361Enabled()
        }


    override fun onClick(view: View?) {
        if (view == null) return
        when {
            view === binding?.secondItem -> {
                // Navigate to full match settings, also assigning it a custom origin string tag.
                val intent = Intent(this, MatchSettingActivity::class.java)
                // This is the same source tag SettingActivity sends when opening this screen.
                intent.putExtra("key_from", "设置页进匹配偏好页")
                startActivity(intent)
            }

            view === binding?.fourthItem -> {
                // Show a bottom dialog letting the user choose a math type by index.
                showMatchSelectDialog()
            }

            view === binding?.thirdItem -> {
                // Renew entry point.
                startActivity(Intent(this, RenewActiveListActivity::class.java))
            }

            else -> {
                super.onClick(view)
            }
        }
    }

    /**
     * Shows the math type preference dialog using a looping wheel view.
     */
    private fun showMatchSelectDialog() {
        val inflater = LayoutInflater.from(this )
        val dialogView = inflater.inflate(R.layout.add_match_preference_dialog, binding?.root, false)

        val loopView = dialogView.findViewById<LoopView>(R.id.loop_view)
        // The order of this list defines the index saved by setInputMode. initView labels that
        // index from R.array.math_preview, so both must keep the same order.
        val list: MutableList<String> = ArrayList<String>()
        list.add(getString(R.string.star_match))
        list.add(getString(R.string.event_reminder))
        list.add(getString(R.string.open))
        loopView.setItems(list)
        loopView.setInitPosition(GalnoToApplication.getSessionManager().getInputMode())

        val btnOk = dialogView.findViewById<TextView>(R.id.btn_ok)
        val btnCancel = dialogView.findViewById<TextView>(R.id.tv_cancel)

        btnOk.setOnClickListener(View.OnClickListener {
            // The wheel position becomes the stored match index, and the row label updates right
            // away from the same list.
            val index = loopView.getSelectedItem()
            GalnoToApplication.getSessionManager().setInputMode(index)
            binding?.fourthItem?.setArrowDesc(list[index])
            dismissBottomView()
        })
        btnCancel.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                dismissBottomView()
            }
        })

        this.showBottomViewInView(dialogView, null, null)
    }

    override fun createBinding(): SettingsPageBinding2 {
        return SettingsPageBinding2.inflate(LayoutInflater.from(this))
    }
}
