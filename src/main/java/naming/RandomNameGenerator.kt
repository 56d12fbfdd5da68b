package naming

/**
 * Suggests a nickname for the name steps of sign-up: a word for how someone is, then a word for a
 * thing, at most 10 characters together, as the name inputs allow.
 */
object RandomNameGenerator {
    private val FIRST = listOf("Sunny", "Quiet", "Brave", "Lucky", "Gentle", "Bright", "Calm", "Merry")
    private val SECOND = listOf("Sky", "Fox", "Moon", "Pine", "Star", "Wave", "Bird", "Leaf")

    fun randomName(): String = FIRST.random() + SECOND.random()
}
