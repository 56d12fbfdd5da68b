/*
 * Keeps an ordered list of up to six local photo paths for a sign-up step, seeded from the
 * activity's sign-up info in onReady and changed by the drag layout's listener and by picker
 * results in onActivityResult. Each add, replace or delete is mirrored into
 * CompletePhotoFaceDetector through addImage or removeImage, then the layout, next button and
 * count text are updated from the list. loadData writes the list back and runs a face check, and a
 * failed check shows a preview sheet. Hiding the fragment cancels pending detection.
 */
package app.signup.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.PhotoEditBinding
import app.gesture.fling.DebouncedClickListener
import app.media.MultiMediaLauncher
import app.util.CollectionUtils
import app.util.RateLimiter
import bottomitem.Payload
import com.zendator.galnoto.R
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.tools.CompletePhotoFaceDetector
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.views.PhotoEditDragLayout
import com.zendator.galnoto.views.TheOneDialogs
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import signup.info.SignUpStepFragment

/**
 * Screen that helps the user attach their photos and verifies that every image
 * contains a human face before progressing further.
 */
class SignUpPhotoFragment2 : SignUpStepFragment<PhotoEditBinding>() {

  /**
   * Slot contents in display order, with index i matching layout slot i; selectPhoto stops adding
   * at six entries.
   */
  private val photos: ArrayList<String> = ArrayList(6)
  /**
   * How many times the no-face sheet has been shown; loadData only runs detection while this is
   * below 2, and showPhotoPickerMenu picks its variant from it.
   */
  private var clickCount = 0
  private val photoIndexListener = object : PhotoEditDragLayout.OnPhotoIndexChangeListener {
    override fun onEditClick(position: Int) {
      // Taps refused by the shared RateLimiter (called with 500) are dropped, so a quick double
      // tap opens one sheet, not two.
      if (!RateLimiter.instance.tryAcquire(500L)) return
      val context = activity ?: return
      if (context.isFinishing) return
      val bottomMenu = BottomMenuView.Builder(context)
          .setSubTitleRes(R.string.photo_operator_action_sheet_title)
          .addItemByResId(R.string.photo_operator_action_sheet_replace)
          .addHighlightedItemByResId(R.string.photo_operator_action_sheet_delete)
          .setCancelRes(R.string.cancel)
          .build()
      StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.instance.photoActionSheetShow)
      bottomMenu.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
        override fun onTitleClick() {
          dismissBottomView()
        }

        override fun onItemClick(bottomMenuItem: Payload, index: Int) {
          dismissBottomView()
          // Index 0 is the replace item added first; any other index, such as the highlighted
          // delete item, falls through to removal.
          if (index == 0) { // replace
            StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.instance.photoReplaceClick)
            // The picker's answer comes back through onActivityResult, whose 1104 branch reads an
            // image_position extra and overwrites that slot.
            MultiMediaLauncher.selectPositionPhotosFromFragment(
              this@SignUpPhotoFragment2,
              position,
              signUpActivity?.signUpInfo?.gender ?: 0
            )
          } else { // delete
            removePhoto(position)
          }
        }
      })
      showBottomView(bottomMenu)
    }

    // Only the list order changes, with no detector or view refresh, since the set of images is
    // the same.
    override fun onPhotoMoved(start: Int, end: Int) = swapPhotos(start, end)

    override fun onPhotoClick(imageView: ImageView, position: Int, hasImage: Boolean) {
      // A tap opens the picker only on an empty slot or one past the current photos. Filled slots
      // are handled by onEditClick.
      if (RateLimiter.instance.tryAcquire(500L) && (!hasImage || position >= photos.size)) {
        selectPhoto()
      }
    }
  }

  private fun swapPhotos(start: Int, end: Int) {
    // Indices outside the list are ignored, e.g. swapping 2 and 5 with 4 photos is a no-op.
    if (photos.isNotEmpty() && start in photos.indices && end in photos.indices) {
      val tmp = photos[start]
      photos[start] = photos[end]
      photos[end] = tmp
    }
  }

  /**
   * When all photos are confirmed good, finish photos step.
   */
  private fun submitPhotos() {
    StatisticsReporter.getInstance().trackPointWithParam(
      AnalyticsEvents.instance.completeInfoPhoto4,
      "number",
      photos.size.toString()
    )
    // Without an attached sign-up activity nothing advances.
    signUpActivity?.let {
      it.goNext()
    }
  }

  /**
   * Start photo detection procedure.
   */
  fun detectFaces(nextEvent: (Boolean) -> Unit) {
    // The check gets a copy of the list, so later edits don't change what is being checked; a null
    // result calls release(), otherwise resume() runs and the boolean is passed on.
    CompletePhotoFaceDetector.checkImages(photos.toMutableList<String?>()) { success: Boolean? ->
      if (success == null) {
        release()
      } else {
        resume()
        if (!success) {
          nextEvent.invoke(false)
        } else {
          nextEvent.invoke(true)
        }
      }
    }
  }

  /**
   * Called when photo detection failed.
   */
  private fun showPhotoPickerMenu(nextEvent: (Boolean) -> Unit) {
    val title = getStringById(R.string.photo_not_ok_dialog_title)
    // False for the first sheet and true for every later one, since clickCount is only raised
    // after the sheet is shown.
    val turnOn = clickCount != 0
    StatisticsReporter.getInstance().trackPoint(
      if (turnOn)
        AnalyticsEvents.instance.noFacePopup02
      else
        AnalyticsEvents.instance.noFacePopup01
    )
    // The preview shows the current photos wrapped as UploadFileBean, in list order.
    val previewView = BottomViewProvider.getInstance().createMediaPreviewView(context, ArrayList<UploadFileBean>(photos.size).apply {
      photos.forEach {
        add(UploadFileBean(it))
      }
    }, turnOn, title) {
      // live_grid_text3 confirms and lets loadData submit anyway; description_text reports false,
      // which leaves the user on this step to change photos.
      when (it) {
        R.id.live_grid_text3 -> {
          StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.noFacePopup02Confirmed)
          dismissBottomView()
          nextEvent.invoke(true)
        }

        R.id.description_text -> {
          StatisticsReporter.getInstance().trackPoint(
            if (turnOn)
              AnalyticsEvents.instance.noFacePopup02ChangePhoto
            else
              AnalyticsEvents.instance.noFacePopup01ChangePhoto
          )
          dismissBottomView()
          nextEvent.invoke(false)
        }
      }
    }
    showBottomView(previewView)
    // After two sheets, clickCount reaches 2 and the next loadData submits without checking.
    clickCount++
  }

  private fun showPictureGuide(callback: () -> Unit) {
    val gender = signUpActivity?.signUpInfo?.gender
    // A null gender counts as not equal to 0, so the first flag is false then.
    showImportantWindow(
        TheOneDialogs.signUpPictureGuide(
            context,
            gender == 0,
            false
        ) { v: View? ->
          hideAllImportantWindows()
          callback.invoke()
        })
  }

  override fun createPresenter(): BaseMvpPresenter<*, *>? {
    return null
  }

  override fun onReady() {
    // add photos
    signUpActivity?.signUpInfo?.photos?.let { photos.addAll(it) }

    // detect faces in photos
    photos.forEach {
      CompletePhotoFaceDetector.addImage(it)
    }

    refreshPhotoViews()
  }

  /**
   * Add new photo.
   */
  fun selectPhoto() {
    // Asks the picker for the free slots only, e.g. 4 photos gives 2; the second flag is true when
    // the list is empty.
    if (photos.size == 6) return
    MultiMediaLauncher.selectFreshPhotosFromFragment(
      this,
      6 - photos.size, photos.size == 0,
      signUpActivity?.signUpInfo?.gender ?: 0
    )
  }

  override fun onFragmentHidden() {
    super.onFragmentHidden()

    // Pending face checks are dropped so no callback runs for a hidden step.
    CompletePhotoFaceDetector.cancelAll()
  }

  /**
   * The sign-up info receives this fragment's list object itself, not a copy, so later edits here
   * show up there.
   */
  override fun loadData() {
    // update signup info
    signUpActivity?.signUpInfo?.photos = photos

    // check face feature
    if (clickCount < 2) {
      // A passing check submits straight away; a failing one waits for the sheet's answer.
      detectFaces {
        if (it) {
          submitPhotos()
        } else {
          showPhotoPickerMenu { confirmed ->
            if (confirmed) {
              submitPhotos()
            }
          }
        }
      }
    } else {
      submitPhotos()
    }
  }

  override fun createBinding(root: ViewGroup?): PhotoEditBinding {
    return PhotoEditBinding.inflate(layoutInflater)
  }

  override fun initViews(savedInstanceState: Bundle?) {

  }

  override fun initData(savedInstanceState: Bundle?) {
    val binding = binding
    // The guide is shown with an empty callback, so closing it only hides the window.
    binding?.photoImage?.setOnClickListener(
        DebouncedClickListener { v: View? ->
          showPictureGuide { }
        }
    )
    binding?.editLayout?.setOnPhotoIndexChangeListener(photoIndexListener)
  }

  /**
   * Gives all six layout slots the placeholder source until photos are set.
   */
  override fun initParams(savedInstanceState: Bundle?) {
    // src
    binding?.editLayout?.src = arrayOf(
        defaultPhotoSource, defaultPhotoSource,
        defaultPhotoSource, defaultPhotoSource, defaultPhotoSource, defaultPhotoSource
    )
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    var photoList: Array<Parcelable>?
    var photos: ArrayList<String>
    var position: Int
    // Cancelled or failed picker results are ignored.
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        1006 -> {
          // Keeps only UploadImageLocalBean items whose localFile is non-empty; anything else in
          // the array is skipped.
          photoList = data?.getParcelableArrayExtra("multi_photo_select_paths")

          photos = ArrayList()
          photoList?.forEach {
            if (it is UploadImageLocalBean) {
              if (it.localFile.isNotEmpty()) {
                photos.add(it.localFile)
              }
            }
          }
          // New photos are appended after the existing ones, registered for detection, then shown.
          if (photos.isNotEmpty()) {
            // add selected photos
            this.photos.addAll(photos)
            photos.forEach {
              CompletePhotoFaceDetector.addImage(it)
            }
            refreshPhotoViews()
          }
        }
        1104 -> {
          // A missing position falls back to slot 0.
          position = data?.getIntExtra("image_position", 0) ?: 0
          photoList = data?.getParcelableArrayExtra("multi_photo_select_paths")

          photos = ArrayList()
          photoList?.forEach {
            if (it is UploadImageLocalBean) {
              if (it.localFile.isNotEmpty()) {
                photos.add(it.localFile)
              }
            }
          }
          // Only the first selected photo is used; the old path leaves the detector before the new
          // one enters, and an out-of-range position changes nothing.
          if (photos.isNotEmpty() && position in this.photos.indices) {
            CompletePhotoFaceDetector.removeImage(this.photos[position])
            // replace
            this.photos[position] = photos[0]
            StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.instance.photoReplaceSuccess)
            CompletePhotoFaceDetector.addImage(photos[0])
            refreshPhotoViews()
          }
        }
      }
    }
  }

  /**
   * Remove defined photo.
   */
  private fun removePhoto(index: Int) {
    // An out-of-range index removes nothing, but the layout selection, button and text still
    // update.
    if (!CollectionUtils.isEmpty(photos)) {
      if (index >= 0 && index < photos.size) {
        val photo = photos.removeAt(index)
        CompletePhotoFaceDetector.removeImage(photo)
      }
    }
    // The layout is told through selectIndex rather than a full refreshPhotoViews.
    binding?.editLayout?.selectIndex(index)
    enableSubmit()
    updatePhotoCountText()
  }

  /**
   * Refresh the photos in edit layout.
   */
  private fun refreshPhotoViews() {
    // The layout gets a fresh list of UploadPromptFileBean built from the paths in order.
    binding?.editLayout?.setPhotoList(ArrayList<UploadPromptFileBean>(photos.size).apply {
      photos.forEach {
        add(UploadPromptFileBean(it))
      }
    })
    enableSubmit()
    updatePhotoCountText()
  }

  /**
   * Enable nav bar submit button.
   */
  private fun enableSubmit() {
    // The next button is always shown but only enabled with at least two photos.
    signUpActivity?.setNextVisible(true)
    signUpActivity?.let {
      it.setNextEnabled(photos.size >= 2)
    }
  }

  private fun updatePhotoCountText() {
    // 0 to 1 photos show tip 1, 2 to 3 show tip 2, and 4 or more fill tip 3 with the count, e.g.
    // 5.
    if (photos.size < 2) {
      binding?.rightButton?.setText(R.string.photo_upload_number_tip_1)
    } else if (photos.size <= 3) {
      binding?.rightButton?.setText(R.string.photo_upload_number_tip_2)
    } else {
      binding?.rightButton?.text = getString(R.string.photo_upload_number_tip_3, photos.size)
    }
    binding?.leftButton?.setText(R.string.take_photo_tips)
  }

  /**
   * Default photo source.
   */
  private val defaultPhotoSource
    get() = Pair(R.drawable.photo_placeholder, ImageView.ScaleType.FIT_XY)
}
