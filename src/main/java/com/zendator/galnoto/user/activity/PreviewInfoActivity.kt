/*
 * Shows the signed-in user's own profile preview in a UserPreviewLayout, using data from
 * PreviewPresenter2 and the current account in RuntimeRegistry. The activity's lifecycle hooks
 * start the loading: onPreStart asks the presenter for the profile, initState refreshes it, and
 * the presenter answers through the ListView2 callbacks, each of which binds one part of the
 * layout. The preview listener reports a self view with relation and match type 0. It sends post
 * taps to the image or video viewer and opens the share card or the verification sheet.
 * onPreResume reads a one-shot certification result kept in preferences, and the "verify_name"
 * launcher can lead on to education verification.
 */
package com.zendator.galnoto.user.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.ProfileBean
import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.media.activity.browser.ImageBrowserActivity
import com.zendator.galnoto.message.activity.MessageVideoPlayerActivity
import com.zendator.galnoto.post.activity.UserPostsActivity
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.tools.LocationPermissionHelper
import com.zendator.galnoto.tools.ShareScreenshotUtil
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import com.zendator.galnoto.views.TitleBarLayout
import com.zendator.galnoto.views.UserPreviewLayout
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import app.binding.HomeProgressItemBinding
import app.view3.gone
import app.view3.visible
import app.launcher.EditInfoNavigator
import app.preferences.PreferenceStoreProvider
import app.preferences.PrefsStore
import app.home.presenter.PreviewPresenter2
import app.provider.factory.ProviderStateMonitor
import purchase.ListView2
import app.util2.DensityUtils
import app.util2.ImageLoader
import verify.VerifyNavigator
import window.tags.ImportantWindowCallback

/**
 * PreviewInfoActivity
 *
 * 预览当前用户自己的资料页，显示基本信息、照片、位置和最新动态，并可分享名片。
 */
class PreviewInfoActivity : BaseActivityWrapper<PreviewPresenter2>(), ListView2, ProviderStateMonitor.ProviderStateListener {
    /**
     * The views are looked up in initView and every use goes through ?., so a view missing from
     * the layout is skipped instead of throwing.
     */
    private var titleBar: TitleBarLayout? = null
    private var userPreview: UserPreviewLayout? = null
    private var rootLayout: ConstraintLayout? = null
    private var actionButton: ImageButton? = null

    override fun getLayoutId(): Int = R.layout.activity_preview_info_layout

    override fun createPresenter(): PreviewPresenter2? {
        // Passes this activity as all three constructor arguments of the presenter.
        return PreviewPresenter2(this, this, this)
    }

    override fun initData() {
        // The key "verify_name" is read again in onRefresh through getResultCallbacks(), so both
        // places must use the same string.
        this.registerResultLauncher("verify_name") { result -> this.handleVerifyResult(result) }
    }

    /**
     * Acts only when the returned intent has "verify_name_from" equal to 1. A missing extra reads
     * as 0 and does nothing. On 1 it opens education-only verification with the current user's
     * education and job and education verification statuses.
     */
    private fun handleVerifyResult(result: ActivityResult) {
        val data = result.data
        if (data == null || !data.hasExtra("verify_name_from")) {
            return
        }
        val intent = result.data
        if (intent == null) {
            return
        }
        if (intent.getIntExtra("verify_name_from", 0) == 1) {
            val account = RuntimeRegistry.instance.lazyAccountId.currentProfile()
            val user = account.user
            VerifyNavigator.openEducationOnlyVerify(this, user.education,
                user.jobVeriStatus, user.eduVeriStatus, null)
        }
    }

