/*
 * Lets a user preview a black-gold VIP sticker on a copy of their own profile card and then apply
 * it. initView finds every view, fills the card through bindUserInfo, and sets up a horizontal
 * sticker list whose adapter comes from the presenter. The title bar's right button asks the
 * presenter to apply the selection. The presenter calls back through showSticker to change the
 * preview, openPurchase to start the black-gold payment page, and closePage. initView, initEvent
 * and bindUserInfo all dereference presenter with !!, so they depend on createPresenter having
 * already supplied it.
 */
package com.zendator.galnoto.user.vip.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decor.EdgeSpacingDecoration
import app.image4.ImageLoaderFactory
import app.sticker.TagConfig
import app.vip.BlackVipStickerPresenter
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.user.vip.model.BlackVipStickerModel
import com.zendator.galnoto.user.vip.view.GradientTopBottomStrokeView
import com.zendator.galnoto.views.RecommendScrollBar
import com.zendator.galnoto.views.TitleBarLayout
import app.util.ScreenMetrics
import com.zendator.library.tools.ViewUtils
import stickerview.BlackVipStickerView

class BlackVipStickerActivity : BaseActivityWrapper<BlackVipStickerPresenter>(), BlackVipStickerView {
    /**
     * The lateinit views are assigned only in initView; initEvent reads vTitleBar, so it has to
     * run after initView.
     */
    private lateinit var vTitleBar: TitleBarLayout
    private lateinit var rvSticker: RecyclerView
    private lateinit var ivInfoSticker: ImageView
    private lateinit var ivStickerMask: ImageView
    private lateinit var vInfoStickerBg: GradientTopBottomStrokeView
    private lateinit var ivCover: ImageView
    private lateinit var ivCertify: ImageView
    private lateinit var vActionScroll: RecommendScrollBar
    private lateinit var tvPhotoEmpty: TextView
    private lateinit var tvEducation: TextView
    private lateinit var tvCompany: TextView
    private lateinit var tvName: TextView
    private lateinit var tvAge: TextView
    private lateinit var vShadow: View

    override fun getLayoutId(): Int {
        return 2131559194
    }

    override fun initData() {

    }

    override fun initEvent() {
        vTitleBar.setRightClickListener { presenter!!.applySticker() }
    }

    override fun closePage() {
        finish()
    }

    override fun onPreDestroy() {

    }

    override fun initView() {
        initStatusBar()

        vTitleBar = findViewById(R.id.sticker_title_bar)
        rvSticker = findViewById(R.id.sticker_group_list)
        ivInfoSticker = findViewById(R.id.user_info_sticker)
        ivStickerMask = findViewById(R.id.user_info_sticker_mask)
        vInfoStickerBg = findViewById(R.id.user_info_sticker_bg_v)
        ivCover = findViewById(R.id.user_info_cover)
        ivCertify = findViewById(R.id.user_info_certify)
        vActionScroll = findViewById(R.id.recommend_song_list)
        tvPhotoEmpty = findViewById(R.id.user_info_photo_empty_tv)
        tvEducation = findViewById(R.id.user_info_education_tv)
        tvCompany = findViewById(R.id.user_info_company_tv)
        tvName = findViewById(R.id.user_info_name_tv)
        tvAge = findViewById(R.id.user_info_age_tv)
        vShadow = findViewById(R.id.user_info_shadow)
        // This call comes after all the findViewById lines because bindUserInfo writes to every
        // one of these views.
        bindUserInfo()
        rvSticker.addItemDecoration(
            EdgeSpacingDecoration(
                ScreenMetrics.dpToPx(
                    GalnoToApplication.getInstance(),
                    14f
                )
            )
        )
        // The layout manager is set to horizontal before it is attached, so the sticker list
        // scrolls sideways with 14dp spacing from the decoration above.
        val layoutManager: LinearLayoutManager = InvalidContentLinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvSticker.layoutManager = layoutManager
        rvSticker.adapter = presenter!!.getAdapter()
    }

    override fun createPresenter(): BlackVipStickerPresenter {
        return BlackVipStickerPresenter(this, this)
    }

