/*
 * Builds the app's bottom-sheet contents: option menus made with BottomMenuView.Builder that get
 * their click listener attached before they are returned, inflated view-binding panels for
 * previews, payments, switches, question lists and profile photos, and one Compose lambda. The
 * class keeps no fields, so each call builds new content from its arguments plus whatever it reads
 * at call time from RuntimeRegistry's current account, PreferenceStoreProvider, feature flags or
 * the app run cache. Callers pass in how the sheet closes (MvpView, BottomViewContract,
 * IBottomView or a plain lambda) and the callbacks to run. Click handlers here call those back and
 * never show or host the sheet themselves.
 */
package com.zendator.galnoto.views.bottommenu

import agree.list.ItemListAdapter
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.player.PlayerView
import bottomitem.Payload
import window.tags.ImportantWindowCallback
import listener.BottomViewListener
import callbacks.ValueChooseCallback
import app.gesture.fling.DebouncedClickListener
import app.gesture.fling.IndexListener
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.PreviewUser
import com.zendator.shared.data.user.ProfileBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.QuestAnswerControlBean
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BottomViewContract
import com.zendator.galnoto.base.mvp.IBottomView
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import com.zendator.galnoto.tools.ProfileTextHelper
import com.zendator.galnoto.tools.VersionGate
import com.zendator.galnoto.user.edit.ui.ProfilePhotoGuideBottomView
import com.zendator.galnoto.user.verify.activity.VerifyIntroductionFillActivity
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.WebActivity
import app.content.texts.DegreeOptions
import app.binding.AvatarGridBinding
import app.binding.CheckableItemBinding
import app.binding.DetailPanelBinding
import app.binding.InfoRowBinding2
import app.binding.PreviewVerifyCardBinding
import app.binding.ListWithShadowButtonBinding
import app.binding.LiveGridBinding
import app.binding.ProfileCardBinding
import app.binding.ProfileHeaderBinding5
import app.binding.ShadowTextBinding
import app.binding.SwitchSettingsBinding
import app.util.ScreenMetrics
import app.format.GenderFormatter
import app.format.TimeFormatter
import app.image4.ImageLoaderFactory
import livephoto.LivePhotoCache
import app.preferences.PreferenceStoreProvider
import anim.PaddedImageSpan
import app.util2.ResourceUtils
import app.util2.loadImageFull
import app.util2.toPixelInt
import verify.VerifyBadgeHelper
import verify.VerifyNavigator
import app.view3.gone
import app.view3.invisible
import app.view3.invisibleAll
import app.view3.setVisible
import app.view3.visible
import java.util.LinkedList

/**
 * The constructor is private, so code outside the class reaches it only through the companion's
 * single lazy instance.
 */