    override fun initEvent() {
        // The fixed values mark this preview as the viewer's own profile, and several callbacks
        // are left empty.
        userPreview?.setPreviewListener(object : UserPreviewLayout.PreviewListener {
            override val isSelf: Boolean
                get() = true

            override val relationStatus: Int
                get() = 0

            override val matchType: Int
                get() = 0

            override fun onFollowClick(isChecked: Boolean) {
            }

            override fun onPostClick(index: Int) {
                // getOrNull gives a null type when the list is null or the index is out of range,
                // so neither branch runs. The !! lookups below therefore only run after the post
                // has been found.
                val type = presenter?.userBean?.previewLatestPost?.getOrNull(index)?.type
                if ("image" == type) {
                    val intent = Intent(this@PreviewInfoActivity, ImageBrowserActivity::class.java)
                    val urls = ArrayList<String>()
                    val previewLatestPost = presenter!!.userBean!!.previewLatestPost!!
                    // Only the tapped post's cover is sent, so the browser gets a one-item list. A
                    // null cover becomes an empty string.
                    urls.add(previewLatestPost[index].cover ?: "")
                    intent.putExtra("image_url_list", urls)
                    startActivityForResult(intent, 1013)
                } else if ("video" == type) {
                    MessageVideoPlayerActivity.openFromPreview(
                        this@PreviewInfoActivity,
                        presenter!!.userBean!!.previewLatestPost!![index]
                    )
                }
            }

            override fun onPrivateAlbumPermissionClick() {
            }

            override fun onSchoolClick() {
            }

            override fun onOtherClick() {
                // Sets the title to the message "you have completed real-person certification".
                setTitle3("你已完成真人认证")
            }

            // Needs myProfileBean2 to be loaded, because of the !!. Both sheet callbacks only
            // dismiss it. The "verify_name" launcher is passed on, so a verification started from
            // the sheet returns to handleVerifyResult.
            override fun onRefresh() {
                val bottomViewProvider = BottomViewProvider.getInstance()
                val myProfile = presenter!!.myProfileBean2!!
                this@PreviewInfoActivity.showBottomView(
                    bottomViewProvider
                        .createPreviewUserView(
                            this@PreviewInfoActivity,
                            myProfile.user,
                            object : ImportantWindowCallback {
                                override fun onCancel() {
                                    dismissBottomView()
                                }

                                override fun onConfirm() {
                                    dismissBottomView()
                                }
                            },
                            true,
                            getResultCallbacks()["verify_name"] as ActivityResultLauncher<Intent>?
                        )
                )
            }

            override fun onPrivateAlbumClick(index: Int) {
            }

            override fun onRestrictedClick() {
                // Opens the list of the user's own posts.
                openUserPosts()
            }

            override fun getPlaceholderImage(url: String): kotlin.Pair<Drawable?, Drawable?>? {
                return null
            }

            override fun onFillInfoClick() {
            }

            override fun onSecondaryClick() {
            }

            // Builds a share card: the avatar is loaded into the cover with 19 and 108 dp
            // converted to pixels. Tapping count closes the card and then shares the presenter's
            // userBean through WeChat.
            override fun onBottomBarClick() {
                val binding: HomeProgressItemBinding = HomeProgressItemBinding.inflate(layoutInflater)
                val target = binding.cover

                val account = RuntimeRegistry.instance.lazyAccountId.currentProfile()
                val user = account.user
                ImageLoader.loadProfileImage(
                    target, this@PreviewInfoActivity, user.previewAvatar, user.gender,
                    DensityUtils.toPixelInt(19),
                    DensityUtils.toPixelInt(108)
                )
                binding.count.setOnClickListener {
                    this@PreviewInfoActivity.dismissImportantWindow(null)
                    WechatManager.shareUserProfile(
                        this@PreviewInfoActivity, this@PreviewInfoActivity,
                        presenter!!.userBean
                    )
                }
                this@PreviewInfoActivity.showImportantWindow(binding.root)
            }
        })
        // Routes action button taps to onClick.
        this.setWrappedClickListeners(actionButton)
    }

    override fun initState(savedInstanceState: Bundle?) {
        presenter?.refreshProfile()
    }

    override fun initView() {
        setupWindow()
        rootLayout = findViewById<ConstraintLayout?>(R.id.root)
        titleBar = findViewById<TitleBarLayout?>(R.id.title_bar)
        userPreview = findViewById<UserPreviewLayout?>(R.id.userPreview)
        actionButton = findViewById<ImageButton?>(R.id.action_btn)

        // 8 is View.GONE. refreshProfile hides the right item again.
        titleBar?.setRightVisible(8)
    }

