package com.zendator.shared.data.user

/**
 * The profile details of a [PreviewUser] that its Kotlin beans hold as properties. A Kotlin
 * property can override only a Kotlin property, not a Java getter, so these stand here and
 * PreviewUser takes them over; Java callers still read them through getX()/isX().
 */
interface PreviewUserDetails {
    val marriageAns: MarriageAns?
    val eduVeriType: Int
    val jobVeriType: Int
    val child: Int?
    val income: Int?
    val ownCar: Boolean?
    val house: String?
    val meetPrefer: Int?
    val distance: String?
    val pelreVoType: Int?
    val pelreVoPersent: List<*>?
    val isNewSuperComment: Boolean?
    val eduDegree: Int?
    val eduFormat: Int?
    val realNameVerified: Boolean?
}
