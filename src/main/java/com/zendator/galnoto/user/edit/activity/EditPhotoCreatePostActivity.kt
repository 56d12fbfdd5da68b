/*
 * Shows the presenter's posts as a selectable photo sheet in a bottom view, lets the user toggle
 * photos and submit a post, and ends with RESULT_OK on success or RESULT_CANCELED when the sheet
 * is cancelled. Photo data sits in a Compose state rebuilt from the presenter after each toggle.
 * On later resumes it reads a stored real-person certification result, shows a matching window and
 * removes the stored value.
 */
package com.zendator.galnoto.user.edit.activity

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.zendator.core.runtime.AppStateStore
import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.user.edit.view.IEditPhotoCreatePostView
import com.zendator.galnoto.user.edit.ui.ProfilePhotoSyncBottomView
import com.zendator.galnoto.user.edit.ui.ProfileSheetPhoto
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import livephoto.LivePhotoCache
import app.preferences.PreferenceStoreProvider
import user.edit.EditPhotoCreatePostPresenter
import window.tags.ImportantWindowCallback
import java.io.File

/** 选照片发帖 Activity */
class EditPhotoCreatePostActivity : BaseActivityWrapper<EditPhotoCreatePostPresenter>(), IEditPhotoCreatePostView
{
	// Replaced as a whole by loadPhotos, never changed in place, so the bottom view sees each new
	// list.
	private val photoState: MutableState<List<ProfileSheetPhoto>> = mutableStateOf(emptyList())  // 照片列表状态

	private val photos: List<ProfileSheetPhoto>
		get() = photoState.value  // 当前照片列表

	private fun loadPhotos()
	{
		// A null presenter gives an empty list; a post with no imageFileName maps to a photo with
		// a null file.
		val posts = presenter?.posts.orEmpty()
		photoState.value = posts.map { post ->
			ProfileSheetPhoto(post.imageFileName?.let { File(it) }, LivePhotoCache.isLivePhoto(post.imageFileName), post.visible)
		}
	}
	// No layout resource; getContentView supplies an empty FrameLayout instead.
	override fun getLayoutId(): Int = 0

	override fun getContentView(): View = FrameLayout(this)

	override fun createPostsSuccess()
	{
		setResult(RESULT_OK)
		finish()
	}
	override fun initData() {}

	override fun initEvent()
	{}

	override fun onAfterSuperCreate(savedInstanceState: Bundle?)
	{
		// Portrait is requested on every API level except 26, where orientation is left
		// unspecified.
		requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT  // 锁定竖屏
	}

	override fun onPreResume()
	{
		// Runs only on resumes after the first, such as returning from another screen.
		if (!isFirstResume())
		{
			val certifyState = PreferenceStoreProvider.getStore().getInt(AppStateStore.certifyResultState, -1)  // 读取实人认证状态
			// The default -1 means nothing is stored. State 3 shows the avatar result window, 2
			// shows nothing, and any other non-negative value shows the generic result view for
			// that state.
			if (certifyState >= 0)
			{
				if (certifyState == 3)
				{
					showImportantWindow(UserImportantWindowProvider.getInstance().createCertifyResultWithAvatar(this, importantWindowContainer, object : ImportantWindowCallback {
						override fun onCancel()
						{
							this@EditPhotoCreatePostActivity.dismissImportantWindow()
						}

						override fun onConfirm()
						{
							this@EditPhotoCreatePostActivity.dismissImportantWindow()
						}
					}))
				} else if (certifyState != 2)
				{
					showImportantWindow(
						UserImportantWindowProvider.getInstance().createCertifyResultView(this, importantWindowContainer, certifyState, null,
							PhotoActionCallback(certifyState, this)
						)
					)
				}
				// Removed for every non-negative state, including 2, so the same result is not
				// shown on the next resume.
				PreferenceStoreProvider.getStore().remove(AppStateStore.certifyResultState)  // 清除认证状态
			}
		}
	}

	override fun initView()
	{
		setupBaseView()
		loadPhotos()
		// Toggling asks the presenter to flip the selection, then reloads the state so the sheet
		// redraws. Submit does nothing with no selection; success comes back through
		// createPostsSuccess.
		showBottomView({ ProfilePhotoSyncBottomView(photos, { index ->
			presenter?.togglePhotoSelected(index)
			loadPhotos()
		}, { presenter?.takeIf { it.hasSelectedPhotos() }?.submitPost(this) }, { dismissBottomView() }) }, object : MvpView.DialogActionCallback {
			override fun onConfirm()
			{}

			override fun onCancel()
			{
				// Skips this when already finishing, for example after createPostsSuccess.
				if (!isFinishing)
				{
					setResult(RESULT_CANCELED)
					finish()
				}
			}
		}, null, false)
	}

	override fun createPresenter(): EditPhotoCreatePostPresenter = EditPhotoCreatePostPresenter(this, this)

	override fun initState(savedInstanceState: Bundle?)
	{}

	// index holds the certification state. Confirming with 2 closes with a no-op callback; any
	// other value closes with RealPersonCertifyCallback.
	private class PhotoActionCallback(private val index: Int, private val activity: EditPhotoCreatePostActivity) : ImportantWindowCallback
	{
		override fun onCancel()
		{
			activity.dismissImportantWindow()
		}

		override fun onConfirm()
		{
			if (index == 2) activity.dismissImportantWindow(NoOpCallback()) else
				activity.dismissImportantWindow(RealPersonCertifyCallback(activity))  // 发起实人认证
		}
		class NoOpCallback : MvpView.DialogActionCallback
		{
			override fun onConfirm()
			{}

			override fun onCancel()
			{}
		}
		class RealPersonCertifyCallback(private val activity: EditPhotoCreatePostActivity) : MvpView.DialogActionCallback
		{
			override fun onConfirm()
			{
			}

			// The capture screen is started from onCancel of the dismissal callback; onConfirm
			// does nothing.
			override fun onCancel()
			{
				activity.startActivity(RealPersonCertifyActivity.createIntent(activity, action = RealPersonCertifyAction.StartCapture))
			}
		}
	}
}
