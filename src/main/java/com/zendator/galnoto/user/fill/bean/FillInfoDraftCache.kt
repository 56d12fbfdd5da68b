/*
 * Holds draft values for the fill-info form; every field is nullable and starts as null, so it can
 * be filled in part.
 */
package com.zendator.galnoto.user.fill.bean

class FillInfoDraftCache {

    var daily: Array<String?>? = null

    var highlight:String? = null

    var occupation: String? = null

    var employer: String? = null

    var wish: Array<String?>? = null

    var relationship: Int? = null

    var use: Int? = null

    var relationshipOpen: Boolean? = null

    var loveType: Int? = null

    var height: Int? = null

    var region: Array<String>? = null

    var school: String? = null
}
