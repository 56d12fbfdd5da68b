/*
 * Keeps a and b fixed and lets e replace d after construction; the float f goes to k2_2.a once
 * when the object is created, and d() and f() go through the object that call returns.
 */
package androidx.compose.animation

import androidx.compose.runtime.k2_2
import androidx.compose.runtime.t1_2

internal class i_2(
    private val a: k_2,
    private val b: m_2,
    f: Float = 0f,
    private var d: w_2? = androidx.compose.animation.d(),
) {
    private val c: t1_2 = k2_2.a(f)

    fun a(): m_2 = b

    fun b(): w_2? = d

    fun c(): k_2 = a

    fun d(): Float = c.a()

    internal fun e(d: w_2?) {
        this.d = d
    }

    fun f(f: Float) {
        c.s(f)
    }
}
