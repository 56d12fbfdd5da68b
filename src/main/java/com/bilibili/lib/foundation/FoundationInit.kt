/*
 * Empty class; Foundation's init block constructs one instance.
 */
package com.bilibili.lib.foundation

class FoundationInit {

    companion object
}
