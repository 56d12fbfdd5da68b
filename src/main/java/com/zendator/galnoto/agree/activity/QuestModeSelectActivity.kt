/*
 * Shows a screen for choosing one of three question modes, drawn as tabs A, B and C, and saves the
 * choice through QuestModelSelectPresenter. Clicks on the three tabs and the save button all
 * arrive in onClick. Tabs A and C ask the presenter to select mode 0 or 2. Tab B opens
 * SetAutoQuestionActivity with the presenter's question list. Save asks the presenter to store the
 * mode. initState starts the presenter with loadSettings. showQuestionMode, the QuestModelView
 * callback, restyles all three tabs so that only the tab matching the mode looks selected.
 */
package com.zendator.galnoto.agree.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zendator.library.views.loading.PageLoadingView
import com.zendator.galnoto.R
import com.zendator.galnoto.agree.presenter.QuestModelSelectPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.views.ShadowBlurConstraintLayout
import view.QuestModelView
import databinding.QuestModeSelectBinding
import app.util2.DensityUtils
import app.util2.ResourceUtils
import com.zendator.library.tools.ViewUtils

//设置问答模式界面。
class QuestModeSelectActivity : BaseActivityViewBinding<QuestModelSelectPresenter, QuestModeSelectBinding>()
    , QuestModelView {
    override fun initData() {
    }

    override fun initEvent() {
        // onClick below tells these four views apart by comparing v against the bound views, so
        // each view must stay registered here to take part.
        setClickListeners(getBinding()?.tabALayout, getBinding()?.tabBLayout, getBinding()?.tabCLayout, getBinding()?.saveButton)
    }

    override fun initView() {
        initSystemBars()
        getBinding()?.titleText?.setText(ResourceUtils.getString(R.string.set_question_mode))
    }

    override fun getLoadingView(): PageLoadingView? {
        return getBinding()?.loadingView
    }

    override fun createPresenter(): QuestModelSelectPresenter {
        return QuestModelSelectPresenter(this, this)
    }

    override fun createBinding(): QuestModeSelectBinding {
        return QuestModeSelectBinding.inflate(layoutInflater)
    }

    /**
     * Each tab gets an explicit true or false, which also resets a tab that was selected before.
     * For example, mode 2 styles A and B as unselected and C as selected, and any value outside
     * 0..2 leaves all three unselected.
     */
    override fun showQuestionMode(mode: Int) {
        //模式切换
        applyTabStyleA(mode == 0)
        applyTabStyleB(mode == 1)
        applyTabStyleC(mode == 2)
    }

    override fun initState(savedInstanceState: Bundle?) {

        getPresenter()?.loadSettings()
    }

    /**
     * The reset runs after super.onBackPressed and only when the launching intent set need_result
     * to true. Without that extra the default is false and nothing is reset.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (intent.getBooleanExtra("need_result", false)) {
            getPresenter()?.resetQuestionMode()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        
        if (v == getBinding()?.tabALayout) {
            //模式a
            getPresenter()?.selectQuestionMode(0)
        }
        else if (v == getBinding()?.tabBLayout) {
            // Tab B does not select a mode here. It starts SetAutoQuestionActivity with request
            // code 1104 and passes the presenter's question list as an array under key_data, or
            // null when there is no presenter or no list.
            val target = Intent(this, SetAutoQuestionActivity::class.java)
            target.putExtra("key_data", getPresenter()?.questionList?.toTypedArray())
            //模式B
            startActivityForResult(target, 1104)
        }
        else if (v == getBinding()?.tabCLayout) {
            //模式C
            getPresenter()?.selectQuestionMode(2)
        }
        else if (v == getBinding()?.saveButton) {
            getPresenter()?.saveQuestionMode()
        }
    }

    //用户选中一个模式
    private fun applyTabStyleA(selected: Boolean) {
        setBlurLayoutStyle(selected, getBinding()?.tabALayout)
        setSubtitleTextStyle(selected, getBinding()?.tabASubtitle)
        setTitleTextStyle(selected, getBinding()?.tabATitle)
    }

    /**
     * Besides its colors, tab B changes its layout. When selected, the card's left and right
     * padding drop from 20dp to 0 and its bottom padding from 20dp to 5dp, and the title becomes a
     * padded button with a background and a right arrow.
     */
    private fun applyTabStyleB(selected: Boolean) {
        setBlurLayoutStyle(selected, getBinding()?.tabBLayout)
        setSubtitleTextStyle(selected, getBinding()?.tabBSubtitle)
        setTitleTextStyle(selected, getBinding()?.tabBTitle)
        val quickMargin = DensityUtils.dpToPx(5)
        val quickVertical = DensityUtils.dpToPx(15)
        val buttonVertical = DensityUtils.dpToPx(9.5)
        getBinding()?.tabBLayout?.setPadding(
            if(selected) 0 else DensityUtils.dpToPx(20),
            DensityUtils.dpToPx(20),
            if(selected) 0 else DensityUtils.dpToPx(20),
            DensityUtils.dpToPx(if(selected) 5 else 20))
        //设置副标题
        getBinding()?.tabBSubtitle?.layoutParams?.let {
            (it as? ViewGroup.MarginLayoutParams)
        }?.apply {
            // The 20dp start margin while selected makes up for the 20dp start padding the card
            // drops, so the subtitle keeps the same inset. If the params are not
            // MarginLayoutParams, the chain yields null and nothing changes.
            marginStart = if(selected)DensityUtils.dpToPx(20) else 0
        }?.let {
            getBinding()?.tabBSubtitle?.layoutParams = it
        }
        //设置标题
        getBinding()?.tabBTitle?.layoutParams?.let {
            (it as? ViewGroup.MarginLayoutParams)
        }?.apply {
            marginStart = if(selected) quickMargin else 0
            marginEnd = if(selected) quickMargin else 0
            topMargin = DensityUtils.dpToPx(if(selected) 12 else 4)
        }?.let {
            // The edited params are assigned back so the view applies the new margins.
            getBinding()?.tabBTitle?.layoutParams = it
            Unit
        }
        getBinding()?.tabBTitle?.setBackgroundResource(if(selected) R.drawable.text_bg else 0)
        getBinding()?.tabBTitle?.let {
            // Passing 0 clears the end drawable, so the arrow shows only while the tab is
            // selected.
            ViewUtils.setCompoundDrawables(it, 0, 0, if(selected) R.drawable.ic_forward_arrow_right_white_small else 0, 0)
        }
        // When selected, the title has 15dp padding on the left and right and 9.5dp on the top and
        // bottom. When unselected, the padding is 0 on every side.
        getBinding()?.tabBTitle?.setPadding(if(selected) quickVertical else 0, if(selected) buttonVertical else 0,  if(selected) quickVertical else 0,  if(selected) buttonVertical else 0)
    }

    private fun applyTabStyleC(selected: Boolean) {
        setBlurLayoutStyle(selected, getBinding()?.tabCLayout)
        setSubtitleTextStyle(selected, getBinding()?.tabCSubtitle)
        setTitleTextStyle(selected, getBinding()?.tabCTitle)
    }
    /**
     * Subtitles and titles both turn white when selected but fall back to different gray
     * resources, gray6 and gray12, when unselected.
     */
    private fun setSubtitleTextStyle(selected: Boolean, tv: TextView?) {
        tv?.setTextColor(getColorById(if (selected) R.color.multi_color_white else R.color.multi_gray6))
    }

    private fun setTitleTextStyle(selected: Boolean, title: TextView?) {
        title?.setTextColor(getColorById(if (selected) R.color.multi_color_white else R.color.multi_gray12))
    }

    /**
     * A selected tab gets a 2dp shadow in the white color resource and the #EFEDFF background. An
     * unselected tab clears the shadow with color 0 and size 0f and returns to #FFFFFF.
     */
    private fun setBlurLayoutStyle(selected: Boolean, blur: ShadowBlurConstraintLayout?) {
        if (selected) {
            blur?.setShadow(getColorById(R.color.multi_color_white), DensityUtils.dpToPxF(2))
            blur?.setBgColor(Color.parseColor("#EFEDFF"))
        } else {
            blur?.setShadow(0, 0f)
            blur?.setBgColor(Color.parseColor("#FFFFFF"))
        }
    }
}
