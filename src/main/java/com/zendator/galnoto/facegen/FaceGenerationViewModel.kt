/*
 * Sends the chosen face features as a generation request and, on success, records a tracking
 * event. featureState starts from the negation of the profile's isShe. submit shows a loading
 * dialog, and each callback dismisses it inside viewModelScope. An error shows its message as a
 * toast and leaves editMode true.
 */
package com.zendator.galnoto.facegen

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import app.event.EventData

import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.http.HttpCallback

import kotlinx.coroutines.launch

import feature.FaceFeatureState

import request.FaceGenerationRequest

class FaceGenerationViewModel : BaseViewModel() {

    var featureState = FaceFeatureState(!GalnoToApplication.getMyProfile().isShe)

    var editMode: Boolean by mutableStateOf(true)

    fun submit() {
        showLoadingDialog()

        FaceGenerationRequest(httpTag, featureState.requestParams()).send(object : HttpCallback<String> {
            override fun onError(code: Int, msg: String) {
                viewModelScope.launch {
                    dismissLoadingDialog()
                    showToast(msg)
                }
            }

            override fun onSuccess(data: String) {
                viewModelScope.launch {
                    dismissLoadingDialog()
                    // editMode is Compose state, so clearing it only on success keeps the editor
                    // shown after an error.
                    editMode = false
                    GalnoToApplication.instance().tracker()
                        .track("new_face_generation", EventData("").apply {
                            // featureState is read when the success callback runs, not when submit
                            // was called.
                            setProperties(featureState.eventProperties())
                        })
                }
            }
        })
    }
}
