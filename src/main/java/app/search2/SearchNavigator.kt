package app.search2

import android.content.Context
import android.content.Intent

import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.search.activity.SearchConditionActivity
import com.zendator.galnoto.search.ai.activity.AiSearchActivity

object SearchNavigator {
    /**
     * Launch the primary search entry point: AI search when the dynamic data enables it,
     * otherwise the condition-based search.
     */
    fun startSearchActivity(context: Context) {
        val dynamicData = GalnoToApplication.getAppComponents().featureFlags
        // Null dynamic data counts as the feature being off, so the condition-based search opens
        // instead.
        val targetClass = if (dynamicData != null && dynamicData.isFeature353Enabled()) {
            AiSearchActivity::class.java
        } else {
            SearchConditionActivity::class.java
        }
        context.startActivity(Intent(context, targetClass))
    }
}
