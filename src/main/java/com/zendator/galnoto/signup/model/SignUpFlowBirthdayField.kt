package com.zendator.galnoto.signup.model

enum class SignUpFlowBirthdayField {
    YEAR,
    MONTH,
    DAY;

    // Keeps ASCII digits only; a complete two-digit month or day above its range becomes empty.
    fun sanitize(input: String): String {
        val digits = input.filter { it in '0'..'9' }
        return when (this) {
            YEAR -> digits.take(4)
            // A single digit passes unchecked so it can still be completed: "1" stays, "13"
            // becomes empty.
            MONTH -> digits.take(2).takeIf { it.length < 2 || it.toInt() in 0..12 }.orEmpty()
            DAY -> digits.take(2).takeIf { it.length < 2 || it.toInt() in 0..31 }.orEmpty()
        }
    }
}
