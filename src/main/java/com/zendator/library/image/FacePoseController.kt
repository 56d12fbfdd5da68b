/*
 * Checks a bitmap for one usable face and reports through OnFacePostDetectListener, with a detect
 * type telling which path produced the result. detect runs a Firebase ML Vision detector with
 * landmarks and applies size, crowding and landmark checks; fastDetect only asks Firebase whether
 * any face is present. When either Firebase task fails, both fall back to detectSDK, which uses
 * android.media.FaceDetector and measures faces by eye distance instead of bounding boxes. Results
 * arrive from Firebase task callbacks or from a task handed to TaskExecutor, so the listener has
 * not necessarily run when detect or fastDetect returns.
 */
package com.zendator.library.image

import android.graphics.Bitmap
import android.graphics.Rect
import android.media.FaceDetector
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions
import com.google.firebase.ml.vision.face.FirebaseVisionFaceLandmark
import com.zendator.library.shslog.Logger
import executor.TaskExecutor

class FacePoseController {

    /**
     * Each path below ends in one call to one of these methods. code is one of the
     * FACE_POST_DETECT_FAIL_* constants; faceRect, yaw and roll carry real values only from
     * detectGms, while other successes pass an empty Rect and zero angles.
     */
    interface OnFacePostDetectListener {
        fun onSuccess(detectType: Int, faceRect: Rect, yaw: Float, roll: Float)
        fun onFailure(detectType: Int, code: Int)
    }

    private fun detectGms(bitmap: Bitmap, onFacePostDetectListener: OnFacePostDetectListener) {
        Logger.i(
            TAG,
            "with = " + bitmap.width + "  height = " + bitmap.height
        )
        // ACCURATE mode with all landmarks is used because the checks below read the mouth and eye
        // landmarks; contours are not needed.
        val options = FirebaseVisionFaceDetectorOptions.Builder()
            .setPerformanceMode(FirebaseVisionFaceDetectorOptions.ACCURATE)
            .setLandmarkMode(FirebaseVisionFaceDetectorOptions.ALL_LANDMARKS)
            .setContourMode(FirebaseVisionFaceDetectorOptions.NO_CONTOURS)
            .build()
        val image = FirebaseVisionImage.fromBitmap(bitmap)
        val detector = FirebaseVision.getInstance().getVisionFaceDetector(options)
        // The success listener picks a face and reports; the failure listener hands the same
        // bitmap and listener to detectSDK, so a Firebase error still ends in a callback.
        val result = detector.detectInImage(image).addOnSuccessListener { faces ->
            if (faces.isNotEmpty()) {
                // 首先找到最大的人脸，如果有两张脸，并且相差不大，则不算
                var maxFaceIndex = -1
                // One pass keeps the index of the largest bounding-box area and of the second
                // largest. A face bigger than the largest pushes the old largest down to second,
                // and a face equal to the largest goes to second. Areas 100, 400, 250 end with max
                // at index 1 (400) and second at index 2 (250).
                var smallFaceIndex = -1
                val size = faces.size
                for (i in 0 until size) {
                    val rect = faces[i].boundingBox
                    Logger.i(
                        TAG, "face pose detect gms number : " + i + " rect : " + rect.left + "-" + rect.top +
                                "-" + rect.right + "-" + rect.bottom + " yaw:" + faces[i].headEulerAngleY + " roll" + faces[i].headEulerAngleZ
                    )
                    if (maxFaceIndex == -1) {
                        maxFaceIndex = i
                    } else if (rect.width() * rect.height() > faces[maxFaceIndex].boundingBox.width() * faces[maxFaceIndex].boundingBox.height()) {
                        smallFaceIndex = maxFaceIndex
                        maxFaceIndex = i
                    } else if (smallFaceIndex == -1 || rect.width() * rect.height() > faces[smallFaceIndex].boundingBox.width() * faces[smallFaceIndex].boundingBox.height()) {
                        smallFaceIndex = i
                    }
                }
                if (maxFaceIndex >= 0) {
                    // A largest face whose box width is at most 12% of the bitmap width is too
                    // small: for a 1000-pixel-wide bitmap, a 120-pixel box fails and a 121-pixel
                    // box passes.
                    if (faces[maxFaceIndex].boundingBox.width() <= bitmap.width / 100.0 * 12.0) {
                        Logger.i(TAG, "face pose detect gms small. max : $maxFaceIndex")
                        onFacePostDetectListener.onFailure(FACE_POSE_DETECT_SMOOTH, FACE_POST_DETECT_FAIL_SMALL_FACE)
                    } else if (smallFaceIndex < 0 || faces[maxFaceIndex].boundingBox.width() * faces[maxFaceIndex].boundingBox.height() >= faces[smallFaceIndex].boundingBox.width() * faces[smallFaceIndex].boundingBox.height() * 2) {
                        // Reached when only one face was found or the largest box has at least
                        // twice the area of the second; 200x200 (40000) against 150x150 (22500)
                        // would need 45000, so that pair goes to MORE_FACE instead.
                        val face = faces[maxFaceIndex]
                        val mouthBottomLandmark = face.getLandmark(FirebaseVisionFaceLandmark.MOUTH_BOTTOM)
                        val leftEyeLandmark = face.getLandmark(FirebaseVisionFaceLandmark.LEFT_EYE)
                        val rightEyeLandmark = face.getLandmark(FirebaseVisionFaceLandmark.RIGHT_EYE)
                        Logger.i(
                            TAG,
                            "face pose detect gms face . mouth bottom landmark size : " + mouthBottomLandmark + " eye landmark size : " + leftEyeLandmark + "-" + rightEyeLandmark + " "
                        )
                        // The mouth is checked before the eyes, so a face missing both reports
                        // NONE_MOUTH.
                        if (mouthBottomLandmark == null) {
                            Logger.i(TAG, "face pose detect gms face no mouth")
                            onFacePostDetectListener.onFailure(FACE_POSE_DETECT_SMOOTH, FACE_POST_DETECT_FAIL_NONE_MOUTH)
                        } else if (leftEyeLandmark == null || rightEyeLandmark == null) {
                            Logger.i(TAG, "face pose detect gms face no eye")
                            onFacePostDetectListener.onFailure(FACE_POSE_DETECT_SMOOTH, FACE_POST_DETECT_FAIL_NONE_EYE)
                        } else {
                            Logger.i(
                                TAG,
                                "face pose detect gms face success. max : $maxFaceIndex second : $smallFaceIndex"
                            )
                            // Reports the largest face's box, its Y Euler angle as yaw and its Z
                            // Euler angle as roll.
                            onFacePostDetectListener.onSuccess(
                                FACE_POSE_DETECT_SMOOTH,
                                faces[maxFaceIndex].boundingBox,
                                faces[maxFaceIndex].headEulerAngleY,
                                faces[maxFaceIndex].headEulerAngleZ
                            )
                        }
                    } else {
                        // The second face's area is more than half the largest's, so the image is
                        // treated as holding several faces.
                        Logger.i(
                            TAG,
                            "face pose detect gms face more face . max : $maxFaceIndex second : $smallFaceIndex"
                        )
                        onFacePostDetectListener.onFailure(FACE_POSE_DETECT_SMOOTH, FACE_POST_DETECT_FAIL_MORE_FACE)
                    }
                } else {
                    Logger.i(TAG, "face pose detect gms face size 0")
                    onFacePostDetectListener.onFailure(FACE_POSE_DETECT_SMOOTH, FACE_POST_DETECT_FAIL_NONE_FACE)
                }
            } else {
                Logger.i(TAG, "face pose detect gms face size 0")
                onFacePostDetectListener.onFailure(FACE_POSE_DETECT_SMOOTH, FACE_POST_DETECT_FAIL_NONE_FACE)
            }
        }.addOnFailureListener { e ->
            Logger.e(TAG, "face pose gms detect failure ", e)
            detectSDK(bitmap, onFacePostDetectListener)
        }
    }

