/*
 * Edits the current account's relationship setting and whether it is visible, sending the change
 * straight to the profile update request. The select view's change listener keeps the save title
 * enabled only while a relationship above 0 is chosen. The save click builds the parameter map,
 * possibly also lowering aim and clearing loveType, and writes all four values into the cached
 * account user once the request succeeds. Closing the screen broadcasts a window-dismiss event on
 * the app event bus.
 */
package com.zendator.galnoto.user.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.collection.ArrayMap
import app.binding.RelationshipSelectBinding
import app.event.bus.EventBus as AppEventBus
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import com.zendator.galnoto.user.widget.UserInputRelationshipSelectView
import app.event.EventData
import app.user.request.UpdateProfileRequest
import app.view3.visible

class UserMainTabRelationshipActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, RelationshipSelectBinding>() {

	override fun initData() {
	}

	override fun initEvent() {
		this.setWrappedClickListeners(this.binding?.titleText, this.binding?.iconImage)

		this.binding?.relationshipSelect?.setOnUserInputSelectListener(object : UserInputRelationshipSelectView.OnUserInputSelectListener {
			// The disabled state is shown by dimming to 40% opacity; relationship 0 counts as
			// nothing chosen.
			public override fun onSelectChanged() {
				val select = this@UserMainTabRelationshipActivity.binding?.relationshipSelect?.getRelationship()
						?: 0

				if (select > 0) {
					this@UserMainTabRelationshipActivity.binding?.titleText?.isEnabled = true
					this@UserMainTabRelationshipActivity.binding?.titleText?.alpha = 1.0f
				}
				else {
					this@UserMainTabRelationshipActivity.binding?.titleText?.isEnabled = false
					this@UserMainTabRelationshipActivity.binding?.titleText?.alpha = 0.4f
				}
			}
		})
	}

	override fun initState(savedInstanceState: Bundle?) {
	}

	/**
	 * Tells listeners on the app event bus that the relationship window has gone; the event id is
	 * this instance's hash code and the payload names the window.
	 */
	override fun onPreDestroy() {
		super.onPreDestroy()

		val eventData = EventData(this.hashCode().toString())
		eventData.payload = "window_user_relationship"
		AppEventBus.dispatchWithData("on_window_dismiss", eventData)
	}

	override fun initView() {
		this.setSystemBarMix(true, true)

		this.binding?.relationshipSelect?.setOpen(true)

		this.binding?.nameText?.setText(R.string.user_dialog_relationship_title)
		this.binding?.iconImage?.visible()
	}

	public override fun onClick(view: View?) {
		if (view != null) {
			if (view == this.binding?.titleText) {
				val user = RuntimeRegistry.instance.lazyAccountId.getUser()

				// Local copies of the cached values; onSuccess writes them back even when they
				// were left unchanged.
				var aim = user.aim
				var loveType = user.loveType

				val params = ArrayMap<String, Any?>()

				if (this@UserMainTabRelationshipActivity.binding?.relationshipSelect?.getRelationship() == 2 || this@UserMainTabRelationshipActivity.binding?.relationshipSelect?.getRelationship() == 3) {
					// Odd aims step down to the preceding even value and the love type is reset
					when (aim) {
						// Example: relationship 3 with aim 5 sends aim 4 and loveType 0. Even aims
						// and values outside 1 to 7 pass through unchanged and are not added to
						// the request.
						1, 3, 5, 7 -> {
							aim--
							loveType = 0

							params["aim"] = aim
							params["loveType"] = loveType

							// This toast appears as soon as the adjustment is made, before the
							// request result is known.
							this.showToast(R.string.common_save)
						}

						else -> {}
					}
				}

				val relationship = this@UserMainTabRelationshipActivity.binding?.relationshipSelect?.getRelationship()
						?: 0
				// Defaults to visible when the switch cannot be read.
				val relationshipVisible = this@UserMainTabRelationshipActivity.binding?.relationshipSelect?.isSwitchChecked()
						?: true

				// These two keys are sent on every save, whether or not the aim adjustment above
				// happened.
				params["relationship"] = relationship
				params["relationshipVisible"] = relationshipVisible

				// Launch request
				val request = UpdateProfileRequest(
						this.pageTag,
						user.previewName,
						user.previewHeight,
						user.previewRegion)
				// On failure nothing local changes and the screen stays open with the server
				// message.
				request.sendWithParams(params, object : HttpCallback<Any?> {
					public override fun onSuccess(response: Any?) {
						RuntimeRegistry.instance.lazyAccountId.getUser().aim = aim
						RuntimeRegistry.instance.lazyAccountId.getUser().loveType = loveType

						RuntimeRegistry.instance.lazyAccountId.getUser().relationship = relationship
						RuntimeRegistry.instance.lazyAccountId.getUser().relationshipVisible = relationshipVisible

						this@UserMainTabRelationshipActivity.showToast("保存成功")
						this@UserMainTabRelationshipActivity.finish()
					}

					public override fun onFailure(errorCode: Int, msg: String) {
						this@UserMainTabRelationshipActivity.showToast(msg)
					}
				})
			}
			else if (view == this.binding?.iconImage) {
				// The info icon opens the window supplied by UserImportantWindowProvider.
				this.showImportantWindow(UserImportantWindowProvider.instance.createSimpleView(this, this))
			}
			else {
				super.onClick(view)
			}
		}
	}

	override fun createPresenter(): BaseMvpPresenter<*, *>? {
		return null
	}

	public override fun createBinding(): RelationshipSelectBinding {
		return RelationshipSelectBinding.inflate(LayoutInflater.from(this))
	}
}
