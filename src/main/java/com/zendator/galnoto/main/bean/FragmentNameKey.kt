/*
 * Key for looking up a fragment by name: equality and hash use only name, so the mutable fragment
 * field never affects lookups in maps or sets.
 */
package com.zendator.galnoto.main.bean

import com.zendator.galnoto.main.fragment.BaseMainFragment

class FragmentNameKey(val name:String) {
    var fragment:BaseMainFragment<*,*>?=null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FragmentNameKey) return false

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
       return name.hashCode()
    }

}
