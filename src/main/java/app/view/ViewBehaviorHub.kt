/*
 * Provides one lazily created, process-wide hub holding the optional interceptor that
 * applyBehavior consults before its built-in behaviors.
 */
package app.view

import android.view.View
import kotlin.LazyThreadSafetyMode

class ViewBehaviorHub private constructor() {

    interface BehaviorInterceptor {
        fun intercept(view: View, behavior: String, data: Any): Boolean
    }

    private var interceptor: BehaviorInterceptor? = null

    fun getInterceptor(): BehaviorInterceptor? = interceptor

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first access create a single instance.
         */
        private val instance: Lazy<ViewBehaviorHub> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ViewBehaviorHub()
        }

        val INSTANCE: ViewBehaviorHub
            get() = instance.value
    }
}
