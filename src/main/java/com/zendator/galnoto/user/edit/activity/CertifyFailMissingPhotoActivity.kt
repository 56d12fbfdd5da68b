/*
 * Shows why a face certification failed and offers the next step. On start it requests face info
 * from the server, keeps the returned bean in missingPhotoInfo, and picks a title and message for
 * its checkType. For checkType 3 it shows the server's face photo beside the user's profile
 * photos; every other case shows only the profile photos in a large single view or a three-column
 * grid. The buttons either open photo editing with a reason string or, after a confirmation
 * dialog, start a retake through RealPersonCertifyActivity, whose result can close this screen.
 * The profile photo list is read fresh from RuntimeRegistry each time it is needed, and
 * missingPhotoInfo is the only state shared between the network callback and the click handler.
 */
package com.zendator.galnoto.user.edit.activity

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import app.binding.PhotoCardBinding
import app.launcher.EditInfoNavigator
import app.user.request.FaceInfoRequest
import app.util.ScreenMetrics
import app.util2.ResourceUtils
import app.util2.toPixelFloat as dpToPx
import app.util2.toPixelInt as dpToPxInt
import app.util2.loadImageFull
import app.view3.invisibleAll
import app.view3.visible
import app.view3.visibleAll
import com.google.android.material.shape.ShapeAppearanceModel
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.edit.beans.CertifyFaceMissingPhotoInfoBean
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyResult
import com.zendator.galnoto.views.BottomMessageDialog
import com.zendator.galnoto.views.ConfirmDialog2

/**
 * The views of PhotoCardBinding by role: vShadowLeft/vShadowRight the two buttons with their texts
 * tvPrice/tvSubPrice, tvName the close text, ivProfile the avatar, ivWomanHeart..15 the photo
 * cells (thumbnail1-15), tvTag1-5 the labels, vPhotoWallBottomCover/vPhotoCardShadow the two
 * overlays, containerPhotoCard and clContent the containers.
 */
class CertifyFailMissingPhotoActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, PhotoCardBinding>() {

