/*
 * Holds integer type codes; WINE, equal to 1, is the only one defined.
 */
package com.zendator.galnoto.lorroro.model

object LorroRoType {
    const val WINE = 1
}
