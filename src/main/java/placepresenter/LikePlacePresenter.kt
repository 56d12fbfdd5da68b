package placepresenter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.user.likeplace.bean.LikePlaceDetailBean
import com.zendator.galnoto.user.likeplace.model.LikePlaceAddModel
import placeview.LikePlaceAddView

/**
 * The like-place page of a place (the intent's PoiBean): its texts and coordinates, the user's
 * earlier comment of it, a row of suggested comments that fill the input, and the saving of the
 * comment as the user's pin of the place.
 */
class LikePlacePresenter(private val context: Context, view: LikePlaceAddView) :
    BaseMvpPresenter<LikePlaceAddModel, LikePlaceAddView>(view, view, LikePlaceAddModel()) {

    private val suggestions = listOf("常去的地方", "想和你一起去", "推荐给你")

    val placeName: String? get() = model.poiBean?.name
    val subtitle: String? get() = model.poiBean?.typeString
    val address: String? get() = model.poiBean?.address
    val summary: String? get() = model.poiBean?.info
    val openingHours: String? get() = model.poiBean?.time
    val latitude: Double? get() = model.poiBean?.lat
    val longitude: Double? get() = model.poiBean?.lng
    val inputText: String? get() = model.likePlaceDetail?.comment

    val suggestionAdapter: RecyclerView.Adapter<*> = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = suggestions.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(context)
            text.setPadding(24, 12, 24, 12)
            text.setBackgroundColor(0xFFF1F1F1.toInt())
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val text = holder.itemView as TextView
            text.text = suggestions[position]
            text.setOnClickListener { iView.setInputText(suggestions[position]) }
        }
    }

    /** Saves the comment as the pin of the place; the page closes with the pin. */
    fun submitText(text: String?) {
        val poi = model.poiBean ?: return
        val comment = text.orEmpty()
        model.updatePoi(poi, comment, object : HttpListener<Any?> {
            override fun requestSuccess(t: Any?) {
                iView.finishWithResult(
                    LikePlaceDetailBean(
                        poi.poiId.orEmpty(), poi.lat ?: 0.0, poi.lng ?: 0.0, poi.name.orEmpty(), poi.score,
                        poi.type.orEmpty(), poi.distance.orEmpty(), poi.address.orEmpty(), poi.time, comment,
                        System.currentTimeMillis() / 1000
                    )
                )
            }

            override fun requestFailed(code: Int, msg: String) {
                iView.showToast(msg)
            }
        })
    }
}
