/*
 * Holds the fixed label list for a car-ownership choice, referenced by index.
 */
package app.content.texts

abstract class CarOwnershipOptions {
    companion object {
        val options = arrayOf("暂不填写", "暂无", "已购车")
    }
}