    private fun detectSDK(bitmap: Bitmap, onFacePostDetectListener: OnFacePostDetectListener) {
        // The detector is sized to this bitmap and finds at most 10 faces; findFaces fills up to
        // that many slots of the array and returns how many it found.
        val finder = FaceDetector(bitmap.width, bitmap.height, 10)
        // Detection and the listener call both run inside the task given to executeOnMainThread.
        TaskExecutor.getInstance().executeOnMainThread {
            val faces = arrayOfNulls<FaceDetector.Face>(10)
            val nFaces = finder.findFaces(bitmap, faces)
            Logger.d(
                TAG,
                "face pose sdk detect number:%d ",
                nFaces
            )
            if (nFaces > 0) {
                var maxFaceIndex = -1
                var smallFaceIndex = -1
                // All 10 slots are scanned and null ones skipped, using the same largest and
                // second-largest ranking as detectGms but with eye distance as the size measure.
                for (i in 0..9) {
                    if (faces[i] == null) {
                        continue
                    }
                    val eyesDis = faces[i]!!.eyesDistance()
                    if (maxFaceIndex == -1) {
                        maxFaceIndex = i
                    } else if (eyesDis > faces[maxFaceIndex]!!.eyesDistance()) {
                        smallFaceIndex = maxFaceIndex
                        maxFaceIndex = i
                    } else if (smallFaceIndex == -1 || eyesDis > faces[smallFaceIndex]!!.eyesDistance()) {
                        smallFaceIndex = i
                    }
                    Logger.d(
                        TAG,
                        "face pose sdk detect number : " + i + " confidence:%f eyes distance:%f " +
                                "",
                        faces[i]!!.confidence(), faces[i]!!.eyesDistance()
                    )
                }
                if (maxFaceIndex >= 0) {
                    // Doubled eye distance stands in for face width under the same 12% rule: in a
                    // 1000-pixel-wide bitmap an eye distance of 60 (doubled 120) fails and 61
                    // passes.
                    if (faces[maxFaceIndex]!!.eyesDistance() * 2 <= bitmap.width / 100.0 * 12.0) {
                        Logger.i(TAG, "face pose detect sdk small. max : $maxFaceIndex")
                        onFacePostDetectListener.onFailure(FACE_POSE_DETECT_ROUGH, FACE_POST_DETECT_FAIL_SMALL_FACE)
                    } else if (smallFaceIndex < 0 || faces[maxFaceIndex]!!.eyesDistance() >= faces[smallFaceIndex]!!
                            .eyesDistance() * 2
                    ) {
                        // Passes when only one face was found or the largest eye distance is at
                        // least twice the second; 80 against 40 passes, 80 against 41 does not.
                        Logger.i(
                            TAG,
                            "face pose detect sdk face success. max : $maxFaceIndex second : $smallFaceIndex"
                        )
                        // This detector gives no bounding box or head angles, so an empty Rect and
                        // zero angles are sent.
                        onFacePostDetectListener.onSuccess(FACE_POSE_DETECT_ROUGH, Rect(), 0f, 0f)
                    } else {
                        Logger.i(
                            TAG,
                            "face pose detect sdk face more face . max : $maxFaceIndex second : $smallFaceIndex"
                        )
                        onFacePostDetectListener.onFailure(FACE_POSE_DETECT_ROUGH, FACE_POST_DETECT_FAIL_MORE_FACE)
                    }
                } else {
                    Logger.i(TAG, "face pose detect sdk face size 0")
                    onFacePostDetectListener.onFailure(FACE_POSE_DETECT_SMOOTH, FACE_POST_DETECT_FAIL_NONE_FACE)
                }
            } else {
                Logger.i(TAG, "face pose detect sdk face size 0")
                onFacePostDetectListener.onFailure(FACE_POSE_DETECT_ROUGH, FACE_POST_DETECT_FAIL_NONE_FACE)
            }
        }
    }

