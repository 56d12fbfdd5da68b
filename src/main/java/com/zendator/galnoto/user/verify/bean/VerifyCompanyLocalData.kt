/*
 * Holds three PhotoPRC slots, each starting as its own new PhotoPRC.
 */
package com.zendator.galnoto.user.verify.bean

class VerifyCompanyLocalData {
    var insuranceImage : PhotoPRC = PhotoPRC()
    var weChatImage : PhotoPRC = PhotoPRC()
    var cardImage : PhotoPRC = PhotoPRC()
}
