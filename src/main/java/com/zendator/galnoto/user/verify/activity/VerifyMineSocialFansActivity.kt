/*
 * Shows the user's social-platform verification entries in a RecyclerView, with one row per entry
 * in the session's mySocialInfo.infos and a final switch row that controls whether that
 * information is hidden. Tapping a platform row opens an introduction screen in an important
 * window. Its confirm action launches VerifySocialFansActivity through the launcher that initData
 * registers under "VerifySocialFans". A returned platform key moves the matching entries to status
 * 1 and redraws those rows. Toggling the switch sends SetSettingApi, updates hideSnsInfo on the
 * account user on success, and refreshes tvSecond, whose text and click action depend on whether
 * any entry has status 2.
 */
package com.zendator.galnoto.user.verify.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.SetSettingApi
import app.binding.CellVerifyTwitterBinding
import app.binding.ItemSettingSwitchItemBinding
import app.binding.RecyclerScreenBinding
import app.decor.DividerDecoration
import app.gesture.fling.DebouncedClickListener
import app.launcher.EditInfoNavigator
import app.preferences.PreferenceStoreProvider
import app.util2.getStringRes
import app.util2.toPixelInt
import app.view3.gone
import app.view3.setDrawables
import app.view3.visible
import compose.ComposeFunction
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.setting.bean.SetSettingResultBean
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import com.zendator.galnoto.views.BottomMessageDialog
import com.zendator.galnoto.views.ConfirmDialog2
import user.verify.ui.SocialFansIntroduceScreen

/**
 * createPresenter returns null, so all logic lives in this activity and its inner holder and
 * adapter classes.
 */
class VerifyMineSocialFansActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>?, RecyclerScreenBinding>() {
    /**
     * Holder for the last adapter position; a checked switch means the information is shown, which
     * is the inverse of the user's hideSnsInfo flag.
     */
    inner class HideSwitchViewHolder(private val binding: ItemSettingSwitchItemBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        /**
         * Kept as a field so that setCheckedSilently can detach and reattach this same listener
         * instance.
         */
        private val checkChangedListener =
            CompoundButton.OnCheckedChangeListener { compoundButton: CompoundButton?, b: Boolean ->
                onHideSwitchChanged(
                    this@VerifyMineSocialFansActivity,
                    this,
                    compoundButton,
                    b,
                )
            }

        init {
            binding.switchView.setOnCheckedChangeListener(checkChangedListener)
        }

        /**
         * Only the turn-off direction (isChecked false) can be intercepted, and only while
         * VERIFY_SOCIAL_FANS_HIDE_SHOWED is still false; every other change goes straight to
         * requestHideSns.
         */
        private fun onHideSwitchChanged(activity: VerifyMineSocialFansActivity, holder: HideSwitchViewHolder, buttonView: CompoundButton?, isChecked: Boolean
        ) {
            // 关闭开关即隐藏认证标识
            if (!isChecked) {
                // 首次需显示提示
                val shown = PreferenceStoreProvider.getStore().getBoolean(AppStateStore.VERIFY_SOCIAL_FANS_HIDE_SHOWED, false)
                if (!shown) {
                    val dialog = BottomMessageDialog(activity)
                    dialog.setTitleText("确认要隐藏认证标识吗？")
                        .setMessage("是否在担心隐私问题？请放心，你的认证账号昵称仅对好友展示，陌生人只能看见认证平台和粉丝数。\n选择隐藏后，所有人都不能看到你的社交影响力认证。")
                        .setButtonText(getStringRes(2131820571))
                        .setSubtitle("确认隐藏")
                        .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                            override fun onCancel() {
                                dialog.dismiss()
                                // The switch already shows off here, so cancelling turns it back
                                // on without re-entering this handler or sending a request.
                                holder.setCheckedSilently(true)
                            }

                            override fun onConfirm() {
                                dialog.dismiss()
                                holder.requestHideSns(isChecked)
                            }
                        })
                    dialog.show()
                    // The flag is stored as soon as the dialog appears, so a cancelled prompt
                    // still counts as seen, and the next turn-off sends the request with no
                    // prompt.
                    PreferenceStoreProvider.getStore().putBoolean(AppStateStore.VERIFY_SOCIAL_FANS_HIDE_SHOWED, true)
                    // Returning here delays the request until the user confirms; onConfirm then
                    // sends it with isChecked false.
                    return
                }
            }

