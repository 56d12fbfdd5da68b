/*
 * Downloads an audio file and plays it, and mirrors download progress and playback state onto a
 * bound IUserSoundAction view. Call bindView first: every view update goes through a nullable
 * reference and is skipped while nothing is bound. downloadAudioFile builds a downloader, runs it
 * on TaskExecutor and posts its callbacks to the UI handler. After a successful download it may
 * call startAudio. startAudio plays through a lazily created AudioPlayer, whose observer drives
 * the view's play and stop states.
 */
package com.zendator.galnoto.user.utils

import android.content.Context
import androidx.annotation.WorkerThread
import audioplayer.AudioPlayObserver
import audioplayer.AudioPlayer
import audioutil.AudioUtils
import com.zendator.library.handler.UiHandler
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.im.audio.AudioFactoryImp
import com.zendator.galnoto.tools.download.DownloadFactory
import com.zendator.galnoto.tools.download.IDownloader
import com.zendator.galnoto.tools.download.GalnoToDownloaderListener
import com.zendator.galnoto.views.sound.IUserSoundAction
import executor.TaskExecutor
import java.io.File

class UserSoundController(private val context: Context) {

    private val handler: UiHandler<UserSoundController> = UiHandler(this)
    private var audioDownloader: IDownloader? = null
    /**
     * The player is created on the first isPlay, startAudio or stopAudio call. onPrepared switches
     * the view to playing, and error, completion or interrupt resets it to stopped.
     */
    private val absAudioPlay: AudioPlayer by lazy {
        AudioFactoryImp().createAudioPlayer(context = context, object : AudioPlayObserver {
            override fun onPrepared() {
                userSoundAction?.play()
            }

            override fun onPlaying(curPosition: Long) {

            }

            override fun onError(error: String) {
                userSoundAction?.stop()
            }

            override fun onCompletion() {
                userSoundAction?.stop()
            }

            override fun onInterrupt() {
                userSoundAction?.stop()
            }

        })
    }


    fun bindView(userSoundLayout: IUserSoundAction) {
        this.userSoundAction = userSoundLayout
    }

    private var userSoundAction: IUserSoundAction? = null

    // 取消下载
    fun cancelDownload() {
        audioDownloader?.cancel()
    }

    /**
     * 下载音频文件
     **/
    fun downloadAudioFile(url: String, path: String,iBaseView: IBaseView?, downloadCompleteListener: (()->Boolean)? = null) {
        // Only one download runs at a time. While the current downloader reports it is in
        // progress, a new request is dropped, even for a different url.
        if (audioDownloader?.downloading?.get() == true) {
            //下载中 不重复下载
            return
        }
        audioDownloader = DownloadFactory.create(2, url, path, object : GalnoToDownloaderListener {
            @WorkerThread
            override fun progress(percentage: Int) {
                // Progress arrives on a worker thread, so it is posted to the UI handler before
                // the view is touched.
                handler.post {
                    //更新下载进度
                    userSoundAction?.download(percentage)
                }
            }

            @WorkerThread
            override fun complete(result: Int, fileName: String) {
                handler.post {
                    when (result) {
                        0 -> {
                            // A completion reported for a file name other than the requested path
                            // is ignored.
                            if (!fileName.equals(path)) {
                                return@post
                            }
                            if (path.length > 0) { //部分情况，下载完成后文件不存在
                                if (FileUtils.fileExists(path)) {
                                    userSoundAction?.setData(path)
                                    // A null listener, or one that returns true, means play right
                                    // away. If it returns false, the view is only reset to
                                    // stopped.
                                    if (downloadCompleteListener==null||downloadCompleteListener()){
                                        userSoundAction?.stop()
                                        startAudio(path,iBaseView)
                                    }else{
                                        userSoundAction?.stop()
                                    }
                                } else {
                                    userSoundAction?.stop()
                                }
                            }
                        }

                        // Result 1 stops the view and shows a failure toast. Result codes other
                        // than 0 and 1 do nothing.
                        1 -> {
                            //下载失败 停止播放
                            userSoundAction?.stop()
                            iBaseView?.showToast("网络信号差，请调整后重试")
                        }
                    }
                }
            }

        })
        //显示下载状态
        userSoundAction?.download()
        // The download itself runs on a TaskExecutor thread, after the view has already been
        // switched to its downloading state.
        TaskExecutor.getInstance().execute {
            audioDownloader?.download()
        }
    }

    /**
     * 是否正在播放中
     **/
    fun isPlay(): Boolean {
        return absAudioPlay.isPlaying()
    }

    /**
     * 播放音频文件
     **/
    fun startAudio(path: String,iBaseView: IBaseView?) {
        //检测媒体音量是否大于0
        if (AudioUtils.getMediaVolume(context) == 0) {
            //禁止播放 提示用户媒体音量是0 不可播放
            iBaseView?.showToast("请调大音量后播放")
        } else {
            // Playback starts only when media volume is nonzero. The view turns to playing later,
            // when the observer's onPrepared fires.
            absAudioPlay.play(File(path))
        }
    }

    /**
     * 停止播放音频文件
     **/
    fun stopAudio() {
        // Stopping only when playing makes stopAudio a no-op while the player is idle.
        if (absAudioPlay.isPlaying()) {
            absAudioPlay.stop()
        }
    }
}