    /**
     * Set only by the FaceInfoRequest callback. It stays null until that request succeeds with a
     * body, and also stays null after an error; in those cases onClick chooses its reason from the
     * photo list alone.
     */
    private var missingPhotoInfo: CertifyFaceMissingPhotoInfoBean? = null
    /**
     * Registered as a property initializer so the launcher exists before the activity is started,
     * as the Activity Result API requires. Every result it receives goes to handleRetakeResult.
     */
    private val retakeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleRetakeResult(result)
        }

    /**
     * Fires the info request. Its callback fills missingPhotoInfo and sets the texts and photos,
     * so no result text or photo is chosen here until the server answers.
     */
    override fun initState(savedInstanceState: Bundle?) {
        requestMissingPhotoInfo()
    }

    override fun initEvent() {
        // Taps on the two buttons and the close text are routed to onClick below.
        setWrappedClickListeners(binding?.vShadowLeft, binding?.vShadowRight, binding?.tvName)
    }

    override fun initView() {
        setSystemBarMix(true, true)

        // Usable width is the screen width minus the standard padding on both sides. For example,
        // a 1080px screen with 40px padding gives 1080 - 80 = 1000.
        val maxWidth =
            ScreenMetrics.getScreenWidth(this).toFloat() - getDimension2(
                R.dimen.create_avatar_photo_standard_padding
            ) * 2

        // Cell size of the three-column photo grid
        var cellSize: Float =
            (maxWidth - getDimension2(R.dimen.create_avatar_photo_grid_gap) * 4) / 3
        // Each cell is the usable width minus four gaps, split over three columns. With a 12px
        // gap, (1000 - 48) / 3 = 317.33, which truncates to 317px. layoutPhotoGrid recomputes the
        // same value and re-applies these heights.
        binding?.ivProfile?.layoutParams?.height = cellSize.toInt()
        binding?.ivWomanHeart?.layoutParams?.height = cellSize.toInt()
        binding?.ivWomanHeart2?.layoutParams?.height = cellSize.toInt()
        binding?.ivWomanHeart3?.layoutParams?.height = cellSize.toInt()
        binding?.ivWomanHeart4?.layoutParams?.height = cellSize.toInt()
        binding?.ivWomanHeart5?.layoutParams?.height = cellSize.toInt()
        // The cover spans two cells plus four gaps: 317 * 2 + 48 = 682px. ivWomanHeart13 gets the
        // same height below and again in layoutPhotoGrid.
        binding?.vPhotoWallBottomCover?.layoutParams?.height =
            (cellSize.toInt() * 2 + getDimension2(R.dimen.create_avatar_photo_grid_gap) * 4).toInt()

        binding?.ivWomanHeart13?.layoutParams?.height =
            (cellSize.toInt() * 2 + getDimension2(R.dimen.create_avatar_photo_grid_gap) * 4).toInt()
    }

    /**
     * Left empty because all data arrives through requestMissingPhotoInfo.
     */
    override fun initData() {
    }

    override fun onClick(v: View?) {
        if (v == null) return

        // The left button has two roles, chosen by whether the right button is showing.
        if (v == binding?.vShadowLeft) {
            // vShadowRight is made visible only in bindPhotoGrid when reCheck is true, so this
            // dialog appears only on a re-check of checkType 3. Otherwise the left button leads to
            // photo editing below.
            if (binding?.vShadowRight?.visibility == View.VISIBLE) {
                val bottomMessageDialog = BottomMessageDialog(this)
                bottomMessageDialog.setMessage(
                    "每个人只有1次重新认证的机会，请确保光线明亮、仪容整洁、妆容状态与资料照片一致。确认立即重拍吗？",
                    1
                )
                    .setButtonText("稍后重拍").setSubtitle("立即重拍")
                    .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                        // Cancelling only closes the dialog and leaves this screen open.
                        override fun onCancel() {
                            bottomMessageDialog.dismiss()
                        }

                        override fun onConfirm() {
                            // Starts the real-person flow in retake mode. Its result comes back
                            // through retakeLauncher to handleRetakeResult, which may finish this
                            // screen.
                            retakeLauncher.launch(
                                RealPersonCertifyActivity.createIntent(
                                    this@CertifyFailMissingPhotoActivity,
                                    action = RealPersonCertifyAction.StartRetake
                                )
                            )
                            bottomMessageDialog.dismiss()
                        }
                    })

                bottomMessageDialog.show()

                return
            }

            // The photo list is read at tap time, so it reflects the current runtime user state
            // rather than the state that chose the texts.
            val list =
                RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user.photo
            val checkType = missingPhotoInfo?.checkType

            // Reason passed to the edit screen. A null or empty list, or checkType 1 or 2, gives
            // the no-photo text; checkType 4 gives no-avatar and 5 gives no-normal-photo.
            // checkType 3, any other value, or a null missingPhotoInfo gives null. For example,
            // checkType 3 with two photos passes null.
            val lastCertifyReason =
                if (list == null || list.isEmpty() || checkType == 1 || checkType == 2)
                    ResourceUtils.getStringRes(R.string.missing_certify_result_because_no_photo)
                else if (checkType == 4) ResourceUtils.getStringRes(R.string.missing_certify_result_because_no_avatar)
                else if (checkType == 5) ResourceUtils.getStringRes(R.string.missing_certify_result_because_no_normal_photo)
                else null

            // Opens the edit screen first, then finishes so this screen is removed from the back
            // stack.
            EditInfoNavigator.openEditPhotoCertifyFail(this, lastCertifyReason)

            finish()
        } else if (v == binding?.vShadowRight) {
            // The right button repeats the left button's non-dialog path: the same reason
            // selection and the same navigation. It is visible only when bindPhotoGrid ran with
            // reCheck true.
            val list =
                RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user.photo
            val checkType = missingPhotoInfo?.checkType

            val lastCertifyReason =
                if (list == null || list.isEmpty() || checkType == 1 || checkType == 2)
                    ResourceUtils.getStringRes(R.string.missing_certify_result_because_no_photo)
                else if (checkType == 4) ResourceUtils.getStringRes(R.string.missing_certify_result_because_no_avatar)
                else if (checkType == 5) ResourceUtils.getStringRes(R.string.missing_certify_result_because_no_normal_photo)
                else null

            EditInfoNavigator.openEditPhotoCertifyFail(this, lastCertifyReason)

            finish()
        } else if (v == binding?.tvName) {
            // The close text finishes without opening any other screen.
            finish()
        } else super.onClick(v)
    }

    private fun requestMissingPhotoInfo() {
        val request = FaceInfoRequest(pageTag)

        request.request(object : HttpCallback<Any?> {

            override fun onSuccess(info: Any?) {
                // The callback value is cast to the bean type. A null value passes through, is
                // stored, and leaves the screen without result texts.
                handleMissingPhotoInfo(info as CertifyFaceMissingPhotoInfoBean?)
            }

            override fun onError(code: Int, msg: String) {
                // On failure only the server message is shown as a toast. missingPhotoInfo stays
                // null and no texts or photos are bound.
                showToast(msg)
            }

            private fun handleMissingPhotoInfo(info: CertifyFaceMissingPhotoInfoBean?) {
                // Stored before binding, so onClick later reads the same checkType that chose the
                // texts.
                missingPhotoInfo = info
                info?.let { bindCheckStatus(it) }
            }
        })
    }

    private fun bindCheckStatus(info: CertifyFaceMissingPhotoInfoBean) {
        // Nothing is drawn if the binding is already gone when the answer arrives.
        val viewBinding = binding

        if (viewBinding != null) {
            // Both text lines are shown for every check type. A checkType outside 1 to 5 leaves
            // them visible with whatever text the layout holds and lays out no photos.
            binding?.tvTag3?.visible()
            binding?.tvTag4?.visible()

            val list =
                RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user.photo
            // A null or empty photo list overrides checkType. The no-photo texts and the plain
            // profile layout are used even when checkType is 3.
            if (list == null || list.isEmpty()) {
                binding?.tvTag3?.setText(R.string.missing_certify_result_because_no_photo_title)
                binding?.tvTag4?.setText(R.string.missing_certify_result_because_no_photo_message)

                layoutPhotoGrid()
                return
            }

            val checkType = info.checkType

            // Types 1, 2, 4 and 5 each set their own title and use the plain profile layout. Only
            // type 3 shows the face photo next to the profile photos.
            if (checkType == 1) {
                binding?.tvTag3?.setText(R.string.missing_certify_result_because_not_similar_title)
                binding?.tvTag4?.setText(R.string.missing_certify_result_because_mismatch_message)

                layoutPhotoGrid()
            } else if (checkType == 2) {
                binding?.tvTag3?.setText(R.string.missing_certify_result_because_not_same_gender_title)
                binding?.tvTag4?.setText(R.string.missing_certify_result_because_mismatch_message)

                layoutPhotoGrid()
            } else if (checkType == 3) {
                binding?.tvTag3?.setText(R.string.missing_certify_result_because_not_consistent_title)
                // For checkType 3 the message depends on reCheck: true picks the second-attempt
                // text, while false or null picks the first-attempt text.
                binding?.tvTag4?.setText(if (info.reCheck == true) R.string.missing_certify_result_because_not_consistent_second_message else R.string.missing_certify_result_because_not_consistent_first_message)

                bindPhotoGrid(info)
            } else if (checkType == 4) {
                binding?.tvTag3?.setText(R.string.missing_certify_result_because_no_avatar_title)
                binding?.tvTag4?.setText(R.string.missing_certify_result_because_no_avatar_message)

                layoutPhotoGrid()
            } else if (checkType == 5) {
                binding?.tvTag3?.setText(R.string.missing_certify_result_because_no_normal_photo_title)
                binding?.tvTag4?.setText(R.string.missing_certify_result_because_no_normal_photo_message)

                layoutPhotoGrid()
            }
        }
    }

    /**
     * Lays out the profile-only variant. No photo or one photo uses the single large
     * ivWomanHeart13, and two to six photos fill the three-column cells. Every branch shows the
     * left button with a guide text, and the method ends by centering that button with 55dp
     * margins.
     */
    private fun layoutPhotoGrid() {
        val maxWidth =
            ScreenMetrics.getScreenWidth(this).toFloat() - getDimension2(
                R.dimen.create_avatar_photo_standard_padding
            ) * 2
        // Same cell formula as initView; with the earlier example numbers each cell is again
        // 317px.
        val cellSize: Float =
            (maxWidth - getDimension2(R.dimen.create_avatar_photo_grid_gap) * 4) / 3

        val user = RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user
        val list = user.photo
        // With no photos, getOrNull(0) on a null or empty list yields null, so loadImageFull
        // receives null as the photo together with the placeholder drawables.
        if (list == null || list.isEmpty()) {
            binding?.ivWomanHeart13?.visible()

            visibleAll(binding?.vShadowLeft, binding?.tvPrice)
            // This branch uses the no-photo guide; the one-photo and grid branches use the
            // not-consistent guide.
            binding?.tvPrice?.setText(R.string.missing_certify_result_because_no_photo_guide)

            // Single view height is two cells plus four gaps, 682px in the example. The width
            // argument keeps 144:190, so 682 * 144 / 190 = 516.88, truncated to 516.
            val height = (cellSize.toInt() * 2 + getDimension2(R.dimen.create_avatar_photo_grid_gap) * 4).toInt()
            binding?.ivWomanHeart13?.layoutParams?.height = height

            // Single photo keeps a 144:190 aspect ratio
            binding?.ivWomanHeart13?.loadImageFull(
                this,
                list?.getOrNull(0),
                user.gender,
                0,
                (height.toFloat() * 144 / 190).toInt(),
                height,
                R.drawable.global_placeholder_user_photo_large,
                R.drawable.global_occupant_user_photo_large
            )
        } else if (list.size == 1) {
            // One photo also uses the large single view, with the same size as the no-photo case
            // but with the first list entry as the image.
            binding?.ivWomanHeart13?.visible()

            visibleAll(binding?.vShadowLeft, binding?.tvPrice)
            binding?.tvPrice?.setText(R.string.missing_certify_result_because_not_consistent_guide)

            val height = (cellSize.toInt() * 2 + getDimension2(R.dimen.create_avatar_photo_grid_gap) * 4).toInt()
            binding?.ivWomanHeart13?.layoutParams?.height = height

            binding?.ivWomanHeart13?.loadImageFull(
                this,
                list.getOrNull(0),
                user.gender,
                0,
                (height.toFloat() * 144 / 190).toInt(),
                height,
                R.drawable.global_placeholder_user_photo_large,
                R.drawable.global_occupant_user_photo_large
            )
        } else {
            // Two or more photos show the bottom cover and reset every cell height to cellSize,
            // repeating the sizes set in initView.
            binding?.vPhotoWallBottomCover?.visible()

            visibleAll(binding?.vShadowLeft, binding?.tvPrice)
            binding?.tvPrice?.setText(R.string.missing_certify_result_because_not_consistent_guide)

            binding?.ivProfile?.layoutParams?.height = cellSize.toInt()
            binding?.ivWomanHeart?.layoutParams?.height = cellSize.toInt()
            binding?.ivWomanHeart2?.layoutParams?.height = cellSize.toInt()
            binding?.ivWomanHeart3?.layoutParams?.height = cellSize.toInt()
            binding?.ivWomanHeart4?.layoutParams?.height = cellSize.toInt()
            binding?.ivWomanHeart5?.layoutParams?.height = cellSize.toInt()
            binding?.vPhotoWallBottomCover?.layoutParams?.height =
                (cellSize.toInt() * 2 + getDimension2(R.dimen.create_avatar_photo_grid_gap) * 4).toInt()

            // Cell size passed as the two extra arguments to loadImageFull in the five- and
            // six-photo cases, 317 in the example.
            val width = cellSize.toInt()
            // Two photos hide the four small cells and use ivWomanHeart14 and ivWomanHeart15 for
            // the first and second entries.
            if (list.size == 2) {
                invisibleAll(
                    binding?.ivProfile,
                    binding?.ivWomanHeart2,
                    binding?.ivWomanHeart3,
                    binding?.ivWomanHeart5
                )

                visibleAll(binding?.ivWomanHeart14, binding?.ivWomanHeart15)

                binding?.ivWomanHeart14?.loadImageFull(
                    this,
                    list.getOrNull(0),
                    user.gender,
                    0,
                    0,
                    0,
                    R.drawable.global_placeholder_user_photo_large,
                    R.drawable.global_occupant_user_photo_large
                )
                binding?.ivWomanHeart15?.loadImageFull(
                    this,
                    list.getOrNull(1),
                    user.gender,
                    0,
                    0,
                    0,
                    R.drawable.global_placeholder_user_photo_large,
                    R.drawable.global_occupant_user_photo_large
                )
            } else if (list.size == 3) {
                // Three photos put the first entry in ivWomanHeart14 and the second and third in
                // ivWomanHeart2 and ivWomanHeart5; ivProfile and ivWomanHeart3 are hidden.
                invisibleAll(binding?.ivProfile, binding?.ivWomanHeart3)

                visibleAll(binding?.ivWomanHeart14, binding?.ivWomanHeart2, binding?.ivWomanHeart5)

                binding?.ivWomanHeart14?.loadImageFull(
                    this,
                    list.getOrNull(0),
                    user.gender,
                    0,
                    0,
                    0,
                    R.drawable.global_placeholder_user_photo_large,
                    R.drawable.global_occupant_user_photo_large
                )
                binding?.ivWomanHeart2?.loadImageFull(
                    this,
                    list.getOrNull(1),
                    user.gender,
                    0
                )
                binding?.ivWomanHeart5?.loadImageFull(
                    this,
                    list.getOrNull(2),
                    user.gender,
                    0
                )
            } else if (list.size == 4) {
                // Four photos fill ivProfile, ivWomanHeart2, ivWomanHeart3 and ivWomanHeart5 in
                // list order. ivWomanHeart and ivWomanHeart4 keep the visibility the layout gives
                // them.
                visibleAll(
                    binding?.ivProfile,
                    binding?.ivWomanHeart2,
                    binding?.ivWomanHeart3,
                    binding?.ivWomanHeart5
                )

                binding?.ivProfile?.loadImageFull(
                    this,
                    list.getOrNull(0),
                    user.gender,
                    0
                )
                binding?.ivWomanHeart2?.loadImageFull(
                    this,
                    list.getOrNull(1),
                    user.gender,
                    0
                )
                binding?.ivWomanHeart3?.loadImageFull(
                    this,
                    list.getOrNull(2),
                    user.gender,
                    0
                )
                binding?.ivWomanHeart5?.loadImageFull(
                    this,
                    list.getOrNull(3),
                    user.gender,
                    0
                )
            } else if (list.size == 5) {
                // Five photos add ivWomanHeart for the second entry. The first three cells also
                // receive the cell size, and the last two use the shorter call.
                visibleAll(
                    binding?.ivProfile,
                    binding?.ivWomanHeart,
                    binding?.ivWomanHeart2,
                    binding?.ivWomanHeart3,
                    binding?.ivWomanHeart5
                )

                binding?.ivProfile?.loadImageFull(
                    this,
                    list.getOrNull(0),
                    user.gender,
                    0,
                    width,
                    width
                )
                binding?.ivWomanHeart?.loadImageFull(
                    this,
                    list.getOrNull(1),
                    user.gender,
                    0,
                    width,
                    width
                )
                binding?.ivWomanHeart2?.loadImageFull(
                    this,
                    list.getOrNull(2),
                    user.gender,
                    0,
                    width,
                    width
                )
                binding?.ivWomanHeart3?.loadImageFull(
                    this,
                    list.getOrNull(3),
                    user.gender,
                    0
                )
                binding?.ivWomanHeart5?.loadImageFull(
                    this,
                    list.getOrNull(4),
                    user.gender,
                    0
                )
            } else if (list.size == 6) {
                // Six photos fill every small cell in list order, each with the cell size. A list
                // longer than six matches no branch, so no photo is loaded, although the cover and
                // the left button are still shown.
                visibleAll(
                    binding?.ivProfile,
                    binding?.ivWomanHeart,
                    binding?.ivWomanHeart2,
                    binding?.ivWomanHeart3,
                    binding?.ivWomanHeart4,
                    binding?.ivWomanHeart5
                )

                binding?.ivProfile?.loadImageFull(
                    this,
                    list.getOrNull(0),
                    user.gender,
                    0,
                    width,
                    width
                )
                binding?.ivWomanHeart?.loadImageFull(
                    this,
                    list.getOrNull(1),
                    user.gender,
                    0,
                    width,
                    width
                )
                binding?.ivWomanHeart2?.loadImageFull(
                    this,
                    list.getOrNull(2),
                    user.gender,
                    0,
                    width,
                    width
                )
                binding?.ivWomanHeart3?.loadImageFull(
                    this,
                    list.getOrNull(3),
                    user.gender,
                    0,
                    width,
                    width
                )
                binding?.ivWomanHeart4?.loadImageFull(
                    this,
                    list.getOrNull(4),
                    user.gender,
                    0,
                    width,
                    width
                )
                binding?.ivWomanHeart5?.loadImageFull(
                    this,
                    list.getOrNull(5),
                    user.gender,
                    0,
                    width,
                    width
                )
            }
        }

        // Clones the current constraints of containerPhotoCard, gives vShadowLeft 55dp start and
        // end margins, and applies the set back. The binding must be present here because of the
        // !! accesses.
        val set = ConstraintSet()
        set.clone(binding?.containerPhotoCard)
        set.setMargin(
            binding!!.vShadowLeft.id,
            ConstraintSet.START,
            55.dpToPxInt()
        )
        set.setMargin(binding!!.vShadowLeft.id, ConstraintSet.END, 55.dpToPxInt())
        set.applyTo(binding?.containerPhotoCard)
    }

    /**
     * Comparison variant for checkType 3. It shows the server face photo in ivWomanHeart12 with
     * the overlays and tags, sets the buttons from reCheck, and then stacks the user's profile
     * photos in ivWomanHeart6 to ivWomanHeart11 with rounded ends.
     */
    private fun bindPhotoGrid(info: CertifyFaceMissingPhotoInfoBean) {
        val user = RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user

        visibleAll(
            binding?.ivWomanHeart12,
            binding?.vPhotoCardShadow,
            binding?.tvTag2,
            binding?.tvTag1,
            binding?.clContent
        )

        // facePhoto comes from the server bean, while the gender comes from the runtime user
        // state.
        binding?.ivWomanHeart12?.loadImageFull(
            this,
            info.facePhoto,
            user.gender,
            0,
            0,
            0,
            R.drawable.global_placeholder_user_photo_large,
            R.drawable.global_occupant_user_photo_large
        )

        visibleAll(binding?.vShadowLeft, binding?.tvPrice)
        // With reCheck true both buttons show, so a later left tap opens the retake dialog in
        // onClick. Otherwise only the left button shows, and it is centered with 55dp margins.
        if (info.reCheck == true) {
            visibleAll(binding?.vShadowRight, binding?.tvSubPrice)
            binding?.tvPrice?.setText(R.string.missing_certify_result_because_not_consistent_recheck_guide)
            binding?.tvSubPrice?.setText(R.string.missing_certify_result_because_not_consistent_guide)
        } else {
            // This set is cloned from and applied to binding.root, whereas layoutPhotoGrid works
            // on containerPhotoCard.
            val set = ConstraintSet()
            set.clone(binding?.root)
            set.setMargin(
                binding!!.vShadowLeft.id,
                ConstraintSet.START,
                55.dpToPxInt()
            )
            set.setMargin(binding!!.vShadowLeft.id, ConstraintSet.END, 55.dpToPxInt())
            set.applyTo(binding?.root)
            binding?.tvPrice?.setText(R.string.missing_certify_result_because_not_consistent_guide)
        }

        val list = user.photo

        // list?.size is null for a null list, so null, 0 and 1 share the single-photo branch.
        // Sizes above 6 match no branch and load no profile photo.
        when (list?.size) {
            null, 0, 1 -> {
                binding?.ivWomanHeart6?.visible()
                // A lone photo in ivWomanHeart6 gets 12dp on all four corners.
                binding?.ivWomanHeart6?.shapeAppearanceModel =
                    ShapeAppearanceModel.Builder(binding!!.ivWomanHeart6.shapeAppearanceModel)
                        .setAllCornerSizes(12.dpToPx())
                        .build()

                binding?.ivWomanHeart6?.loadImageFull(
                    this,
                    list?.getOrNull(0),
                    user.gender,
                    0,
                    0,
                    0,
                    R.drawable.global_placeholder_user_photo_large,
                    R.drawable.global_occupant_user_photo_large
                )
            }

            2 -> {
                visibleAll(binding?.ivWomanHeart6, binding?.ivWomanHeart9)

                binding?.ivWomanHeart6?.loadImageFull(
                    this,
                    list?.getOrNull(0),
                    user.gender,
                    0
                )
                binding?.ivWomanHeart9?.loadImageFull(
                    this,
                    list?.getOrNull(1),
                    user.gender,
                    0
                )

                // With two photos the pair reads as one rounded block: ivWomanHeart6 gets the top
                // corners and ivWomanHeart9 gets the bottom corners.
                binding?.ivWomanHeart6?.shapeAppearanceModel =
                    ShapeAppearanceModel.Builder(binding!!.ivWomanHeart6.shapeAppearanceModel)
                        .setTopRightCornerSize(12.dpToPx())
                        .setTopLeftCornerSize(12.dpToPx())
                        .build()
                binding?.ivWomanHeart9?.shapeAppearanceModel =
                    ShapeAppearanceModel.Builder(binding!!.ivWomanHeart9.shapeAppearanceModel)
                        .setBottomRightCornerSize(12.dpToPx())
                        .setBottomLeftCornerSize(12.dpToPx())
                        .build()
            }

            3 -> {
                visibleAll(binding?.ivWomanHeart6, binding?.ivWomanHeart8, binding?.ivWomanHeart9)

                binding?.ivWomanHeart6?.loadImageFull(
                    this,
                    list?.getOrNull(0),
                    user.gender,
                    0
                )
                binding?.ivWomanHeart8?.loadImageFull(
                    this,
                    list?.getOrNull(1),
                    user.gender,
                    0
                )
                binding?.ivWomanHeart9?.loadImageFull(
                    this,
                    list?.getOrNull(2),
                    user.gender,
                    0
                )

                // With three photos only ivWomanHeart9's bottom corners are rounded; ivWomanHeart6
                // keeps the corners the layout defines.
                binding?.ivWomanHeart9?.shapeAppearanceModel =
                    ShapeAppearanceModel.Builder(binding!!.ivWomanHeart9.shapeAppearanceModel)
                        .setBottomRightCornerSize(12.dpToPx())
                        .setBottomLeftCornerSize(12.dpToPx())
                        .build()
            }

            4 -> {
                // Four to six photos change no corner shapes. Four photos use cells 6, 8, 9 and
                // 11; five add 7, and six add 10.
                visibleAll(
                    binding?.ivWomanHeart6,
                    binding?.ivWomanHeart8,
                    binding?.ivWomanHeart9,
                    binding?.ivWomanHeart11
                )

                binding?.ivWomanHeart6?.loadImageFull(
                    this,
                    list?.getOrNull(0),
                    user.gender,
                    0
                )
                binding?.ivWomanHeart8?.loadImageFull(
                    this,
                    list?.getOrNull(1),
                    user.gender,
                    0
                )
                binding?.ivWomanHeart9?.loadImageFull(
                    this,
                    list?.getOrNull(2),
                    user.gender,
                    0
                )
                binding?.ivWomanHeart11?.loadImageFull(
                    this,
                    list?.getOrNull(3),
                    user.gender,
                    0
                )
            }

            5 -> {
                visibleAll(
                    binding?.ivWomanHeart6,
                    binding?.ivWomanHeart7,
                    binding?.ivWomanHeart8,
                    binding?.ivWomanHeart9,
                    binding?.ivWomanHeart11
                )

                binding?.ivWomanHeart6?.loadImageFull(
                    this,
                    list?.getOrNull(0),
                    user.gender,
                    0
                )
                binding?.ivWomanHeart7?.loadImageFull(
                    this,
                    list?.getOrNull(1),
                    user.gender,
                    0
                )
                binding?.ivWomanHeart8?.loadImageFull(
                    this,
                    list?.getOrNull(2),
                    user.gender,
                    0
                )
                binding?.ivWomanHeart9?.loadImageFull(
                    this,
                    list?.getOrNull(3),
                    user.gender,
                    0
                )
                binding?.ivWomanHeart11?.loadImageFull(
                    this,
                    list?.getOrNull(4),
                    user.gender,
                    0
                )
            }

            6 -> {
                visibleAll(
                    binding?.ivWomanHeart6,
                    binding?.ivWomanHeart7,
                    binding?.ivWomanHeart8,
                    binding?.ivWomanHeart9,
                    binding?.ivWomanHeart10,
                    binding?.ivWomanHeart11
                )

                binding?.ivWomanHeart6?.loadImageFull(
                    this,
                    list?.getOrNull(0),
                    user.gender,
                    0
                )
                binding?.ivWomanHeart7?.loadImageFull(
                    this,
                    list?.getOrNull(1),
                    user.gender,
                    0
                )
                binding?.ivWomanHeart8?.loadImageFull(
                    this,
                    list?.getOrNull(2),
                    user.gender,
                    0
                )
                binding?.ivWomanHeart9?.loadImageFull(
                    this,
                    list?.getOrNull(3),
                    user.gender,
                    0
                )
                binding?.ivWomanHeart10?.loadImageFull(
                    this,
                    list?.getOrNull(4),
                    user.gender,
                    0
                )
                binding?.ivWomanHeart11?.loadImageFull(
                    this,
                    list?.getOrNull(5),
                    user.gender,
                    0
                )
            }
        }
    }

    private fun handleRetakeResult(result: ActivityResult) {
        // parseResult turns the result code and intent into a RealPersonCertifyResult.
        val certifyResult =
            RealPersonCertifyActivity.parseResult(result.resultCode, result.data)
        // Uploaded, Failed and AlreadyCertified are matched by equality, and any Cancelled
        // instance is matched by type. Each of these closes this screen, and any other result
        // keeps it open.
        if (certifyResult == RealPersonCertifyResult.Uploaded ||
            certifyResult is RealPersonCertifyResult.Cancelled ||
            certifyResult == RealPersonCertifyResult.Failed ||
            certifyResult == RealPersonCertifyResult.AlreadyCertified
        ) finish()
    }

    /**
     * The screen runs without a presenter, so the base class receives null.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    /**
     * Every view reached through binding in this class comes from the layout inflated here.
     */
    override fun createBinding(): PhotoCardBinding =
        PhotoCardBinding.inflate(layoutInflater)
}
