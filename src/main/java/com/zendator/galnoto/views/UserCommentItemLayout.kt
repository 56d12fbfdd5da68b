package com.zendator.galnoto.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji.widget.EmojiAppCompatTextView
import com.zendator.library.views.roundimage.RoundedImageView
import com.zendator.shared.data.user.UserCommentBean
import com.zendator.galnoto.R
import app.util.ScreenMetrics
import app.util2.ImageLoader
import app.view3.goneAll
import app.view3.visibleAll

/**
 * Inflates one of three layouts chosen by the comment_item_style attribute. Style 0 shows keywords
 * as joined text, and every other value shows them as a bubble list.
 */
class UserCommentItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var avatarView: RoundedImageView
    private lateinit var nameView: EmojiAppCompatTextView
    private lateinit var keywordsTitle: AppCompatTextView
    /**
     * Exactly one of keywordsText and bubbleList is set by init. setComment checks which one is
     * non-null to decide how keywords are shown.
     */
    private var keywordsText: TextView? = null
    private var bubbleList: CheckedBubbleListView? = null
    private lateinit var contentView: EmojiAppCompatTextView

    init {
        var style = 0
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.UserCommentItemLayout)
            style = a.getInteger(R.styleable.UserCommentItemLayout_comment_item_style, 0)
            a.recycle()
        }
        // Style 0 is also used when there are no attrs or the attribute is absent.
        when (style) {
            0 -> {
                LayoutInflater.from(context).inflate(R.layout.layout_user_comment_item3, this, true)
                keywordsText = findViewById(R.id.comment_keywords_txv)
            }

            1 -> {
                LayoutInflater.from(context).inflate(R.layout.layout_user_comment_item2, this, true)
                bubbleList = findViewById(R.id.comment_keywords_list)
            }

            else -> {
                LayoutInflater.from(context).inflate(R.layout.layout_user_comment_item, this, true)
                bubbleList = findViewById(R.id.comment_keywords_list)
            }
        }

        // These are looked up in whichever layout was inflated, so all three layouts use these
        // ids.
        avatarView = findViewById(R.id.comment_avatar)
        nameView = findViewById(R.id.comment_user_name)
        keywordsTitle = findViewById(R.id.comment_keywords_title)
        contentView = findViewById(R.id.comment_content)
    }

    private var comment: UserCommentBean? = null

    /**
     * A null comment is stored, but the views keep whatever they last showed.
     */
    fun setComment(comment: UserCommentBean?) {
        this.comment = comment
        comment?.let {
            val avatarSize = ScreenMetrics.dpToPx(context, 27f)
            ImageLoader.loadProfileImage(
                avatarView, context, it.avatar,
                it.gender, 0, avatarSize
            )
            // 名字部分
            nameView.text = if (it.relation.isNullOrEmpty()) it.name.toString() else "${it.name}（${it.relation}）"
            // 内容
            contentView.text = it.text
            // When there are no keywords, the title is hidden along with the keyword view.
            if (keywordsText != null) {
                if (!it.keywords.isNullOrEmpty()) {
                    visibleAll(keywordsTitle, keywordsText)
                    val list = StringBuilder()
                    it.keywords?.forEach { w ->
                        if (!TextUtils.isEmpty(list)) {
                            list.append("  /  ")
                        }
                        list.append(w)
                    }
                    keywordsText?.text = list
                } else {
                    goneAll(keywordsTitle, keywordsText)
                }
            } else if (bubbleList != null) {
                if (!it.keywords.isNullOrEmpty()) {
                    visibleAll(keywordsTitle, bubbleList)
                    bubbleList?.setKeywords(it.keywords)
                } else {
                    goneAll(keywordsTitle, bubbleList)
                }
            }
        }
    }
}
