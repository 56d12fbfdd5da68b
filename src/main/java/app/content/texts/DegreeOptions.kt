/*
 * Label arrays for degree level, in ascending order, and for study mode.
 */
package app.content.texts

abstract class DegreeOptions {
    companion object {
        val degreeLevels = arrayOf("专科", "本科", "硕士", "博士")
        val workModes = arrayOf("全日制", "非全日制")
    }
}
