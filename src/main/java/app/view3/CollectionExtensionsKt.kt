/*
 * Index lookups return null for a null receiver or an out-of-range index instead of throwing, and
 * putIfNotNull skips a null key or value.
 */
package app.view3

fun <E> List<E>?.getOrNull(index:Int): E? =
        if (index < 0 || this == null || size <= index) {
            null
        } else {
            this[index]
        }
fun <E> Array<E>?.getOrNull(index:Int): E? =
        if (index < 0 || this == null || this.size <= index) {
            null
        } else {
            this[index]
        }



fun <K, V> MutableMap<K, V>.putIfNotNull(key: K?, value: V?): MutableMap<K, V> {
    if (key!=null&&value!=null){
        put(key,value)
    }
    return this
}
