/*
 * Screen for writing the text of a new post, which may carry an attached image, music, movie or
 * book item or be plain words, with a PostCreateTextPresenter supplying the type, the attached
 * item, the theme name and the submit step. initView inflates only the ViewStub that matches the
 * presenter's type and fills it. initEvent wires clicks, a text watcher and a soft-input height
 * listener, and initState attaches the view and opens the keyboard after 200 ms. While the
 * keyboard is up, vImmPlace takes the keyboard's height and svContent is scrolled so the growing
 * EditText stays above it, using the shared fields keyboardHeight, maxHeight and lineCount.
 */
package com.zendator.galnoto.post.edit.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.apater.SoftInputActivity
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.post.activity.PostImageThemeSelectViewActivity
import com.zendator.galnoto.post.activity.UserPostsActivity
import com.zendator.galnoto.post.edit.model.PostCreateTextModel
import com.zendator.galnoto.views.ConfirmDialog
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.statistics.StatisticsKeys as EventNames
import app.analytics.StatisticsReporter as EventTracker
import app.util2.DensityUtils
import app.util2.ImageLoader
import tj.PostCreateTextPresenter
import uj.PostCreateTextView
import com.zendator.galnoto.post.util.HobbyJumper
import app.log.AppLog as AppLogger

class PostCreateTextActivity : SoftInputActivity<PostCreateTextPresenter>(), PostCreateTextView {
    private lateinit var svContent: NestedScrollView
    private lateinit var etText: EditText
    private lateinit var flHobby: FrameLayout
    private lateinit var vsHobbyImage: ViewStub
    /**
     * Stays null unless the type is "image"; musicView, movieView and bookView likewise stay null
     * unless their type matched and the presenter returned a hobby.
     */
    private var imageHobbyView: View? = null
    private lateinit var vsHobbyMusic: ViewStub
    private var musicView: View? = null
    private lateinit var vsHobbyMovie: ViewStub
    private var movieView: View? = null
    private lateinit var vsHobbyBook: ViewStub
    private var bookView: View? = null
    private lateinit var flTheme: FrameLayout
    private lateinit var tvTheme: TextView
    private lateinit var vImmPlace: View
    /**
     * Last keyboard height seen while the keyboard was opening, in pixels; it stays 0 until the
     * soft-input listener reports a taller height.
     */
    private var keyboardHeight = 0
    /**
     * Tallest the EditText can be before it must scroll: svContent height minus keyboard height
     * minus the EditText's top margin. It is null until first computed, and is then never
     * recomputed or reset. Example: 1800 − 800 − 40 = 960.
     */
    private var maxHeight: Int? = null
    /**
     * Line count seen at the last adjustScroll call; it starts at 1, so a one-line text never
     * triggers a scroll.
     */
    private var lineCount = 1

