/*
 * Shows FaceDetectDialog and tells it whether faceState is 2. On confirm, permission results go to
 * FaceCertifyCallback. Dismissing closes the alert.
 */
package com.zendator.galnoto.message.activity

import com.zendator.galnoto.statistics.StatisticsKeys as TrackEvents
import app.analytics.StatisticsReporter as Tracker
import android.text.TextUtils
import androidx.compose.runtime.Composable
import facedetect.FaceDetectDialog

// Face detection prompt; confirming requests permissions and records the source
@Composable
internal fun FaceDetectContent(faceState: Int, activity: MessageActivity, source: String?) {
    FaceDetectDialog(
        faceState == 2,
        {
            activity.requestPermissions(FaceCertifyCallback(activity))
            // TextUtils.isEmpty is true for both null and "", so the event is sent only for a real
            // source.
            if (!TextUtils.isEmpty(source)) {
                Tracker.instance.trackWithParam(TrackEvents.faceDetectStart, "source", source)
            }
        },
        { activity.dismissAlertDialog() }
    )
}
