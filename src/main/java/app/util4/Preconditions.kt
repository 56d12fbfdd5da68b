/*
 * Throws standard exceptions with a given message. Each method returns Nothing, so a call can
 * stand where a value or return is expected.
 */
package app.util4

public object Preconditions {
    public fun checkArgument(message: String): Nothing {
        throw IllegalArgumentException(message)
    }

    public fun checkState(message: String): Nothing {
        throw IllegalStateException(message)
    }

    public fun checkElementIndex(message: String): Nothing {
        throw IndexOutOfBoundsException(message)
    }

    public fun throwNoSuchElement(message: String): Nothing {
        throw NoSuchElementException(message)
    }
}
