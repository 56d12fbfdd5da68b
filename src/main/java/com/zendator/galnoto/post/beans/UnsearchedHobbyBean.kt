/*
 * Mutable holder for one success flag, which stays false until assigned.
 */
package com.zendator.galnoto.post.beans

import com.zendator.library.Utils.proguard.NotProguard

class UnsearchedHobbyBean : NotProguard {
    var success: Boolean = false
}