    /**
     * Puts the presenter's current theme name behind a "#" in the theme tag, the same format every
     * branch of initView uses.
     */
    override fun updateThemeTag() {
        tvTheme.setText("#" + presenter!!.themeName)
    }
    private lateinit var ibBack :ImageButton
    private lateinit var tvComplete: TextView
    private lateinit var vCompleteClick: View
    /**
     * Binds every view, then builds the attachment area by the presenter's type; a type matching
     * no branch leaves all four stubs uninflated.
     */
    override fun initView() {
        initBaseView()
        ibBack = findViewById(R.id.ib_back)
        tvComplete = findViewById(R.id.tv_complete)
        vCompleteClick = findViewById(R.id.v_complete_click)
        svContent = findViewById(R.id.sv_content)
        etText = findViewById(R.id.et_text)
        flHobby = findViewById(R.id.fl_hobby)
        vsHobbyImage = findViewById(R.id.vs_hobby_image)
        vsHobbyMusic = findViewById(R.id.vs_hobby_music)
        vsHobbyMovie = findViewById(R.id.vs_hobby_movie)
        vsHobbyBook = findViewById(R.id.vs_hobby_book)
        flTheme = findViewById(R.id.fl_theme)
        tvTheme = findViewById(R.id.tv_theme)
        vImmPlace = findViewById(R.id.v_imm_place)
        when (presenter!!.type) {
            "image" -> {
                // ViewStub.inflate may only run once per stub, so each branch inflates at most one
                // stub.
                imageHobbyView = vsHobbyImage.inflate()
                val ivImage =
                    imageHobbyView!!.findViewById<ImageView>(R.id.iv_image)
                // The image is loaded only for a non-empty URL; otherwise the inflated view keeps
                // its layout's default image.
                if (presenter!!.imageUrl.isNotEmpty()) {
                    ImageLoader.loadImage(ivImage, this, presenter?.imageUrl, DensityUtils.dp(100), DensityUtils.dp(100))
                }
                tvTheme.setText("#" + presenter!!.themeName)
                val arrow = getDrawableById(R.drawable.ic_right_arrow)
                if (arrow != null) {
                    // setCompoundDrawables draws nothing for a drawable without bounds, so the
                    // arrow is given its minimum size first.
                    arrow.setBounds(
                        0,
                        0,
                        arrow.getMinimumWidth(),
                        arrow.getMinimumHeight()
                    )
                    tvTheme.setCompoundDrawables(null, null, arrow, null)
                }
            }
            "music" -> {
                val musicBean = presenter!!.getHobby()
                // If the presenter has no hobby, the stub stays uninflated, musicView stays null
                // and no theme text is set.
                if (musicBean != null) {
                    musicView = vsHobbyMusic.inflate()
                    val ivCover = musicView!!.findViewById<ImageView>(R.id.iv_music_cover)
                    val tvTitle = musicView!!.findViewById<TextView>(R.id.tv_music_title)
                    val tvAuthor = musicView!!.findViewById<TextView>(R.id.tv_music_author)
                    ImageLoader.loadImageSized(
                        ivCover,
                        this,
                        musicBean.cover,
                        DensityUtils.dp(67),
                        DensityUtils.dp(76),
                        R.drawable.ic_loading_cover_music
                    )
                    tvTitle.visibility = View.VISIBLE
                    tvAuthor.visibility = View.VISIBLE
                    tvTitle.text = musicBean.name
                    tvAuthor.text =
                        getString(R.string.homeRecommend_authorShort, musicBean.author, musicBean.album)
                    tvTheme.setText("#" + presenter!!.themeName)
                }
            }
            "movie" -> {
                val movieBean = presenter!!.getHobby()
                if (movieBean != null) {
                    movieView = vsHobbyMovie.inflate()
                    val ivCover = movieView!!.findViewById<ImageView>(R.id.iv_movie_cover)
                    val tvTitle = movieView!!.findViewById<TextView>(R.id.tv_movie_title)
                    val tvDirector = movieView!!.findViewById<TextView>(R.id.tv_movie_director)
                    val tvTime = movieView!!.findViewById<TextView>(R.id.tv_movie_time)
                    ImageLoader.loadImageSized(
                        ivCover,
                        this,
                        movieBean.cover,
                        DensityUtils.dp(65),
                        DensityUtils.dp(76),
                        R.drawable.ic_loading_cover_movie
                    )
                    tvTitle.text = movieBean.name
                    tvDirector.setText(movieBean.author)
                    tvTime.text = movieBean.publishAt
                    tvTheme.setText("#" + presenter!!.themeName)
                }
            }
            "book" -> {
                val bookBean = presenter!!.getHobby()
                if (bookBean != null) {
                    bookView = vsHobbyBook.inflate()
                    val ivCover = bookView!!.findViewById<ImageView>(R.id.iv_book_cover)
                    val tvTitle = bookView!!.findViewById<TextView>(R.id.tv_book_title)
                    val tvAuthor = bookView!!.findViewById<TextView>(R.id.tv_book_author)
                    ImageLoader.loadImageSized(
                        ivCover,
                        this,
                        bookBean.cover,
                        DensityUtils.dp(56),
                        DensityUtils.dp(76),
                        R.drawable.ic_loading_cover_book
                    )
                    tvTitle.text = bookBean.name
                    tvAuthor.setText(bookBean.author)
                    tvTheme.setText("#" + presenter!!.themeName)
                }
            }
            "words" -> {
                // Plain text has no attachment or theme, so both frames are hidden and the
                // complete button starts disabled until text is typed.
                flHobby.visibility = View.GONE
                flTheme.visibility = View.GONE
                vCompleteClick.isEnabled = false
                tvComplete.setBackgroundResource(R.drawable.bg_complete_unable)
                tvTheme.setText("#" + presenter!!.themeName)
            }
        }
    }

