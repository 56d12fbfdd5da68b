/*
 * Shows a user's linked platform accounts, each with platform, nickname and fan count, fetched
 * once the user id from the intent is known. The activity owns the item list and passes it to the
 * nested adapter through getData, so the adapter reads the same list the activity fills. A tap on
 * a row's copy view goes from the holder through onIndexSelected back to the activity, which
 * copies that row's nickname. When the viewed user is not the session user, the response's noMatch
 * flag locks the adapter before it is attached, which hides the copy view.
 */
package com.zendator.galnoto.user.activity

import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerPageBinding7
import app.binding.ShadowBlurBinding
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.ThirdAchievementBean
import com.zendator.galnoto.user.beans.ThirdAchievementListBean
import app.view3.gone
import app.view3.setDrawables
import app.view3.visible
import app.gesture.fling.DebouncedClickListener
import app.gesture.fling.IndexListener
import app.user.request.SocialInfoRequest
import app.util2.ResourceUtils

class ThirdAchievementActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, RecyclerPageBinding7>(), IndexListener,
    IAdapterArrayData<Any> {
    /**
     * Set from the "user_id" extra in initData; while it is null, loadAchievements sends no
     * request.
     */
    private var userId: String? = null
    /**
     * Filled only in onSuccess and read by the adapter by reference through getData, so items must
     * be ThirdAchievementBean or binding and copying throw ClassCastException.
     */
    private val data: MutableList<Any> = mutableListOf()
    /**
     * Uses the activity as both data source and click listener; it is attached to the RecyclerView
     * only after a non-empty response.
     */
    private val adapter = ThirdAchievementAdapter(this, this)

    class ThirdAchievementAdapter(
        private val arrayData: IAdapterArrayData<*>,
        private val onRecyclerItemClickListener: IndexListener
    ) : RecyclerView.Adapter<ThirdAchievementAdapter.ThirdAchievementViewHolder>() {
        // Defaults to false, so on the user's own page, where setLocked is never called, the
        // nickname stays copyable.
        private var locked: Boolean = false

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ThirdAchievementViewHolder {
            val binding = ShadowBlurBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // titleView shows the platform, emojiText the nickname, primaryText copies it and
            // secondaryText shows the fans.
            // The lock state is read only when a holder is created, so setLocked must be called
            // before the adapter is attached. Holders created earlier keep their old look.
            if (locked) {
                // Locked nicknames cannot be copied; tapping them shows a hint instead
                binding.primaryText.gone()
                binding.emojiText.setDrawables(right = R.drawable.img_unmatch_nickname_lock)
                binding.emojiText.setOnClickListener(DebouncedClickListener {
                    Toast.makeText(parent.context, "匹配后可解锁完整昵称信息", Toast.LENGTH_LONG).show()
                })
            }
            return ThirdAchievementViewHolder(onRecyclerItemClickListener, binding)
        }

        // Counts the activity's list directly; the list is filled before the adapter is attached,
        // so no change notification is needed then.
        override fun getItemCount(): Int = arrayData.getData().size

        override fun onBindViewHolder(holder: ThirdAchievementViewHolder, position: Int) {
            val bean = arrayData.getData()[position] as ThirdAchievementBean
            holder.viewBinding.titleView.text =
                ResourceUtils.formatStringRes(R.string.achievements_from_platform, bean.platform)
            holder.viewBinding.emojiText.text = bean.nickname
            holder.viewBinding.secondaryText.text =
                ResourceUtils.formatStringRes(R.string.achievements_follower_count, bean.fans)
        }

        fun setLocked(noMatch: Boolean) {
            this.locked = noMatch
        }

        class ThirdAchievementViewHolder(onRecyclerItemClickListener: IndexListener, val viewBinding: ShadowBlurBinding) :
            RecyclerView.ViewHolder(viewBinding.root) {
            init {
                viewBinding.primaryText.setOnClickListener(object : DebouncedClickListener {
                    override fun onDebouncedClick(v: View?) {
                        // absoluteAdapterPosition indexes the activity's list: tapping the copy
                        // view on the third row passes 2, and the activity copies
                        // data[2].nickname.
                        onRecyclerItemClickListener.onIndexSelected(absoluteAdapterPosition)
                    }
                })
            }
        }
    }

    override fun createBinding(): RecyclerPageBinding7 {
        return RecyclerPageBinding7.inflate(LayoutInflater.from(this))
    }

    override fun initView() {
        initSystemBars()
        val layoutManager = InvalidContentLinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding?.recyclerView?.layoutManager = layoutManager
    }

    override fun getData(): List<Any> = data

    /**
     * Reached only from a holder's copy-view click, and that view is hidden when locked, so locked
     * nicknames never reach the clipboard.
     */
    override fun onIndexSelected(position: Int) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", (data[position] as ThirdAchievementBean).nickname)
        clipboard.setPrimaryClip(clip)
        showToast("昵称已复制")
    }

    override fun initState(savedInstanceState: Bundle?) {
        loadAchievements()
    }

    private fun loadAchievements() {
        userId?.let {
            SocialInfoRequest(pageTag, it).execute(object : HttpCallback<ThirdAchievementListBean?> {
                override fun onSuccess(result: ThirdAchievementListBean?) {
                    binding?.loadingStatus?.gone()
                    // A null result, null infos or an empty list all show the container layout and
                    // leave the adapter unattached.
                    if (result?.infos.isNullOrEmpty()) {
                        binding?.containerLayout?.visible()
                    } else {
                        data.clear()
                        // The emptiness check above means result and infos are non-null here;
                        // clearing first keeps a repeated success from duplicating rows.
                        data.addAll(result!!.infos!!)
                        // Another user's achievements may be locked until matched
                        if (GalnoToApplication.sessionManager.getUserId() != userId) {
                            adapter.setLocked(result.noMatch)
                        }
                        // Attached after setLocked so every holder is created with the final lock
                        // state.
                        binding?.recyclerView?.adapter = adapter
                    }
                }

                override fun onError(code: Int, msg: String) {
                    // Retry repeats the whole request with the same userId.
                    binding?.loadingStatus?.showRetryOnly { loadAchievements() }
                }
            })
        }
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initData() {
        userId = intent.getStringExtra("user_id")
    }

    override fun initEvent() {
    }
}
