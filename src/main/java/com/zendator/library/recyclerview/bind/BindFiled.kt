/*
 * Marker kept at runtime that lists the field values a holder class is bound to.
 */
package com.zendator.library.recyclerview.bind

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.RUNTIME)
annotation class BindFiled(val targets: Array<String>)
