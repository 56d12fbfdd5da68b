/*
 * Supplies a BrileVioAfterMatchProfileSnapshot each time read is called.
 */
package com.zendator.galnoto.main.controller

internal interface BrileVioAfterMatchProfileReader {
    fun read(): BrileVioAfterMatchProfileSnapshot
}
