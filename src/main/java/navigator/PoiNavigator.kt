package navigator

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.zendator.framework.data.location.PoiBean
import com.zendator.galnoto.user.likeplace.activity.LikePlaceAddActivity
import com.zendator.galnoto.user.likeplace.bean.LikePlaceDetailBean

/** Opens the like-place page of a place: the place, and the user's pin of it if there is one. */
object PoiNavigator {
    fun openDetail(activity: Activity, poi: PoiBean, detail: LikePlaceDetailBean?, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(activity, LikePlaceAddActivity::class.java)
            .putExtra("location_poi_select", poi)
            .putExtra("poi_place_detail", detail)
        if (launcher != null) launcher.launch(intent) else activity.startActivity(intent)
    }
}
