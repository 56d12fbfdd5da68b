/*
 * Lets the user pick a meet-willing level from four option views, sends the choice as an invite
 * request, and returns the outcome to the caller through the activity result. initData reads the
 * current willing, a date-triggered flag, the session user and the session id from the launching
 * intent. initView then shows either the willing prompt with the current option highlighted, or,
 * when the date flag is set, a date tip with every option hidden. The selected option is held only
 * in the views' alpha, which onClick reads back when f is tapped.
 */
package com.zendator.galnoto.message.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.http.HttpCallback
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.tools.StringResolver
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import app.util2.ImageLoader
import app.util2.DensityUtils
import app.util2.ResourceUtils
import com.zendator.library.tools.ViewUtils
import api.MeetInviteRequest
import databinding.ActivityMessageMeetBinding

class MessageMeetActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, ActivityMessageMeetBinding>() {

    /**
     * Willing value passed in by the caller (0 if absent); submitting skips the request when the
     * chosen option equals it.
     */
    private var meetWilling = 0
    /**
     * When true, initView switches to the date-tip layout and hides every option.
     */
    private var dateTriggered = false
    private var user: SessionUserBean? = null
    private var sessionId: String? = null

    override fun createBinding(): ActivityMessageMeetBinding {
        return ActivityMessageMeetBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * No presenter is created; the invite request is built and sent directly in onClick.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun initData() {
        meetWilling = intent.getIntExtra("message_meet_willing", 0)
        dateTriggered = intent.getBooleanExtra("message_meet_date_triggered", false)
        user = intent.getParcelableExtra<SessionUserBean>("message_user")
        sessionId = intent.getStringExtra("session_id")
    }

    override fun initEvent() {
        // The right-side click on k opens the menu built by BottomViewProvider inside this
        // activity.
        binding?.k?.setRightClickListener {
            val bottomMenuView = BottomViewProvider.getInstance().createMenu(this, this)
            showBottomViewInView(bottomMenuView, null, null)
        }
        // All five views route taps to onClick below, where i, g, e and d select willing 1 to 4
        // and f submits.
        setClickListeners(binding?.i, binding?.g, binding?.e, binding?.d, binding?.f)
    }

    override fun initState(savedInstanceState: Bundle?) {}

    override fun initView() {
        prepareView()
        // User may be null when no user extra was passed, in which case the avatar and gender
        // arguments are null too.
        binding?.b?.let { ImageLoader.loadProfileImage(it, this, user?.avatar, user?.gender, 0, DensityUtils.toPx(99)) };
        if (dateTriggered) {
            // The layout params are cast with as?, so a parent that is not a ConstraintLayout
            // leaves the margins untouched instead of throwing.
            val paramsAvatar = binding?.b?.layoutParams as? ConstraintLayout.LayoutParams
            paramsAvatar?.topMargin = getDimension2(R.dimen.message_meet_avatar_top_margin).toInt()
            val paramsTextView = binding?.h?.layoutParams as? ConstraintLayout.LayoutParams
            paramsTextView?.topMargin = DensityUtils.toPx(23)
            binding?.h?.setTextSize(15f)
            binding?.h?.let {
                // The date tip template takes the wish string as its one format argument.
                it.text = String.format(getResString(R.string.common_fragment_message_meet_date_tip), ResourceUtils.getString(R.string.meet_dialog_wish))
            }
            // With the options hidden, f cannot be tapped in this mode, so no request can be sent
            // from this layout.
            ViewUtils.hideAll(binding?.i, binding?.g, binding?.e, binding?.d, binding?.f)
        } else {
            binding?.h?.let {
                // Falls back to an empty name when the user or its name is null.
                it.text = StringResolver.resolve(this, R.string.common_fragment_message_meet_willing, user?.name ?: "")
            }
            // Highlights the incoming willing; 0 and 2 both highlight g, because updateTabStyles
            // sends them to its else branch.
            updateTabStyles(meetWilling)
        }
    }

    override fun onClick(v: View?) {
        v?.let {
            if (v == binding?.i) {
                updateTabStyles(1)
            } else if (v == binding?.g) {
                updateTabStyles(2)
            } else if (v == binding?.e) {
                updateTabStyles(3)
            } else if (v == binding?.d) {
                updateTabStyles(4)
            } else if (v == binding?.f) {
                // 透明度为 1 的选项即当前选中的意愿
                val targetWilling = when (1f) {
                    binding?.i?.alpha -> 1
                    binding?.g?.alpha -> 2
                    binding?.e?.alpha -> 3
                    binding?.d?.alpha -> 4
                    else -> 0
                }
                // Without a choice in 1..4 that differs from the incoming value, plus a non-empty
                // session id and user uid, the screen just closes without setting a result.
                if (targetWilling in 1..4 && targetWilling != meetWilling && !sessionId.isNullOrEmpty() && !user?.uid.isNullOrEmpty()) {
                    MeetInviteRequest(pageTag, sessionId!!, user!!.uid, targetWilling).send(object : HttpCallback<Boolean?> {
                        override fun onSuccess(success: Boolean?) {
                            val intent = Intent()
                            // The chosen willing is returned even when success is false or null;
                            // the two date flags are added only when it is true.
                            intent.putExtra("message_meet_willing", targetWilling)
                            if (success == true) {
                                intent.putExtra("message_meet_date_triggered", true)
                                intent.putExtra("message_meet_date_invite", true)
                            }
                            setResult(RESULT_OK, intent)
                            finish()
                        }

                        override fun onError(code: Int, msg: String) {
                            // Code 1002 still closes with RESULT_OK: a fixed toast, then a result
                            // with willing 1 and the date-triggered flag set, the same extras this
                            // screen reads at launch.
                            if (code == 1002) {
                                showToast("\u5df2\u89e6\u53d1\u7ea6\u4f1a\u63d0\u793a");
                                val intent = Intent()
                                intent.putExtra("message_meet_willing", 1)
                                intent.putExtra("message_meet_date_triggered", true)
                                setResult(RESULT_OK, intent)
                                finish()
                            } else {
                                // Any other error leaves the screen open, so the user can submit
                                // again.
                                showToast(msg)
                            }
                        }
                    })
                } else {
                    finish()
                }
            } else {
                // Taps on any other view fall through to the base class handling.
                super.onClick(v)
            }
        }
    }

    /**
     * 更新标签样式
     *
     * @param meetWilling 见面意愿
     */
    private fun updateTabStyles(meetWilling: Int) {
        // The chosen view gets alpha 1, dark text and the yellow background, and the other three
        // get alpha 0.7, gray text and the gray background. f is never restyled. The parameter
        // shadows the field, so the stored incoming willing is unchanged.
        when (meetWilling) {
            1 -> {
                // Alpha 1f here is what the submit branch of onClick reads back as the selected
                // option.
                binding?.i?.alpha = 1f
                binding?.i?.setTextColor(getColorCompat(R.color.color_1E1E1E))
                binding?.i?.setBackgroundResource(R.drawable.common_fragment_message_meet_yellow_bg)
                binding?.g?.alpha = 0.7f
                binding?.g?.setTextColor(getColorCompat(R.color.color_9B9B9B))
                binding?.g?.setBackgroundResource(R.drawable.common_fragment_message_meet_gray_bg)
                binding?.e?.alpha = 0.7f
                binding?.e?.setTextColor(getColorCompat(R.color.color_9B9B9B))
                binding?.e?.setBackgroundResource(R.drawable.common_fragment_message_meet_gray_bg)
                binding?.d?.alpha = 0.7f
                binding?.d?.setTextColor(getColorCompat(R.color.color_9B9B9B))
                binding?.d?.setBackgroundResource(R.drawable.common_fragment_message_meet_gray_bg)
            }

            // Only e is highlighted for willing 3.
            3 -> {
                binding?.i?.alpha = 0.7f
                binding?.i?.setTextColor(getColorCompat(R.color.color_9B9B9B))
                binding?.i?.setBackgroundResource(R.drawable.common_fragment_message_meet_gray_bg)
                binding?.g?.alpha = 0.7f
                binding?.g?.setTextColor(getColorCompat(R.color.color_9B9B9B))
                binding?.g?.setBackgroundResource(R.drawable.common_fragment_message_meet_gray_bg)
                binding?.e?.alpha = 1f
                binding?.e?.setTextColor(getColorCompat(R.color.color_1E1E1E))
                binding?.e?.setBackgroundResource(R.drawable.common_fragment_message_meet_yellow_bg)
                binding?.d?.alpha = 0.7f
                binding?.d?.setTextColor(getColorCompat(R.color.color_9B9B9B))
                binding?.d?.setBackgroundResource(R.drawable.common_fragment_message_meet_gray_bg)
            }

            // Only d is highlighted for willing 4.
            4 -> {
                binding?.i?.alpha = 0.7f
                binding?.i?.setTextColor(getColorCompat(R.color.color_9B9B9B))
                binding?.i?.setBackgroundResource(R.drawable.common_fragment_message_meet_gray_bg)
                binding?.g?.alpha = 0.7f
                binding?.g?.setTextColor(getColorCompat(R.color.color_9B9B9B))
                binding?.g?.setBackgroundResource(R.drawable.common_fragment_message_meet_gray_bg)
                binding?.e?.alpha = 0.7f
                binding?.e?.setTextColor(getColorCompat(R.color.color_9B9B9B))
                binding?.e?.setBackgroundResource(R.drawable.common_fragment_message_meet_gray_bg)
                binding?.d?.alpha = 1f
                binding?.d?.setTextColor(getColorCompat(R.color.color_1E1E1E))
                binding?.d?.setBackgroundResource(R.drawable.common_fragment_message_meet_yellow_bg)
            }

            else -> {
                // Covers 2 as well as 0 and any value outside 1..4, so g is the default highlight.
                binding?.i?.alpha = 0.7f
                binding?.i?.setTextColor(getColorCompat(R.color.color_9B9B9B))
                binding?.i?.setBackgroundResource(R.drawable.common_fragment_message_meet_gray_bg)
                binding?.g?.alpha = 1f
                binding?.g?.setTextColor(getColorCompat(R.color.color_1E1E1E))
                binding?.g?.setBackgroundResource(R.drawable.common_fragment_message_meet_yellow_bg)
                binding?.e?.alpha = 0.7f
                binding?.e?.setTextColor(getColorCompat(R.color.color_9B9B9B))
                binding?.e?.setBackgroundResource(R.drawable.common_fragment_message_meet_gray_bg)
                binding?.d?.alpha = 0.7f
                binding?.d?.setTextColor(getColorCompat(R.color.color_9B9B9B))
                binding?.d?.setBackgroundResource(R.drawable.common_fragment_message_meet_gray_bg)
            }
        }
    }
}