    /**
     * The action button opens the edit screen and records the tap. Other ids go to the base class.
     */
    override fun onClick(v: View?) {
        if (v!!.id == R.id.action_btn) {
            EditInfoNavigator.openEditInfo(this)
            presenter?.trackProfileTap()
            return
        }
        super.onClick(v)
    }

    override fun onPreResume() {
        // Runs only when previewFrom3 is 6. A stored state of 3 shows the avatar result window, 2
        // opens the certify-fail photo screen, and any other non-negative state shows the general
        // result view with that state.
        if (presenter!!.previewFrom3 != 6) {
            return
        }
        val key: PrefsStore = PreferenceStoreProvider.store
        val keys = AppStateStore
        val state: Int = key.getInt(keys.certifyResultState, -1)
        // -1 means no result is stored. Returning here also skips the removal at the end.
        if (state < 0) {
            return
        }

        if (state == 3) {
            this.addImportantWindow(UserImportantWindowProvider.getInstance()
                .createCertifyResultWithAvatar(this@PreviewInfoActivity, importantWindowContainer,
                    object : ImportantWindowCallback {
                        override fun onCancel() {
                            dismissImportantWindow(null)
                        }

                        override fun onConfirm() {
                            dismissImportantWindow(null)
                        }
                    }), null)
        } else if (state == 2) {
            EditInfoNavigator.openCertifyFailPhoto(this@PreviewInfoActivity)
        } else {
            this.addImportantWindow(UserImportantWindowProvider.getInstance()
                .createCertifyResultView(this@PreviewInfoActivity, importantWindowContainer, state, null,
                    object : ImportantWindowCallback {
                        override fun onCancel() {
                            dismissImportantWindow(null)
                        }

                        override fun onConfirm() {
                            if (state == 2) {
                                dismissImportantWindow(object : MvpView.DialogActionCallback {
                                    override fun onCancel() {}
                                    override fun onConfirm() {
                                        EditInfoNavigator.openEditPhotoCertifyFail(this@PreviewInfoActivity)
                                    }
                                })

                            } else {
                                // Dismisses the window, and when that dismissal confirms, starts
                                // RealPersonCertifyActivity directly in capture mode.
                                dismissImportantWindow(object : MvpView.DialogActionCallback {
                                    override fun onCancel() {}
                                    override fun onConfirm() {
                                        startActivity(RealPersonCertifyActivity.createIntent(
                                            this@PreviewInfoActivity,
                                            action = RealPersonCertifyAction.StartCapture))
                                    }

                                })
                            }
                        }
                    }), null
            )
        }

        // 重置认证结果状态
        PreferenceStoreProvider.store.remove(keys.certifyResultState)
    }

    override fun onConfigChanged() {
        // Shares a screenshot of the root layout only when no important window is open,
        // statusBarHeight is 0, the root was found and the preview's bottom bar is visible.
        if (this.importantWindowCount == 0 && this.statusBarHeight == 0 && this.rootLayout != null) {
            val shareShot = userPreview?.isBottomBarVisible == true
            if (shareShot) {
                ShareScreenshotUtil.shareScreenshot(
                    this@PreviewInfoActivity, this@PreviewInfoActivity,
                    this@PreviewInfoActivity, rootLayout!!, presenter?.userBean,
                    false, false
                )
            }
        }
    }

    override fun onProviderStateChanged(winTipsEnabled: Boolean) {
        // The flag is ignored, and each change simply re-runs refreshLocation.
        this.refreshLocation()
    }

    override fun onPreStart() {
        presenter?.requestProfile(this, this)
    }

    override fun onPreStop() {
        // Matches onPreStart: the profile is requested on start and the presenter's cache is
        // cleared on stop.
        presenter?.clearCache(this)
    }

    override fun onPauseHook() {
        // Frees the cover images and resets the recommend guide while the screen is hidden.
        userPreview?.releaseCoverImages()
        userPreview?.resetRecommendGuide()
    }

