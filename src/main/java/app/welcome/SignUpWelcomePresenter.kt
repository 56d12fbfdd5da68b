/*
 * Drives the final sign-up step as a chain of callbacks, each passing a success flag to the next.
 * The chain signs up, saves the login tokens, uploads local photos that lack remote URLs, submits
 * the photo list, and then calls finishIfDone. signUpState and uploadState use -1 for idle or
 * failed, 0 for a running request and 1 for success. A call made while a request is running is
 * dropped, and a call made after success skips straight to its callback. Most failure paths resume
 * the view. finishIfDone acts only after showLoadingOnce has set signUpDone.
 */
package app.welcome

import android.content.Context
import app.upload.ImageUploader
import com.zendator.core.network.upload.model.UploadFile
import com.alibaba.fastjson.JSON
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.user.beans.LoginBean
import com.zendator.galnoto.user.beans.UpdatePhotoBean
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import com.zendator.galnoto.user.signupinfo.model.SignUpCompletedWelcomeModel
import app.player.PlayerView
import app.event.EventData
import app.user.request.UpdatePhotoRequest
import app.util.ScreenMetrics
import livephoto.LivePhotoCache
import signup.info.LoginView
import app.preferences.PreferenceStoreProvider
import app.event.bus.EventBus

class SignUpWelcomePresenter(
    baseView: PlayerView,
    iView: LoginView
) : BaseMvpPresenter<SignUpCompletedWelcomeModel, LoginView?>(baseView, iView, SignUpCompletedWelcomeModel()) {
    private var signUpState = -1

    /**
     * Set to true when photo submission fails with code 3.
     */
    private var faceChecked = false

    private var uploadState = -1

    /**
     * Set by showLoadingOnce and checked by finishIfDone.
     */
    private var signUpDone = false


    private val imageUploader = ImageUploader(this.httpTag)

    /**
     * Does nothing until showLoadingOnce has run; after that it resumes the view and notifies the
     * owner through onLoginFailed.
     */
    private fun finishIfDone() {
        if (signUpDone) {
            mvpView?.resume()
            owner?.onLoginFailed()
        }
    }

    /**
     * An existing session reports success without saving anything. Otherwise both accessId and
     * accessToken must be non-empty; the refresh and netease tokens are passed as they are. The
     * source versions are stored as JSON under "source_versions".
     */
    private fun saveLogin(bean: LoginBean, l: (Boolean) -> Unit) {
        if(GalnoToApplication.getSessionManager().isLoggedIn())
            l.invoke(true)
        else if (!bean.accessId.isNullOrEmpty() && !bean.accessToken.isNullOrEmpty()){
            GalnoToApplication.getInstance().saveLoginData(
                bean.accessId,
                bean.accessToken,
                bean.refreshToken,
                bean.neteaseToken)


            PreferenceStoreProvider.getStore().putString("source_versions", JSON.toJSONString(bean.sourceVersions))
            l.invoke(true)
        } else
            l.invoke(false)
    }

    /**
     * While a request is running, this returns without invoking l, so the second caller's callback
     * never runs.
     */
    private fun signUp2(l: (Boolean) -> Unit) {
        if(signUpState == 0)
            return
        if(signUpState == 1) {
            l.invoke(true)
            return
        }
        signUpState = 0
        model.signUp(object : HttpCallback<LoginBean?> {
            override fun onError(code: Int, msg: String) {
                setSignUpState(-1)
                // Code 302 shows the face certification reminder; any other code shows the server
                // message.
                if (code == 302)
                    mvpView?.setProgress4(R.string.face_certify_remind2)
                else
                    mvpView?.setTitle3(msg)
                l.invoke(false)
            }

            override fun onSuccess(bean: LoginBean?) {
                setSignUpState(1)
                if (bean != null) {
                    model.loginBean = bean
                    owner?.showLoginResult(bean)
                }
                // Success is reported even when the bean is null; the next step then reads
                // model.loginBean.
                l.invoke(true)
            }
        })
    }

    private fun onLoginCompleted(context: Context, success: Boolean): Unit {
        if (success)
            saveLogin(model.loginBean!!, fun(it: Boolean): Unit = onUploadCheckCompleted(context,it))
        else mvpView?.resume()
        return Unit
    }

    private fun onUploadCheckCompleted(context: Context, success: Boolean): Unit {
        if(success)
            uploadLocalPhotos(context, fun(it:Boolean): Unit = onUploadFilesReady(it))
        else mvpView?.resume()
        return Unit
    }

    /**
     * A false flag does nothing here because UploadCallback has already resumed the view. A null
     * upload list finishes directly.
     */
    private fun onUploadFilesReady(success: Boolean): Unit {
        if(success){
            model.getUploadFileList()?.let {
                // onUploadFailed ignores the flag, so finishIfDone runs after the submission
                // whether it succeeds or fails.
                submitPictures(it, fun(it:Boolean): Unit = onUploadFailed(it))
            } ?: finishIfDone()
        }
        return Unit
    }

    private fun onUploadFailed(success: Boolean): Unit {
        finishIfDone()
        return Unit
    }

    private fun uploadLocalPhotos(context: Context, l: (Boolean) -> Unit) {
        val uploadFileList = model.getUploadFileList()
        // files that still need uploading: no remote url yet, or a live photo without its live url
        val uploadFiles = uploadFileList?.filterTo(ArrayList()){
            // Example: a live photo whose fileUrl is set but whose liveUrl is null is still
            // included.
            it.fileUrl == null || (LivePhotoCache.isLivePhoto(it.localFile) && it.liveUrl == null)
        }
        // With nothing pending, success is reported at once, so the stored URLs are submitted
        // without a new upload.
        if(uploadFiles == null || uploadFiles.isEmpty()){
            l.invoke(true)
            return
        }
        // Uploads only the files that still need it; files with a remote url are kept as they are.
        if (uploadFiles.isEmpty())
            return
        // Each upload batch gets a new sequence number before the uploader starts.
        requestSeq++
        imageUploader.uploadImages(context,requestSeq, ImageType.PHOTO, null,null,uploadFiles,fun(path:String):String = ImageUploader.resolveUrl(path, ScreenMetrics.getScreenWidth(context), ScreenMetrics.getScreenHeight(context)),UploadCallback(uploadFiles, l, this))
    }


    /**
     * Writes the returned keys back by position onto the pending beans. filterTo copies only
     * references, so the updates reach the model's list. Example: with three pending beans and two
     * keys, only the first two get URLs; keys beyond the list size are ignored.
     */
    class UploadCallback(private val uploadFiles: List<UploadFileBean>, private val callback: (Boolean) -> Unit, private val presenter: SignUpWelcomePresenter) : ImageUploader.ImageUploadListener {
        override fun onSuccess(list: List<UploadFile>, keyArray: List<String>) {
            var i = 0
            for (url in keyArray){
                if(i < uploadFiles.size)
                    uploadFiles[i].fileUrl = url
                i ++
            }

            callback.invoke(true)
        }

        override fun onFailure(code: Int, subCode: Int, msg: String) {
            presenter.mvpView?.resume()
            // Code 3 suppresses the retry message, but the view is always resumed.
            if (code != 3)
                presenter.mvpView?.setTitle3("修改失败，请重试")
            callback.invoke(false)
        }

        override fun onProgress(progress: Int) {
        }

    }

    /**
     * Uses the same state guard as signUp2. Each item carries only its fileUrl and liveUrl; the
     * other fields are null.
     */
    private fun submitPictures(list: List<UploadFileBean>, l: (Boolean) -> Unit) {
        if(uploadState == 0)
            return
        if(uploadState == 1) {
            l.invoke(true)
            return
        }
        val arrayList = ArrayList<PictureNarrateItem>(list.size)
        for (item in list) {
            arrayList.add(PictureNarrateItem(item.fileUrl, null,null,null, item.liveUrl))
        }
        val updatePhotoRequest = UpdatePhotoRequest(this.httpTag, arrayList)
        uploadState = 0
        updatePhotoRequest.enqueue(object : HttpCallback<UpdatePhotoBean?> {
            override fun onError(code: Int, msg: String) {
                setUploadState(-1)
                // Code 3 sets faceChecked and suppresses the network message; every error still
                // resets the state to -1, so a later call can retry.
                if (code == 3)
                    faceChecked = true
                mvpView?.resume()
                if (code != 3)
                    mvpView?.setTitle3("哎呀，网络貌似有点差~")
                l.invoke(false)
            }

            override fun onSuccess(bean: UpdatePhotoBean?) {
                setUploadState(1)
                // A face state of 1 updates the runtime user and broadcasts "face_status" with the
                // state. A stored certify result that is set and differs from the state is
                // removed, and then "remove_face_result" is dispatched.
                if (bean != null && bean.faceState == 1) {
                    RuntimeRegistry.lazyAccountId.runtimeStateReader.user.faceState = 1
                    val eventData = EventData(instanceId)
                    eventData.payload = bean.faceState
                    EventBus.dispatchWithData("face_status", eventData)
                    val state = PreferenceStoreProvider.getStore().getInt(AppStateStore.certifyResultState, -1)
                    if (state >= 0 && state != bean.faceState) {
                        PreferenceStoreProvider.getStore().remove(AppStateStore.certifyResultState)
                    }
                    EventBus.dispatch("remove_face_result", hashCode().toString())
                }
                l.invoke(true)
            }
        })
    }

    fun setSignUpState(state: Int) {
        signUpState = state
    }

    fun setUploadState(state: Int) {
        uploadState = state
    }

    /**
     * Releases the view only on the first call and sets signUpDone so that finishIfDone can take
     * effect.
     */
    fun showLoadingOnce() {
        if (!signUpDone) {
            mvpView?.release()
        }
        signUpDone = true
    }

    /**
     * The chain starts here; each later step is reached only through the callback of the step
     * before it.
     */
    fun startSignUp(context: Context) {
        signUp2(fun(it: Boolean): Unit = onLoginCompleted(context, it))
    }

    private var requestSeq:Long = 0

}
