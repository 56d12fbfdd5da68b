/*
 * Carries a target class name, its Bundle and a must-run flag.
 */
package com.zendator.library.shall

import android.os.Bundle

class ShallCommend(
    val className: String,
    val bundle: Bundle,
    val mustExecute: Boolean,
)