    /**
     * FAST mode with no landmarks, contours or classification: this path only asks whether any
     * face is present.
     */
    private fun fastDetectGms(bitmap: Bitmap, onFacePostDetectListener: OnFacePostDetectListener) {
        val options = FirebaseVisionFaceDetectorOptions.Builder()
            .setPerformanceMode(FirebaseVisionFaceDetectorOptions.FAST)
            .setLandmarkMode(FirebaseVisionFaceDetectorOptions.NO_LANDMARKS)
            .setContourMode(FirebaseVisionFaceDetectorOptions.NO_CONTOURS)
            .setClassificationMode(FirebaseVisionFaceDetectorOptions.NO_CLASSIFICATIONS)
            .build()
        val image = FirebaseVisionImage.fromBitmap(bitmap)
        val detector = FirebaseVision.getInstance().getVisionFaceDetector(options)
        val result = detector.detectInImage(image)
            .addOnSuccessListener { faces ->
                if (faces.isNotEmpty()) {
                    // Any number of faces of any size counts as success; no size or crowding
                    // checks are made here.
                    onFacePostDetectListener.onSuccess(FACE_POSE_DETECT_ROUGH, Rect(), 0f, 0f)
                } else {
                    Logger.i(TAG, "face pose detect gms face size 0")
                    onFacePostDetectListener.onFailure(FACE_POSE_DETECT_ROUGH, FACE_POST_DETECT_FAIL_NONE_FACE)
                }
            }
            .addOnFailureListener { e ->
                Logger.e(TAG, "face pose gms detect failure ", e)
                // Falls back to detectSDK, so after a Firebase error the result does go through
                // the size and crowding checks that this path skips.
                detectSDK(bitmap, onFacePostDetectListener)
            }
    }

    /**
     * Full check: size, single-face and landmark rules, with SDK fallback.
     */
    fun detect(bitmap: Bitmap, onFacePostDetectListener: OnFacePostDetectListener) {
        detectGms(bitmap, onFacePostDetectListener)
    }

    fun fastDetect(bitmap: Bitmap, onFacePostDetectListener: OnFacePostDetectListener) {
        fastDetectGms(bitmap, onFacePostDetectListener)
    }

    companion object {
        private const val TAG = "image_face"

        /**
         * detectGms reports SMOOTH; fastDetectGms and most detectSDK outcomes report ROUGH.
         */
        const val FACE_POSE_DETECT_ROUGH = 1
        const val FACE_POSE_DETECT_SMOOTH = 2

        //人脸检测失败，未发现人脸
        const val FACE_POST_DETECT_FAIL_NONE_FACE = 3

        //人脸检测失败，未发现人脸眼睛
        const val FACE_POST_DETECT_FAIL_NONE_EYE = 6

        //人脸检测失败，未发现人脸嘴
        const val FACE_POST_DETECT_FAIL_NONE_MOUTH = 5

        //人脸检测失败，人脸太小了
        const val FACE_POST_DETECT_FAIL_SMALL_FACE = 2

        //人脸检测失败，发现多张人脸
        const val FACE_POST_DETECT_FAIL_MORE_FACE = 4

        //成功
        const val FACE_POST_DETECT_FAIL_NONE = 1
    }
}
