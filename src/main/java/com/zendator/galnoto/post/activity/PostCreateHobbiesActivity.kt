/*
 * Shows one music, movie or book item from PostCreatePresenter as a card and lets the user post it
 * with an optional note. renderHobby lays out the card for the presenter's type and sets a
 * fallback note. loadCoverImage asks the model for a cover colour, and changeBackgroundColor fades
 * the backdrop to a given colour string. On submit, the click handler builds PostCreateParams from
 * the type, the hobby id and the note, then passes them to the model with a PostCreateCallback.
 * defaultContent is written only by renderHobby and read on submit, so a blank note before
 * rendering sends an empty string.
 */
package com.zendator.galnoto.post.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zendator.library.Utils.DisplayUtils as DensityUtil
import image.ImageLoader
import com.zendator.library.views.roundimage.RoundedImageView
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.apater.SoftInputActivity
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.post.beans.PostCreateParams
import com.zendator.galnoto.post.presenter.PostCreatePresenter
import com.zendator.galnoto.post.presenter.PostCreatePresenter.HobbyInfoCallback
import com.zendator.galnoto.post.presenter.PostCreatePresenter.PostCreateCallback
import com.zendator.galnoto.post.util.HobbyJumper
import com.zendator.galnoto.post.view.PostCreateView

class PostCreateHobbiesActivity : SoftInputActivity<BaseMvpPresenter<*, *>>(), PostCreateView {

    /**
     * Fallback post text used when the note box is blank; stays empty for any type other than
     * music, movie or book.
     */
    private var defaultContent = ""

    /**
     * Cast is valid because createPresenter always returns a PostCreatePresenter.
     */
    private val postPresenter
        get() = presenter as PostCreatePresenter

    override fun getLayoutId(): Int {
        return R.layout.activity_post_create_hobbies
    }

    override fun createPresenter() = PostCreatePresenter(this, this, this)

    override fun initData() {}

    override fun initView() {
        setupWindow()
        // Listens for layout changes on the root content view, which SoftInputActivity uses to
        // track the soft keyboard.
        attachLayoutListener(findViewById(android.R.id.content))
    }

    override fun initState(savedInstanceState: Bundle?) {}