class BottomViewProvider private constructor() {
    /**
     * Returns a menu for the viewer's own post: an optional share item and a highlighted delete
     * item. Share runs onSharePost and closes the sheet. Delete closes the sheet and asks for
     * confirmation, and only a confirm runs onChooseDelete.
     */
    fun createPostOptionsMenu(
        context: Context,
        iView: MvpView,
        postType: String,
        onSharePost: () -> Unit,
        onChooseDelete: () -> Unit,
    ): BottomMenuView {
        // This sheet's cancel text comes from R.string.cancel. createPostMenu uses
        // R.string.cancel1 instead.
        val builder = BottomMenuView.Builder(context)
            .setCancelRes(R.string.cancel)

        // featureFlags may be null. A null value is treated like a disabled flag, so the share
        // item is left out.
        val flags = GalnoToApplication.getAppComponents().featureFlags
        // Share is offered only when feature 363 is on and postType is not "book", "music" or
        // "movie". For example, postType "music" gives a menu with only delete, even with the flag
        // on.
        if (flags != null && flags.isFeature363Enabled() && postType != "book" && postType != "music" && postType != "movie"
        ) {
            builder.addItemByResId(R.string.share_button_label, R.drawable.ic_share)
        }
        // Delete is added after the optional share item, so it sits below share whenever share is
        // present.
        val materialDialog = builder
            .addHighlightedItemByResId(R.string.delete_button_label)
            .build()
        // The title callback only closes the sheet. Every menu action is handled in onItemClick.
        materialDialog.setOnClickBottomMenuItemListener(object :
            BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                iView.dismissBottomView()
            }

            override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                // Items are told apart by comparing their text with the share label's string
                // resource. Any item whose text differs, which here can only be delete, takes the
                // else branch.
                if (TextUtils.equals(
                        bottomMenuItem.text,
                        ResourceUtils.getStringRes(R.string.share_button_label)
                    )
                ) {
                    // The share click is tracked only when the reporter holds a user property
                    // under the event's key. Without one, nothing is sent, but sharing still goes
                    // ahead.
                    val instance = StatisticsReporter.instance
                    val analyticsEvents = AnalyticsEvents.instance
                    val userPropertyValue =
                        instance.getUserProperty(analyticsEvents.shareMomentClick.key)
                    if (userPropertyValue != null) {
                        StatisticsReporter.instance.trackPointWithParam(
                            analyticsEvents.shareMomentClick,
                            analyticsEvents.shareMomentClick.key,
                            userPropertyValue
                        )
                    }
                    // onSharePost runs before the sheet is dismissed, so the callback still sees
                    // the sheet open.
                    onSharePost.invoke()
                    iView.dismissBottomView()
                } else {
                    // The sheet is dismissed before the confirm dialog opens. Both dialog buttons
                    // call dismissImportantWindow; confirm then runs onChooseDelete after it.
                    iView.dismissBottomView()
                    // The confirm dialog is built from context directly. It does not depend on the
                    // bottom sheet, which has already been closed at this point.
                    val confirmDialog2 = ConfirmDialog2(context)
                    confirmDialog2.setTitleText(GalnoToApplication.getInstance().getString(R.string.submit_delete_confirm))
                        .setHint(GalnoToApplication.getInstance().getString(R.string.delete_photo_hint)).setCancelText(
                            GalnoToApplication.getInstance().getString(
                                R.string.cancel
                            )
                        ).setConfirmText(
                            GalnoToApplication.getInstance().getString(
                                R.string.confirm
                            )
                        ).setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                            override fun onCancel() {
                                iView.dismissImportantWindow()
                            }

                            // The window is dismissed before onChooseDelete runs, so the delete
                            // callback starts with the dialog already gone.
                            override fun onConfirm() {
                                iView.dismissImportantWindow()
                                onChooseDelete.invoke()
                            }
                        })
                    // show is called after the listener is set, so the buttons are wired before
                    // the dialog appears.
                    confirmDialog2.show()
                }

            }
        })
        return materialDialog
    }

    /**
     * Returns the menu for another user's post: an optional share item, an optional "only friends"
     * item when canHideNotFriendPost is true, and a report item that is always present. Because
     * onPostReport has no default and comes last, callers can pass it as a trailing lambda.
     */
    fun createPostMenu(
        context: Context,
        bottomView: BottomViewContract,
        iBaseView: PlayerView,
        postId: String,
        postType: String,
        canHideNotFriendPost: Boolean = false,
        onSharePost: () -> Unit = {},
        onHideNotFriendPost: () -> Unit = {},
        onPostReport: () -> Unit,
    ): BottomMenuView {
        val builder = BottomMenuView.Builder(context)
            .setCancelRes(R.string.cancel1)

        // The share item uses the same gate as createPostOptionsMenu: a non-null flag set with
        // feature 363 on, and a postType other than book, music or movie.
        val flags = GalnoToApplication.getAppComponents().featureFlags
        if (flags != null && flags.isFeature363Enabled() && postType != "book" && postType != "music" && postType != "movie"
        ) {
            builder.addItemByResId(R.string.share_button_label, R.drawable.ic_share)
        }

        // The order of the calls sets the order on screen: share, then "only friends", then
        // report.
        if (canHideNotFriendPost) {
            builder.addHighlightedItemByResId(R.string.only_friends_show)
        }
        // Report is always present. Any click that matches neither the share text nor the "only
        // friends" text falls through to it.
        builder.addHighlightedItemByResId(R.string.report_button_label)
        val materialDialog = builder
            .build()
        materialDialog.setOnClickBottomMenuItemListener(object :
            BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                bottomView.dismissBottomView()
            }

            // Dispatch compares the clicked item's text with the string resources, so each label
            // must stay distinct from the others.
            override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                val text = bottomMenuItem.text
                // Share records the same analytics event as createPostOptionsMenu, then runs
                // onSharePost and closes the sheet.
                if (text == ResourceUtils.getStringRes(R.string.share_button_label)) {
                    val instance = StatisticsReporter.instance
                    val analyticsEvents = AnalyticsEvents.instance
                    val userPropertyValue =
                        instance.getUserProperty(analyticsEvents.shareMomentClick.key)
                    if (userPropertyValue != null) {
                        StatisticsReporter.instance.trackPointWithParam(
                            analyticsEvents.shareMomentClick,
                            analyticsEvents.shareMomentClick.key,
                            userPropertyValue
                        )
                    }
                    onSharePost.invoke()
                    bottomView.dismissBottomView()
                } else if (text == ResourceUtils.getStringRes(R.string.only_friends_show)) {
                    // This branch does not dismiss the sheet. Closing it is left to
                    // onHideNotFriendPost or to whoever shows the sheet.
                    onHideNotFriendPost.invoke()
                } else {
                    // The app run cache keeps the ids of posts already reported in this run. A
                    // post found there gets a message through iBaseView instead of a second
                    // onPostReport call.
                    if (!GalnoToApplication.getAppRunCache()
                            .postReportIdList.contains(postId)
                    ) {
                        onPostReport.invoke()
                    } else {
                        iBaseView.setTitle3("已经举报过该动态了")
                    }
                    // The sheet closes on both report outcomes, whether the report ran or the
                    // message was shown.
                    bottomView.dismissBottomView()
                }

            }
        })
        return materialDialog
    }

    /**
     * Returns the avatar prompt only on builds that pass the 4.12.0 version gate and only while
     * the stored show count is below three. Otherwise it returns null. Of the arguments, only i
     * and z reach the view; iBottomView supplies the close action.
     */
    fun createAdLimitView(
        context: Context?,
        i: Int?,
        z: Boolean,
        s: String?,
        iBottomView: BottomViewContract,
    ): View? {
        // When the version gate fails, it returns before the counter is read, so on those builds
        // the counter never changes.
        if (!VersionGate.INSTANCE.supportsV41200()) return null
        // Shown at most three times
        var shownCount = PreferenceStoreProvider.get().getIntValue(AppStateStore.avatarPromptCountKey())
        // Example: a stored count of 2 passes this check, is raised to 3 and saved, and the view
        // is built. The next call reads 3 and returns null.
        if (shownCount >= 3) return null
        // The counter is raised and saved only when context is non-null. A null context returns
        // null without using up a showing.
        return context?.let { context ->
            shownCount++
            PreferenceStoreProvider.get().putInt(AppStateStore.avatarPromptCountKey(), shownCount)
            // The close lambda captures iBottomView, so the prompt's close text dismisses that
            // bottom view.
            createAvatarPromptView(
                context,
                i,
                z
            ) { iBottomView.dismissBottomView() }
        }
    }

    /**
     * Inflates the avatar prompt for the current account. The layout, image size and title all
     * depend on z and on the account's isShe.
     */
    fun createAvatarPromptView(
        context: Context,
        parameter: Int?,
        z: Boolean,
        onClose: () -> Unit,
    ): View {
        val binding = AvatarGridBinding.inflate(LayoutInflater.from(context))
        val isShe =
            RuntimeRegistry.lazyAccountId.currentAccount().isShe()
        // A null parameter is formatted as age 0.
        val age = GenderFormatter.formatAge(parameter ?: 0)
        val avatar =
            RuntimeRegistry.lazyAccountId.currentAccount().user.previewAvatar
        // z and isShe pick one of four titles. For example, z true with isShe false gives
        // the_end_title_multi_male, and z false with isShe true gives the_end_title_single_female.
        val i = if (z && !isShe) {
            R.string.the_end_title_multi_male
        } else if (z && isShe) {
            R.string.the_end_title_multi_female
        } else if (!z && !isShe) {
            R.string.the_end_title_single_male
        } else {
            R.string.the_end_title_single_female
        }
        // Only one of the two groups is visible at a time. invisible keeps the hidden group's
        // space in the layout.
        if (z) {
            binding.group2.visible()
            binding.group1.invisible()
            // With z set, the cover gets 67×72 dp and extra loader arguments ending in 5. Without
            // it, the avatar gets 81×88 dp with the loader's defaults. Both pass the account's
            // gender to loadImageFull.
            binding.cover.loadImageFull(
                context, avatar,
                RuntimeRegistry.lazyAccountId
                    .currentAccount().user.gender,
                0,
                67.toPixelInt(),
                72.toPixelInt(),
                null,
                null,
                5
            )
        } else {
            binding.group2.invisible()
            binding.group1.visible()
            binding.avatar.loadImageFull(
                context, avatar,
                RuntimeRegistry.lazyAccountId
                    .currentAccount().user.gender,
                0,
                81.toPixelInt(),
                88.toPixelInt()
            )
        }
        // The age from formatAge is put into the chosen title string through
        // AnnotationSpanBuilder.
        binding.title.text = AnnotationSpanBuilder.getText(
            context,
            i,
            age,
        )
        // nameText is the only clickable part, and it runs onClose through a debounced listener.
        binding.nameText.setOnClickListener(DebouncedClickListener { onClose.invoke() })
        return binding.root
    }

    /**
     * Builds the verification card for previewUser. It has an optional real-name line, an
     * education block that is either full or locked, and an optional job line. c is passed on only
     * to the name-verification screen opened from the locked education block.
     */
    fun createPreviewUserView(
        context: Context,
        previewUser: PreviewUser,
        listener: ImportantWindowCallback,
        isOwnProfile: Boolean = false,
        c: ActivityResultLauncher<Intent>?,
    ): View {
        val itemCardBinding = PreviewVerifyCardBinding.inflate(LayoutInflater.from(context))
        // A null or empty avatar shows a gender placeholder: previewGender 1 selects the female
        // image, and any other value the male one.
        if (previewUser.previewAvatar.isNullOrEmpty()) {
            itemCardBinding.coverImage.setImageResource(
                if (previewUser.previewGender == 1) {
                    R.drawable.ic_cover_photo_female
                } else {
                    R.drawable.ic_cover_photo_male
                }
            )
        } else {
            // The remote avatar is loaded at 78×78 dp. When forUrl returns null, the ?. skips the
            // load and the image stays empty.
            ImageLoaderFactory.forUrl(
                previewUser.previewAvatar,
                context,
                itemCardBinding.coverImage
            )?.loadImage(78.toPixelInt(), 78.toPixelInt(), true)
        }
        // isOwnProfile marks the card as the viewer's own. Otherwise previewGender 1 selects the female
        // pronoun and any other value the male one.
        val hisHerName = if (isOwnProfile) {
            "你"
        } else if (previewUser.previewGender == 1) {
            "她"
        } else {
            "他"
        }
        // labelSix is shown or hidden together with the badge text. With no badge, labelTwo keeps
        // its layout text.
        if (VerifyBadgeHelper.hasRealNameBadge(previewUser)) {
            itemCardBinding.labelTwo.text =
                AnnotationSpanBuilder.getText(
                    context,
                    VerifyBadgeHelper.realNameBadgeRes(),
                    hisHerName,
                    previewUser.previewAge
                )
            itemCardBinding.labelSix.visible()
        } else {
            itemCardBinding.labelSix.gone()
        }

        // An eduVeriType of 0 or less hides both education layouts; see the else branch below.
        if (previewUser.eduVeriType > 0) {
            // Full education details are shown when isOwnProfile is set or the current account's own
            // eduVeriStatus is 1. Otherwise the locked layoutTwo teaser is shown.
            if (isOwnProfile || RuntimeRegistry.lazyAccountId.currentAccount().user.eduVeriStatus == 1) {
                itemCardBinding.layoutOne.visible()
                itemCardBinding.layoutTwo.gone()
                // eduDegree is a 1-based index into degreeLevels. For example, eduDegree 2 appends
                // " · " and degreeLevels[1]. A value of 0 or less, or one past the list's size,
                // appends nothing.
                var schoolStr = previewUser.previewSchool
                if (previewUser.eduDegree != null) {
                    if (DegreeOptions.degreeLevels.size > previewUser.eduDegree!! - 1 && previewUser.eduDegree!! - 1 >= 0) {
                        schoolStr += " · " + DegreeOptions.degreeLevels[previewUser.eduDegree!! - 1]
                    }
                }
                // eduFormat follows the same 1-based rule against workModes, with its own
                // separator. For example, eduFormat 1 appends workModes[0].
                if (previewUser.eduFormat != null) {
                    if (DegreeOptions.workModes.size > previewUser.eduFormat!! - 1 && previewUser.eduFormat!! - 1 >= 0) {
                        schoolStr += "｜" + DegreeOptions.workModes[previewUser.eduFormat!! - 1]
                    }
                }
                // eduVeriType chooses the string resource: 1 and 4 each have their own, and every
                // other positive value uses certified_education. The second when supplies the
                // source text for types 1 to 4 and an empty string for any other type.
                itemCardBinding.labelOne.text =
                    AnnotationSpanBuilder.getText(
                        context,
                        when (previewUser.eduVeriType) {
                            1 -> R.string.certified_university
                            4 -> R.string.certified_education_self
                            else -> R.string.certified_education
                        },
                        when (previewUser.eduVeriType) {
                            1 -> "学信网"
                            2 -> "毕业证书"
                            3 -> "教留服中心"
                            4 -> "证件照片认证（人工审核，非公证）"
                            else -> ""
                        },
                        hisHerName,
                        schoolStr
                    )
            } else {
                itemCardBinding.layoutOne.gone()
                itemCardBinding.layoutTwo.visible()
                // previewGender 1 selects the female unlock text, and any other value the male
                // one.
                itemCardBinding.labelFour.text =
                    if (previewUser.previewGender == 1) "完成学历认证,\n解锁她的学历认证信息" else "完成学历认证,\n解锁他的学历认证信息"
                // The label names the school and then adds a field for each of eduDegree and
                // eduFormat that is non-null. Unlike the full view, it does not check the range.
                var label = "认证信息：学校名称"
                if (previewUser.eduDegree != null) {
                    label += "、学历层次"
                }
                if (previewUser.eduFormat != null) {
                    label += "、学习形式"
                }
                itemCardBinding.iconThree.text = label
                // The click reads the current account again, so a verification status that changed
                // after the card was built is still honoured.
                itemCardBinding.layoutTwo.setOnClickListener(DebouncedClickListener {
                    StatisticsReporter.instance.logEvent(AnalyticsEvents.realschoolOverseaDiplomaPage)
                    val user = RuntimeRegistry.lazyAccountId.currentAccount().user
                    // The checks run in order. Name verification comes first, then education
                    // status 0 opens education-only verification, and -1 or -2 opens the
                    // introduction form. Any other education status opens nothing.
                    if (user.nameVeriStatus != 1) {
                        VerifyNavigator.openNameVerify(context, 1, c)
                    } else if (user.eduVeriStatus == 0) {
                        VerifyNavigator.openEducationOnlyVerify(
                            context,
                            user.education,
                            user.jobVeriStatus,
                            user.eduVeriStatus,
                            null
                        )
                    } else if (user.eduVeriStatus == -1 || user.eduVeriStatus == -2) {
                        context.startActivity(
                            Intent(
                                context,
                                VerifyIntroductionFillActivity::class.java
                            )
                        )
                    }
                    // onCancel runs after every branch, so the card closes even when no screen was
                    // opened.
                    listener.onCancel()
                })
                // The guide-shown event is logged when the locked block is built, not when it is
                // clicked.
                StatisticsReporter.instance.logEvent(AnalyticsEvents.eduVerifyGuideShow)
            }
        } else {
            itemCardBinding.layoutOne.gone()
            itemCardBinding.layoutTwo.gone()
        }
        // A jobVeriType of 0 or less hides the job block.
        if (previewUser.jobVeriType > 0) {
            itemCardBinding.layoutThree.visible()
            itemCardBinding.labelFive.text = AnnotationSpanBuilder.getText(
                context,
                when (previewUser.jobVeriType) {
                    // Types 1, 2 and 3 share the career resource and other positive types use
                    // certified_others. Only types 1 to 3 get a source text; any other type gets
                    // an empty string.
                    1, 2, 3 -> R.string.certified_career
                    else -> R.string.certified_others
                },
                when (previewUser.jobVeriType) {
                    1 -> "社保信息"
                    2 -> "钉钉/企业微信"
                    3 -> "名片/工作证"
                    else -> ""
                },
                hisHerName,
                previewUser.previewEmployer
            )
        } else {
            itemCardBinding.layoutThree.gone()
        }
        // labelEight closes the card through onCancel. This listener is not debounced.
        itemCardBinding.labelEight.setOnClickListener { listener.onCancel() }
        return itemCardBinding.root
    }

    /**
     * Fills a grid of up to six preview tiles from list. Both action texts run onAction with the
     * clicked view's id. A null context returns null.
     */
    fun createMediaPreviewView(
        context: Context?,
        list: List<UploadFileBean>,
        showSecondButton: Boolean = true,
        buttonText: String? = null,
        onAction: (Int) -> Unit,
    ): View? {
        // One debounced listener is shared by text3 and text4, so callers tell them apart by the
        // id passed to onAction.
        val listener = DebouncedClickListener {
            onAction.invoke(it.id)
        }
        return context?.let { context ->
            val binding = LiveGridBinding.inflate(LayoutInflater.from(context))
            // 87 dp, converted to pixels for this screen, is passed to each tile's
            // loadBitmapWithCallback.
            val displayRadius = ScreenMetrics.dpToPx(context, 87f)
            // item1 gets no visibility change, while the other tiles are made visible only when
            // they receive an item. With an empty list, item1 keeps its layout state.
            if (list.isNotEmpty()) {
                binding.item1.setIsLivePhoto(isLivePhoto(list[0]))
                ImageLoaderFactory.fromPath(
                    list[0].localFile,
                    context,
                    binding.item1
                )?.loadBitmapWithCallback(displayRadius)
            }
            // Example: with three items, item1, item2 and item3 are used. With five items, item1
            // to item5 are filled and item6 stays as laid out.
            if (list.size > 1) {
                binding.item2.visibility = View.VISIBLE
                binding.item2.setIsLivePhoto(isLivePhoto(list[1]))
                ImageLoaderFactory.fromPath(
                    list[1].localFile,
                    context,
                    binding.item2
                )?.loadBitmapWithCallback(displayRadius)
                if (list.size > 2) {
                    // With exactly four items the third slot is skipped: items 2 and 3 go to
                    // item4 and item5, giving two rows of two. With three items, or five
                    // and more, item3 takes item 2 and later items fill four, five and six.
                    // Nothing past index 5 is shown.
                    if (list.size == 4) {
                        binding.item4.visibility = View.VISIBLE
                        binding.item5.visibility = View.VISIBLE
                        binding.item4.setIsLivePhoto(isLivePhoto(list[2]))
                        binding.item5.setIsLivePhoto(isLivePhoto(list[3]))
                        ImageLoaderFactory.fromPath(
                            list[2].localFile,
                            context,
                            binding.item4
                        )?.loadBitmapWithCallback(displayRadius)
                        ImageLoaderFactory.fromPath(
                            list[3].localFile,
                            context,
                            binding.item5
                        )?.loadBitmapWithCallback(displayRadius)
                    } else {
                        binding.item3.visibility = View.VISIBLE
                        binding.item3.setIsLivePhoto(isLivePhoto(list[2]))
                        ImageLoaderFactory.fromPath(
                            list[2].localFile,
                            context,
                            binding.item3
                        )?.loadBitmapWithCallback(displayRadius)
                        if (list.size > 4) {
                            binding.item4.visibility = View.VISIBLE
                            binding.item5.visibility = View.VISIBLE
                            binding.item4.setIsLivePhoto(isLivePhoto(list[3]))
                            binding.item5.setIsLivePhoto(isLivePhoto(list[4]))
                            ImageLoaderFactory.fromPath(
                                list[3].localFile,
                                context,
                                binding.item4
                            )?.loadBitmapWithCallback(displayRadius)
                            ImageLoaderFactory.fromPath(
                                list[4].localFile,
                                context,
                                binding.item5
                            )?.loadBitmapWithCallback(displayRadius)
                            if (list.size > 5) {
                                binding.item6.visibility = View.VISIBLE
                                binding.item6.setIsLivePhoto(isLivePhoto(list[5]))
                                ImageLoaderFactory.fromPath(
                                    list[5].localFile,
                                    context,
                                    binding.item6
                                )?.loadBitmapWithCallback(displayRadius)
                            }
                        }
                    }
                }
            }
            // text4 follows showSecondButton, while text3 is always wired.
            binding.text4.setVisible(showSecondButton)
            // A null or empty buttonText keeps the button's layout text.
            if (buttonText != null && buttonText.isNotEmpty()) {
                binding.text3.text = buttonText
            }
            binding.text3.setOnClickListener(listener)
            binding.text4.setOnClickListener(listener)
            binding.root
        }
    }

    /**
     * Builds the terms panel. actionText calls onConfirm and detailText calls onCancel. The other
     * two texts each open WebActivity with a fixed page.
     */
    fun createVerifySubmitView(
        context: Context,
        listener: ImportantWindowCallback,
    ): View {
        val binding = InfoRowBinding2.inflate(LayoutInflater.from(context))
        // Each button is wrapped in DebouncedClickListener, which filters out rapid repeat taps.
        binding.actionText.setOnClickListener(DebouncedClickListener {
            listener.onConfirm()
        })
        binding.detailText.setOnClickListener(DebouncedClickListener {
            listener.onCancel()
        })
        // WebActivity receives the page through the "web_url" and "web_title" extras. Starting it
        // from a non-Activity context depends on that context allowing it.
        binding.subtitleText.setOnClickListener(DebouncedClickListener {
            val targetIntent = Intent(context, WebActivity::class.java)
            targetIntent.putExtra("web_url", "https://www.dating.example/terms.html")
            targetIntent.putExtra("web_title", "用户协议")
            context.startActivity(targetIntent)
        })
        binding.hintText.setOnClickListener(DebouncedClickListener {
            val targetIntent = Intent(context, WebActivity::class.java)
            targetIntent.putExtra("web_url", "https://www.dating.example/userSecrecy.html")
            targetIntent.putExtra("web_title", "隐私政策")
            context.startActivity(targetIntent)
        })
        return binding.root
    }

    /** Asks to agree to the subscription's terms before paying: the terms sheet of createVerifySubmitView. */
    fun showPayPrivacyConfirmView(context: Context, listener: BottomViewListener): View =
        createVerifySubmitView(context, object : ImportantWindowCallback {
            // actionText leads to onSureClick and detailText to onCancelClick.
            override fun onConfirm() = listener.onSureClick()
            override fun onCancel() = listener.onCancelClick()
        })

    /**
     * bottomView::dismissBottomView is bound when this runs, so the panel later closes that same
     * bottomView.
     */
    fun createPaymentView(
        context: Context,
        ageInt: Int,
        heightInt: Int,
        validUntil: Long?,
        bottomView: BottomViewContract,
        onPay: DebouncedClickListener,
    ): View = paymentView(context, ageInt, heightInt, validUntil, bottomView::dismissBottomView, onPay)

    /** The same sheet for a fragment's panel (AiInputPanel), which closes it through its IBottomView. */
    fun messageAiChatCountDetail(context: Context, freeCount: Int?, helperCount: Int?, refreshAt: Long?,
                                 bottomView: IBottomView, onPay: () -> Unit): View =
        paymentView(context, freeCount ?: 0, helperCount ?: 0, refreshAt, bottomView::dismissBottomView,
            DebouncedClickListener { onPay() })

    /**
     * Shared by createPaymentView and messageAiChatCountDetail. The two numbers go into ageText
     * and heightText, and their sum goes into weightText.
     */
    private fun paymentView(
        context: Context,
        ageInt: Int,
        heightInt: Int,
        validUntil: Long?,
        dismiss: () -> Unit,
        onPay: DebouncedClickListener,
    ): View {
        val binding = ShadowTextBinding.inflate(LayoutInflater.from(context))
        binding.ageText.text = ageInt.toString()
        binding.heightText.text = heightInt.toString()
        // Example: ageInt 3 and heightInt 5 show 3, 5 and 8.
        binding.weightText.text = (heightInt + ageInt).toString()
        // A null or non-positive validUntil hides the date line. The !! below is reached only
        // after this check has passed.
        if ((validUntil ?: 0L) > 0L) {
            binding.hobbyText.visible()
            binding.hobbyText.text = "有效期至 " + TimeFormatter.formatDate(validUntil!!)
        } else {
            binding.hobbyText.gone()
        }
        // The icon only runs the dismiss lambda it was given. Payment goes through schoolText.
        binding.icon.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(view: View) {
                dismiss()
            }
        })
        binding.schoolText.setOnClickListener(onPay)
        return binding.root
    }

    fun createToggleView(
        context: Context,
        isChecked: Boolean,
        bottomView: BottomViewContract,
        onCheckedChangeListener: CompoundButton.OnCheckedChangeListener,
    ): View = toggleView(context, isChecked, bottomView::dismissBottomView, onCheckedChangeListener)

    /** The same switch sheet for a fragment's panel (AiInputPanel), closed through its IBottomView. */
    fun messageAiChatPermission(context: Context, isChecked: Boolean, bottomView: IBottomView,
                                onCheckedChangeListener: CompoundButton.OnCheckedChangeListener): View =
        toggleView(context, isChecked, bottomView::dismissBottomView, onCheckedChangeListener)

    /**
     * Shared by createToggleView and messageAiChatPermission. The icon closes the sheet through
     * the dismiss lambda.
     */
    private fun toggleView(
        context: Context,
        isChecked: Boolean,
        dismiss: () -> Unit,
        onCheckedChangeListener: CompoundButton.OnCheckedChangeListener,
    ): View {
        val binding = SwitchSettingsBinding.inflate(LayoutInflater.from(context))
        // The state is set before the listener is attached, so the initial value is not reported
        // to onCheckedChangeListener.
        binding.toggle.setChecked(isChecked)
        binding.toggle.setOnCheckedChangeListener(onCheckedChangeListener)
        binding.icon.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(view: View) {
                dismiss()
            }
        })
        return binding.root
    }

    /**
     * Shows questions in a vertical RecyclerView. A null context returns null.
     */
    fun createQuestionList(
        context: Context?,
        questions: List<Any>,
        eventListener: (Any?) -> Unit,
    ): View? {
        return context?.let { context ->
            val binding =
                ListWithShadowButtonBinding.inflate(LayoutInflater.from(context))
            // The adapter is given questions as plain Any, so what each row shows is up to
            // ItemListAdapter.
            val adapter = ItemListAdapter(context)
            val manager = LinearLayoutManager(context)
            manager.setOrientation(RecyclerView.VERTICAL)
            binding.recyclerView.layoutManager = manager
            binding.recyclerView.adapter = adapter
            // A tapped position is mapped back through getOrNull, so a position outside questions
            // sends null.
            adapter.setClickListener(object : IndexListener {
                override fun onIndexSelected(position: Int) {
                    eventListener.invoke(
                        questions.getOrNull(position)
                    )
                }
            })
            // The close image also sends null, so the callback receives null both for a close and
            // for an unmatched position.
            binding.imageView.setOnClickListener(DebouncedClickListener {
                eventListener.invoke(
                    null
                )
            })
            // Items are set after the click listener, so rows are wired by the time they bind.
            adapter.setItems(questions)
            binding.root
        }
    }

    /**
     * The meet page's title-bar sheet: its wish title over a cancel button; the cancel closes the
     * sheet again.
     */
    fun createMenu(context: Context, iView: MvpView): BottomMenuView {
        val menu = BottomMenuView.Builder(context)
            .setTitleRes(R.string.meet_dialog_wish)
            .setCancelRes(R.string.cancel)
            .build()
        menu.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            // The builder adds no items, only a title and a cancel text, so there is nothing for
            // this handler to do.
            override fun onItemClick(item: Payload, position: Int) {
            }

            override fun onTitleClick() {
                iView.dismissBottomView()
            }
        })
        return menu
    }

    /**
     * Returns a menu with a title, a subtitle and six plain items added in this order. Every
     * click, cancel included, is left to the caller's listener.
     */
    fun createMoreMenu(
        context: Context,
        listener: BottomMenuView.OnClickBottomMenuItemListener,
    ): BottomMenuView {
        val builder = BottomMenuView.Builder(context)
            .setTitleRes(R.string.more_to_come_title)
            .setSubTitleRes(R.string.more_to_come_subtitle)
            .setCancelRes(R.string.cancel)
            .addItemByResId(R.string.more_to_come_option_one)
            .addItemByResId(R.string.more_to_come_option_two)
            .addItemByResId(R.string.more_to_come_option_three)
            .addItemByResId(R.string.more_to_come_option_four)
            .addItemByResId(R.string.more_to_come_option_five)
            .addItemByResId(R.string.hide_notification_prompts)
        val materialDialog = builder.build()
        materialDialog.setOnClickBottomMenuItemListener(listener)
        return materialDialog
    }

    /**
     * Two plain items, neither highlighted. createSharingMenu has the same items but highlights
     * the second.
     */
    fun createReportMenu(
        context: Context,
        listener: BottomMenuView.OnClickBottomMenuItemListener,
    ): BottomMenuView {
        val builder = BottomMenuView.Builder(context)
            .setCancelRes(R.string.cancel)
            .addItemByResId(R.string.report_all_activity)
            .addItemByResId(R.string.report_nobody_activity)
        val materialDialog = builder.build()
        materialDialog.setOnClickBottomMenuItemListener(listener)
        return materialDialog
    }

    /**
     * Fills up to three fixed question rows from questAnswerControlBeans and wires every action to
     * the one listener. A null context returns null.
     */
    fun createQaListView(
        context: Context?,
        questAnswerControlBeans: List<QuestAnswerControlBean>,
        z: Boolean,
        z1: Boolean,
        l1: Long,
        listener: View.OnClickListener,
    ): View? {
        return context?.let { context ->
            val binding =
                DetailPanelBinding.inflate(LayoutInflater.from(context))
            binding.iconImage.setOnClickListener(listener)
            // The three lists are filled in the same order, so index i refers to row i in each of
            // them.
            val layoutList: MutableList<ConstraintLayout> = LinkedList()
            val textAnswerList: MutableList<TextView> = LinkedList()
            val textQuestionList: MutableList<TextView> = LinkedList<TextView>()

            layoutList.add(binding.panelLayout1)
            textAnswerList.add(binding.drawableTextView1)
            textQuestionList.add(binding.drawableTextView2)
            layoutList.add(binding.panelLayout2)
            textAnswerList.add(binding.drawableTextView3)
            textQuestionList.add(binding.drawableTextView4)
            layoutList.add(binding.panelLayout3)
            textAnswerList.add(binding.drawableTextView5)
            textQuestionList.add(binding.drawableTextView6)
            // The padding is read once from the application's resources and reused for every row.
            val padding = GalnoToApplication.getInstance().resources
                .getDimension(R.dimen.padding_small)
                .toInt()
            // The loop indexes the three-entry lists directly, so questAnswerControlBeans must
            // have at most three entries. Rows beyond the list's size keep their layout
            // visibility.
            for (i in questAnswerControlBeans.indices) {
                layoutList[i].visibility = View.VISIBLE
                // The views in textAnswerList receive the question, and those in textQuestionList
                // receive the answer.
                textAnswerList[i].text = questAnswerControlBeans[i].sampleQuestAnswerBean.question
                // && binds tighter than ||, so the answer is hidden when z and z1 are both false,
                // or when the answer is empty. Example: z true with an empty answer still hides
                // it.
                if (!z1 && !z || TextUtils.isEmpty(questAnswerControlBeans[i].sampleQuestAnswerBean.answer)) {
                    textQuestionList[i].gone()
                    textAnswerList[i].setPadding(0, padding, 0, padding)
                    val params =
                        textAnswerList[i].layoutParams as ConstraintLayout.LayoutParams
                    // 0 is ConstraintLayout's parent id. The question then sits at the parent's
                    // bottom and gets padding on both sides, since there is no answer below it.
                    params.bottomToBottom = 0
                } else {
                    textAnswerList[i].setPadding(0, padding, 0, 0)
                    val params =
                        textAnswerList[i].layoutParams as ConstraintLayout.LayoutParams
                    // -1 is ConstraintLayout's UNSET, which clears the bottom constraint so that
                    // the visible answer can follow the question.
                    params.bottomToBottom = -1
                    textQuestionList[i].visible()
                    textQuestionList[i].text =
                        questAnswerControlBeans[i].sampleQuestAnswerBean.answer
                }
            }
            // panelLayout4 shows only when z is false and z1 is true.
            binding.panelLayout4.visibility = if (z || !z1) View.GONE else View.VISIBLE
            // 777600000 ms = 9 days
            binding.valueText.text =
                context.getString(
                    R.string.last_refresh_date,
                    TimeFormatter.formatTimeUntilDays(l1 + 777600000L)
                )
            // The touch listener gives click feedback, and the click still goes to the shared
            // listener.
            binding.rightLinearLayout.setOnTouchListener(ClickFeedbackTouchListener())
            binding.rightLinearLayout.setOnClickListener(listener)
            binding.panelLayout4.setOnClickListener(listener)
            binding.root
        }
    }

    /**
     * One highlighted back_to_home item above the cancel text.
     */
    fun createSimpleMenu(
        context: Context,
        listener: BottomMenuView.OnClickBottomMenuItemListener,
    ): BottomMenuView {
        val builder =
            BottomMenuView.Builder(context).setCancelRes(R.string.cancel).addHighlightedItemByResId(R.string.back_to_home)
        val materialDialog = builder.build()
        materialDialog.setOnClickBottomMenuItemListener(listener)
        return materialDialog
    }

    /**
     * Returns a menu whose subtitle can carry a black-gold VIP badge. z decides whether the badge
     * line is appended. cancelStr becomes the only plain item.
     */
    fun createVipSubtitleMenu(
        context: Context,
        z: Boolean,
        subtitle: String,
        cancelStr: String,
        listener: BottomMenuView.OnClickBottomMenuItemListener,
    ): BottomMenuView {
        // With z set, the current_black_gold_vip string is added on a new line below subtitle.
        val subtitleText = if (z) {
            subtitle + "\n" + ResourceUtils.getStringRes(R.string.current_black_gold_vip)
        } else {
            subtitle
        }
        val subTitle = SpannableString(subtitleText)
        if (z) {
            // indexOf finds the first match, which may lie in subtitle itself. The span covers the
            // marker's five characters, and if the marker is missing, no span is added.
            if (subTitle.indexOf("黑金VIP") >= 0) {
                subTitle.setSpan(
                    PaddedImageSpan(
                        context,
                        R.drawable.img_black_gold_flag
                    ),
                    subTitle.indexOf("黑金VIP"),
                    subTitle.indexOf("黑金VIP") + 5,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        // The cancel row uses R.string.cancel1, while cancelStr is added as an ordinary item.
        val builder = BottomMenuView.Builder(context).setSubTitle(subTitle)
            .setCancelRes(R.string.cancel1)
            .addItem(cancelStr)
        val materialDialog = builder.build()
        materialDialog.setOnClickBottomMenuItemListener(listener)
        return materialDialog
    }

    /**
     * Same subtitle and badge logic as createVipSubtitleMenu, plus a highlighted more_to_come_copy
     * item after cancelStr.
     */
    fun createVipSubtitleActionMenu(
        context: Context,
        z: Boolean,
        subtitle: String,
        cancelStr: String,
        listener: BottomMenuView.OnClickBottomMenuItemListener,
    ): BottomMenuView {
        val subtitleText = if (z) {
            subtitle + "\n" + ResourceUtils.getStringRes(R.string.current_black_gold_vip)
        } else {
            subtitle
        }
        val subTitle = SpannableString(subtitleText)
        if (z) {
            if (subTitle.indexOf("黑金VIP") >= 0) {
                subTitle.setSpan(
                    PaddedImageSpan(
                        context,
                        R.drawable.img_black_gold_flag
                    ),
                    subTitle.indexOf("黑金VIP"),
                    subTitle.indexOf("黑金VIP") + 5,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        val builder = BottomMenuView.Builder(context).setSubTitle(subTitle)
            .setCancelRes(R.string.cancel1)
            .addItem(cancelStr)
            .addHighlightedItemByResId(R.string.more_to_come_copy)
        val materialDialog = builder.build()
        materialDialog.setOnClickBottomMenuItemListener(listener)
        return materialDialog
    }

    /**
     * Two items, each with a subtitle built from genderString.
     */
    fun createGenderMenu(
        context: Context,
        genderString: String,
        listener: BottomMenuView.OnClickBottomMenuItemListener,
    ): BottomMenuView {
        val builder = BottomMenuView.Builder(context)
            .setCancelRes(R.string.cancel)
            .addItemWithSub(
                ResourceUtils.getStringRes(R.string.immediately_view),
                ResourceUtils.formatStringRes(R.string.immediately_view_desc, genderString,genderString)
            )
            .addItemWithSub(
                ResourceUtils.getStringRes(R.string.allow_others_view),
                ResourceUtils.formatStringRes(
                   R.string.allow_others_view_desc,genderString
                )
            )
        val materialDialog = builder.build()
        materialDialog.setOnClickBottomMenuItemListener(listener)
        return materialDialog
    }

    /**
     * Shows up to three question lines and a check box. Choices are reported through
     * onValueChooseListener. A null context returns null.
     */
    fun createQuestionAnswerView(
        context: Context?,
        lastQuestions: MutableList<Any>,
        z: Boolean,
        onValueChooseListener: ValueChooseCallback,
    ): View? {
        return context?.let { context ->
            val binding =
                CheckableItemBinding.inflate(LayoutInflater.from(context))
            // Each of the first three entries must be a CharSequence or null, or the cast throws
            // ClassCastException. Entries after the third are not shown.
            if (lastQuestions.isNotEmpty()) {
                binding.title.text = lastQuestions[0] as CharSequence?
            }
            if (lastQuestions.size > 1) {
                binding.secondItem.text = lastQuestions[1] as CharSequence?
            }
            if (lastQuestions.size > 2) {
                binding.thirdItem.text = lastQuestions[2] as CharSequence?
            }
            // Without z, the avatar and check box are made invisible but keep their space in the
            // layout.
            if (!z) {
                invisibleAll(binding.avatar, binding.checkBox)
            }
            // Dispatch is by view id. Back sends (false, false), close sends (false, true) and
            // thirdItem sends (true, current check state); secondItem only toggles the box. Ids
            // not listed are ignored.
            val listener = View.OnClickListener { v: View ->
                when (v.id) {
                    R.id.back_button -> onValueChooseListener.onValueChosen(false, false)
                    R.id.close_button -> onValueChooseListener.onValueChosen(false, true)
                    // Toggling the box fires the checked listener below, which swaps the avatar
                    // image.
                    R.id.secondItem -> binding.checkBox.isChecked = !binding.checkBox.isChecked
                    R.id.thirdItem -> onValueChooseListener.onValueChosen(true, binding.checkBox.isChecked)
                }
            }
            // The avatar image always follows the check state: the chosen image when checked and
            // the unchosen one when not.
            binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                binding.avatar.setImageResource(if (isChecked) R.drawable.img_avatar_chosen else R.drawable.img_avatar_chosen_no)
            }
            binding.subtitle.setOnClickListener(listener)
            binding.secondItem.setOnClickListener(listener)
            binding.thirdItem.setOnClickListener(listener)
            binding.icon.setOnClickListener(listener)
            binding.summary.setOnClickListener(listener)
            binding.avatar.setOnClickListener(listener)
            // The cap is 177 dp, converted to pixels for this screen.
            val scrollViewOffsetHeight = ScreenMetrics.dpToPx(context, 177f)
            // Caps the list height once it grows past the limit
            binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Example: when the list measures 250 dp, the height is set to 177 dp and
                    // layout is requested. On the next pass the height equals the cap, so the else
                    // branch removes this listener.
                    if (binding.scrollView.height > scrollViewOffsetHeight) {
                        binding.scrollView.layoutParams.height = scrollViewOffsetHeight
                        binding.scrollView.requestLayout()
                    } else {
                        // Removing the listener stops it running on every layout pass once the
                        // height is within the cap.
                        binding.scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
            binding.root
        }
    }

    /**
     * The checks run in order and stop at the first true one: the local file is a live photo, a
     * liveUrl is present, or a non-empty fileUrl is a live photo. The !! runs only after the
     * null-or-empty check.
     */
    private fun isLivePhoto(bean: UploadFileBean): Boolean {
        return LivePhotoCache.isLivePhoto(bean.localFile) ||
                !bean.liveUrl.isNullOrEmpty() ||
                (!bean.fileUrl.isNullOrEmpty() && LivePhotoCache.isLivePhoto(bean.fileUrl!!))
    }

    /**
     * One highlighted delete item (position 0) above the cancel text.
     */
    fun createDeleteMenu(
        context: Context,
        listener: BottomMenuView.OnClickBottomMenuItemListener,
    ): BottomMenuView {
        val builder = BottomMenuView.Builder(context)
            .setCancelRes(R.string.cancel)
            .addHighlightedItemByResId(R.string.delete_button_label)
        val materialDialog = builder.build()
        materialDialog.setOnClickBottomMenuItemListener(listener)
        return materialDialog
    }

    /**
     * The soul test result's menu: retake the test (position 0), clear the result (position 1).
     */
    fun createResultMenuView(
        context: Context,
        listener: BottomMenuView.OnClickBottomMenuItemListener,
    ): BottomMenuView {
        val builder = BottomMenuView.Builder(context)
            .setCancelRes(R.string.cancel)
            .addItemByResId(R.string.retake_action)
            .addHighlightedItemByResId(R.string.clear_soul_test)
        val materialDialog = builder.build()
        materialDialog.setOnClickBottomMenuItemListener(listener)
        return materialDialog
    }

    fun createDualMenu(
        context: Context,
        listener: BottomMenuView.OnClickBottomMenuItemListener,
    ): BottomMenuView {
        val builder = BottomMenuView.Builder(context)
            .setCancelRes(R.string.cancel)
            .addItemByResId(R.string.black_gold_apply)
            .addHighlightedItemByResId(R.string.more_to_come_report)
        val materialDialog = builder.build()
        materialDialog.setOnClickBottomMenuItemListener(listener)
        return materialDialog
    }

    fun createSharingMenu(
        context: Context,
        listener: BottomMenuView.OnClickBottomMenuItemListener,
    ): BottomMenuView {
        val builder = BottomMenuView.Builder(context)
            .setCancelRes(R.string.cancel)
            .addItemByResId(R.string.report_all_activity)
            .addHighlightedItemByResId(R.string.report_nobody_activity)
        val materialDialog = builder.build()
        materialDialog.setOnClickBottomMenuItemListener(listener)
        return materialDialog
    }

    /**
     * Returns a composable lambda instead of a View. It draws ProfilePhotoGuideBottomView with the
     * given callbacks each time it composes.
     */
    fun createEditPhotoContent(
        title: SpannableString,
        subtitle: String?,
        imageList: MutableList<Int>,
        onGallery: () -> Unit,
        onCancel: () -> Unit
    ): (@Composable () -> Unit) {
        return {
            // toString turns the title into plain text, so any spans on it do not reach the
            // composable.
            val localTitle = title.toString()
            ProfilePhotoGuideBottomView(localTitle, subtitle, imageList, onGallery, onCancel)
        }
    }

    /**
     * Builds a profile panel from profileBean. A list of three or more photos uses the five-slot
     * header layout, and a shorter list uses the two-slot card. A null context returns null.
     */
    fun createPhotoGridView(
        context: Context?,
        i: Int,
        profileBean: ProfileBean,
        onAction: (Int) -> Unit,
    ): View? {
        // A null photo list is treated as empty, which leads to the card layout.
        val photo = profileBean.photo ?: emptyList()
        // Every wired view reports its own id to onAction through this one debounced listener.
        val listener = DebouncedClickListener {
            onAction.invoke(it.id)
        }
        return context?.let { context ->
            if (photo.size > 2) {
                val headerBinding =
                    ProfileHeaderBinding5.inflate(LayoutInflater.from(context))
                // gender 1 selects the she-age string and any other value the he-age one. i is the
                // age that gets formatted.
                headerBinding.ageText.text =
                    GalnoToApplication.getInstance().getString(
                        if (profileBean.gender == 1) R.string.drop_down_she_age else R.string.drop_down_he_age,
                        GenderFormatter.formatAge(i)
                    )
                // Empty slots swallow clicks
                if (photo.getOrNull(0).isNullOrEmpty()) {
                    // Slots with an empty url get an empty listener that takes the click and does
                    // nothing. Filled header slots get no listener here.
                    headerBinding.avatarImage.setOnClickListener { }
                } else {
                    // Each filled slot is drawn at 0.45 alpha before its image loads.
                    headerBinding.avatarImage.alpha = 0.45f
                    // Each slot is sized at a fifth of the screen width with 12 dp corners. For
                    // example, a 1080 px wide screen gives 216×216 px.
                    ImageLoaderFactory.forUrl(
                        photo.getOrNull(0),
                        context,
                        headerBinding.avatarImage
                    )
                        ?.loadWidthFix(
                            ScreenMetrics.getScreenWidth(context) / 5,
                            ScreenMetrics.getScreenWidth(context) / 5,
                            12.toPixelInt()
                        )
                }
                if (photo.getOrNull(1).isNullOrEmpty()) {
                    headerBinding.thumbnail2.setOnClickListener { }
                } else {
                    headerBinding.thumbnail2.alpha = 0.45f
                    ImageLoaderFactory.forUrl(
                        photo.getOrNull(1),
                        context,
                        headerBinding.thumbnail2
                    )
                        ?.loadWidthFix(
                            ScreenMetrics.getScreenWidth(context) / 5,
                            ScreenMetrics.getScreenWidth(context) / 5,
                            12.toPixelInt()
                        )
                }
                if (photo.getOrNull(2).isNullOrEmpty()) {
                    headerBinding.thumbnail1.setOnClickListener { }
                } else {
                    headerBinding.thumbnail1.alpha = 0.45f
                    ImageLoaderFactory.forUrl(
                        photo.getOrNull(2),
                        context,
                        headerBinding.thumbnail1
                    )
                        ?.loadWidthFix(
                            ScreenMetrics.getScreenWidth(context) / 5,
                            ScreenMetrics.getScreenWidth(context) / 5,
                            12.toPixelInt()
                        )
                }
                if (photo.getOrNull(3).isNullOrEmpty()) {
                    headerBinding.frameImage.setOnClickListener { }
                } else {
                    headerBinding.frameImage.alpha = 0.45f
                    ImageLoaderFactory.forUrl(
                        photo.getOrNull(3),
                        context,
                        headerBinding.frameImage
                    )
                        ?.loadWidthFix(
                            ScreenMetrics.getScreenWidth(context) / 5,
                            ScreenMetrics.getScreenWidth(context) / 5,
                            12.toPixelInt()
                        )
                }
                if (photo.getOrNull(4).isNullOrEmpty()) {
                    headerBinding.badgeImage.setOnClickListener { }
                } else {
                    headerBinding.badgeImage.alpha = 0.45f
                    ImageLoaderFactory.forUrl(
                        photo.getOrNull(4),
                        context,
                        headerBinding.badgeImage
                    )
                        ?.loadWidthFix(
                            ScreenMetrics.getScreenWidth(context) / 5,
                            ScreenMetrics.getScreenWidth(context) / 5,
                            12.toPixelInt()
                        )
                }
                // The header and the card both fill their name, age and age-and-height texts from
                // profileBean in the same way.
                headerBinding.nameText.text = profileBean.name
                headerBinding.statusText.text = profileBean.age.toString()
                headerBinding.cityText.text = ProfileTextHelper.formatAgeAndHeight(profileBean)
                // These four views route to onAction with their own ids.
                headerBinding.followText.setOnClickListener(listener)
                headerBinding.thumbnail3.setOnClickListener(listener)
                headerBinding.verifiedText.setOnClickListener(listener)
                headerBinding.fansText.setOnClickListener(listener)
                return headerBinding.root
            } else {
                // The card is used for zero, one or two photos.
                val cardBinding =
                    ProfileCardBinding.inflate(LayoutInflater.from(context))
                cardBinding.label.text =
                    GalnoToApplication.getInstance().getString(
                        if (profileBean.gender == 1) R.string.drop_down_she_age else R.string.drop_down_he_age,
                        GenderFormatter.formatAge(i)
                    )
                // In the card, an empty slot routes its click to onAction, unlike the header's
                // empty slots. A filled slot gets no listener here.
                if (photo.getOrNull(0).isNullOrEmpty()) {
                    cardBinding.avatar.setOnClickListener(listener)
                } else {
                    ImageLoaderFactory.forUrl(
                        photo.getOrNull(0),
                        context,
                        cardBinding.avatar
                    )
                        ?.loadWidthFix(
                            ScreenMetrics.getScreenWidth(context) / 5,
                            ScreenMetrics.getScreenWidth(context) / 5,
                            12.toPixelInt()
                        )
                }
                if (photo.getOrNull(1).isNullOrEmpty()) {
                    cardBinding.photo.setOnClickListener(listener)
                } else {
                    ImageLoaderFactory.forUrl(
                        photo.getOrNull(1),
                        context,
                        cardBinding.photo
                    )
                        ?.loadWidthFix(
                            ScreenMetrics.getScreenWidth(context) / 5,
                            ScreenMetrics.getScreenWidth(context) / 5,
                            12.toPixelInt()
                        )
                }
                cardBinding.textOne.text = profileBean.name
                cardBinding.textTwo.text = profileBean.age.toString()
                cardBinding.textThree.text = ProfileTextHelper.formatAgeAndHeight(profileBean)
                // Seven card views share the listener, so onAction has to tell them apart by view
                // id.
                cardBinding.imageTop.setOnClickListener(listener)
                cardBinding.imageLeft.setOnClickListener(listener)
                cardBinding.imageBottom.setOnClickListener(listener)
                cardBinding.imageExtra.setOnClickListener(listener)
                cardBinding.imageRight.setOnClickListener(listener)
                cardBinding.tagLayout.setOnClickListener(listener)
                cardBinding.contentLayout.setOnClickListener(listener)
                return cardBinding.root
            }
        }
    }

    /**
     * getInstance, get and instance all return the same object, created once on first access.
     */
    companion object {
        @JvmStatic
        fun getInstance(): BottomViewProvider = instance

        /**
         * From Java, the instance property's getter is called lazyInstance.
         */
        @get:JvmName("lazyInstance")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BottomViewProvider() }
        /**
         * This is a Kotlin-side shortcut to the same lazy instance as getInstance.
         */
        fun get() = instance
    }
}
