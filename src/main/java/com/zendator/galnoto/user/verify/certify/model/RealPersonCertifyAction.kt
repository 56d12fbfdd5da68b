/*
 * Enumerates the three user actions of real-person certification.
 */
package com.zendator.galnoto.user.verify.certify.model

enum class RealPersonCertifyAction {
    OpenCertification,
    StartCapture,
    StartRetake
}