            holder.requestHideSns(isChecked)
        }

        /**
         * isShow is the switch state and the setting sent is its inverse, e.g. turning the switch
         * off (false) sends hideSnsInfo=true.
         */
        private fun requestHideSns(isShow: Boolean
        ) {
            val params: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
            params.put("hideSnsInfo", !isShow)
            val api = SetSettingApi(this@VerifyMineSocialFansActivity.pageTag, params)
            api.send(object : HttpCallback<SetSettingResultBean?> {
                override fun onSuccess(result: SetSettingResultBean?) {
                    handleResult(result)
                }

                override fun onFailure(code: Int, msg: String) {
                    // Flips the switch from whatever it currently shows, which undoes the user's
                    // toggle; the local user flag and tvSecond are left as they were.
                    val current: Boolean = this@HideSwitchViewHolder.binding.switchView.isChecked()
                    setCheckedSilently(!current)
                }

                // The response body is not read; the local flag is set from the requested value,
                // then tvSecond is recomputed from it.
                fun handleResult(data: SetSettingResultBean?) {
                    val user = RuntimeRegistry.instance.getLazyAccountId().getAccount().getUser()
                    user.hideSnsInfo = !isShow

                    this@VerifyMineSocialFansActivity.updateHideSnsText()
                }
            })
        }

        /**
         * Without detaching first, this programmatic change would fire onHideSwitchChanged and
         * send another request.
         */
        fun setCheckedSilently(checked: Boolean) {
            binding.switchView.setOnCheckedChangeListener(null)
            binding.switchView.setChecked(checked)
            binding.switchView.setOnCheckedChangeListener(checkChangedListener)
        }
    }

    /**
     * Both labels share one debounced listener; onPlatformClick looks up the entry from the
     * holder's position at click time, not at bind time.
     */
    inner class PlatformViewHolder(val binding: CellVerifyTwitterBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        init {
            val platformClickListener = DebouncedClickListener { v ->
                onPlatformClick(
                    this,
                    this@VerifyMineSocialFansActivity,
                    v,
                )
            }
            binding.label1.setOnClickListener(platformClickListener)
            binding.label2.setOnClickListener(platformClickListener)
        }
    }

    /**
     * Row data comes from GalnoToApplication's session, while the switch state comes from the
     * RuntimeRegistry account user.
     */
    inner class SocialFansAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            val user = GalnoToApplication.getUserSession()
            val info = user?.mySocialInfo
            if (info != null && info.infos != null && !info.infos.isEmpty()) {
                // Adds one for the switch row, e.g. 3 entries give 4 items: positions 0–2 are
                // platforms and position 3 is the switch. A null or empty list gives 0 items, so
                // no switch is shown.
                return info.infos.size + 1
            }
            return 0
        }

        override fun getItemViewType(position: Int): Int {
            // Only the last position uses view type 1 (the switch row); every other position uses
            // 0 (a platform row).
            return if (position == this.itemCount - 1) 1 else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 1) {
                val switchBinding: ItemSettingSwitchItemBinding = ItemSettingSwitchItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false,
                )
                return HideSwitchViewHolder(switchBinding)
            } else {
                val binding: CellVerifyTwitterBinding = CellVerifyTwitterBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false,
                )
                return PlatformViewHolder(binding)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is PlatformViewHolder) {
                val binding = holder.binding
                val user = GalnoToApplication.getUserSession()
                val info = user?.mySocialInfo
                // getOrNull returns null if the list has shrunk since counting; the row is then
                // left as it was last bound.
                val item = info?.infos?.getOrNull(position)
                if (item != null) {
                    // Each branch sets the visibility of label1, label2 and title explicitly
                    // because holders are recycled; a status outside -1..2 matches no branch and
                    // leaves the previous row's views.
                    when (item.status) {
                        // 已认证
                        2 -> {
                            binding.badge.setText(item.platform + "·已认证")
                            binding.badge.setDrawables(0, 0, 2131233289, 0)
                            binding.label1.gone()
                            binding.label2.visible()
                            binding.title.visible()
                            binding.title.setText("账号名：" + item.nickname + "　　粉丝数：" + item.fans)
                        }
                        // 认证中
                        1 -> {
                            binding.badge.setText(item.platform)
                            binding.badge.setDrawables(0, 0, 0, 0)
                            binding.label1.visible()
                            binding.label1.setText("认证中")
                            binding.label1.setTextColor(getColorCompat(2131100639))
                            binding.label1.setBackgroundResource(2131232783)
                            binding.label2.gone()
                            binding.title.gone()
                        }
                        // 未认证
                        -1, 0 -> {
                            binding.badge.setText(item.platform)
                            binding.badge.setDrawables(0, 0, 0, 0)
                            binding.label1.visible()
                            binding.label1.setText("去认证")
                            binding.label1.setTextColor(getColorCompat(2131100304))
                            binding.label1.setBackgroundResource(2131232865)
                            binding.label2.gone()
                            binding.title.gone()
                        }
                    }
                }
            } else if (holder is HideSwitchViewHolder) {
                val user = RuntimeRegistry.instance.getLazyAccountId().getAccount().getUser()
                // Called on every bind so the switch follows the stored flag without triggering a
                // request.
                holder.setCheckedSilently(!user.hideSnsInfo)
            }
        }
    }

    private val adapter = SocialFansAdapter()

    /**
     * Closes the introduction window first and passes the platform as key_data, which
     * onVerifyResult reads back from the returned intent.
     */
    private fun openSocialFansEditor(activity: VerifyMineSocialFansActivity, platform: String?
    ) {
        activity.dismissImportantWindow(null)
        val intent = Intent(activity, VerifySocialFansActivity::class.java)
        intent.putExtra("key_data", platform)
        // Without a launcher under this key the safe call does nothing and no screen opens.
        activity.getResultCallbacks()["VerifySocialFans"]?.launch(intent)
    }

    /**
     * Acts only on RESULT_OK with a non-null key_data; nothing changes when no entry matches the
     * key.
     */
    private fun onVerifyResult(activity: VerifyMineSocialFansActivity, result: ActivityResult
    ) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                val key = data.getStringExtra("key_data")
                if (key != null) {
                    val user = GalnoToApplication.getUserSession()
                    val info = user?.mySocialInfo
                    if (info != null && info.infos != null) {
                        for (i in info.infos.indices) {
                            val item = info.infos.get(i)
                            // Every entry whose platform equals the key is updated, not just the
                            // first one.
                            if (item.platform == key) {
                                // 提交后进入认证中
                                item.status = 1
                                activity.adapter.notifyItemChanged(i)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Entries in status 1 ignore clicks; an unbound holder gives position -1, so getOrNull returns
     * null and nothing happens.
     */
    private fun onPlatformClick(holder: PlatformViewHolder, activity: VerifyMineSocialFansActivity, v: View?
    ) {
        val user = GalnoToApplication.getUserSession()
        val info = user?.mySocialInfo
        val position = holder.bindingAdapterPosition
        val item = info?.infos?.getOrNull(position)

        if (item != null) {
            if (item.status == 0 ||
                item.status == -1 ||
                item.status == 2
            ) {
                activity.showVerifyContent(item.platform)
            }
        }
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    /**
     * Sets up a vertical list with a divider built from 12 passed through toPixelInt, then
     * computes the tvSecond text once the list is in place.
     */
    override fun initView() {
        initStatusBar()
        val manager: LinearLayoutManager = InvalidContentLinearLayoutManager(this)
        manager.setOrientation(RecyclerView.VERTICAL)
        binding?.recyclerView?.setLayoutManager(manager)
        binding?.recyclerView?.setAdapter(adapter)
        binding?.recyclerView?.addItemDecoration(DividerDecoration(12.toPixelInt(), 0, 0))
        updateHideSnsText()
    }

    /**
     * Picks one of three string resources: verified and shown, verified and hidden, or no verified
     * platform.
     */
    private fun updateHideSnsText() {
        var childId: Int
        if (this.hasVerifiedPlatform()) {
            val currentUser = RuntimeRegistry.instance.getLazyAccountId().getAccount().getUser()
            childId = if (!currentUser.hideSnsInfo) 2131822872 else 2131822873
        } else {
            childId = 2131822874
        }
        binding?.tvSecond?.setText(childId)
    }

    /**
     * Returns true as soon as any entry has status 2; a null list returns false.
     */
    private fun hasVerifiedPlatform(): Boolean {
        val user = GalnoToApplication.getUserSession()
        val info = user?.mySocialInfo
        if (info != null && info.infos != null) {
            for (item in info.infos) {
                if (item.status == 2) return true
            }
        }
        return false
    }

    override fun initState(savedInstanceState: Bundle?) {
    }

    override fun initEvent() {
        // Sends tvSecond clicks to onClick below.
        setWrappedClickListeners(binding?.tvSecond)
    }

    override fun initData() {
        // This key must match the lookup in openSocialFansEditor, or confirming the introduction
        // screen launches nothing.
        registerResultLauncher("VerifySocialFans") { result: ActivityResult ->
            onVerifyResult(this@VerifyMineSocialFansActivity, result)
        }
    }

    override fun createBinding(): RecyclerScreenBinding {
        return RecyclerScreenBinding.inflate(LayoutInflater.from(this))
    }

    override fun onClick(v: View?) {
        if (v != null) {
            // With a verified platform this opens the info preview; otherwise it shows the
            // completion view in the important window. Other views go to the base handler.
            if (v == binding?.tvSecond) {
                if (this.hasVerifiedPlatform()) {
                    EditInfoNavigator.instance.openPreviewInfo(this, false)
                } else {
                    showImportantWindow(UserImportantWindowProvider.Companion.instance.createCompleteView(this, importantWindowContainer, this), null)
                }
            } else {
                super.onClick(v)
            }
        }
    }

    /**
     * A null platform is shown to the screen as an empty string, but the editor still receives the
     * original, possibly null, value.
     */
    private fun showVerifyContent(platform: String?) {
        showImportantWindowDetailed(ComposeFunction {
            SocialFansIntroduceScreen(
                platform = platform.orEmpty(),
                onConfirm = { openSocialFansEditor(this@VerifyMineSocialFansActivity, platform) },
                onClose = { dismissDialog(this@VerifyMineSocialFansActivity) },
            )
        }, null, null, false, null, true)
    }

    /**
     * Used as the introduction screen's close action; it closes the same important window that
     * openSocialFansEditor closes before launching.
     */
    private fun dismissDialog(activity: VerifyMineSocialFansActivity) {
        activity.dismissImportantWindow(null)
    }
}
