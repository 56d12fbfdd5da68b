/*
 * Runs the screen that creates a new party or edits an existing one, gathering category,
 * description, location, time, note, a fee text and three slider ranges for duration, head count
 * and age. The presenter holds the party state and the mode; this activity writes each selection
 * into it and recolours the title bar's right text from presenter.isInputComplete after every
 * change. Modes 1 and 2 are edit modes: they show a save button that calls updateParty. Any other
 * mode makes initState call initNewParty, and the title bar's right text then runs the agreement
 * check and createParty. Sub-screen results arrive through the named launchers registered in
 * initEvent, and finishWithResult packs the outcome for the caller.
 */
package com.zendator.galnoto.party.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.control.LocationForMapController
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.framework.data.location.PoiBean
import com.zendator.galnoto.party.bean.PartyDetail
import com.zendator.galnoto.party.bean.PartyEdit
import com.zendator.galnoto.party.presenter.PartyCreatePresenter
import com.zendator.galnoto.party.widget.PartyActionBridge
import com.zendator.galnoto.party.widget.PartyActionViewProxy
import com.zendator.galnoto.party.widget.PartyBottomViewProvider
import com.zendator.galnoto.views.RangeSeekBar
import contract.PartyCreateView
import databinding.ActivityPartyCreateBinding
import app.launcher.EditInfoNavigator
import app.location2.LocationLauncher
import com.zendator.library.Utils.DisplayUtils as ScreenSize
import com.zendator.library.location.ShsLocation
import navigation.PartyNavigator
import com.zendator.library.tools.ViewUtils
import app.util2.DensityUtils
import app.util2.ResourceUtils
import java.util.Calendar

/**
 * Serves as the presenter's view through PartyCreateView and answers PartyActionBridge queries by
 * delegating to the same action proxy.
 */
class PartyCreateActivity : SoftInputActivityViewBinding<PartyCreatePresenter, ActivityPartyCreateBinding>(), PartyCreateView, PartyActionBridge {
    /**
     * A single proxy instance is shared by showActionSheet, handleActionResult and isPartyValid,
     * so the agreement result is delivered to the proxy that started the check.
     */
    private val actionViewProxy = PartyActionViewProxy()
    override fun createPresenter(): PartyCreatePresenter {
        return PartyCreatePresenter(this, this)
    }

