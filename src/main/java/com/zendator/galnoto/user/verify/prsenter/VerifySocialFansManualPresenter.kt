package com.zendator.galnoto.user.verify.prsenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import androidx.compose.runtime.internal.StabilityInferred
import com.zendator.library.handler.UiHandler
import com.zendator.library.shslog.Logger
import com.zendator.library.views.dialog.ProgressDialog
import com.zendator.galnoto.R
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.http.api.user.UploadSnsCodeApi
import com.zendator.galnoto.tools.upload.ShsUploadController
import com.zendator.galnoto.user.verify.view.IVerifySocialFansManualView

/**
 * Comment 手动提交审核
 * */
@StabilityInferred(parameters = 0)
class VerifySocialFansManualPresenter(baseView: IBaseView, iView: IVerifySocialFansManualView) :
    BaseMvpPresenter<BaseMvpModel, IVerifySocialFansManualView>(baseView, iView,BaseMvpModel()) {

    /**
     * 已选中的图片
     * */
    private var uploadImage : UploadImageLocalBean? = null

    /**
     * Current tick count shown in the progress dialog; MyHandler raises it by 1 every 12 ms until
     * it reaches completeMaxProgress.
     */
    private var completeProgress = 0
    /**
     * Ceiling the ticks may reach before the upload reports progress; commit resets it to 40 and
     * onUploadProgress raises it.
     */
    private var completeMaxProgress = 40f

    /**
     * 是否取消上传
     * */
    private var doVerifyCancel = false


    /**
     * 上传到服务器 id
     * */
    private var uploadImageId = 0L

    //上传文件工具类
    private val shsUploadController: ShsUploadController by lazy { ShsUploadController(httpTag) }

    private val handler = MyHandler(this)

    /**
     * 完成进度
     * */
    private fun setCompleteMaxProgress(maxProgress : Float){
        // Capped at 100 because MyHandler dismisses the dialog only when completeProgress equals
        // exactly 100.
        if(maxProgress > 100f){
            this.completeMaxProgress = 100f
            return
        }
        this.completeMaxProgress = maxProgress
    }

    /**
     * 上传图片并提交验证
     * @param context 上下文
     * @param code 验证码
     * @param link 链接
     * */
    fun commit(context: Context, code: String, link: String) {
        //显示进度条
        iView?.showProgress(object :ProgressDialog.OnProgressDialogListener{
            override fun onProgressDialogCancel() {
                // Cancels by the current uploadImageId and sets the flag so late progress
                // callbacks cannot restart the ticks.
                shsUploadController.cancel(uploadImageId)
                doVerifyCancel = true

                if (handler.hasMessages(MyHandler.COMPLETE_PROGRESS)) {
                    handler.removeMessages(MyHandler.COMPLETE_PROGRESS)
                }
            }
        })

        // Reset on every commit so a second attempt starts again from 0 towards 40.
        setCompleteMaxProgress(40f)
        this.completeProgress = 0

        this.doVerifyCancel = false

        // A new id for each commit, so cancelling stops only the latest upload.
        this.uploadImageId += 1

        //待上传的集合
        val ossUploadFileList = ArrayList<UploadFileBean>()

        // Throws if no image was chosen; uploadImage is set only by onActivityResult.
        ossUploadFileList.add(UploadFileBean(uploadImage!!.localFile))

        //开始上传
        shsUploadController.uploadPhotos(context, uploadImageId, ImageType.VERIFY, 3, 1, ossUploadFileList,
            {
                return@uploadPhotos ShsUploadController.commonCompress(it, 1000, 1000)
            }, object : ShsUploadController.UploadPhotoListener {
                override fun onUploadFail(errorType: Int, code: Int, msg: String) {
                    //是否用户主动取消
                    if (errorType == 3) {
                        doVerifyCancel = true
                    }
                    if (handler.hasMessages(MyHandler.COMPLETE_PROGRESS)) {
                        handler.removeMessages(MyHandler.COMPLETE_PROGRESS)
                    }
                    iView?.dismissProgress()

                    if (errorType != 3) {
                        baseView?.showToast("上传材料失败，请稍后重试")
                    }
                }

                override fun onUploadSuccess(list: MutableList<out UploadFileBean>, keyArray: MutableList<String>) {
                    // Only the first file is uploaded, so only list[0] is used; throws if its
                    // fileUrl is null.
                    this@VerifySocialFansManualPresenter.uploadCode(list[0].fileUrl!!,code,link)
                }

                override fun onUploadProgress(count: Int) {
                    if (!doVerifyCancel) {
                        // Each callback adds 40 divided by the file count. With one file: 40
                        // becomes 80, then 100 (capped).
                        setCompleteMaxProgress(this@VerifySocialFansManualPresenter.completeMaxProgress + 40f / ossUploadFileList.size)
                        // Posts only if no tick is pending; a second chain would double the speed.
                        if (!handler.hasMessages(MyHandler.COMPLETE_PROGRESS)) {
                            handler.sendEmptyMessageDelayed(MyHandler.COMPLETE_PROGRESS, 12)
                        }
                        Logger.d(
                            "edit_info_upload",
                            "upload image progress $completeProgress max $completeMaxProgress "
                        )
                    } else {
                        Logger.d("edit_info_upload", "upload image progress cancel")
                    }
                }
            })


        // Starts the tick chain. At 12 ms per tick, reaching 40 takes about 480 ms.
        handler.sendEmptyMessageDelayed(MyHandler.COMPLETE_PROGRESS, 12)
    }

    override fun onActivityResult(
        context: Context,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Ignores results unless requestCode is 1006 and resultCode is RESULT_OK.
        if(resultCode == Activity.RESULT_OK && requestCode == 1006){
            data?.getParcelableArrayExtra("multi_photo_select_paths")?.getOrNull(0)?.run {
                // This return leaves onActivityResult. A wrong type or an empty localFile keeps
                // the earlier selection.
                if(this !is UploadImageLocalBean || localFile.isEmpty()) return
                uploadImage = this
                //刷新界面
                iView?.updateUploadImage()
            }
        }
    }

    /**
     * 获取已选中的图片
     * */
    fun getUploadImage() = uploadImage


    /**
     * 上传小红书code
     * */
    fun uploadCode(image: String, code: String,link:String){
        // A second loading indicator covers the submit step. Both are dismissed on failure.
        baseView?.showLoadingProgress()
        UploadSnsCodeApi(httpTag).uploadXHS(image,code,link, object : HttpListener<String>(){

            override fun requestSuccess(t: String?) {
                baseView?.dismissLoadingProgress()
                iView?.verifySuccess()
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.showToast(R.string.error_net)
                //停止计时器
                if (handler.hasMessages(MyHandler.COMPLETE_PROGRESS)) {
                    handler.removeMessages(MyHandler.COMPLETE_PROGRESS)
                }
                iView?.dismissProgress()
                baseView?.dismissLoadingProgress()
            }
        })
    }

    private class MyHandler(companyPresenter: VerifySocialFansManualPresenter) :
        UiHandler<VerifySocialFansManualPresenter>(companyPresenter) {

        companion object {
            const val COMPLETE_PROGRESS = 1
        }

        override fun handleMessage(msg: Message) {
            // The presenter is weakly held; if it has been collected, the tick is dropped.
            if (getWRef() == null) {
                return
            }
            when (msg.what) {
                COMPLETE_PROGRESS -> {
                    if (!getWRef()!!.doVerifyCancel) {
                        getWRef()!!.completeProgress += 1
                        getWRef()!!.iView?.showProgress(getWRef()!!.completeProgress)

                        // At the ceiling the chain stops. It resumes only when onUploadProgress
                        // raises the ceiling and posts again.
                        if (getWRef()!!.completeProgress.toFloat() < getWRef()!!.completeMaxProgress) {
                            getWRef()!!.handler.sendEmptyMessageDelayed(COMPLETE_PROGRESS, 12)
                        } else {
                            //100 消除进度条
                            if (getWRef()!!.completeProgress == 100) {
                                getWRef()!!.iView?.dismissProgress()
                            }
                        }
                    }
                }
            }
            super.handleMessage(msg)
        }
    }
}
