/*
 * Holds the check type (default 1), a nullable recheck flag and an existing face photo reference,
 * and is marked with NotProguard.
 */
package com.zendator.galnoto.user.edit.beans

import com.zendator.shared.data.proguard.NotProguard

data class CertifyFaceMissingPhotoInfoBean(
        /**
         * 检查类型
         */
        var checkType: Int = 1,

        /**
         * 是否已存在次照片
         */
        var reCheck: Boolean? = null,

        /**
         * 已经存在的照片
         */
        var facePhoto: String? = null
) : NotProguard
