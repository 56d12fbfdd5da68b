/*
 * Downloads an update APK in a started service, shows progress in a single notification and
 * installs the file when it finishes. onStartCommand either installs a finished file (success
 * action) or calls startDownload, which prepares the target file and hands a DownloadCallback to
 * HttpRequestManager. The callbacks rewrite the same notification (same builder and id) for
 * progress, failure with a retry tap, or success with an install tap. The downloading flag stops a
 * second start while a transfer runs, and the request tag hashCode() ties the download to
 * onDestroy's cancel.
 */
package com.zendator.galnoto.setting.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.network.DownloadCallback
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpRequestManager
import com.mobile.auth.R
import app.util.DeviceUtils
import java.io.File
import java.io.IOException

/**
 * 更新apk下载service
 */
class UpdateDownloadService: Service() {
    /**
     * Created by showDownloadNotification and then reused by every callback, so all updates share
     * the same title, icon and channel.
     */
    private lateinit var builder: NotificationCompat.Builder
    private val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    private val notificationId: Int
        get() = 27149
    /**
     * On Android O and later the "download" channel is created first, because the builder posts to
     * that channel id.
     */
    private fun showDownloadNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "download",
                "下载通知",
                NotificationManager.IMPORTANCE_MIN // 低优先级通知
            )
            notificationManager.createNotificationChannel(channel)
        }
        if (!::builder.isInitialized) {
            builder = NotificationCompat.Builder(this, "download")
        }
        builder.apply {
            setSmallIcon(com.zendator.galnoto.R.drawable.ic_launcher_foreground)
            // 设置无声音和无震动
            setDefaults(0)
            setContentText("开始下载")
            setContentTitle(getString(R.string.app_name))
        }
        val notify = builder.build()
        // FLAG_NO_CLEAR is OR-ed in so the user cannot swipe the notification away while the
        // download runs.
        notify.flags = notify.flags or Notification.FLAG_NO_CLEAR
        notificationManager.notify(notificationId, notify)
    }

    /**
     * Set only when startDownload returns true and cleared by the failure and success callbacks,
     * so repeated start intents never launch a parallel download.
     */
    private var downloading = false
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter()
        filter.addAction(ACTION_RETRY_CLICK)
        filter.addAction(ACTION_SUCCESS_CLICK)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same hashCode() tag passed to downloadFile, so a running transfer is cancelled
        // when the service dies.
        HttpRequestManager.getInstance().cancelRequest(hashCode().toString())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val downloadUrl = intent?.getStringExtra("download_url")
        val filePath = intent?.getStringExtra("file_path")
        // The success notification's tap arrives here with the saved file path; the retry tap has
        // no special branch and falls into the download branch through its url and path extras.
        if (ACTION_SUCCESS_CLICK == intent?.action) {
            if(!filePath.isNullOrEmpty()) {
                DeviceUtils.installApk(this, filePath)
            }
            stopSelf()
        }else if (!downloadUrl.isNullOrEmpty() && !filePath.isNullOrEmpty()) {
            if (!downloading) {
                val result = startDownload(downloadUrl, filePath)
                if (result) {
                    downloading = true
                    showDownloadNotification()
                }
            }
        }else {
            stopSelf()
        }
        // Every branch ends by returning the base class result, so the restart behaviour is the
        // default one.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Timestamp of the last progress notification, used to throttle onProgress.
     */
    private var lastUpdateTime = 0L

    private fun startDownload(downloadUrl: String, filePath: String): Boolean {
        val START_INDEX = 0

        val file = File(filePath)
        // If the file cannot be created, the URL is opened in a viewer activity instead and false
        // is returned, which keeps downloading false and skips the notification.
        if(!file.exists()){
            file.parentFile?.mkdirs()
            try {
                file.createNewFile()
            }catch (e: IOException){
                e.printStackTrace()
                val intent = Intent(Intent.ACTION_VIEW)
                val uri = Uri.parse(downloadUrl)
                intent.data = uri
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                stopSelf()
                return false
            }
        }

        // The start offset is one byte below the existing length, clamped at zero: an empty file
        // gives 0 - 1 = -1, raised to 0; a 1000-byte partial file gives 999.
        val local: Long = file.length()
        var startIndex = local - 1
        if(startIndex < START_INDEX) {
            startIndex = START_INDEX.toLong()
        }

        //断点续传
        HttpRequestManager.getInstance().downloadFile(hashCode().toString(), downloadUrl, startIndex, file, null, object : DownloadCallback{
            override fun onFailure(code: Int, errorContent: String) {
                // Cleared first so a retry intent reaching onStartCommand can start a new
                // download.
                downloading = false

                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                val intent = Intent(ACTION_RETRY_CLICK)
                intent.putExtra("download_url", downloadUrl)
                intent.putExtra("file_path", filePath)
                intent.setClass(GalnoToApplication.getInstance(), UpdateDownloadService::class.java)
                // The PendingIntent targets this service with the retry action and the original
                // url and path, so tapping reruns startDownload on the same file.
                val retryIntent = PendingIntent.getService(
                    GalnoToApplication.getInstance(),
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                builder.setContentText(getString(com.zendator.galnoto.R.string.app_download_failed))
                builder.setContentIntent(retryIntent)
                val notification = builder.build()
                // Plain assignment replaces FLAG_NO_CLEAR, so the failure notice can be dismissed
                // and disappears when tapped.
                notification.flags = Notification.FLAG_AUTO_CANCEL
                notificationManager.notify(notificationId, notification)
                stopSelf()
            }

            override fun onFinish() {
            }

            override fun onProgress(length: Long, totalLength: Long) {
                val mills = System.currentTimeMillis()
                // Updates at most once per 500 ms; for example, 512 of 2048 bytes shows "25.0%"
                // with a progress bar of 512 out of 2048.
                if (mills - lastUpdateTime > 500) {
                    builder.setContentText("下载中 " + String.format("%.1f", (length.toFloat() / totalLength) * 100) + "%")
                    // Drops any earlier retry tap action while progress is shown.
                    builder.setContentIntent(null)
                    builder.setProgress(totalLength.toInt(), length.toInt(), false)
                    val notification = builder.build()
                    notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
                    //发布通知
                    notificationManager.notify(notificationId, notification)
                    lastUpdateTime = System.currentTimeMillis()
                }
            }

            override fun onSuccess(path: String) {
                setDownloading(false)
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                builder.setContentText(getString(com.zendator.galnoto.R.string.app_download_complete))
                builder.setProgress(0, 0, false)
                // The tap carries the saved path; onStartCommand's success branch installs it
                // again and stops the service.
                val intent = Intent(ACTION_SUCCESS_CLICK)
                intent.setClass(GalnoToApplication.getInstance(), UpdateDownloadService::class.java)
                intent.putExtra("download_url", downloadUrl)
                intent.putExtra("file_path", path)
                val retryIntent = PendingIntent.getService(
                    GalnoToApplication.getInstance(),
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                builder.setContentIntent(retryIntent)
                val notification = builder.build()
                notification.flags = Notification.FLAG_AUTO_CANCEL
                //发布通知
                notificationManager.notify(notificationId, notification)
                // Installs right away, without waiting for the tap, and then stops the service.
                DeviceUtils.installApk(this@UpdateDownloadService, path)
                stopSelf()
            }

            override fun onStatus(code: Int, error: String?) {
            }

        })

        return true
    }

    fun setDownloading(downloading: Boolean) {
        this.downloading = downloading
    }

    fun getLastUpdateTime(): Long {
        return lastUpdateTime
    }
    fun setLastUpdateTime(time: Long) {
        this.lastUpdateTime = time
    }

    companion object {
        const val ACTION_RETRY_CLICK = "ACTION_RETRY_CLICK"
        const val ACTION_SUCCESS_CLICK = "ACTION_SUCCESS_CLICK"
    }
}
