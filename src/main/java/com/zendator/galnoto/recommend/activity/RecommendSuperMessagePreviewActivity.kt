/*
 * Shows the signed-in account's own profile in the full preview layout, as it would look with a
 * super-like message, with action scroll, the VIP sticker and scrolling turned off. initView wraps
 * the account user in SuperLikeMessagePreviewUser. That wrapper delegates PreviewUser calls to the
 * profile but overrides the super-match flags, the message, the name, the age and the live-photo
 * list. The activity implements the preview listener itself with fixed values and no-op callbacks,
 * has no presenter, and applies the same fade pair on opening and on finishing.
 */
package com.zendator.galnoto.recommend.activity

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.PreviewUser
import com.zendator.shared.data.user.ProfileBean
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.views.UserPreviewLayout
import app.binding.UserPreviewBinding
import app.util2.ResourceUtils

/**
 * 预览当前用户资料及超级喜欢留言的页面。
 */
class RecommendSuperMessagePreviewActivity :
    BaseActivityViewBinding<BaseMvpPresenter<*, *>, UserPreviewBinding>(),
    UserPreviewLayout.PreviewListener {

    override fun onPreCreate() {
        overridePendingTransition(com.dtf.face.verify.R.anim.fade_in, com.dtf.face.verify.R.anim.fade_out)
    }

    override fun onAfterSuperCreate(savedInstanceState: Bundle?) {
        // Only API 26 leaves the orientation unspecified; every other level is locked to portrait.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun initState(savedInstanceState: Bundle?) = Unit

    override fun initData() = Unit

    override fun initView() {
        hideLoading()
        // The extra defaults to false, so the message bubble shows unless the caller asks to hide
        // it.
        val hideBubble = intent.getBooleanExtra("recommend_super_message_preview_hide_bubble", false)
        binding?.previewLayout?.apply {
            setPreviewListener(this@RecommendSuperMessagePreviewActivity)
            setActionScrollVisible(false)
            setBlackVipStickerVisible(false)
            // The end margin is the sum of two dimension resources, each truncated to int before
            // they are added.
            setBaseInfoEndMargin(
                ResourceUtils.getDimension(R.dimen.recommend_super_message_preview_base_info_end_margin).toInt()
                        + ResourceUtils.getDimension(R.dimen.dp_80).toInt()
            )
            val message = if (hideBubble) null else ResourceUtils.getString(R.string.recommend_sticker_super_like_message)
            bindUser(SuperLikeMessagePreviewUser(RuntimeRegistry.runtime().account().getUser(), message), 1)
            // Scroll is reset first and only then disabled, so the preview stays wherever the
            // reset leaves it.
            resetScroll()
            setScrollEnable(false)
        }
    }

    override fun initEvent() {
        binding?.nameText?.setOnClickListener { finish() }
    }

    /**
     * Fixed listener values: not self, relation status and match type 0, and no placeholder image
     * for any URL.
     */
    override val isSelf: Boolean = false
    override val relationStatus = 0
    override val matchType = 0
    override fun getPlaceholderImage(url: String) = null

    override fun onRefresh() = Unit
    override fun onSchoolClick() = Unit
    override fun onBottomBarClick() = Unit
    override fun onRestrictedClick() = Unit
    override fun onShareClick() = Unit
    override fun onMoreClick() = Unit
    override fun onPhotoSelected(position: Int) = Unit
    override fun onTabSelected(index: Int) = Unit
    override fun onExpandChanged(expanded: Boolean) = Unit

    override fun finish() {
        super.finish()
        overridePendingTransition(com.dtf.face.verify.R.anim.fade_in, com.dtf.face.verify.R.anim.fade_out)
    }

    override fun createBinding(): UserPreviewBinding = UserPreviewBinding.inflate(LayoutInflater.from(this))

    @SuppressLint("ParcelCreator")
    private class SuperLikeMessagePreviewUser(
        private val profile: ProfileBean,
        private val superLikeMessage: String?,
    ) : PreviewUser by profile {
        private var newSuperComment: Boolean? = true

        // Super-match is forced true and admire-match false, whatever the wrapped profile says.
        override fun isSuperMatch() = true

        override fun isAdmireMatch() = false

        override fun getPreviewSuperLikeMessage(): String? = superLikeMessage

        // Always reports true, because newSuperComment starts as true and is never reassigned
        // here.
        override val isNewSuperComment: Boolean? get() = newSuperComment

        // A name that is empty after trimming falls back to the default-name string, so "  "
        // becomes that string.
        override fun getPreviewName(): String =
            profile.previewName.trim().ifEmpty { ResourceUtils.getString(R.string.pref_default_name) }

        // Ages of zero or below are replaced with DEFAULT_AGE, so 0 becomes 26.
        override fun getPreviewAge(): Int = profile.previewAge.takeIf { it > 0 } ?:
        DEFAULT_AGE

        override fun getPreviewLivePhotoList(): List<String?>? {
            val livePhotoList = profile.previewLivePhotoList
            // 头像与首张照片相同时，首个位置不展示实况照片。
            if (!hasSamePreviewAvatar()) {
                return livePhotoList
            }

            // The list is padded to the larger of the photo and live-photo counts, and to at least
            // 1 so index 0 always exists. For example, 3 photos and 2 live photos give [null,
            // live[1], null].
            val placeholderCount = listOfNotNull(
                profile.previewPhotoList?.size,
                livePhotoList?.size,
                1
            ).max()
            return MutableList(placeholderCount) { index -> livePhotoList?.getOrNull(index) }
                .apply { this[0] = null }
        }

        private fun hasSamePreviewAvatar(): Boolean {
            val avatarUrl = profile.previewAvatar?.trim()
            val firstPhotoUrl = profile.previewPhotoList?.firstOrNull()?.trim()
            // A null or blank avatar never counts as a match, even when the first photo is blank
            // too.
            return !avatarUrl.isNullOrEmpty() && avatarUrl == firstPhotoUrl
        }

        override fun describeContents(): Int = profile.describeContents()

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the wrapped profile is written, so the super-like message and the overridden
            // values do not survive parcelling.
            profile.writeToParcel(parcel, flags)
        }

        private companion object {
            const val DEFAULT_AGE = 26
        }
    }
}
