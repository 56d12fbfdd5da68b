/*
 * Wraps a Kotlin function as a LiveData Observer, and through FunctionAdapter it bases equality
 * and hashing on the wrapped function. Two wrappers of the same function therefore compare equal.
 */
package com.zendator.galnoto.frozen.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 函数式观察者包装类
 * 用于将函数转换成 Observer
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
