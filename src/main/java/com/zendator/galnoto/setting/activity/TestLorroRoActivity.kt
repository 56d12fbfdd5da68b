package com.zendator.galnoto.setting.activity

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import app.binding.SettingsEditBinding
import app.preferences.PreferenceStoreProvider
import app.pelnovel.preference.PelnoVelPreferenceStore
import com.zendator.core.runtime.AppStateStore
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.lorroro.checkin.CheckInLocationCache

/**
 * Test page for blind box party options.
 *
 *
 * The option switches persist their state using `PreferenceStoreProvider.getStore()`,
 * with keys taken from `AppStateStore`.
 */
class TestLorroRoActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>?, SettingsEditBinding?>() {
    /**
     * There is no presenter; every option is written straight to its store.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initData() {
        /* no-op */
    }

    override fun initEvent() {
        setWrappedClickListeners(binding?.blockItem)
        // Each switch writes its own AppStateStore key as soon as it changes.
        binding?.logoutItem?.setCheckedChangeListener { buttonView, isChecked -> saveOptionA(buttonView, isChecked) }
        binding?.notifyItem?.setCheckedChangeListener { buttonView, isChecked -> saveOptionB(buttonView, isChecked) }
        binding?.privacyItem?.setCheckedChangeListener { buttonView, isChecked -> saveOptionC(buttonView, isChecked) }
        // This switch writes CheckInLocationCache.isLocationReady rather than the preference
        // store.
        binding?.accountItem?.setCheckedChangeListener { buttonView, isChecked ->
            onCheckinToggled(
                buttonView,
                isChecked
            )
        }

        // For the two editable latitude / longitude fields, save on focus loss.
        binding?.nicknameEdit?.setOnFocusChangeListener { v, hasFocus ->
            this.onFirstFieldFocusChange(
                v,
                hasFocus
            )
        }
        // Focus loss on either field saves latitude and longitude together as a pair.
        binding?.bioEdit?.setOnFocusChangeListener { v, hasFocus ->
            this.onSecondFieldFocusChange(
                v,
                hasFocus
            )
        }
    }


    override fun initState(savedInstanceState: Bundle?) {
        /* no-op */
    }

    /**
     * Saving before super.onPreDestroy keeps typed values that never lost focus. An invalid pair shows
     * the format toast on the way out.
     */
    override fun onPreDestroy() {
        // Save the latitude / longitude inputs before leaving the page (in case the user did not lose focus to save).
        savePelnoVelValues()
        super.onPreDestroy()
    }


    override fun initView() {
        setupBaseView()
        // Missing keys read as false, so all three switches start off.
        binding?.logoutItem?.setChecked(
            PreferenceStoreProvider.getStore().getBoolean(
                AppStateStore.firstOptionKey(),
                false )
        )
        binding?.notifyItem?.setChecked(
            PreferenceStoreProvider.getStore().getBoolean(
                AppStateStore.secondOptionKey(),
                false )
        )
        binding?.privacyItem?.setChecked(
            PreferenceStoreProvider.getStore().getBoolean(
                AppStateStore.thirdOptionKey(),
                false )
        )

        // Reflect the flag used by the blind-box check-in flow.
        binding?.accountItem?.setChecked(CheckInLocationCache.isLocationReady)
        // Restore latitude / longitude from cache.
        binding?.nicknameEdit?.setText(if (CheckInLocationCache.latitude != null) CheckInLocationCache.latitude.toString() else "")
        // A null coordinate shows as an empty field. Two empty fields are turned back into nulls
        // by savePelnoVelValues.
        binding?.bioEdit?.setText(if (CheckInLocationCache.longitude != null) CheckInLocationCache.longitude.toString() else "")
    }


    private fun saveOptionA(buttonView: CompoundButton?, isChecked: Boolean) {
        // Option A
        PreferenceStoreProvider.getStore().putBoolean(
            AppStateStore.firstOptionKey(),
            isChecked
        )
    }

    private fun saveOptionB(buttonView: CompoundButton?, isChecked: Boolean) {
        // Option B
        PreferenceStoreProvider.getStore().putBoolean(
            AppStateStore.secondOptionKey(),
            isChecked
        )
    }

    private fun saveOptionC(buttonView: CompoundButton?, isChecked: Boolean) {
        // Option C
        PreferenceStoreProvider.getStore().putBoolean(
            AppStateStore.thirdOptionKey(),
            isChecked
        )
    }

    /**
     * Stores the check-in location flag.
     */
    private fun onCheckinToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        CheckInLocationCache.isLocationReady = isChecked
    }

    /**
     * Saves the latitude / longitude inputs when the latitude field loses focus.
     */
    private fun onFirstFieldFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            savePelnoVelValues()
        }
    }

    /**
     * Saves the latitude / longitude inputs when the longitude field loses focus.
     */
    private fun onSecondFieldFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            savePelnoVelValues()
        }
    }

    /**
     * Save the latitude and longitude values from the edit boxes into the CheckInLocationCache.
     * Both empty clears the cache; values that do not both parse as numbers show an error.
     */
    private fun savePelnoVelValues() {
        // Input is trimmed, and becomes "" when the binding or its text is null.
        val latValue = binding?.nicknameEdit?.getText()?.toString()?.trim() ?: ""
        val lngValue = binding?.bioEdit?.getText()?.toString()?.trim() ?: ""
        // Only both fields empty clears the cache. "31.2" with an empty longitude fails to parse
        // and shows the error toast.
        if (latValue.isEmpty() && lngValue.isEmpty()) {
            CheckInLocationCache.latitude = null
            CheckInLocationCache.longitude = null
            return
        }
        // Both values must parse, for example "31.2" and "-121.5". Otherwise neither is written
        // and the previous cache values remain.
        val latitude = latValue.toDoubleOrNull()
        val longitude = lngValue.toDoubleOrNull()
        if (latitude != null && longitude != null) {
            CheckInLocationCache.latitude = latitude
            CheckInLocationCache.longitude = longitude
        } else {
            showToast( R.string.lat_lng_format_error)
        }
    }

    override fun onClick(view: View?) {
        // Unlike the other screens, this matches by view id. Ids not handled here go to
        // super.onClick.
        when (view?.id) {
            // The blind box store is built for the current session user id. The success toast
            // follows clearAll directly.
            R.id.blockItem -> {
                // Clear the blind box test store for the current user.
                PelnoVelPreferenceStore(
                     GalnoToApplication.getSessionManager().getUserId()
                ).clearAll()
                showToast( R.string.clean_success)
            }

            else -> super.onClick(view)
        }
    }

    override fun createBinding(): SettingsEditBinding {
        return SettingsEditBinding.inflate(getLayoutInflater())
    }
}
