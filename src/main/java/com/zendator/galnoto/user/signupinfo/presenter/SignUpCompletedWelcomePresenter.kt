/*
 * Runs the steps after sign-up: register the account, store its login data, upload any local
 * photos, submit the photo list, then send the view to the main page. startSignUp chains the
 * private steps through Boolean callbacks, and each step calls the next only on success. The model
 * holds the LoginBean and the upload file list that the steps share. The two status fields let a
 * repeated startSignUp skip a request that is running or already done. Navigation happens only if
 * showProgress was called first, because jumpMainPage checks that flag.
 */
package com.zendator.galnoto.user.signupinfo.presenter

import android.content.Context
import androidx.annotation.MainThread
import com.alibaba.fastjson.JSON
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.tools.UiUtils
import com.zendator.library.video.livephoto.LivePhotoExtractor
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.http.api.user.UpdateMyPhotoApi
import com.zendator.galnoto.tools.upload.ShsUploadController
import com.zendator.galnoto.user.beans.LoginBean
import com.zendator.galnoto.user.beans.UpdatePhotoBean
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import com.zendator.galnoto.user.signupinfo.model.SignUpCompletedWelcomeModel
import com.zendator.galnoto.user.signupinfo.view.ISignUpCompletedWelcomeView

class SignUpCompletedWelcomePresenter(baseView: IBaseView, iView: ISignUpCompletedWelcomeView) :
    BaseMvpPresenter<SignUpCompletedWelcomeModel, ISignUpCompletedWelcomeView>(
        baseView,
        iView,
        SignUpCompletedWelcomeModel()
    ) {
    /**
     * Records whether this presenter has shown the loading indicator. jumpMainPage also requires
     * it to be true before it navigates.
     */
    private var showProgress = false
    private val shsUploadController = ShsUploadController(getHttpTag())
    /**
     * Incremented before each upload batch, so every batch passed to the controller carries a new
     * id.
     */
    private var uploadImageId = 0L


    var signUpApiStatus = -1 //-1初始化 0开始请求 1请求成功
    var updateMyPhotoApiStatus = -1 //-1初始化 0开始请求 1请求成功
    private var uploadImageCancel = false //上传图片任务是否已取消

    /**
     * Only the first call shows the indicator. Later calls just keep the flag set, so the
     * indicator is not stacked.
     */
    fun showProgress() {
        if (!showProgress) {
            baseView?.showLoadingProgress()
        }
        showProgress = true
    }

    /**
     * If showProgress was never called, this does nothing: no dismissal and no navigation.
     */
    private fun jumpMainPage() {
        if (showProgress) {
            baseView?.dismissLoadingProgress()
            iView?.jumpMainPage()
        }
    }

    /**
     * Reports true at once when a session already exists. Otherwise it saves the tokens from the
     * sign-up response and reports true, or reports false when either id or token is missing.
     */
    private fun loginProfileInfo(loginBean: LoginBean, nextEvent: (Boolean) -> Unit) {
        //已登录则直接继续
        if (GalnoToApplication.getGalnoToData().isLogin()) {
            nextEvent(true)
            return
        }
        if (loginBean.getAccessId()
                .isNullOrEmpty() || loginBean.getAccessToken().isNullOrEmpty()
        ) {
            //未能获取到token
            nextEvent(false)
        } else {
            GalnoToApplication.getInstance().saveLoginData(
                loginBean.getAccessId(),
                loginBean.getAccessToken(),
                loginBean.getRefreshToken(),
                loginBean.getNeteaseToken()
            )
            // The source versions are stored as a fastjson string under a preference key.
            PreferenceServices.getStore().put(
                "source_versions",
                JSON.toJSONString(loginBean.getSourceVersions())
            )
            nextEvent(true)
        }
    }

    private fun signUp(nextEvent: (Boolean) -> Unit) {
        // While a request is in flight (0), a second call returns without calling nextEvent, so
        // that later chain stops here. After success (1), it continues at once without sending a
        // new request.
        if (signUpApiStatus == 0) {
            //已经在请求请求接口中了
            return
        } else if (signUpApiStatus == 1) {
            //已经请求成功了
            nextEvent(true)
            return
        }
        signUpApiStatus = 0
        model.signUp(object : HttpListener<LoginBean> {
            override fun requestSuccess(t: LoginBean?) {
                signUpApiStatus = 1
                // A null body still counts as success but leaves model.loginBean as it was.
                t?.let {
                    model.loginBean = it
                    iView?.onSignUp(it)
                }
                nextEvent(true)
            }

            override fun requestFailed(code: Int, msg: String) {
                // Resetting to -1 lets the next startSignUp send the request again.
                signUpApiStatus = -1
                // Code 302 shows a fixed resource tip. Every other failure shows the server's
                // message.
                if (code == 302) {
                    baseView?.showToast(R.string.sign_up_exception_tips)
                } else {
                    baseView?.showToast(msg)
                }
                nextEvent(false)
            }
        })
    }

    private fun uploadImage(context: Context, nextEvent: (Boolean) -> Unit) {
        val fileList: List<UploadFileBean>? = model.getUploadFileList()
        // A bean needs upload if it has no fileUrl, or if it is a live photo without a liveUrl.
        // For example, with 4 beans where 2 already have a fileUrl and none are live, 2 remain.
        val needUploadList = fileList?.filterTo(ArrayList<UploadFileBean>()) { bean ->
            (bean.fileUrl == null || (LivePhotoExtractor.isLivePhoto(bean.localFile) && bean.liveUrl == null))
        }
        // A null list or an empty filter result counts as success, with no network call.
        if (fileList == null || needUploadList == null || needUploadList.isEmpty()) {
            nextEvent(true)
        } else if (fileList.isNotEmpty()) {
            ++uploadImageId
            // The compression lambda scales each source to the screen's width and height before
            // upload.
            shsUploadController.uploadPhotos(
                context,
                uploadImageId,
                ImageType.PHOTO,
                null,
                null,
                needUploadList.toMutableList(), { src ->
                    //对上传图片进行压缩
                    ShsUploadController.commonCompress(
                        src,
                        UiUtils.getDisplayWidth(context),
                        UiUtils.getDisplayHeight(context)
                    )
                }, object : ShsUploadController.UploadPhotoListener {
                    override fun onUploadSuccess(
                        list: MutableList<out UploadFileBean>,
                        keyArray: MutableList<String>
                    ) {
                        // Keys are matched to uploaded files by position. For example, 3 files and 3 keys
                        // fill needUploadList[0..2].fileUrl. Keys beyond needUploadList.size are ignored.
                        keyArray.forEachIndexed { index, url ->
                            if (index < needUploadList.size) {
                                // needUploadList holds the same bean objects that filterTo took
                                // from the model's list, so this fills in their fileUrl directly.
                                needUploadList[index].fileUrl = url
                            }
                        }
                        nextEvent(true)
                    }

                    override fun onUploadFail(type: Int, code: Int, msg: String) {
                        baseView?.dismissLoadingProgress()
                        // Failure type 3 suppresses the toast, but the step still reports false.
                        if (type != 3) {
                            baseView?.showToast("修改失败，请重试")
                        }
                        nextEvent(false)
                    }

                    override fun onUploadProgress(progress: Int) {

                    }
                })
        }
    }

    /**
     * Uses the same three-state guard as signUp, this time on updateMyPhotoApiStatus.
     */
    private fun uploadPhotoInfo(fileUrlList: List<UploadFileBean>, nextEvent: (Boolean) -> Unit) {
        if (updateMyPhotoApiStatus == 0) {
            //已经在请求请求接口中了
            return
        } else if (updateMyPhotoApiStatus == 1) {
            //已经请求成功了
            nextEvent(true)
            return
        }
        // Each bean becomes a PictureNarrateItem that carries only its fileUrl and liveUrl.
        val list =
            fileUrlList.mapTo(ArrayList<PictureNarrateItem>(fileUrlList.size)) {
                PictureNarrateItem(
                    it.fileUrl, null, null, null, it.liveUrl
                )
            }
        val api: BaseRefreshTokenApi<UpdatePhotoBean> =
            UpdateMyPhotoApi(getHttpTag(), list)
        updateMyPhotoApiStatus = 0
        api.requestPostJson(object : HttpListener<UpdatePhotoBean> {
            @MainThread
            override fun requestSuccess(t: UpdatePhotoBean?) {
                updateMyPhotoApiStatus = 1
                // The remaining work runs only when the server reports faceState 1.
                if (t?.faceState == 1) {
                    //人脸认证成功
                    val userBean = AccountRuntimeServices.getMyProfileStore().get().getUser()
                    // Updates the cached profile user in memory, then notifies listeners through
                    // the face_status event with this presenter's instanceId.
                    userBean.faceState = 1
                    OneToMoreEventServices.postEvent(
                        "face_status",
                        GalnoToEventData(this@SignUpCompletedWelcomePresenter.instanceId).apply {
                            arg = t.faceState
                        }
                    )
                    PreferenceServices.getStore().let { preferenceStore ->
                        val prevStatus =
                            preferenceStore.getInt(
                                LoginSettingKey.CERTIFY_RESULT_STATE,
                                -1
                            )
                        // A stored certify state is cleared only if it was set (at least 0) and
                        // differs from the new state. For example, a stored 0 is removed, while a
                        // stored 1 or the missing default -1 is kept.
                        if (prevStatus >= 0 && prevStatus != t.faceState) {
                            preferenceStore.remove(LoginSettingKey.CERTIFY_RESULT_STATE)
                        }
                    }
                    OneToMoreEventServices.postEmptyEvent(
                        "remove_face_result",
                        hashCode().toString()
                    )
                }
                nextEvent(true)
            }

            override fun requestFailed(code: Int, msg: String) {
                this@SignUpCompletedWelcomePresenter.updateMyPhotoApiStatus = -1
                // Code 3 marks the upload as cancelled and skips the network toast. The progress
                // is dismissed either way.
                if (code == 3) {
                    uploadImageCancel = true
                }
                baseView?.dismissLoadingProgress()
                if (code != 3) {
                    baseView?.showToast("哎呀，网络貌似有点差~")
                }
                nextEvent(false)
            }
        })
    }

    /**
     * Call showProgress before this, or the chain will finish without navigating. Each failing
     * step dismisses the progress itself; upload failures do so inside onUploadFail.
     */
    fun startSignUp(context: Context) {
        signUp { signUpSuccess ->
            if (signUpSuccess) {
                loginProfileInfo(model.loginBean!!) { loginSuccess ->
                    if (loginSuccess) {
                        uploadImage(context) { uploadSuccess ->
                            if (uploadSuccess) {
                                // The model's list is read again here so the URLs written during
                                // upload are the ones submitted.
                                val fileList = model.getUploadFileList()
                                if (fileList == null) {
                                    jumpMainPage()
                                } else {
                                    // The callback ignores its result, so jumpMainPage runs
                                    // whether or not the photo submission succeeded.
                                    uploadPhotoInfo(fileList) {
                                        jumpMainPage()
                                    }
                                }
                            }
                        }
                    } else {
                        baseView?.dismissLoadingProgress()
                    }
                }
            } else {
                baseView?.dismissLoadingProgress()
            }
        }
    }
}
