/*
 * Two seven-entry label arrays for the child-plan choice: the same index gives the short wording
 * and the detailed wording.
 */
package app.content.texts

abstract class ChildPlanOptions {
    companion object {
        val options = arrayOf("将来想要", "对方想要的话，接受要孩子", "不想要", "有孩子，想再要", "有孩子，接受再要", "有孩子，但不想再要", "没想好")
        val detailOptions = arrayOf("将来想要孩子", "对方想要的话，接受要孩子", "不想要孩子", "有孩子，想再要", "有孩子，接受再要", "有孩子，但不想再要", "没想好要不要孩子")
    }
}
