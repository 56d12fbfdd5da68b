/*
 * Models the match-preference payload as a sealed interface with two shapes, camera-only and full
 * profile; both check the same cameraPreference range when constructed.
 */
package com.zendator.galnoto.lorroro.model.request

import com.zendator.shared.data.proguard.NotProguard

/**
 * 匹配偏好请求
 * CameraOnly：仅提交摄像头偏好
 * Full：提交完整偏好资料
 * cameraPreference 只能是 1 或 2
 */
sealed interface PelnoVelPreferenceRequest : NotProguard {
    val cameraPreference: Int

    data class CameraOnly(
        override val cameraPreference: Int,
    ) : PelnoVelPreferenceRequest, NotProguard {
        init {
            // Any other value throws IllegalArgumentException, so an out-of-range request object
            // can never be built.
            require(cameraPreference == 1 || cameraPreference == 2)
        }
    }

    /** 完整偏好资料 */
    data class Full(
        val personality: Int,
        val topics: List<Int>,
        val occupation: String,
        val socialStyle: List<Int>,
        val relationshipStatus: Int,
        val goal: List<Int>,
        val nickname: String,
        override val cameraPreference: Int,
    ) : PelnoVelPreferenceRequest, NotProguard {
        init {
            require(cameraPreference == 1 || cameraPreference == 2)
        }
    }
}
