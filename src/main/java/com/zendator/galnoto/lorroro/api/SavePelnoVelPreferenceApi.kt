/*
 * Submits a user's preference settings to a fixed endpoint, and the caller gets no data back.
 * Every request puts its camera preference into the body. Only the Full variant adds the seven
 * profile fields, so a CameraOnly request adds nothing more. The reply text is not read.
 */
package com.zendator.galnoto.lorroro.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.lorroro.model.request.PelnoVelPreferenceRequest

/**
 * 盲盒偏好设置提交API
 */
class SavePelnoVelPreferenceApi(
    tag: String,
    private val request: PelnoVelPreferenceRequest
) : SuspendNetworkApi<Unit>(tag) {

    override val url = "https://api.example/aos/v2/saveblindboxpreference"

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["cameraPreference"] = request.cameraPreference

        // Matching on the variant binds a smart-cast value, so the Full-only fields below can be
        // read without a manual cast.
        when(val preference = request){
            is PelnoVelPreferenceRequest.Full->{
                body["personality"] = preference.personality
                body["topics"] = preference.topics
                body["occupation"] = preference.occupation
                body["socialStyle"] = preference.socialStyle
                body["relationshipStatus"] = preference.relationshipStatus
                body["goal"] = preference.goal
                // All seven keys are written even when a value is null, because put on the map
                // stores the null rather than skipping it.
                body["nickname"] = preference.nickname
            }
            is PelnoVelPreferenceRequest.CameraOnly->{
                // 仅相机偏好时，不需要其他偏好设置
            }
        }
    }

    // 响应内容无需解析
    override fun parseResponse(json: String) {
    }
}
