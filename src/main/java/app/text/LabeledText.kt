package app.text

/**
 * A handler that a dispatcher offers each item of type T: accepts says whether it takes the item
 * first, matches handles it. The label names what it is for, such as the session it shows.
 */
abstract class LabeledText<in T> {
    var label: String? = null
    var value: String? = null

    abstract fun accepts(o: T): Boolean

    abstract fun matches(o: T): Boolean

    /** True when this handler is the one registered under unique (its value); an empty unique never is. */
    fun isRegisteredAs(unique: String?): Boolean = !unique.isNullOrEmpty() && unique == value
}
