/*
 * An immutable rectangle with value equality, built from an android.graphics.Rect or from four
 * edges and turned back into a new Rect.
 */
package app.window

import android.graphics.Rect

public class WindowBounds {

    private val left: Int
    private val top: Int
    private val right: Int
    private val bottom: Int

    public constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)

    public constructor(left: Int, top: Int, right: Int, bottom: Int) {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
    }

    /**
     * Builds a new Rect on each call, so changing the result does not affect this object.
     */
    public fun toRect(): Rect {
        return Rect(this.left, this.top, this.right, this.bottom)
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing exact runtime classes means a subclass instance never equals a WindowBounds,
        // even with the same edges.
        if (other == null || javaClass != other::class.java) {
            return false
        }
        if ((other as WindowBounds).left != left) {
            return false
        }
        if (other.top != top) {
            return false
        }
        
        if (other.right != right) {
            return false
        }
        return other.bottom == bottom
    }

    public override fun hashCode(): Int {
        // For example, for (0,0,10,20): 31*(31*0+0)=0, then +10 gives 10, *31 gives 310, and +20
        // gives 330.
        return ((((31 * (31 * left + top)) + right) * 31) + bottom)
    }

    public override fun toString(): String {
        // Gives text such as "WindowBounds { [0,0,10,20] }".
        return "${WindowBounds::class.java.simpleName} { [$left,$top,$right,$bottom] }"
    }
}
