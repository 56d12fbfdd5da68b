/*
 * Collects written feedback plus photos and hands them to FeedbackPresenter, which owns the photo
 * grid's adapter. Tapping the adapter's add cell opens the photo picker, capped at the presenter's
 * remaining count. The picked result comes back through the launcher registered under
 * "report_multi_image" and goes to onPhotosSelected. Tapping an existing photo opens a menu whose
 * first item removes it. Each text change refreshes the counter and the submit state. Submit sends
 * the trimmed text to submitReport, and refresh() closes the screen.
 */
package com.zendator.galnoto.setting.activity

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.activity.result.ActivityResult
import app.binding.SearchPageBinding
import bottomitem.Payload
import app.gesture.fling.DebouncedClickListener
import app.media.MultiMediaLauncher
import app.presenter.FeedbackPresenter
import app.settings2.Refreshable
import app.view3.afterTextChanged2
import app.view3.setVisible
import com.zendator.library.views.InvalidContentGridLayoutManager
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.tools.hideKeyboard
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.galnoto.views.bottommenu.BottomViewProvider

class FeedbackContentActivity : BaseActivityViewBinding<FeedbackPresenter, SearchPageBinding>(),
  Refreshable {
  override fun createBinding(): SearchPageBinding {
    return SearchPageBinding.inflate(layoutInflater)
  }

  override fun createPresenter(): FeedbackPresenter {
    return FeedbackPresenter(this, this)
  }

  override fun initData() {
    // This key must match the one openImagePicker looks up, or the picker gets no callback.
    registerResultLauncher("report_multi_image") { result ->
      handleImageResult(
        result
      )
    }
  }

  private fun handleImageResult(result: ActivityResult?) {
    // The result is assumed non-null. Only RESULT_OK reaches the presenter, so a cancelled pick
    // changes nothing.
    if (result!!.resultCode == RESULT_OK) {
      presenter?.onPhotosSelected(result.data)
    }
  }

  override fun initEvent() {
    // The adapter reports either the add-cell tag or a photo value. handleOptionSelected tells the
    // two apart.
    presenter?.getPhotoAdapter()?.setListener { s ->
      this.handleOptionSelected(
        s as String?
      )
    }
    binding?.searchInput?.afterTextChanged2 { this.onTextChanged(it) }
    binding?.clearIcon?.setOnClickListener(DebouncedClickListener { v: View? ->
      this.clearInput(
        v
      )
    })
    binding?.emptyText?.setOnClickListener(DebouncedClickListener { v: View? ->
      this.submitFeedback(
        v
      )
    })
  }

  private fun handleOptionSelected(content: String?) {
    // A tag equal to FeedbackPresenter.addTag marks the add cell. Any other value is treated as a
    // photo.
    if (content == FeedbackPresenter.addTag) {
      // A missing presenter gives a limit of 0.
      openImagePicker(presenter?.getRemainCount() ?: 0)
    } else {
      showBottomMenu(content)
    }
  }

  private fun showBottomMenu(photo: String?) {
    showBottomView(
      BottomViewProvider.getInstance().createSimpleMenu(
        this,
        object : BottomMenuView.OnClickBottomMenuItemListener {
          override fun onTitleClick() {
            dismissBottomView()
          }

          override fun onItemClick(bottomMenuItem: Payload, position: Int) {
            dismissBottomView()
            // Only the first menu entry removes the photo. Any other entry just closes the menu.
            if (position == 0) {
              presenter?.removePhoto(photo)
            }
          }
        })
    )
  }

  override fun onPreDestroy() {
    // Hides the keyboard before the base teardown runs.
    binding?.searchInput?.let { it.hideKeyboard(this) }
    super.onPreDestroy()
  }

  private fun onTextChanged(s: Editable?) {
    updateCounter()
    updateSubmitState()
  }

  private fun updateCounter() {
    val text = binding?.searchInput?.text?.toString() ?: ""
    // Counts the untrimmed text, so "  hi" shows "4/1000".
    binding?.cancelText?.text = "${text.length}/1000"
    binding?.clearIcon.setVisible(text.isNotEmpty())
  }

  private fun updateSubmitState() {
    val text = binding?.searchInput?.text?.toString() ?: ""
    // Whitespace-only text disables submit and dims it to 0.4 alpha. Any visible character enables
    // it at full opacity.
    binding?.emptyText?.setEnabled(!text.trim().isEmpty())
    binding?.emptyText?.setAlpha(if (text.trim().isEmpty()) 0.4f else 1.0f)
  }

  private fun clearInput(view: View?) {
    binding?.searchInput?.setText("")
  }

  private fun submitFeedback(view: View?) {
    val presenter = presenter
    if (presenter != null) {
      var content = binding?.searchInput?.text?.toString() ?: ""
      // Example: "  hi \n" becomes "hi" before it is sent.
      content = content.trim().trim('\n')
      presenter.submitReport(this, content)
    }
  }

  /**
   * The Refreshable callback closes this screen instead of reloading it.
   */
  override fun refresh() {
    finish()
  }

  private fun openImagePicker(max: Int) {
    MultiMediaLauncher.selectPhotosWithCallback(
      this,
      max,
      getResultCallbacks()["report_multi_image"]
    )
  }

  override fun initView() {
    initBaseView()
    // Photos are laid out in a grid four cells wide.
    binding?.recyclerView?.setLayoutManager(InvalidContentGridLayoutManager(this, 4))
    binding?.recyclerView?.setAdapter(presenter?.getPhotoAdapter())
  }

  override fun initState(savedInstanceState: Bundle?) {
    // Loads the presenter's current photo list into the grid when the screen starts.
    presenter?.refreshPhotoList()
  }
}