    override fun initData() {

    }

    override fun initEvent() {
        // The hobby views may still be null here; they are passed whatever state initView left
        // them in.
        setClickListeners(
            ibBack,
            vCompleteClick,
            musicView,
            movieView,
            bookView,
            flTheme
        )
        etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // The same maxHeight formula as in the soft-input listener; whichever runs first
                // with a known keyboard height sets it.
                if (maxHeight == null && keyboardHeight > 0) {
                    maxHeight = svContent.height - keyboardHeight -
                            (etText.layoutParams as ConstraintLayout.LayoutParams).topMargin
                }
                if ((maxHeight?:0) > 0) {//矫正键盘
                    // The one-shot pre-draw listener removes itself, cancels that frame by
                    // returning false and calls adjustScroll, which then sees the new line count
                    // from the edit.
                    etText.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            etText.viewTreeObserver
                                .removeOnPreDrawListener(this)
                            adjustScroll()
                            return false
                        }
                    })
                }
            }
            // Only "words" posts gate the complete button on text. It is enabled when the whole
            // sequence equals the inserted count, for example typing into an empty field (length
            // 1, count 1), and disabled when the text ends up empty with nothing inserted, as
            // after deleting the last character.
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                if ("words" == presenter!!.type) {
                    if (sequence != null) {
                        if (sequence.length == count && count > 0) {
                            vCompleteClick.isEnabled = true
                            tvComplete.setBackgroundResource(R.drawable.bg_complete)
                        } else if (sequence.length == 0 && count == 0) {
                            vCompleteClick.isEnabled = false
                            tvComplete.setBackgroundResource(R.drawable.bg_complete_unable)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // The layout listener goes on the window's content frame, which is where the base class
        // can measure the soft-input height reported below.
        attachLayoutListener(findViewById<FrameLayout>(android.R.id.content)!!)
        setSoftInputListener(object : SoftInputActivity.SoftInputHeightListener {
            // Height from the previous call; comparing against it tells opening from closing, and
            // an unchanged height does nothing but store itself.
            private var lastHeight = 0

            override fun onSoftInputHeightChanged(newHeight: Int) {
                if (newHeight > lastHeight) {//键盘弹出
                    keyboardHeight = newHeight
                    // The text must be non-empty before scrolling, since an empty EditText cannot
                    // exceed maxHeight.
                    if (!etText.text.isNullOrEmpty()) {
                        //计算最大滑动距离
                        if (maxHeight == null && keyboardHeight > 0) {//最大滑动距离
                            maxHeight = svContent.height - keyboardHeight -
                                    (etText.layoutParams as ConstraintLayout.LayoutParams).topMargin
                        }
                        // The listener removes itself after one call and waits for the layout that
                        // follows the requestLayout below before comparing heights. Example:
                        // maxHeight 960 and EditText height 1100 scroll svContent to 140.
                        vImmPlace.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                vImmPlace.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                AppLogger.log("post_text_input", "max:" + maxHeight + " now:" + etText.height)
                                if (etText.height > maxHeight!!) {
                                    svContent.scrollTo(
                                        0,
                                        etText.height - maxHeight!!
                                    )
                                }
                            }
                        })
                    }
                    // vImmPlace grows to the keyboard's height so the content above it is pushed
                    // clear of the keyboard.
                    vImmPlace.layoutParams.height = newHeight
                    vImmPlace.requestLayout()
                } else if (newHeight < lastHeight) {//键盘收起
                    vImmPlace.layoutParams.height = newHeight
                    vImmPlace.requestLayout()
                }
                lastHeight = newHeight
            }
        })
    }

    /**
     * For music, movie, book and words posts an empty text closes at once; an image post and any
     * non-empty text ask first through a dialog that cannot be dismissed outside its buttons.
     */
    override fun onBackPressed() {
        val type = presenter!!.type
        if (type == "music" || type == "movie" || type == "book" || type == "words") {
            if (etText.text == null || etText.text?.length == 0) {
                finish()
                return
            }
        }
        val dialog = ConfirmDialog2(this)
        dialog.setTitleText(getStringById(R.string.homeRecommend_dialogWarning))
            .setMessage(getString(R.string.recommendCallDefaultSubtitle))
            .setConfirmText(getString(R.string.homeRecommend_dialogLeave))
            .setCancelableFlag(false)
            .setButtonListener(object : ConfirmDialog.ConfirmDialogListener {
                // Confirming leaves without saving anything.
                override fun onConfirm() {
                    finish()
                }

                override fun onCancel() {
                    // Cancelling stays on the screen and reopens the keyboard.
                    this@PostCreateTextActivity.onDialogCancelled()
                }
            })
        dialog.show()
    }

    /**
     * super.onClick runs after every branch, so the base class sees each click as well.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> onBackPressed()
            R.id.v_complete_click -> {
                // The keyboard is hidden before submit, and the text is trimmed first, so
                // surrounding spaces and newlines are not sent.
                hideSoftInput(etText)
                presenter!!.submit(this, etText.text.toString().trim())
            }
            // Only image posts can change their theme; the picker is opened with the current theme
            // name and request code 101.
            R.id.fl_theme -> if (presenter!!.type == "image") {
                val intent =Intent(this, PostImageThemeSelectViewActivity::class.java)
                intent.putExtra("post_image_theme_selected",presenter!!.themeName)
                startActivityForResult(intent, 101)
            }
            R.id.fl_hobby_movie -> {
                val movieHobby = presenter!!.getHobby()
                // Each hobby branch needs a hobby from the presenter with a positive hobbyId
                // before HobbyJumper opens it; an id of 0 or less does nothing.
                if (movieHobby != null && movieHobby.hobbyId > 0) {
                    collectMovieHobby(movieHobby.hobbyId.toLong())
                }
            }
            R.id.fl_hobby_music -> {
                val musicHobby = presenter!!.getHobby()
                if (musicHobby != null && musicHobby.hobbyId > 0) {
                    collectMusicHobby(musicHobby.hobbyId.toLong())
                }
            }
            R.id.fl_hobby_book -> {
                val bookHobby = presenter!!.getHobby()
                if (bookHobby != null && bookHobby.hobbyId > 0) {
                    collectBookHobby(bookHobby.hobbyId.toLong())
                }
            }
        }
        super.onClick(v)
    }

    override fun createPresenter(): PostCreateTextPresenter {
        return PostCreateTextPresenter(this, this)
    }

    override fun initState(savedInstanceState: Bundle?) {
        // Needs etText to be bound already, since it is lateinit and set in initView.
        presenter!!.attachView(this)
        // The 200 ms delay gives the EditText time to be laid out before the keyboard is
        // requested.
        etText.postDelayed({ showKeyboardForText() }, 200)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_post_create_text
    }

    /**
     * Reports the entry events, then opens the next screen by routeFrom and closes this one.
     */
    override fun finishPosting() {
        val model: PostCreateTextModel? = presenter?.model
        val from = model?.routeFrom

        if (from == "RecommendEmptyFragment") {
            EventTracker.instance().report(EventNames.recommendEmptyPostCreated())
        }
        reportEntrance()

        // Posts started from the user's post list go back to UserPostsActivity. Otherwise
        // MainTabMvpActivity opens on "tab_post" for the two post-page routes and on "tab_home"
        // for anything else, including a null route.
        if (from != "createPostFromUserPosts"){
            val intent = Intent(this, MainTabMvpActivity::class.java)
            if (from == "createPostFromPostPlus" || from == "createPostFromPostEmpty") {
                intent.putExtra("main_tab", "tab_post")
            } else {
                intent.putExtra("main_tab", "tab_home")
            }
            startActivity(intent)
        }else {
            startActivity(Intent(this, UserPostsActivity::class.java))
        }
        finish()
    }

    /**
     * Fades the attachment background from blush to the given color over 300 ms. A string
     * Color.parseColor cannot read falls back to blush, so the deltas are 0 and the background is
     * simply set to blush.
     */
    override fun setThemeColor(color: String) {
        val themeColor: Int = try {
            Color.parseColor(color)
        } catch (e: Exception) {
            getColorById(R.color.blush)
        }
        val startColor = getColorById(R.color.blush)
        val sRed = Color.red(startColor)
        val sGreen = Color.green(startColor)
        val sBlue = Color.blue(startColor)
        val deltaRed = Color.red(themeColor) - sRed
        val deltaGreen = Color.green(themeColor) - sGreen
        val deltaBlue = Color.blue(themeColor) - sBlue
        val animator = ValueAnimator.ofFloat(0f, 1f)
        // Each channel moves linearly: with a start red of 200, a target of 100 and an animated
        // value of 0.5, red is 200 + (−100 × 0.5) = 150.
        animator.addUpdateListener { valueAnimator ->
            val `val` = valueAnimator.animatedValue as Float
            val targetColor = Color.rgb(
                (sRed + deltaRed * `val`).toInt(), (sGreen + deltaGreen * `val`).toInt(),
                (sBlue + deltaBlue * `val`).toInt()
            )
            // A new rounded rectangle is built on each frame and set as the background.
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(targetColor)
            drawable.cornerRadius = getDimension2(R.dimen.dp_13)
            // Only music, book and movie posts are recolored; image and words posts ignore the
            // color.
            when (presenter!!.type) {
                "music" -> musicView!!.background = drawable
                "book" -> bookView!!.background = drawable
                "movie" -> movieView!!.background = drawable
            }
        }
        animator.setDuration(300).start()
    }

    private fun showKeyboardForText() {
        showSoftInput2(etText)
    }

    /** Leaving was cancelled: the writer goes on with the text. */
    private fun onDialogCancelled() = showKeyboardForText()
    private fun collectBookHobby(hobbyId: Long) {
        HobbyJumper.jumpDoubanBook(this,hobbyId);
    }
    private fun collectMovieHobby(hobbyId: Long) {
        HobbyJumper.jumpDoubanMovie(this,hobbyId);
    }
    private fun collectMusicHobby(hobbyId: Long) {
        HobbyJumper.jumpNeteaseMusicStartEmptyActivity(this,hobbyId);
    }

    /**
     * Maps three known routeFrom values to fixed entrance labels and tracks createPostEntrance
     * with them; any other route, or a null model, reports nothing.
     */
    private fun reportEntrance() {
        val eventEntrance = when (presenter?.model?.routeFrom) {
            "RecommendEmptyFragment" -> "\u63a8\u8350\u7a7a\u767d\u9875-\u4efb\u52a1\u5361"
            "createPostFromPostPlus" -> "\u52a8\u6001\u9875-\u52a0\u53f7"
            "MainTabMineFragment" -> "\u6211\u7684\u9875\u9762"
            else -> null
        }
        if (eventEntrance != null) {
            EventTracker.instance().track(
                EventNames.createPostEntrance(),
                "entrance",
                eventEntrance
            )
        }
    }



    /**
     * Runs only when the line count has changed since the last call, so edits within a line do not
     * scroll. When the EditText is taller than maxHeight, it scrolls by the overflow, for example
     * 1100 − 960 = 140.
     */
    private fun adjustScroll() {
        if (etText.lineCount != lineCount) {
            lineCount = etText.lineCount
            AppLogger.log("post_text_input", "max:" + maxHeight + " now:" + etText.height)
            // maxHeight is always set here, because the pre-draw listener that calls this is only
            // added once maxHeight is greater than 0.
            if (etText.height > maxHeight!!) {
                svContent.scrollTo(0, etText.height - maxHeight!!)
            }
        }
    }
}
