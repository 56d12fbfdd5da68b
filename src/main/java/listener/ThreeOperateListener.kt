package listener

/**
 * A panel with three ways out: an item chosen (its index), closed, or a request for customer
 * service.
 */
interface ThreeOperateListener<T> {
    fun onItemSelected(index: T)
    fun onCancel()
    fun onContactService()
}
