/*
 * Maps each profile badge label to a numeric id; iteration follows the listed order, not the ids.
 */
package app.content.texts

abstract class ProfileBadges {
    companion object {
        val badges = mapOf(
            "最受欢迎" to 1,
            "资料丰富" to 2,
            "经常健身" to 6,
            "已真人认证" to 4,
            "已学历认证" to 5
        )
    }
}