    override fun onResume3() {
        // Binds the user from the account registry, not the presenter's copy, each time the screen
        // resumes.
        userPreview?.updateUserInfo(RuntimeRegistry.instance.lazyAccountId.currentProfile().user)
    }

    override fun showError() {
        // On error the layout falls back to the base info for the current preview source.
        userPreview?.bindBaseInfo(presenter!!.previewFrom3)
    }

    override fun updateList(data: MutableList<*>?, pays: MutableList<*>?) {
        userPreview?.bindAlbums(
            data, pays
        )
    }

    /**
     * Chooses the address text. With posOption 0 it uses user.position if that is not empty; with
     * any other option it uses settings.residence if that is not empty; otherwise it uses "". For
     * example, posOption 1 with residence empty gives "". If no profile is loaded, the address is
     * left unchanged.
     */
    override fun showListEmpty() {
        if (presenter == null || presenter!!.myProfileBean2 == null) {
            return
        }
        val profile = presenter!!.myProfileBean2!!
        val settings = profile.settings
        var address: String? = ""
        if (settings.posOption == 0) {
            if (!TextUtils.isEmpty(profile.user.position)) {
                address = profile.user.position
            }
        } else if (!settings.residence.isNullOrEmpty()) {
            address = settings.residence
        }
        userPreview?.setAddress(address ?: "")
    }

    override fun showListLoading() {
        this.refreshProfile()
    }

    override fun hideListLoading() {
        userPreview?.bindUserInfo(
            RuntimeRegistry.instance.lazyAccountId.currentProfile().user
        )
    }

    /**
     * Returns without binding until myProfileBean2 is loaded. A missing userBean becomes an empty
     * ProfileBean, so its empty photo list shows the loading hint.
     */
    private fun refreshProfile() {
        val myProfile = presenter?.myProfileBean2 ?: return

        val user: ProfileBean = presenter!!.userBean ?: ProfileBean()
        userPreview?.bindPreview(myProfile.user, presenter!!.previewFrom3)
        userPreview?.setBlackVipStickerVisible(myProfile.inBlackPrivilege())

        refreshLocation()

        if (user.photo.isNullOrEmpty()) {
            userPreview?.setPhotoEmptyText(R.string.loading_photo_hint)
        }
        titleBar?.setRightVisible(View.GONE)
        // From a match, the edit button shows with touch feedback only if isShowEdit is set. Any
        // other source hides the button and binds the latest posts instead.
        if (presenter!!.isPreviewFromMatch) {
            if (presenter!!.isShowEdit) {
                actionButton?.let { it.visible() }
                actionButton?.setOnTouchListener(ClickFeedbackTouchListener())
            } else {
                actionButton?.let { it.gone() }
            }
        } else {
            actionButton?.let { it.gone() }
            userPreview?.bindLatestPost()
        }
    }

    override fun onPreDestroy() {
        super.onPreDestroy()
        userPreview?.reloadLivePhotos()
    }

    override fun onPreRestart() {
        // Rechecks location when returning, because the permission can change while the screen is
        // stopped.
        refreshLocation()
    }

    /**
     * With posOption 0 and either no location permission or no profile data, the empty state is
     * shown with the prompt to open location. Every other case shows the empty state without the
     * prompt.
     */
    private fun refreshLocation() {
        val option = RuntimeRegistry.instance.lazyAccountId.currentProfile().settings.posOption
        if (option == 0 && (!LocationPermissionHelper.hasLocationPermission(
                this
            ) || !presenter!!.hasProfileData())
        ) {
            userPreview?.bindEmptyState()
            userPreview?.setLocationText(R.string.open_location_des)
            return
        }

        userPreview?.bindEmptyState()
    }

    /**
     * Takes the uid from the application data but the name, bean and faceState from the account
     * registry.
     */
    private fun openUserPosts() {
        val uid = GalnoToApplication.getGalnoToData().userId
        val user: ProfileBean = RuntimeRegistry.instance.lazyAccountId.currentProfile().user
        UserPostsActivity.start(
            this@PreviewInfoActivity, uid, user.name,
            user, true, true, false,
            user.faceState
        )
    }

    companion object
}
