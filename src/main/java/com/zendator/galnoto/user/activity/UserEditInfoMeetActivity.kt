/*
 * Lets the user pick one meet-preference option from a fixed text list, then either saves it to
 * the profile or hands it back to the caller. initView seeds the selection from the 1-based
 * "edit_info_meet" extra and reads the upload flag. A click on the title text compares the choice,
 * converts it back to 1-based, and either sends an UpdateProfileRequest or returns the value
 * through setResult. The cached account user changes only after the server accepts the new value.
 */
package com.zendator.galnoto.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.collection.ArrayMap
import app.binding.SelectFieldBinding
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.widget.UserInputSingleSelectView
import app.content.texts.TextArrayHolderA
import app.user.request.UpdateProfileRequest

class UserEditInfoMeetActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, SelectFieldBinding>() {

	/**
	 * 1-based value received from the caller; stays null when no extra was passed.
	 */
	private var originalMeet: Int? = null

	/**
	 * When true the choice is sent to the server; when false it is returned to the caller as an
	 * activity result.
	 */
	private var uploadMode = false

	override fun initData() {
	}

	override fun initEvent() {
		this.setWrappedClickListeners(this.binding?.titleText)

		this.binding?.selectView?.setOnUserInputSingleSelectListener(MeetSelectListener())
	}

	override fun initState(savedInstanceState: Bundle?) {
	}

	override fun initView() {
		this.setSystemBarMix(true, true)

		this.binding?.selectView?.setItems(TextArrayHolderA.instance.texts)

		this.binding?.selectView?.canNoSelect = true

		// 传入的选择状态是从1开始的，selectView里的是从0开始的，注意
		val intent = this.intent
		if (intent != null && intent.hasExtra("edit_info_meet")) {
			this.originalMeet = this.intent.getIntExtra("edit_info_meet", 0)

			// Converts to the 0-based widget index, e.g. an extra of 3 selects position 2.
			this.binding?.selectView?.setSelect(this.originalMeet!! - 1)
		}

		this.uploadMode = this.getIntent()?.getBooleanExtra("edit_info_meet_upload", false) ?: false
	}

	public override fun onClick(view: View?) {
		if (view != null) {
			if (view == this.binding?.titleText) {
				val params = ArrayMap<String, Any?>()

				val select = this.binding?.selectView?.selectPosition

				// When no position can be read, the click is ignored.
				if (select != null) {
					// 选择的元素没有变化，直接关闭
					if ((select + 1) == (this.originalMeet
									?: 0)
					) {
						// Unchanged choice. With no original value the comparison is against 0, so
						// it only matches a position of -1.
						this.finish()
					}
					else {
						val meetPrefer = select + 1

						if (this.uploadMode) {
							params["meetPrefer"] = meetPrefer

							// 上传数据
							val user = RuntimeRegistry.instance.lazyAccountId.getUser()
							val request = UpdateProfileRequest(
									pageTag,
									user.previewName,
									user.previewHeight,
									user.previewRegion)
							// On failure the screen stays open with the server message so the user
							// can try again; the local user changes only in onSuccess.
							request.sendWithParams(params, object : HttpCallback<Any?> {
								public override fun onSuccess(response: Any?) {
									RuntimeRegistry.instance.lazyAccountId.getUser().meetPrefer = meetPrefer
									this@UserEditInfoMeetActivity.showToast("填写完成")
									this@UserEditInfoMeetActivity.finish()
								}

								public override fun onFailure(errorCode: Int, msg: String) {
									this@UserEditInfoMeetActivity.showToast(msg)
								}
							})
						}
						else {
							// Returned under the same key the caller used for input, still
							// 1-based.
							val intent = Intent()
							intent.putExtra("edit_info_meet", meetPrefer)
							this.setResult(Activity.RESULT_OK, intent)
							this.finish()
						}
					}
				}
			}
			else {
				super.onClick(view)
			}
		}
	}

	override fun createPresenter(): BaseMvpPresenter<*, *>? {
		return null
	}

	public override fun createBinding(): SelectFieldBinding {
		return SelectFieldBinding.inflate(LayoutInflater.from(this))
	}

	private class MeetSelectListener : UserInputSingleSelectView.OnUserInputSingleSelectListener {

		public override fun onItemSelected(position: Int, string: String, itemView: TextView?) {
		}
	}
}
