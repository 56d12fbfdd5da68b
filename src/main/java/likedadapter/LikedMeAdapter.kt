/*
 * Draws each liker as a card built in code. The list is read through the users function on every
 * count and bind, so the adapter keeps no copy and shows whatever that function returns. The like
 * state comes from the store, and selectedUid picks the highlighted card. Each CardHolder creates
 * its views once, and bind refills them for the card's current user. Clicks report the holder's
 * position at click time to the listener.
 */
package likedadapter

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image4.ImageLoaderFactory
import app.util2.DensityUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.R
import com.zendator.galnoto.screen.liked.bean.LikedMeUsersBean
import com.zendator.galnoto.user.liked.bean.LikedMeUsersCache

/**
 * The cards of the liked-me grid (LikedMeSomeFragment): each liker's photo, name and age, the
 * comment of a super like, and a like button. Without the black privilege the photos are blurred;
 * a card with an empty uid is locked. Clicks go to [listener] with the card's position.
 */
class LikedMeAdapter(
    private val users: () -> List<LikedMeUsersBean>,
    private val store: LikedMeUsersCache,
    private val listener: Listener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onLikeClicked(position: Int)
        fun onCommentClicked(position: Int)
        fun onSuperLikeClicked(position: Int)
        fun onPhotoClicked(position: Int)
    }

    /**
     * This is the uid of the card drawn with the pink background. Setting it redraws nothing, so
     * the caller must notify the adapter before shown cards change.
     */
    private var selectedUid: String? = null

    fun setSelectedUid(uid: String?) {
        selectedUid = uid
    }

    override fun getItemCount(): Int = users().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val card = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(DensityUtils.dp(6), DensityUtils.dp(6), DensityUtils.dp(6), DensityUtils.dp(6))
        }
        return CardHolder(card)
    }

    /**
     * The cast holds because onCreateViewHolder only ever makes a CardHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CardHolder).bind(users()[position])
    }

    inner class CardHolder(private val card: LinearLayout) : RecyclerView.ViewHolder(card) {
        private val photo = ImageView(card.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        private val name = TextView(card.context)
        private val superLike = TextView(card.context).apply { text = "超级喜欢"; setTextColor(Color.rgb(0xE0, 0x40, 0x80)) }
        private val comment = TextView(card.context).apply { maxLines = 2 }
        private val like = TextView(card.context).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setPadding(0, DensityUtils.dp(6), 0, DensityUtils.dp(6))
        }

        init {
            card.addView(photo, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp(160)))
            card.addView(name)
            card.addView(superLike)
            card.addView(comment)
            card.addView(like)
            // bindingAdapterPosition is read when the click happens, so it follows later moves. It
            // is RecyclerView.NO_POSITION (-1) once the item is gone, and the listener receives
            // that value as well.
            photo.setOnClickListener { listener.onPhotoClicked(bindingAdapterPosition) }
            superLike.setOnClickListener { listener.onSuperLikeClicked(bindingAdapterPosition) }
            comment.setOnClickListener { listener.onCommentClicked(bindingAdapterPosition) }
            like.setOnClickListener { listener.onLikeClicked(bindingAdapterPosition) }
        }

        fun bind(user: LikedMeUsersBean) {
            // An empty uid marks a locked card. Its name shows as "?" and its photo is blurred
            // whatever the viewer's privilege.
            val locked = user.uid.isEmpty()
            card.setBackgroundColor(if (user.uid == selectedUid) Color.rgb(0xFF, 0xF0, 0xF5) else Color.WHITE)
            // The default picture is set first, so a recycled card never keeps the previous
            // liker's photo while the new one loads, or when forUrl gives no loader.
            photo.setImageResource(R.drawable.ic_user_default_large)
            ImageLoaderFactory.forUrl(user.avatar, card.context, photo)?.loadLiked(
                !GalnoToApplication.getMyProfile().inBlackPrivilege() || locked,
                DensityUtils.dp(160), DensityUtils.dp(160), R.drawable.ic_user_default_large
            )
            // With name "Yu" and age 25 this reads "Yu 25". A null name or age is dropped, so only
            // the other value shows.
            name.text = if (locked) "?" else listOfNotNull(user.name, user.age?.toString()).joinToString(" ")
            // The super-like label and the comment are shown together, and only when the comment
            // is non-empty.
            superLike.visibility = if (user.comment.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
            comment.visibility = superLike.visibility
            comment.text = user.comment
            // A judge of 1 in the store means this user is already liked. The button then turns
            // grey and is disabled, so onLikeClicked cannot fire again for it.
            val liked = store.getJudge(user.uid) == 1
            like.text = if (liked) "已喜欢" else "喜欢"
            like.isEnabled = !liked
            like.setBackgroundColor(if (liked) Color.GRAY else Color.rgb(0xE0, 0x40, 0x80))
        }
    }
}