    /**
     * An unknown type only hides the loading indicator, leaving the card unstyled and
     * defaultContent unchanged.
     */
    override fun renderHobby() {
        hideLoading()
        val hobby = postPresenter.hobby
        val ivCover = findViewById<RoundedImageView>(R.id.ivCover)
        val params = ivCover.layoutParams

        when (postPresenter.type) {
            "music" -> {
                findViewById<View>(R.id.vHobbyBg).setBackgroundResource(R.drawable.post_music_bg)
                // Every cover is 86dp tall, and only the width varies by type: music 76dp, movie
                // 74dp, book 63dp. Each width is passed to ImageLoader again below, so the size of
                // the loaded image matches the view.
                params.width = DensityUtil.dp2px(baseContext, 76f)
                params.height = DensityUtil.dp2px(baseContext, 86f)
                findViewById<RoundedImageView>(R.id.ivCover).layoutParams = params
                ImageLoader.loadImage(baseContext, hobby?.cover,
                        findViewById(R.id.ivCover),
                        DensityUtil.dp2px(baseContext, 76f),
                        DensityUtil.dp2px(baseContext, 86f),
                        getDrawableById(R.drawable.post_music_default_large))
                findViewById<TextView>(R.id.tvMusicTitle).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvMusicDesc).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivMusicPlay).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvMusicTitle).text = hobby?.name
                // Author and album are inserted into a string resource, so a null field is passed
                // to it as null.
                findViewById<TextView>(R.id.tvMusicDesc).text = getString(R.string.posts_add_author_album, hobby?.author, hobby?.album)
                defaultContent = "分享一首我最近听过的歌，希望你也喜欢～"
            }
            "movie" -> {
                findViewById<View>(R.id.vHobbyBg).setBackgroundResource(R.drawable.post_movie_bg)
                params.width = DensityUtil.dp2px(baseContext, 74f)
                params.height = DensityUtil.dp2px(baseContext, 86f)
                ivCover.layoutParams = params
                ImageLoader.loadImage(baseContext, hobby?.cover,
                        findViewById(R.id.ivCover),
                        DensityUtil.dp2px(baseContext, 74f),
                        DensityUtil.dp2px(baseContext, 86f),
                        getDrawableById(R.drawable.post_movie_default_large)
                )
                findViewById<TextView>(R.id.tvMovieTitle).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvMovieDesc).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvMovieTime).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvMovieTitle).text = hobby?.name
                findViewById<TextView>(R.id.tvMovieDesc).text = hobby?.author
                findViewById<TextView>(R.id.tvMovieTime).text = hobby?.publishAt
                defaultContent = "分享一部我最近看过的作品，希望你也喜欢～"
            }
            "book" -> {
                findViewById<View>(R.id.vHobbyBg).setBackgroundResource(R.drawable.post_book_bg)
                params.width = DensityUtil.dp2px(baseContext, 63f)
                params.height = DensityUtil.dp2px(baseContext, 86f)
                ivCover.layoutParams = params
                ImageLoader.loadImage(baseContext, hobby?.cover,
                        findViewById(R.id.ivCover),
                        DensityUtil.dp2px(baseContext, 63f),
                        DensityUtil.dp2px(baseContext, 86f),
                        getDrawableById(R.drawable.post_book_default_large))
                findViewById<TextView>(R.id.tvBookTitle).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvBookDesc).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvBookTitle).text = hobby?.name
                findViewById<TextView>(R.id.tvBookDesc).text = hobby?.author

                defaultContent = "分享一本我最近看过的书，希望你也喜欢～"
            }
        }
    }

    override fun initEvent() {
        // All three views route their taps to onClick below; any other id goes to the superclass
        // handler.
        setClickListeners(
                findViewById(R.id.post_create_submit),
                findViewById(R.id.vHobbyBg),
                findViewById(R.id.ivGradientBg))
    }

    /**
     * Cover colour is only fetched when the hobby has a cover URL. Otherwise the same callback
     * receives onError(-1, "") at once, so the error path runs without a network call.
     */
    override fun loadCoverImage() {
        val model = postPresenter.model
        val listener = HobbyInfoCallback(postPresenter, this)
        if (model.hobby?.cover.isNullOrEmpty()) {
            listener.onError(-1, "")
            return
        }
        model.getCoverColor(listener)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vHobbyBg -> {
                // Hides the keyboard before leaving the screen, so it does not remain open over
                // the target page.
                hideSoftInput(findViewById(R.id.etContent))
                when (this.postPresenter.type) {
                    "music" -> {
                        postPresenter.hobby?.let {
                            // hobbyId is converted to Long for the jump; a type outside the three
                            // cases does nothing.
                            HobbyJumper.jumpNeteaseMusicStartEmptyActivity(this, it.hobbyId.toLong())
                        }
                    }
                    "movie" -> {
                        postPresenter.hobby?.let {
                            HobbyJumper.jumpDoubanMovie(this, it.hobbyId.toLong())
                        }
                    }
                    "book" -> {
                        postPresenter.hobby?.let {
                            HobbyJumper.jumpDoubanBook(this, it.hobbyId.toLong())
                        }
                    }
                }
            }
            R.id.post_create_submit -> {
                val hobby = postPresenter.hobby
                // Submitting requires a non-null type and hobby; if either is null, the !!
                // operators throw.
                val params = PostCreateParams(postPresenter.type!!)
                params.setCount(hobby?.hobbyId!!)
                val etContent = findViewById<EditText>(R.id.etContent)
                // Text is trimmed before the check, so a whitespace-only note counts as empty and
                // the type's default is sent. For example, "  hi  " is sent as "hi".
                if (etContent.text.trim().toString().isEmpty()) {
                    params.setText(defaultContent)
                } else {
                    params.setText(etContent.text.trim().toString())
                }
                // The loading indicator is shown before the request starts; this class never
                // dismisses it, since onPostCreated is empty.
                showLoadingProgress()
                val model = postPresenter.model
                val listener = PostCreateCallback(postPresenter, params)
                model.createPost(params, listener)
            }
            R.id.ivGradientBg -> {
                hideSoftInput(findViewById(R.id.etContent))
            }
            else -> super.onClick(v)
        }
    }

    /**
     * Fades ivGradientBg from the theme colour to the given colour over 300 ms, interpolating each
     * RGB channel separately.
     */
    override fun changeBackgroundColor(color: String) {
        // Unparseable input, such as an empty string or a malformed hex value, falls back to a
        // fixed grey, so the animation still runs.
        val parseColor = try {
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.parseColor("#979899")
        }

        val start = getColorById(R.color.post_create_hobby_bg)

        val redSrc = Color.red(start)
        val greenSrc = Color.green(start)
        val blueSrc = Color.blue(start)

        val redDst = Color.red(parseColor)
        val greenDst = Color.green(parseColor)
        val blueDst = Color.blue(parseColor)

        // Deltas may be negative. For example, a red channel going from 200 to 100 gives -100, and
        // at fraction 0.5 the current value is 200 + (-100 × 0.5) = 150.
        val redDelta = redDst - redSrc
        val greenDelta = greenDst - greenSrc
        val blueDelta = blueDst - blueSrc

        val colorValueAnimator = ValueAnimator.ofFloat(0F, 1F)
        colorValueAnimator.addUpdateListener {
            val fraction = it.animatedValue as Float
            // toInt truncates, so intermediate channels round toward zero. Color.rgb makes each
            // frame fully opaque, so any alpha in the parsed colour is dropped.
            val redCurrent = (redSrc + redDelta * fraction).toInt()
            val greenCurrent = (greenSrc + greenDelta * fraction).toInt()
            val blueCurrent = (blueSrc + blueDelta * fraction).toInt()
            val intermediate = Color.rgb(redCurrent, greenCurrent, blueCurrent)
            findViewById<ImageView>(R.id.ivGradientBg).setBackgroundColor(intermediate)
        }
        // The animator's default interpolator eases the fraction in and out, so the colour does
        // not change linearly over time.
        colorValueAnimator.duration = 300
        colorValueAnimator.start()
    }

    override fun goHome() {
        val intent = Intent(this, MainTabMvpActivity::class.java)
        // The extra tells MainTabMvpActivity to open its "tab_home" tab.
        intent.putExtra("main_tab", "tab_home")
        startActivity(intent)
    }

    /**
     * Intentionally empty; completion handling, if any, is left to the callback and presenter.
     */
    override fun onPostCreated() {}
}
