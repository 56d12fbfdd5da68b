/*
 * Holds the five colors of a context menu with value semantics. equals compares all five fields,
 * hashCode folds the same five together with the 31-multiplier scheme in declaration order, and
 * toString lists each one by name.
 */
package app.compose.contextmenu

import androidx.compose.ui.graphics.Color

class ContextMenuColors(
    val backgroundColor: Color,
    val textColor: Color,
    val iconColor: Color,
    val disabledTextColor: Color,
    val disabledIconColor: Color
) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is ContextMenuColors -> false
            // Fields are compared in a different order than they are declared, but equality still
            // needs all five to match.
            this.backgroundColor != other.backgroundColor -> false
            this.disabledIconColor != other.disabledIconColor -> false
            this.disabledTextColor != other.disabledTextColor -> false
            this.iconColor != other.iconColor -> false
            this.textColor != other.textColor -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        // Uses exactly the fields that equals compares, so equal objects always get equal hashes.
        var result = backgroundColor.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + iconColor.hashCode()
        result = 31 * result + disabledTextColor.hashCode()
        result = 31 * result + disabledIconColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContextMenuColors(backgroundColor=${backgroundColor}, textColor=${textColor}, iconColor=${iconColor}, disabledTextColor=${disabledTextColor}, disabledIconColor=${disabledIconColor})"
    }
}