    override fun createBinding(): ActivityPartyCreateBinding {
        return ActivityPartyCreateBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setClickListeners(binding?.tvCategory, binding?.tvDescription, binding?.tvLocation, binding?.tvTime, binding?.tvNote, binding?.tvSave)
        // Switching the option resets the people slider. Option one allows 4 to 8 people, selects
        // 4 to 6 and shows the fee tip. Any other choice allows 3 to 8, selects 3 to 6 and hides
        // the tip, so any earlier people selection is lost.
        binding?.rgOption?.setOnCheckedChangeListener { radioGroup, id ->
            if (id == R.id.rb_option_one) {
                binding?.tvFeeTip?.let { ViewUtils.visible(it) }
                binding?.rsbPeople?.setRangeLimits(4, 8)
                binding?.rsbPeople?.setRange(4, 6)
            } else {
                binding?.tvFeeTip?.let { ViewUtils.gone(it) }
                binding?.rsbPeople?.setRangeLimits(3, 8)
                binding?.rsbPeople?.setRange(3, 6)
            }
        }
        // Age is checked only when a drag ends. Intermediate changes and the start of a drag are
        // ignored.
        binding?.rsbAge?.onRangeChangeListener = object : RangeSeekBar.OnRangeChangeListener {
            override fun onRangeStop() {
                var min: Int? = 18
                min = binding?.rsbAge?.curMin ?: 18
                var max: Int? = 60
                max = binding?.rsbAge?.curMax ?: 60
                var minAge: Int? = min
                var maxAge: Int? = max
                // When max is below min, nothing is shown and the presenter keeps its previous
                // range.
                if (maxAge!! >= minAge!!) {
                    val age = GalnoToApplication.getMyProfile().user.age
                    // The range must contain the user's own profile age. Example: age 25 and a
                    // dragged range of 30 to 40 snaps back to the presenter's last stored range,
                    // or 18 to 60 if none is stored, and a toast is shown.
                    if (!(age >= minAge && age <= maxAge)) {
                        val defMin = 18
                        val defMax = 60
                        minAge = presenter?.getAgeRange()?.get(0) ?: defMin
                        maxAge = presenter?.getAgeRange()?.get(1) ?: defMax
                        binding?.rsbAge?.setRange(minAge, maxAge)
                        showToast("需要包含自己的年龄段")
                    }
                    // The tip appears for narrow spans of 6 years or less. Example: 20 to 26 gives
                    // 6 and shows it, while 20 to 27 hides it.
                    if (maxAge - minAge <= 6) {
                        binding?.tvAgeTip?.let { ViewUtils.visible(it) }
                    } else {
                        binding?.tvAgeTip?.let { ViewUtils.gone(it) }
                    }
                    // Only a range that passed the own-age check is stored, so the revert above
                    // always falls back to a previously accepted range.
                    presenter?.setAgeRange(minAge, maxAge)
                }
            }

            override fun onRangeStart() {}

            override fun onRangeChanged(minValue: Int, maxValue: Int) {}
        }
        // Create path. Each isSliding check compares with false, so a missing binding or slider
        // also aborts, just like a drag still in progress.
        binding?.titleBar?.setRightClickListener {
            if (binding?.rsbDuration?.isSliding() != false) {
                return@setRightClickListener Unit
            }
            if (binding?.rsbPeople?.isSliding() != false) {
                return@setRightClickListener Unit
            }
            if (binding?.rsbAge?.isSliding() != false) {
                return@setRightClickListener Unit
            }
            // The fee text is trimmed for this check. A null presenter counts as incomplete and
            // leads to the toast branch.
            val isValid = presenter?.isInputComplete(binding?.etBaseFee?.text?.trim().toString()) ?: false
            if (isValid) {
                // The lambda runs only once the proxy's certification and agreement check passes.
                // The "party_agreement" launcher carries the agreement page's result back to
                // handleActionResult.
                showActionSheet(
                    this@PartyCreateActivity,
                    this@PartyCreateActivity,
                    getResultCallbacks()["party_agreement"]
                ) {
                    // The presenter is checked again here because the callback can run later,
                    // after the agreement page returns.
                    if (presenter == null) return@showActionSheet
                    val viewBinding = binding!!
                    // All slider values are read at confirmation time, not when the sheet was
                    // opened.
                    presenter?.createParty(
                        viewBinding.etBaseFee.text.trim().toString(),
                        viewBinding.rsbDuration.curMin,
                        viewBinding.rsbDuration.curMax,
                        if (!viewBinding.rbOptionOne.isChecked) 1 else 0,
                        viewBinding.rsbPeople.curMin,
                        viewBinding.rsbPeople.curMax,
                        viewBinding.rsbAge.curMin,
                        viewBinding.rsbAge.curMax
                    )
                }
            } else {
                showToast("请全部填写后再发起组局")
            }
        }
        // beforeTextChanged sees the text before the edit. An empty field with nothing replaced
        // means the first character is about to be typed, which sets bg_join_input as the left
        // drawable. Removing every character (after 0, count equal to length) clears all
        // drawables.
        binding?.etBaseFee?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (s.isNullOrEmpty()) {
                    if (count == 0) {
                        binding?.etBaseFee?.let { ViewUtils.setDrawables(it, R.drawable.bg_join_input, 0, 0, 0) }
                    }
                } else {
                    if (after == 0) {
                        if (count == s.length) {
                            binding?.etBaseFee?.let { ViewUtils.setDrawables(it, 0, 0, 0, 0) }
                        }
                    }
                }
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Every edit to the fee recolours the title bar action: main_purple when the presenter
            // reports complete input, divider_cfff otherwise. The text passed here is untrimmed,
            // unlike the click check.
            override fun afterTextChanged(s: Editable?) {
                binding?.titleBar?.setRightTextColor(
                    if (presenter?.isInputComplete(binding?.etBaseFee?.text?.toString()) == true) {
                        getColorById(R.color.main_purple)
                    } else {
                        getColorById(R.color.divider_cfff)
                    }
                )
            }
        })
        binding?.clContent?.let {
            bindRootLayout(it)
        }
    }

    override fun initData() {
        // Both edit modes retitle the screen, hide the create-only group, blank the right action
        // and show the save button and edit tip. Mode 2 also hides the fee option and all age
        // controls.
        if (presenter?.getMode() == 1 || presenter?.getMode() == 2) {
            binding?.titleBar?.setTitle(R.string.editor_party)
            binding?.groupCreate?.let { ViewUtils.gone(it) }
            binding?.titleBar?.setRightText("")
            binding?.tvSave?.let { ViewUtils.visible(it) }
            binding?.tvEditTip?.let { ViewUtils.visible(it) }
            if (presenter?.getMode() == 2) {
                ViewUtils.goneAll(binding?.tvFeeTitle, binding?.rgOption, binding?.tvFeeTip, binding?.tvAgeTitle, binding?.rsbAge, binding?.tvAgeTip)
            }
        }

        // Restores a description the presenter already holds, for example from the party being
        // edited.
        if (!presenter?.getDescription().isNullOrEmpty()) {
            setDescriptionText(presenter!!.getDescription()!!)
        }
        // Option type 0 selects the first radio button; type 1 selects the second and hides the
        // fee tip.
        if (presenter?.getOptionType() == 0) {
            binding?.rbOptionOne?.isChecked = true
        } else if (presenter?.getOptionType() == 1) {
            binding?.tvFeeTip?.let { ViewUtils.gone(it) }
            binding?.rbOptionTwo?.isChecked = true
        }
        // A stored pair restores the slider. Without one, the default is the user's age ±6,
        // clamped to 18 to 60. Example: age 20 gives 18 to 26, and age 58 gives 52 to 60. The
        // default is stored too, so onRangeStop always has a fallback.
        if (presenter?.getAgeRange()?.getOrNull(0) != null && presenter?.getAgeRange()?.getOrNull(1) != null) {
            binding?.rsbAge?.setRange(presenter?.getAgeRange()?.get(0) ?: 18, presenter?.getAgeRange()?.get(1) ?: 60)
        } else {
            val age = GalnoToApplication.getMyProfile().user.age
            binding?.rsbAge?.setRange(if (age - 6 < 18) 18 else age - 6, if (age + 6 > 60) 60 else age + 6)
            presenter?.setAgeRange(if (age - 6 < 18) 18 else age - 6,if (age + 6 > 60) 60 else age + 6)
        }
        if (!presenter?.getNote().isNullOrEmpty()) {
            setNoteText(presenter!!.getNote()!!)
        }
        // Duration and people always start at 12 to 18 and 4 to 6 in every mode. This overrides
        // any people range the radio listener set while the option was restored above.
        binding?.rsbDuration?.setRange(12, 18)
        binding?.rsbPeople?.setRange(4, 6)
    }

    override fun onClick(v: View?) {
        v ?: return
        // Clicks are matched by view identity against the binding. Unmatched views go to the base
        // class.
        when (v) {
            binding?.tvCategory -> {
                // The picker opens on the presenter's current category. The presenter turns the
                // choice into display text, and the left icon appears only when that text is
                // non-empty.
                PartyBottomViewProvider.getInstance().createCategoryView(this, presenter?.getCategory(), this) { value1 ->
                    val text = presenter?.onCategorySelected(value1)
                    binding?.tvCategory?.text = text
                    binding?.tvCategory?.let {
                        ViewUtils.setDrawables(it, if (text.isNullOrEmpty()) 0 else 2131232141, 0,
                            R.drawable.ui_arrow_right, 0)
                    }
                    binding?.titleBar?.setRightTextColor(
                        if (presenter?.isInputComplete(binding?.etBaseFee?.text?.toString()) == true) {
                            getColorById(R.color.main_purple)
                        } else {
                            getColorById(R.color.divider_cfff)
                        }
                    )
                }.let {
                    showBottomView(it)
                }
            }

            binding?.tvDescription -> {
                // Opens a text input screen seeded with the current description, capped at 100
                // characters. The result comes back through "party_description".
                EditInfoNavigator.openInputContent(
                    this@PartyCreateActivity, ResourceUtils.getString(R.string.add_description),
                    presenter?.getDescription(), ResourceUtils.getString(R.string.add_description_hint),
                    maxLength = 100, tip = null, editIndex = null, callback = getResultCallbacks()["party_description"]
                )
            }

            binding?.tvLocation -> {
                val region = GalnoToApplication.getMyProfile().settings.residence
                // With posOption 0, the controller supplies a current location before the POI map
                // opens. Otherwise the stored gps pair is used, and the click does nothing unless
                // both coordinates are present.
                if (GalnoToApplication.getMyProfile().settings.posOption == 0) {
                    locationController.start {
                        LocationLauncher.openLocationMapPoi(this@PartyCreateActivity, it, presenter?.getSelectedPoi(), region, getResultCallbacks()["party_location"])
                    }
                } else {
                    if (GalnoToApplication.getMyProfile().settings.gps != null &&
                        GalnoToApplication.getMyProfile().settings.gps!!.getOrNull(0) != null
                        && GalnoToApplication.getMyProfile().settings.gps!!.getOrNull(1) != null
                    ) {
                        // The stored gps pair is longitude, latitude.
                        val location = ShsLocation(ShsLocation.Way.NATIVE).apply {
                            longitude = GalnoToApplication.getMyProfile().settings.gps!![0]
                            latitude = GalnoToApplication.getMyProfile().settings.gps!![1]
                        }
                        LocationLauncher.openLocationMapPoi(
                            this@PartyCreateActivity, location,
                            presenter?.getSelectedPoi(), region, getResultCallbacks()["party_location"]
                        )
                    }
                }
            }

            binding?.tvTime -> {
                // Dates open from today, or from tomorrow when the current hour is 18 or later.
                // Example: 19:30 starts at tomorrow, 17:59 at today. The same firstDay is handed
                // to onDateSelected so the presenter can interpret the choice.
                val firstDay = Calendar.getInstance()
                val h = firstDay.get(Calendar.HOUR_OF_DAY)
                if (h >= 18) { // 18 : 00
                    firstDay.add(Calendar.DAY_OF_MONTH, 1)
                }
                PartyBottomViewProvider.getInstance().createDateView(this, firstDay, presenter?.getSelectedDate(), this) { value1 ->
                    val text = presenter?.onDateSelected(value1, firstDay)
                    binding?.tvTime?.text = text
                    binding?.tvTime?.let {
                        ViewUtils.setDrawables(it, if (text.isNullOrEmpty()) 0 else 2131232137, 0,
                            R.drawable.ui_arrow_right, 0)
                    }
                    binding?.titleBar?.setRightTextColor(
                        if (presenter?.isInputComplete(binding?.etBaseFee?.text?.toString()) == true) {
                            getColorById(R.color.main_purple)
                        } else {
                            getColorById(R.color.divider_cfff)
                        }
                    )
                }.let {
                    showBottomView(it)
                }
            }

            binding?.tvNote -> {
                // Opens the note input seeded with the presenter's note. The result returns
                // through "party_note" and is applied by setInputText.
                EditInfoNavigator.openInputContent(this, ResourceUtils.getString(R.string.org_party_face_look),
                    presenter?.getNote(), ResourceUtils.getString(R.string.org_party_tip2),
                    R.string.org_party_tip3, null, 20, null, getResultCallbacks()["party_note"])
            }

            // Edit path. It has the same slider guards as create, but sends only the option flag
            // and the age range to updateParty.
            binding?.tvSave -> {
                if (binding?.rsbDuration?.isSliding() != false) {
                    return
                }
                if (binding?.rsbPeople?.isSliding() != false) {
                    return
                }
                if (binding?.rsbAge?.isSliding() != false) {
                    return
                }
                if(presenter == null) return
                val viewBinding = binding!!
                presenter?.updateParty(if (!viewBinding.rbOptionOne.isChecked) 1 else 0, viewBinding.rsbAge.curMin, viewBinding.rsbAge.curMax)
            }

            else -> super.onClick(v)
        }
    }

    override fun initState(savedInstanceState: Bundle?) {
        // A new party is initialised only outside the edit modes, so an edited party's loaded data
        // is not replaced.
        if (presenter?.getMode() != 1 && presenter?.getMode() != 2) {
            presenter?.initNewParty()
        }
    }

    /**
     * Applies a note result in three steps: store it, show it, then recolour the action.
     */
    override fun setInputText(text: String?) {
        presenter?.setNote(text)
        setNoteText(text)
        binding?.titleBar?.setRightTextColor(
            if (presenter?.isInputComplete(binding?.etBaseFee?.text?.toString()) == true) {
                getColorById(R.color.main_purple)
            } else {
                getColorById(R.color.divider_cfff)
            }
        )
    }

    override fun initEvent() {
        // 软键盘弹出时, 若输入框会被遮挡则向上滚动内容
        setHeightListener(object: SoftInputActivityViewBinding.KeyboardHeightListener {
            // Computes the fee field's bottom edge on screen plus its top margin (falling back to
            // 45dp height and 12dp margin), then keeps a further 36dp clear. Example: with a
            // screen 2000px tall, targetY0 of 1500 and 36dp equal to 108px, 392px remain; an 800px
            // keyboard scrolls the container up by 408px.
            override fun onKeyboardHeightChanged(keyboardHeight: Int) {
                if (isSoftInputVisible()) {
                    val location = IntArray(2)
                    binding?.etBaseFee?.getLocationOnScreen(location)
                    val targetY0 = location[1] + (binding?.etBaseFee?.height ?: DensityUtils.dp2px(45)) +
                        ((binding?.etBaseFee?.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin ?: DensityUtils.dp2px(12))
                    if(ScreenSize.getScreenHeight(this@PartyCreateActivity) - targetY0 - DensityUtils.dp2px(36) < keyboardHeight) {
                        binding?.flContainer?.scrollBy(0, keyboardHeight - (ScreenSize.getScreenHeight(this@PartyCreateActivity) - targetY0 - DensityUtils.dp2px(36)))
                    }
                }
            }
        })
        // 组局介绍
        registerResultLauncher("party_description") {
            // Cancelled results and results without data leave the description unchanged.
            if (it.resultCode == RESULT_OK) {
                val data = it.data
                if (data != null) {
                    val getRemark = data.getStringExtra("input_content_content")
                    presenter?.setDescription(getRemark)
                    setDescriptionText(getRemark)
                    binding?.titleBar?.setRightTextColor(
                        if (presenter?.isInputComplete(binding?.etBaseFee?.text?.toString()) == true) {
                            getColorById(R.color.main_purple)
                        } else {
                            getColorById(R.color.divider_cfff)
                        }
                    )
                }
            }
        }
        // 定位
        registerResultLauncher("party_location") {
            if (it.resultCode == RESULT_OK) {
                val data = it.data
                if (data != null) {
                    // The picked POI is stored even when null. A null POI or a blank name shows
                    // empty text without the left icon.
                    val poiBean = data.getParcelableExtra<PoiBean>("location_poi_select")
                    presenter?.setPoi(poiBean)
                    binding?.tvLocation?.text = poiBean?.name ?: ""
                    binding?.tvLocation?.let {
                        ViewUtils.setDrawables(it, if (poiBean?.name.isNullOrEmpty()) 0 else 2131232140, 0, R.drawable.ui_arrow_right, 0)
                    }
                    binding?.titleBar?.setRightTextColor(
                        if (presenter?.isInputComplete(binding?.etBaseFee?.text?.toString()) == true) {
                            getColorById(R.color.main_purple)
                        } else {
                            getColorById(R.color.divider_cfff)
                        }
                    )
                }
            }
        }
        // 备注
        registerResultLauncher("party_note") {
            if (it.resultCode == RESULT_OK) {
                val data = it.data
                if (data != null) {
                    setInputText(data.getStringExtra("input_content_content"))
                }
            }
        }
        // The agreement page's result, from the sheet that showActionSheet opens.
        registerResultLauncher("party_agreement") {
            // Forwarded to the proxy so it can finish the agreement flow started in
            // showActionSheet.
            handleActionResult(it)
        }
        setHideOnTouchOutside(true)
        addInputViews(binding?.etBaseFee)
    }

    /**
     * The left icon appears only for a non-empty note. The right arrow is always set.
     */
    private fun setNoteText(text: String?) {
        binding?.tvNote?.text = text ?: ""
        binding?.tvNote?.let {
            ViewUtils.setDrawables(it, if (text.isNullOrEmpty()) 0 else 2131232142, 0,
                R.drawable.ui_arrow_right, 0)
        }
    }

    /**
     * Same pattern as setNoteText, applied to the description label.
     */
    private fun setDescriptionText(text: String?) {
        binding?.tvDescription?.text = text ?: ""
        binding?.tvDescription?.let {
            ViewUtils.setDrawables(it, if (text.isNullOrEmpty()) 0 else 2131232138, 0,
                R.drawable.ui_arrow_right, 0)
        }
    }

    /**
     * Created lazily, on the first location click that takes the posOption 0 path.
     */
    private val locationController by lazy {
        LocationForMapController(this@PartyCreateActivity)
    }

    /**
     * The change flag is 4 when changed and 0 otherwise. The party id is always included.
     */
    override fun finishWithResult(changed: Boolean) {
        var data = Intent()
        data.putExtra("party_action_changed", if (changed) {
                4
            } else {
                0
            })
        data.putExtra("party_id", presenter?.getPartyId())
        if (changed) {
            // The age becomes "min-max" only when min is below max and the mode is 1. Example: 20
            // to 30 in mode 1 gives "20-30", while mode 2 always yields null.
            var age: String? = null
            val min = presenter?.getAgeRange()?.getOrNull(0) ?: 0
            val max = presenter?.getAgeRange()?.getOrNull(1) ?: 0
            if (min < max) {
                age = presenter!!.getAgeRange()[0].toString() + "-" + presenter!!.getAgeRange()[1]
            }
            val remark = presenter?.getNote() ?: ""
            // Option type is reported only in mode 1, falling back to 2 when the presenter has
            // none.
            val optionType: Int? = if (presenter?.getMode() == 1) {
                presenter?.getOptionType() ?: 2
            } else {
                null
            }
            if (presenter?.getMode() != 1) {
                age = null
            }
            // The note and description default to empty strings, so the caller receives non-null
            // text fields.
            data.putExtra("party_edit_data", PartyEdit(remark, optionType, age, presenter?.getDescription() ?: ""))
        }
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * The screen closes whether or not a detail arrived. The detail page opens only for a non-null
     * detail.
     */
    override fun onPartyDetailLoaded(detail: PartyDetail?) {
        if (detail != null) {
            PartyNavigator.openPartyDetail(this@PartyCreateActivity, detail.partyId,
                true, null)
        }
        finish()
    }

    /**
     * Runs onAllGood only through the proxy's agreement sheet, which receives the "party_agreement"
     * launcher for its result.
     */
    fun showActionSheet(
        context: Context, iBottomView: MvpView,
        launcher: ActivityResultLauncher<Intent>?, onAllGood: () -> Unit
    ) {
        // The proxy decides whether onAllGood runs, possibly after a result arrives through the
        // launcher.
        actionViewProxy.checkPartyCertifiedAndAgreement(context, iBottomView, launcher, onAllGood)
    }

    override fun showLoading(loading: Boolean) {
        if (loading) showLoadingProgress() else dismissLoadingProgress()
    }

    /**
     * Results from the "party_agreement" launcher are routed back to the same proxy that opened the sheet.
     */
    fun handleActionResult(result: ActivityResult) {
        actionViewProxy.onAgreementResult(result)
    }

    override fun showTip(stringRes: Int) {
        showToast(stringRes)
    }

    override fun isPartyValid(partyId: String): Boolean {
        // Party validity is answered entirely by the shared action proxy.
        return actionViewProxy.isPartyValid(partyId)
    }
}