    private fun bindUserInfo() {
        val bean = presenter!!.getUserProfile()
        // The cover is cleared first so that an image from an earlier bind does not stay visible
        // while the new one loads or when there is no avatar.
        ivCover.setImageDrawable(null)
        if (!bean.user.previewAvatar.isNullOrEmpty()) {
            tvPhotoEmpty.visibility = View.GONE
            vShadow.setBackgroundResource(2131233456)
            ivCover.setBackgroundResource(2131232494)
            val handle = ImageLoaderFactory.forUrl(
                bean.user.previewAvatar,
                this,
                ivCover
            )
            // If the cover has not been laid out yet, its width or height is 0, and the screen
            // size is used in its place. For example, a width of 0 becomes the full screen width.
            handle?.loadProgress(
                if (ivCover.width == 0) ScreenMetrics.getScreenWidth(this) else ivCover.width,
                if (ivCover.height == 0) ScreenMetrics.getScreenHeight(this) else ivCover.height,
                true
            )
        } else {
            ivCover.setImageBitmap(null)
            vShadow.setBackgroundResource(2131233455)
            ivCover.setBackgroundResource(2131233013)
            tvPhotoEmpty.visibility = View.VISIBLE
            tvPhotoEmpty.text = GalnoToApplication.getInstance().getString(2131820622)
        }
        tvEducation.text = bean.user.previewSchool
        // Employer and occupation are joined with "·" only when both are present. Employer "A" and
        // occupation "B" give "A·B", and occupation "B" alone gives "B".
        val builder = StringBuilder()
        if (!TextUtils.isEmpty(bean.user.previewEmployer)) {
            builder.append(bean.user.previewEmployer)
        }
        if (!TextUtils.isEmpty(bean.user.previewOccupation)) {
            if (!TextUtils.isEmpty(builder)) {
                builder.append("·")
            }
            builder.append(bean.user.previewOccupation)
        }
        tvCompany.text = builder.toString()
        // An age of 0 is treated as unknown, so the label is hidden instead of showing "0".
        if (bean.user.previewAge == 0) {
            tvAge.visibility = View.GONE
        } else {
            tvAge.text = bean.user.previewAge.toString()
            tvAge.visibility = View.VISIBLE
        }
        // Width left for the name after the side margins and the age label
        var restWidth = (ScreenMetrics.getScreenWidth(this) - ScreenMetrics.dpToPx(
            this,
            53f
        ) * 2 - getDimension2(2131166109).toFloat())
        // The age text is measured only when the label is shown, so a hidden age leaves its width
        // free for the name.
        if (tvAge.visibility == View.VISIBLE) {
            restWidth -= tvAge.paint.measureText(tvAge.text.toString())
        }
        restWidth -= getDimension2(2131166110).toFloat()
        // The name is shortened with an ellipsis so that it fits the width left after the margins,
        // the age and the second dimension.
        ViewUtils.setEllipsizedText(
            bean.user.previewName,
            restWidth.toInt(),
            10,
            tvName
        )
        val bean2 = RuntimeRegistry.accountId.runtimeStateReader
        // Accounts without black-gold privilege always preview sticker 0. Accounts that have it
        // preview the sticker index stored on the cached user.
        if (!bean2.inBlackPrivilege()) {
            showSticker(0)
        } else {
            val stickerIndex = RuntimeRegistry.accountId.runtimeStateReader.user.sticker
            showSticker(stickerIndex)
        }
        // The certify badge appears only when faceState is 3, and its clicks go to this activity
        // as the listener.
        if (presenter!!.getUserProfile().user.faceState != 3) {
            ivCertify.visibility = View.GONE
        } else {
            ivCertify.visibility = View.VISIBLE
            ivCertify.setOnClickListener(this)
            ivCertify.setImageResource(2131231848)
        }
        vActionScroll.setRange(720, 170)
    }

    /**
     * A negative index, or a primary icon entry of 0, clears the sticker and hides the mask and
     * background. INVISIBLE keeps their space in the layout, so the card does not shift.
     */
    override fun showSticker(i: Int) {
        if (i < 0 || TagConfig.INSTANCE.getPrimaryIcons()[i] == 0) {
            ivInfoSticker.setImageBitmap(null)
            ivStickerMask.visibility = View.INVISIBLE
            vInfoStickerBg.visibility = View.INVISIBLE
        } else {
            ivInfoSticker.setImageResource(TagConfig.INSTANCE.getPrimaryIcons()[i])
            ivStickerMask.visibility = View.VISIBLE
            vInfoStickerBg.visibility = View.VISIBLE
        }
    }

    override fun openPurchase() {
        // The page label depends on the model's formPrivilege flag. It is the privilege-page label
        // when the flag is true, and the edit-profile label when the flag is false or the model is
        // null.
        val pageName = if ((presenter?.model as BlackVipStickerModel?)?.formPrivilege == true) {
            "黑金特权页-设置黑金专属标识"
        } else {
            "编辑资料页 - 设置黑金专属标识"
        }
        VipPurchaseActivity.launchBlackVipPay(
            this,
            pageName,
            PayWindowProvider.BlackVipPayPage.PageSticker,
            VipPurchaseSource("黑金装扮页面","黑金个性装扮")
        )
    }

    override fun initState(bundle: Bundle?) {

    }
}
