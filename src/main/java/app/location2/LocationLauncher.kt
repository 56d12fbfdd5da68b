/*
 * Builds intents for three location screens and passes the location, selected POI and region as
 * extras under string keys that the screens share. The map-POI screen returns its result through
 * an `ActivityResultLauncher`. The search screen returns its result through request code 1102. The
 * show screen is started with no result expected.
 */
package app.location2

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.zendator.framework.data.location.PoiBean
import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.location.activity.LocationMapPoiActivity
import com.zendator.galnoto.location.activity.LocationShowActivity
import com.zendator.galnoto.location.activity.PoiSearchActivity

object LocationLauncher {

    /**
     * Nothing starts when `intentCallback` is null. The selected POI extra is added only when
     * `selectPoi` is given, so the receiver sees the key as absent rather than holding null.
     */
    fun openLocationMapPoi(
        activity: AppCompatActivity,
        location: ShsLocation?,
        selectPoi: PoiBean? = null,
        region: String? = null,
        intentCallback: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(activity, LocationMapPoiActivity::class.java)
        intent.putExtra("location_info", location)
        intent.putExtra("location_search_poi_region", region)

        if (selectPoi != null) {
            intent.putExtra("location_poi_select", selectPoi)
        }
        intentCallback?.launch(intent)
    }

    fun showLocation(activity: Activity, poiBean: PoiBean, location: ShsLocation) {
        val intent = Intent(activity, LocationShowActivity::class.java)
        intent.putExtra("location_poi_select", poiBean)
        intent.putExtra("location_info", location)
        activity.startActivity(intent)
    }

    // 地图选点
    fun searchPoi(
        activity: AppCompatActivity,
        mine: DoubleArray,
        target: DoubleArray?,
        isAbroad: Boolean?,
        fromPost: Boolean?,
        searchPoiRegion:String? = null
    ) {
        val intent = Intent(activity, PoiSearchActivity::class.java)
        intent.putExtra("location_mine", mine)
        // When `target` is null, `mine` is reused as the target, so the search screen always gets
        // a target array.
        intent.putExtra("location_target", target ?: mine)
        // Both nullable flags default to false, so these boolean extras are always present.
        intent.putExtra("location_is_abroad", isAbroad ?: false)
        intent.putExtra("location_search_poi_from_post", fromPost ?: false)
        intent.putExtra("location_search_poi_region", searchPoiRegion)
        // The result reaches the activity's `onActivityResult` under request code 1102.
        activity.startActivityForResult(intent, 1102)
    }
}
