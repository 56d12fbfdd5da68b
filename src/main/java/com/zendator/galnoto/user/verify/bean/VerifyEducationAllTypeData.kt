/*
 * Mutable holder for education verification data: an optional school plus four sections, each
 * created eagerly so none starts out null.
 */
package com.zendator.galnoto.user.verify.bean

import com.zendator.shared.data.proguard.NotProguard

/**
 * 教育认证数据
 */
class VerifyEducationAllTypeData :NotProguard{
    var school: String? = null  //学校
    var authoritativePRC: AuthoritativePRC = AuthoritativePRC() //权威信息
    var photoPRC: PhotoPRC = PhotoPRC() //认证照片
    var authoritativeAbroad: AuthoritativeAbroad = AuthoritativeAbroad()
    var photoAbroad: PhotoAbroad = PhotoAbroad()
}
