/*
 * Hosts an image editor: the presenter loads an image, and setBitmap sizes ivImage to fit the
 * screen and records the image's on-screen rectangle in dragView.availableRectF as the area for
 * overlays. The words button opens PostImageEditInputActivity, and the emoji button shows a panel
 * whose ViewPager2 uses the presenter's emoji adapter. The presenter reports results back through
 * inputWords, editWords, inputEmoji and the cancel callbacks, which clear the button highlight and
 * hand bitmaps to dragView. Send asks the presenter to compose ivImage with dragView's elements,
 * and buildSuccess then returns or forwards the saved path and closes the screen.
 */
package com.zendator.galnoto.post.edit.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.post.edit.bean.PostImageWordsBean
import com.zendator.galnoto.views.PostImageEditDragView
import com.zendator.galnoto.views.TitleBarLayout
import com.zendator.library.Utils.DisplayUtils
import com.zendator.galnoto.post.edit.presenter.PostImageEditPresenter
import com.zendator.galnoto.post.edit.view.IPostImageEditView

class PostImageEditActivity : BaseActivityWrapper<PostImageEditPresenter>(),
    IPostImageEditView {
    private lateinit var vTitleBar: TitleBarLayout
    private lateinit var ivAddWords: ImageView
    private lateinit var ivAddEmoji: ImageView
    private lateinit var ivImage: ImageView
    private lateinit var dragView: PostImageEditDragView
    private lateinit var tvSend: TextView
    private lateinit var vsEmoji: ViewStub
    /**
     * Stays null until the first emoji tap inflates vsEmoji; a ViewStub can only be inflated once,
     * so afterwards the same layout is just shown again.
     */
    private var emojiLayout: FrameLayout? = null

    override fun initData() {
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_add_words //添加文字
            -> {
                // Taps are ignored until the presenter marks the image as loaded, so nothing is
                // added before setBitmap has sized the image.
                if (!presenter!!.loadImageComplete.get())
                    return
                // Uses request code 101, the same code as editing existing words in onWordsEdit;
                // the two cases differ only by the extras sent.
                startActivityForResult(
                    Intent(this, PostImageEditInputActivity::class.java),
                    101
                )
                overridePendingTransition(0, 0)
                // The highlight remains until inputWords, editWords or cancelInputWords sets the
                // background back to transparent.
                ivAddWords.setBackgroundResource(R.drawable.shape_follow_editor_action_bg)
            }

            R.id.iv_add_emoji -> {
                if (!presenter!!.loadImageComplete.get())
                    return
                //添加表情
                if (emojiLayout == null) {
                    emojiLayout = vsEmoji.inflate() as FrameLayout
                    //加载emoji数据
                    val vpEmojiPanel: ViewPager2 = emojiLayout!!.findViewById(R.id.vp_emoji_panel)
                    // The adapter is set only once, at inflation; later taps only change
                    // visibility.
                    vpEmojiPanel.adapter = presenter!!.postImageEditEmojiAdapter
                } else
                    emojiLayout!!.visibility = View.VISIBLE
                ivAddEmoji.setBackgroundResource(R.drawable.shape_follow_editor_action_bg)
            }

            // Sends the drag view's current element list, so the final image contains every
            // overlay present at the moment of the tap.
            R.id.tv_send -> presenter!!.createImageBitmap(this, ivImage, dragView.dragBitmapElementList)
            else -> super.onClick(view)
        }

    }

    override fun initState(savedInstanceState: Bundle?) {
        presenter!!.loadImage(this)
    }

    override fun initEvent() {
        setClickListeners(ivAddWords, ivAddEmoji, tvSend)
        vTitleBar.setLeftClickListener { finish() }

        dragView.onDragBitmapListener = object : PostImageEditDragView.OnDragBitmapListener {
            override fun onDragMove(oldIndex: Int, newIndex: Int) {
            }

            // Code 1 hides the send button and code 2 shows it; any other value leaves it
            // unchanged.
            override fun onSendVisibilityChanged(visibility: Int) {
                when (visibility) {
                    1 -> tvSend.visibility = View.GONE
                    2 -> tvSend.visibility = View.VISIBLE
                }
            }

            // Passes the existing bean and its index so the edited result can replace that element
            // through editWords instead of adding a new one.
            override fun onWordsEdit(bean: PostImageWordsBean, index: Int) {
                val intent = Intent(this@PostImageEditActivity, PostImageEditInputActivity::class.java)
                intent.putExtra("post_image_word_edit_data", bean)
                intent.putExtra("post_image_word_edit_index", index)
                startActivityForResult(intent, 101)
                overridePendingTransition(0, 0)
                ivAddWords.setBackgroundResource(R.drawable.shape_follow_editor_action_bg)
            }

        }
    }

    override fun initView() {
        setupWindow()
        vTitleBar = findViewById(R.id.vTitleBar)
        ivAddWords = findViewById(R.id.iv_add_words)
        ivAddEmoji = findViewById(R.id.iv_add_emoji)
        ivImage = findViewById(R.id.iv_image)
        dragView = findViewById(R.id.drag_view)
        vsEmoji = findViewById(R.id.vsEmoji)
        tvSend = findViewById(R.id.tv_send)
    }

    /**
     * A null bitmap returns with no change. windowHeight is ivImage's current height, so the
     * result depends on the view already having been laid out.
     */
    override fun setBitmap(bitmap: Bitmap?) {
        val srcBit = bitmap ?: return
        val windowWidth = DisplayUtils.getScreenWidth(this).toFloat()
        val windowHeight = ivImage.height.toFloat()
        //1.若原图小于等于屏幕尺寸，则居中显示,使用原图
        //2.若原图大于屏幕尺寸，讨论长宽比
        if ((srcBit.width == windowWidth.toInt() && srcBit.height == windowHeight.toInt()) || (srcBit.width < windowWidth && srcBit.height < windowHeight)) {
            //原图实际大小
            ivImage.layoutParams.height = srcBit.height
            ivImage.layoutParams.width = srcBit.width
            // The image keeps its real size, centred. For example, with a 1080 x 1600 area and an
            // 800 x 600 bitmap, the rectangle is (140, 500, 940, 1100).
            dragView.availableRectF.set(
                (windowWidth - srcBit.width) / 2,
                (windowHeight - srcBit.height) / 2,
                (windowWidth - srcBit.width) / 2 + srcBit.width,
                (windowHeight - srcBit.height) / 2 + srcBit.height
            )
        } else {
            // Compares aspect ratios. A 2000 x 1000 bitmap has a ratio of 2, which is above 1080 /
            // 1600 = 0.675, so the width is fitted: the width is 1080, the height is 540, and the
            // rectangle runs from y 530 to y 1070.
            if (srcBit.width.toFloat() / srcBit.height > windowWidth / windowHeight) {
                //图片宽大于窗口宽度，需要等比缩小
                ivImage.layoutParams.width = windowWidth.toInt()
                val height = (srcBit.height.toFloat() / srcBit.width * windowWidth).toInt()
                ivImage.layoutParams.height = height

                dragView.availableRectF.set(
                    0F,
                    (windowHeight - height) / 2,
                    windowWidth,
                    (windowHeight - height) / 2 + height
                )
            } else {
                //图片高度超出窗口，需要等比缩小
                ivImage.layoutParams.height = windowHeight.toInt()
                // The height is fitted instead. A 1000 x 3000 bitmap in a 1600-high area becomes
                // 533 wide, so the rectangle spans x 273.5 to 806.5.
                val width = (srcBit.width.toFloat() / srcBit.height * windowHeight).toInt()
                ivImage.layoutParams.width = width
                dragView.availableRectF.set(
                    (windowWidth - width) / 2,
                    0F,
                    (windowWidth - width) / 2 + width,
                    windowHeight
                )
            }
        }
        //显示图片
        ivImage.requestLayout()
        // requestLayout above applies the changed layoutParams.
        ivImage.setImageBitmap(srcBit)
    }

    override fun inputWords(srcBit: Bitmap?, bean: PostImageWordsBean?) {
        ivAddWords.setBackgroundColor(Color.TRANSPARENT)
        dragView.addWords(srcBit,bean)
    }

    override fun editWords(srcBit: Bitmap?, bean: PostImageWordsBean?, index: Int) {
        ivAddWords.setBackgroundColor(Color.TRANSPARENT)
        dragView.updateWords(srcBit,bean,index)
    }

    override fun inputEmoji(srcBit: Bitmap?) {

        // The panel closes after each pick, so a second emoji needs another tap on the emoji
        // button.
        emojiLayout?.visibility = View.GONE
        ivAddEmoji.setBackgroundColor(Color.TRANSPARENT)
        dragView.addEmoji(srcBit)
    }

    override fun dismissEmoji() {
        emojiLayout?.visibility = View.GONE
        ivAddEmoji.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun cancelInputWords() {
        ivAddWords.setBackgroundColor(Color.TRANSPARENT)
    }


    override fun bitmapFailFinish() {

        finish()
    }

    override fun buildSuccess() {
        val imagePath=presenter!!.imageFile

        // A null or empty path returns early and leaves the editor open.
        if (imagePath.isNullOrEmpty()){
            return
        }
        // When the caller expects a result, only the path is returned, and no further screen is
        // opened.
        if (presenter!!.model.needResult) {
            val intent = Intent()
            intent.putExtra("post_image_path", imagePath)
            setResult(Activity.RESULT_OK, intent)
        } else {
            // Only editType 1 continues to PostCreateTextActivity; any other type just finishes.
            if (presenter!!.editType == 1) {
                //跳转编辑文案页
                val intent = Intent(this, PostCreateTextActivity::class.java)
                intent.putExtra("post_type", "image")
                intent.putExtra("post_image_path", imagePath)
                intent.putExtra("post_user_theme", presenter!!.theme)
                intent.putExtra("key_from", presenter?.model?.routeFrom)

                startActivity(intent)
            }
        }
        // Reached in every branch once a path exists, so the editor always closes after a
        // successful build.
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_post_image_edit

    override fun createPresenter(): PostImageEditPresenter =
        PostImageEditPresenter(
            this,
            this,
            this
        )
}
