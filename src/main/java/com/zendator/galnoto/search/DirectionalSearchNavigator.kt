/*
 * Opens directional search: AiSearchActivity when the A/B test kit reports aiSearch as true,
 * otherwise SearchConditionActivity, which is also chosen when the kit is null.
 */
package com.zendator.galnoto.search

import android.content.Context
import android.content.Intent
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.search.activity.SearchConditionActivity
import com.zendator.galnoto.search.ai.activity.AiSearchActivity

fun Context.openDirectionalSearch() {
    val intent = Intent(
        this,
        if (GalnoToApplication.getAbTestKit()?.aiSearch == true) {
            AiSearchActivity::class.java
        } else {
            SearchConditionActivity::class.java
        }
    )
    startActivity(intent)
}
