package com.zendator.galnoto.views

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import com.bumptech.glide.Glide
import com.zendator.shared.data.user.PostUserPreviewBean
import com.zendator.shared.data.user.PreviewUser
import ixlavo.preview.UserProfileNavigatorHolder

/**
 * One user's profile as a scrolling card: the cover photo with the other photos under it, name
 * and age, base info, the super-like message, school, location, private albums, latest posts and
 * the share bar. The recommend cards, the own-profile preview and the super-like message preview
 * show users through it; the host hears the taps through PreviewListener.
 */
class UserPreviewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The host's side of the card. */
    interface PreviewListener {
        val isSelf: Boolean
        val relationStatus: Int
        val matchType: Int

        /** A placeholder and an error drawable for the photo at url, or null for none. */
        fun getPlaceholderImage(url: String): Pair<Drawable?, Drawable?>?

        fun onPhotoSelected(position: Int) {}
        fun onSchoolClick() {}
        fun onOtherClick() {}
        fun onRefresh() {}
        fun onPrivateAlbumClick(index: Int) {}
        fun onPrivateAlbumPermissionClick() {}
        fun onPostClick(index: Int) {}
        fun onRestrictedClick() {}
        fun onBottomBarClick() {}
        fun onShareClick() {}
        fun onMoreClick() {}
        fun onFollowClick(isChecked: Boolean) {}
        fun onFillInfoClick() {}
        fun onSecondaryClick() {}
        fun onTabSelected(index: Int) {}
        fun onExpandChanged(expanded: Boolean) {}
    }

    private var listener: PreviewListener? = null
    private var user: PreviewUser? = null
    private var previewFrom = 0
    private var scrollEnabled = true
    private var expanded = false
    private var liveReleased = false

    private val scrollView = object : ScrollView(context) {
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = scrollEnabled && super.onInterceptTouchEvent(ev)
        override fun onTouchEvent(ev: MotionEvent): Boolean = scrollEnabled && super.onTouchEvent(ev)
    }
    private val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val coverImage = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val liveLabel = text(12f, Color.WHITE).apply {
        text = "LIVE"
        setBackgroundColor(0x66000000)
        visibility = GONE
    }
    private val photoRow = LinearLayout(context)
    private val photoEmptyText = text(14f, GRAY).apply { visibility = GONE }
    private val nameText = text(22f, Color.BLACK)
    private val blackVipSticker = text(12f, Color.WHITE).apply {
        text = "VIP"
        setBackgroundColor(Color.BLACK)
        visibility = GONE
    }
    private val baseInfoText = text(14f, DARK).apply { setOnClickListener { toggleExpanded() } }
    private val superMessageText = text(15f, Color.WHITE).apply {
        setBackgroundColor(0xFFFF5C8A.toInt())
        visibility = GONE
    }
    private val schoolText = text(14f, DARK).apply { setOnClickListener { listener?.onSchoolClick() } }
    private val faceText = text(13f, 0xFF2E7D32.toInt()).apply {
        text = "已真人认证"
        visibility = GONE
        setOnClickListener { if (listener?.isSelf == true) listener?.onOtherClick() else listener?.onRefresh() }
    }
    private val locationText = text(14f, DARK)
    private val albumRow = LinearLayout(context)
    private val albumScroll = HorizontalScrollView(context).apply { addView(albumRow); visibility = GONE }
    private val postTitle = text(16f, Color.BLACK).apply {
        text = "最新动态"
        visibility = GONE
        setOnClickListener { listener?.onRestrictedClick() }
    }
    private val postRow = LinearLayout(context)
    private val bottomBar = text(15f, Color.WHITE).apply {
        gravity = Gravity.CENTER
        setBackgroundColor(0xFF3D7BFF.toInt())
        visibility = GONE
        setOnClickListener { listener?.onBottomBarClick() }
    }

    /** The user on the card, null before the first bind. */
    val previewUser: PreviewUser? get() = user

    val previewListener: PreviewListener? get() = listener

    /** The bar under the card shows once a preview is bound (bindPreview). */
    val isBottomBarVisible: Boolean get() = bottomBar.visibility == VISIBLE

    init {
        // The name stands above the photo, so that a card shorter than the photo still shows it.
        val nameRow = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(nameText)
            addView(blackVipSticker)
        }
        content.addView(nameRow)
        coverImage.setBackgroundColor(GRAY)
        val frame = FrameLayout(context).apply {
            addView(coverImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            addView(liveLabel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
            addView(photoEmptyText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        content.addView(frame, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resources.displayMetrics.widthPixels * 4 / 3))
        coverImage.setOnClickListener { listener?.onPhotoSelected(0) }
        content.addView(HorizontalScrollView(context).apply { addView(photoRow) })
        for (view in listOf(baseInfoText, superMessageText, schoolText, faceText, locationText, albumScroll, postTitle)) {
            content.addView(view)
        }
        content.addView(HorizontalScrollView(context).apply { addView(postRow) })
        scrollView.addView(content)
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(bottomBar, LayoutParams(LayoutParams.MATCH_PARENT, dp(48), Gravity.BOTTOM))
    }

    fun setPreviewListener(listener: PreviewListener?) {
        this.listener = listener
    }

    /** Shows user on the card; from is where the preview was opened (PreviewFrom). */
    fun bindUser(user: PreviewUser, from: Int) {
        this.user = user
        previewFrom = from
        liveReleased = false
        bindPhotos()
        bindUserInfo(user)
        superMessageText.text = user.previewSuperLikeMessage.orEmpty()
        superMessageText.visibility = if (user.previewSuperLikeMessage.isNullOrEmpty()) GONE else VISIBLE
        bindLatestPost()
    }

    /** The user with the bar under the card: share on one's own preview, like on another's. */
    fun bindPreview(user: PreviewUser, from: Int) {
        bindUser(user, from)
        bottomBar.text = if (listener?.isSelf == true) "分享名片" else "喜欢"
        bottomBar.visibility = VISIBLE
        content.setPadding(0, 0, 0, dp(48))
    }

    /** New data for the user on the card: the texts are bound again, the photos only if changed. */
    fun updateUserInfo(user: PreviewUser) {
        val photosChanged = this.user?.previewPhotoList != user.previewPhotoList
        this.user = user
        if (photosChanged) bindPhotos()
        bindUserInfo(user)
    }

    /** Name, age, base info, school, face state and position of user. */
    fun bindUserInfo(user: PreviewUser) {
        nameText.text = listOfNotNull(user.previewName, user.previewAge.takeIf { it > 0 }?.toString()).joinToString(", ")
        bindBaseInfo(previewFrom)
        schoolText.text = user.previewSchool.orEmpty()
        schoolText.visibility = if (user.previewSchool.isNullOrEmpty()) GONE else VISIBLE
        faceText.visibility = if (user.previewFaceState == FACE_PASSED) VISIBLE else GONE
        setAddress(listOfNotNull(user.previewPosition, user.distance).filter { it.isNotEmpty() }.joinToString(" · "))
    }

    /** Height, occupation, employer and home region; folded to the first two unless expanded. */
    fun bindBaseInfo(from: Int) {
        previewFrom = from
        val user = user ?: return
        val items = listOfNotNull(
            user.previewHeight.takeIf { it > 0 }?.let { "${it}cm" },
            user.previewOccupation, user.previewEmployer, user.previewConstellation,
            user.previewRegion?.filter { it.isNotEmpty() }?.joinToString("")
        ).filter { it.isNotEmpty() }
        baseInfoText.text = (if (expanded) items else items.take(2)).joinToString(" · ")
    }

    private fun toggleExpanded() {
        expanded = !expanded
        bindBaseInfo(previewFrom)
        listener?.onExpandChanged(expanded)
    }

    private fun bindPhotos() {
        val photos = user?.previewPhotoList.orEmpty().map { it?.toString().orEmpty() }.filter { it.isNotEmpty() }
        val cover = photos.firstOrNull() ?: user?.previewAvatar
        loadPhoto(coverImage, cover)
        photoEmptyText.visibility = if (cover.isNullOrEmpty()) VISIBLE else GONE
        val live = user?.previewLivePhotoList.orEmpty()
        liveLabel.visibility = if (!liveReleased && live.firstOrNull() != null) VISIBLE else GONE
        photoRow.removeAllViews()
        photos.drop(1).forEachIndexed { index, url ->
            photoRow.addView(thumbnail(url) { listener?.onPhotoSelected(index + 1) })
        }
    }

    private fun loadPhoto(view: ImageView, url: String?) {
        // Glide refuses a load for a destroyed page (as reloadLivePhotos is called from onPreDestroy).
        if (generateSequence(context) { (it as? ContextWrapper)?.baseContext }.any { (it as? Activity)?.isDestroyed == true }) return
        if (url.isNullOrEmpty()) {
            Glide.with(view).clear(view)
            view.setImageDrawable(null)
            return
        }
        val placeholders = listener?.getPlaceholderImage(url)
        Glide.with(view).load(url).centerCrop()
            .placeholder(placeholders?.first).error(placeholders?.second).into(view)
    }

    private fun thumbnail(url: String?, onClick: () -> Unit): ImageView =
        ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = LinearLayout.LayoutParams(dp(96), dp(96)).apply { marginEnd = dp(4) }
            setOnClickListener { onClick() }
            loadPhoto(this, url)
        }

    /** The private albums: data are the album covers, pays the ones still locked for the viewer. */
    fun bindAlbums(data: MutableList<*>?, pays: MutableList<*>?) {
        albumRow.removeAllViews()
        data.orEmpty().forEachIndexed { index, album ->
            val locked = pays?.contains(album) == true
            albumRow.addView(thumbnail(album?.toString()) {
                if (locked) listener?.onPrivateAlbumPermissionClick() else listener?.onPrivateAlbumClick(index)
            })
        }
        albumScroll.visibility = if (data.isNullOrEmpty()) GONE else VISIBLE
    }

    /** The user's latest posts as covers under the title; tapping one opens it. */
    fun bindLatestPost() {
        val posts = user?.previewLatestPost.orEmpty()
        postRow.removeAllViews()
        posts.forEachIndexed { index, post ->
            postRow.addView(thumbnail((post as? PostUserPreviewBean)?.cover) { listener?.onPostClick(index) })
        }
        postTitle.visibility = if (posts.isEmpty()) GONE else VISIBLE
    }

    fun setAddress(address: String) {
        locationText.text = address
        locationText.visibility = if (address.isEmpty()) GONE else VISIBLE
    }

    fun setLocationText(@StringRes text: Int) = setAddress(context.getString(text))

    /** No photo yet: the cover shows text instead. */
    fun setPhotoEmptyText(@StringRes text: Int) {
        photoEmptyText.setText(text)
        photoEmptyText.visibility = VISIBLE
    }

    /** Clears the location line, as before the position is known. */
    fun bindEmptyState() = setAddress("")

    fun setBlackVipStickerVisible(visible: Boolean) {
        blackVipSticker.visibility = if (visible) VISIBLE else GONE
    }

    /** Shows or hides the card's scroll indicator. */
    fun setActionScrollVisible(visible: Boolean) {
        scrollView.isVerticalScrollBarEnabled = visible
    }

    fun setBaseInfoEndMargin(margin: Int) {
        for (view in listOf(nameText, baseInfoText, superMessageText)) view.setPadding(dp(16), dp(4), margin, dp(4))
    }

    fun resetScroll() = scrollView.scrollTo(0, 0)

    fun setScrollEnable(enable: Boolean) {
        scrollEnabled = enable
    }

    /** Back at the top with the base info folded, as a new card starts. */
    fun resetRecommendGuide() {
        expanded = false
        bindBaseInfo(previewFrom)
        resetScroll()
    }

    /** Drops the loaded photos; a bind or reloadLivePhotos loads them again. */
    fun releaseCoverImages() {
        Glide.with(coverImage).clear(coverImage)
        for (i in 0 until photoRow.childCount) (photoRow.getChildAt(i) as? ImageView)?.let { Glide.with(it).clear(it) }
    }

    /** Stops the live photo of the card, e.g. before it is swiped away. */
    fun releaseLivePhotos() {
        liveReleased = true
        liveLabel.visibility = GONE
    }

    fun reloadLivePhotos() {
        liveReleased = false
        bindPhotos()
    }

    /** The card is shown again (after a flip or a window): the live photo and scrolling resume. */
    fun resumeLayout() {
        scrollEnabled = true
        if (liveReleased) reloadLivePhotos()
    }

    private fun text(sizeSp: Float, color: Int) = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        setTextColor(color)
        setPadding(dp(16), dp(4), dp(16), dp(4))
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    companion object {
        private const val GRAY = 0xFF888888.toInt()
        private const val DARK = 0xFF333333.toInt()
        private const val FACE_PASSED = 1

        /** Opens the value-test result of the user on layout. */
        @JvmStatic
        fun openOtherPelreVoStatic(layout: UserPreviewLayout) {
            val user = layout.previewUser ?: return
            UserProfileNavigatorHolder.openPelreVoResult(layout.context, user, layout.previewListener?.isSelf == true)
        }
    }
}
