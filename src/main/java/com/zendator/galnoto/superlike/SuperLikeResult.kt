/*
 * A callback contract that receives the Intent carrying an activity's result data.
 */
package com.zendator.galnoto.superlike

import android.content.Intent

interface SuperLikeResult {

    fun activityResult(data: Intent)
}
