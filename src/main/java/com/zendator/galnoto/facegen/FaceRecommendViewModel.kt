/*
 * Drives a face-matching screen. It loads the user's face configuration, picks which page to show,
 * fetches recommended users and unlocks them one at a time. getFaceConfig sets pageIndex to 0
 * without a configuration or 1 with one, and may chain into fetchRecommend. fetchRecommend moves
 * transitionStep from 1 to 2 and then sets pageIndex to 2. unlockUser updates the unlock counter
 * and publishes the chosen user through previewUser; most callbacks switch to viewModelScope
 * before touching Compose state.
 */
package com.zendator.galnoto.facegen

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.screen.base.PageLoadingState
import com.zendator.galnoto.screen.face.customization.data.FaceConfigBean
import com.zendator.galnoto.screen.face.customization.data.FaceRecommendBean
import com.zendator.galnoto.screen.face.customization.data.FaceSuggestInfo
import com.zendator.galnoto.screen.face.customization.data.FaceSuggestInfoUIModel
import com.zendator.galnoto.search.bean.SearchPreferenceBean
import com.zendator.galnoto.search.bean.SearchUnlockBean
import app.util2.ResourceUtils
import app.request.SearchPreferenceRequest
import kg.SearchUnlockRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mk.FeatureState
import wf.FaceConfigRequest
import wf.FaceRecommendRequest

class  FaceRecommendViewModel : BaseViewModel() {

    /**
     * Starts from the negated isShe flag of the current profile and is refreshed by update(t) when
     * a configuration exists.
     */
    var featureState = FeatureState(!GalnoToApplication.getMyProfile().isShe)

    var suggestInfo = mutableStateListOf<FaceSuggestInfoUIModel>()

    val pageLoadingState = PageLoadingState()
    /**
     * A value of -1 marks the count as not yet loaded; the retry path in getFaceConfig calls
     * loadUnlockTimes only while this stays negative.
     */
    var unlockTimes by mutableIntStateOf(-1)
    /**
     * 0 means no configuration, 1 means a configuration exists, and 2 means recommendations are
     * shown.
     */
    var pageIndex by mutableIntStateOf(0)
    val previewUser = MutableLiveData<FaceSuggestInfo?>(null)
    var hasUnlocked by mutableStateOf(false)
    /**
     * Set to 1 while the recommend request is in flight and 2 once it answers; a failure resets it
     * to 0.
     */
    var transitionStep by mutableIntStateOf(0)

    fun getFaceConfig(){
        pageLoadingState.start()
        FaceConfigRequest(httpTag).send(object : HttpCallback<FaceConfigBean?>{
            override fun onSuccess(t: FaceConfigBean?) {
                viewModelScope.launch {
                    if (t == null) {
                        // A null body counts as an error, and the retry action reruns this whole
                        // load.
                        pageLoadingState.error { getFaceConfig() }
                    } else {
                        pageLoadingState.success()
                        // A null unlocked field leaves hasUnlocked unchanged.
                        t.unlocked?.let {
                            hasUnlocked = it
                        }
                        if (t.hasConfig) {
                            pageIndex = 1
                            featureState.update(t)
                            // Compared with true, so a null recToday skips fetching.
                            if (t.recToday == true) {
                                fetchRecommend()
                            }
                        } else {
                            pageIndex = 0
                        }
                    }
                }
            }

            override fun onFailure(code: Int, msg: String) {
                viewModelScope.launch {
                    pageLoadingState.error {
                        getFaceConfig()
                        // The retry also fetches the unlock count if it has not arrived yet.
                        if (unlockTimes < 0) {
                            loadUnlockTimes()
                        }
                    }
                }
            }

        })
    }

    fun loadUnlockTimes() {
        SearchPreferenceRequest(httpTag)
            .send(object : com.zendator.galnoto.http.HttpCallback<SearchPreferenceBean?> {
                override fun onSuccess(t: SearchPreferenceBean?) {
                    // This callback writes unlockTimes directly, without switching to
                    // viewModelScope.
                    if (t != null) {
                        unlockTimes = t.searchCardNum
                    }
                }

                override fun onFailure(code: Int, msg: String) {}
            })
    }

    fun fetchRecommend(){
        transitionStep = 1
        val req = FaceRecommendRequest(httpTag)
        req.send(object : com.zendator.galnoto.http.HttpCallback<FaceRecommendBean?> {
            override fun onSuccess(t: FaceRecommendBean?) {
                viewModelScope.launch {
                    // A null body or null list keeps the previous entries, but the transition
                    // still advances.
                    t?.suggestInfo?.let {
                        val list = it.map {
                            FaceSuggestInfoUIModel(it)
                        }

                        // Replacing the contents in place keeps the same snapshot list, so
                        // observers see the new entries.
                        suggestInfo.clear()
                        suggestInfo.addAll(list)
                    }
                    viewModelScope.launch {
                        transitionStep = 2
                        // The 200 ms pause lets step 2 take effect before the page switches.
                        delay(200)
                        pageIndex = 2
                    }
                }
            }

            override fun onFailure(code: Int, msg: String) {
                viewModelScope.launch  {
                    showToast(msg)
                    transitionStep = 0
                }
            }

        })
    }

    fun unlockUser(user: FaceSuggestInfoUIModel) {
        showLoadingDialog()
        // Throws if the user's uid is null.
        SearchUnlockRequest(
            httpTag, user.data.uid!!, null, 1
        )
            .send(object : HttpCallback<SearchUnlockBean?> {
                override fun onSuccess(t: SearchUnlockBean?) {
                    viewModelScope.launch {
                        dismissLoadingDialog()
                        // The server's remaining count wins; without one the count drops locally,
                        // for example from 3 to 2, or from -1 to -2 if it never loaded.
                        t?.searchCardNum?.let {
                            unlockTimes = it
                        } ?: run {
                            unlockTimes -= 1;
                        }
                        user.data.unlock = true
                        user.unlock.value = true
                        previewUser.value = user.data
                        hasUnlocked = true

                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    viewModelScope.launch {
                        dismissLoadingDialog()
                        // Code 1007 shows a generic connection-error string instead of the server
                        // message.
                        if (code == 1007) {
                            showToast(
                                ResourceUtils.getString(
                                    com.zendator.galnoto.R.string.simple_connection_error
                                )
                            )
                        } else {
                            showToast(msg)
                        }
                    }
                }
            })
    }



}
