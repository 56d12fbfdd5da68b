/*
 * Takes the text for a post image through an EditText, lets the user pick one of seven styles (0
 * to 6) and a mode, and returns the result as a PNG of the rendered text. The shared state lives
 * in wordsBean (style, mode, text) and editIndex. initData seeds both from intent extras, and
 * onClick changes them. applyStyle and the TextWatcher restyle the field from that state. On
 * confirm, renderWordImage is handed to TaskExecutor: it draws the field's text layout onto a
 * bitmap, compresses it and posts the bytes to MessageHandler, which puts the bytes, bean and
 * index into the result intent and finishes. A keyboard height listener keeps the input container
 * above the soft keyboard.
 */
package com.zendator.galnoto.post.edit.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.post.edit.bean.PostImageWordsBean

import weakhandler.WeakMainHandler as WeakHandler
import executor.TaskExecutor
import xe.PostImageEditInputBinding

import java.io.ByteArrayOutputStream

class PostImageEditInputActivity :
    SoftInputActivityViewBinding<BaseMvpPresenter<*, *>, PostImageEditInputBinding>() {

    /**
     * Starts as a default bean and is replaced in initData when the caller passes one. style
     * selects one of seven looks (0 to 6). mode 0 gives a drawable background behind the text, and
     * any other mode leaves the field transparent with coloured text. The text field is written
     * only at delivery time in MessageHandler.
     */
    private var wordsBean: PostImageWordsBean = PostImageWordsBean()

    /**
     * Stays null unless the caller supplied an index extra, and only then is an index echoed back
     * in the result.
     */
    private var editIndex: Int? = null

    /**
     * The single target for the rendered bytes; renderWordImage posts to it and handleMessage
     * turns the bytes into the activity result.
     */
    private val messageHandler = MessageHandler(this)

    /**
     * Reaches the activity only through getReference(). When that returns null, the message is
     * dropped and no result is set.
     */
    class MessageHandler(postImageEditInputActivity: PostImageEditInputActivity) :
        WeakHandler<PostImageEditInputActivity>(postImageEditInputActivity) {

        override fun handleMessage(msg: Message) {
            val activity = getReference() ?: return
            // A message that arrives after finish has already begun (for example after titleView
            // was tapped) sets no result and changes nothing.
            if (!activity.isFinishing) {
                val intent = Intent()
                // The safe cast sends anything that is not a ByteArray, null included, to the
                // RESULT_CANCELED branch.
                val bytes = msg.obj as? ByteArray
                if (bytes != null) {
                    intent.putExtra("post_image_word", bytes)
                    // Text is read from the field when the message is handled, not when the bitmap
                    // was drawn. A missing binding or text gives an empty string.
                    activity.wordsBean.text = activity.binding?.inputEdit?.text?.toString() ?: ""
                    intent.putExtra("post_image_word_edit_data", activity.wordsBean)
                    // The index extra is added only when one came in, so a receiver has to check
                    // hasExtra rather than rely on a default.
                    activity.editIndex?.let {
                        intent.putExtra("post_image_word_edit_index", it)
                    }
                    activity.setResult(Activity.RESULT_OK, intent)
                } else {
                    // The cancel result carries an empty intent with no extras.
                    activity.setResult(Activity.RESULT_CANCELED, intent)
                }

                // Both branches hide the keyboard before finishing, so the input view is still
                // reachable here.
                activity.hideSoftInput(activity.binding?.inputEdit)
                activity.finish()
            }
        }
    }

    override fun initState(savedInstanceState: Bundle?) {
    }

    /**
     * No presenter is used; the screen works purely on its own fields and binding.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun createBinding(): PostImageEditInputBinding {
        return PostImageEditInputBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // Called before the extras are read, so the window setup does not depend on the incoming
        // bean.
        setupWindow()

        if (intent.hasExtra("post_image_word_edit_data")) {
            // If the extra exists but reads back as null, the default bean created at construction
            // is kept.
            intent.getParcelableExtra<PostImageWordsBean>("post_image_word_edit_data")
                ?.let { wordsBean = it }
        }

        if (intent.hasExtra("post_image_word_edit_index")) {
            // The default 0 is never used because hasExtra has already confirmed the key is
            // present.
            editIndex = intent.getIntExtra("post_image_word_edit_index", 0)
        }
    }

    override fun initView() {
        setClickListeners(
            binding?.titleView,
            binding?.subtitleView,
            binding?.toggleImage,
            binding?.firstLayout,
            binding?.secondLayout,
            binding?.thirdLayout,
            binding?.fourthLayout,
            binding?.fifthLayout,
            binding?.sixthLayout,
            binding?.seventhLayout
        )

        if (binding != null) {
            bindRootLayout(binding!!.content)
        }

        // Bottom margin of inputContainer is height minus bottomOffset. Example: if a first report
        // of -48 arrives before the keyboard has ever opened, the margin is set to -48 and
        // bottomOffset becomes -48. A later 800 gives a margin of 848 and records keyboardHeight
        // 800. Another -48 brings the margin back to 0.
        setHeightListener(object : SoftInputActivityViewBinding.KeyboardHeightListener {

            // Last reported height, used to tell a rising value (keyboard opening) from a falling
            // one.
            private var previousHeight = 0
            // Baseline subtracted from every height. It is captured once from a negative report.
            private var bottomOffset = 0
            // Set on the first rise. Once it is non-zero, later negative reports can no longer
            // overwrite bottomOffset.
            private var keyboardHeight = 0

            override fun onKeyboardHeightChanged(height: Int) {
                binding?.apply {
                    val layoutParams = inputContainer.layoutParams
                    (layoutParams as ConstraintLayout.LayoutParams).setMargins(
                        0,
                        0,
                        0,
                        height - bottomOffset
                    )
                    inputContainer.requestLayout()
                    // A rising height is taken as the keyboard opening, so focus moves to the
                    // input field.
                    if (height > previousHeight) {
                        keyboardHeight = height
                        inputEdit.requestFocus()
                    } else if (height < 0) {
                        // Remember the initial negative offset before the keyboard was ever shown
                        if (bottomOffset == 0 && keyboardHeight == 0) {
                            bottomOffset = height
                        }
                    }
                    previousHeight = height
                }
            }
        })

        binding?.inputEdit?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                binding?.apply {
                    // True only when the whole current content was just inserted into an empty
                    // field. Example: typing "a" into an empty box gives before 0, count 1, length
                    // 1, so it passes. Typing a second character gives count 1 against length 2,
                    // so it fails. A setText into an empty field also passes.
                    if (before == 0 && sequence != null && count == sequence.length) {
                        inputEdit.hint = ""
                        // Restores the mode 0 background that applyStyle skips while the field is
                        // empty. Style numbers map to the same drawables as in applyStyle.
                        if (wordsBean.mode == 0) {
                            when (wordsBean.style) {
                                0 ->
                                    inputEdit.setBackgroundResource(R.drawable.post_nrb)
                                1 ->
                                    inputEdit.setBackgroundResource(R.drawable.post_rrb)
                                2 ->
                                    inputEdit.setBackgroundResource(R.drawable.post_middle)
                                3 ->
                                    inputEdit.setBackgroundResource(R.drawable.post_nlt)
                                4 ->
                                    inputEdit.setBackgroundResource(R.drawable.post_rlt)
                                5 ->
                                    inputEdit.setBackgroundResource(R.drawable.post_nlb)
                                6 ->
                                    inputEdit.setBackgroundResource(R.drawable.post_rlb)
                            }
                        }
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                // Any edit that leaves the field empty clears the background to transparent and
                // brings the hint back, whatever the mode.
                if (editable != null && editable.isEmpty()) {
                    binding?.apply {
                        inputEdit.setBackgroundColor(getColorById(R.color.transparent))
                        inputEdit.setHint(R.string.post_image_input_hint)
                    }
                }
            }
        })
    }

    override fun initEvent() {
        addInputViews(binding?.inputEdit)

        binding?.apply {
            val text = wordsBean.text
            // Text from an edited bean is put back with the cursor at its end. The hint is cleared
            // first so it does not show under the restored text.
            if (!text.isNullOrEmpty()) {
                inputEdit.hint = ""
                inputEdit.setText(wordsBean.text)
                inputEdit.setSelection(wordsBean.text!!.length)
            }

            // A non-zero mode starts the toggle on the alpha-to-solid icon, matching what onClick
            // shows after switching into mode 1.
            if (wordsBean.mode != 0) {
                toggleImage.setImageResource(R.drawable.anim_toggle_alpha_to_solid)
            }

            // For a non-zero incoming style, styleView0 is set to normal size and the matching
            // icon to the selected size, the same pair of moves onClick makes. A style outside 1
            // to 6 enlarges no icon.
            if (wordsBean.style != 0) {
                styleView0.apply {
                    layoutParams?.height = getDimension2(R.dimen.post_normal_icon_side).toInt()
                    layoutParams?.width = getDimension2(R.dimen.post_normal_icon_side).toInt()
                    requestLayout()
                }
                when (wordsBean.style) {
                    1 -> {
                        styleView1.apply {
                            layoutParams?.height =
                                getDimension2(R.dimen.post_select_icon_side).toInt()
                            layoutParams?.width =
                                getDimension2(R.dimen.post_select_icon_side).toInt()
                            requestLayout()
                        }
                    }
                    2 -> {
                        styleView2.apply {
                            layoutParams?.height =
                                getDimension2(R.dimen.post_select_icon_side).toInt()
                            layoutParams?.width =
                                getDimension2(R.dimen.post_select_icon_side).toInt()
                            requestLayout()
                        }
                    }
                    3 -> {
                        styleView3.apply {
                            layoutParams?.height =
                                getDimension2(R.dimen.post_select_icon_side).toInt()
                            layoutParams?.width =
                                getDimension2(R.dimen.post_select_icon_side).toInt()
                            requestLayout()
                        }
                    }
                    4 -> {
                        styleView4.apply {
                            layoutParams?.height =
                                getDimension2(R.dimen.post_select_icon_side).toInt()
                            layoutParams?.width =
                                getDimension2(R.dimen.post_select_icon_side).toInt()
                            requestLayout()
                        }
                    }
                    5 -> {
                        styleView5.apply {
                            layoutParams?.height =
                                getDimension2(R.dimen.post_select_icon_side).toInt()
                            layoutParams?.width =
                                getDimension2(R.dimen.post_select_icon_side).toInt()
                            requestLayout()
                        }
                    }
                    6 -> {
                        styleView6.apply {
                            layoutParams?.height =
                                getDimension2(R.dimen.post_select_icon_side).toInt()
                            layoutParams?.width =
                                getDimension2(R.dimen.post_select_icon_side).toInt()
                            requestLayout()
                        }
                    }
                }
            }
        }

        // Runs after the text is restored, because applyStyle only sets a background when the
        // field already has text.
        applyStyle()
    }

    override fun onAfterSuperCreate(savedInstanceState: Bundle?) {
        // Orientation is left unspecified on API 26 only; every other version is locked to
        // portrait.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the exit transition is suppressed. This covers every exit
        // path, since back, cancel and the handler all go through finish.
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // Skips super and finishes directly without setting a result, so the caller receives the
        // activity's default RESULT_CANCELED.
        finish()
    }

    override fun onClick(view: View?) {
        super.onClick(view)

        when (view?.id) {
            R.id.titleView -> {
                // Cancel leaves without a result, like back.
                hideSoftInput(binding?.inputEdit)
                finish()
            }
            R.id.subtitleView, R.id.confirmLayout -> {
                // Trimmed text means input made only of spaces or newlines finishes without a
                // result, the same as empty input.
                val text = binding?.inputEdit?.text?.toString()?.trim()
                if (text.isNullOrEmpty()) {
                    finish()
                    return
                }

                if (text.isBlank()) {
                    finish()
                    return
                }

                binding?.inputEdit?.isCursorVisible = false
                // Rendering is handed to TaskExecutor. The result only comes back through
                // messageHandler, so the activity finishes from handleMessage, not here.
                TaskExecutor.getInstance().execute {
                    renderWordImage(this)
                }
            }
            R.id.toggleImage -> {
                // mode flips between 0 and 1. The icon animation is picked for the new direction,
                // and applyStyle then restyles the field for it.
                wordsBean.mode = if (wordsBean.mode == 0) 1 else 0
                if (wordsBean.mode == 0) {
                    binding?.toggleImage?.setImageResource(R.drawable.anim_toggle_solid_to_alpha)
                } else {
                    binding?.toggleImage?.setImageResource(R.drawable.anim_toggle_alpha_to_solid)
                }
                applyStyle()
            }
            // The seven layouts map in order to styles 0 to 6. resetIconSizes runs before the
            // style is reassigned because it shrinks the icon of the old style. Tapping the
            // current style skips all resizing but still reapplies the style.
            R.id.firstLayout -> {
                if (wordsBean.style != 0) {
                    resetIconSizes()
                    wordsBean.style = 0
                    binding?.styleView0?.apply {
                        layoutParams?.height =
                            getDimension2(R.dimen.post_select_icon_side).toInt()
                        layoutParams?.width =
                            getDimension2(R.dimen.post_select_icon_side).toInt()
                        requestLayout()
                    }
                }
                applyStyle()
            }
            R.id.secondLayout -> {
                if (wordsBean.style != 1) {
                    resetIconSizes()
                    wordsBean.style = 1
                    binding?.styleView1?.apply {
                        layoutParams?.height =
                            getDimension2(R.dimen.post_select_icon_side).toInt()
                        layoutParams?.width =
                            getDimension2(R.dimen.post_select_icon_side).toInt()
                        requestLayout()
                    }
                }
                applyStyle()
            }
            R.id.thirdLayout -> {
                if (wordsBean.style != 2) {
                    resetIconSizes()
                    wordsBean.style = 2
                    binding?.styleView2?.apply {
                        layoutParams?.height =
                            getDimension2(R.dimen.post_select_icon_side).toInt()
                        layoutParams?.width =
                            getDimension2(R.dimen.post_select_icon_side).toInt()
                        requestLayout()
                    }
                }
                applyStyle()
            }
            R.id.fourthLayout -> {
                if (wordsBean.style != 3) {
                    resetIconSizes()
                    wordsBean.style = 3
                    binding?.styleView3?.apply {
                        layoutParams?.height =
                            getDimension2(R.dimen.post_select_icon_side).toInt()
                        layoutParams?.width =
                            getDimension2(R.dimen.post_select_icon_side).toInt()
                        requestLayout()
                    }
                }
                applyStyle()
            }
            R.id.fifthLayout -> {
                if (wordsBean.style != 4) {
                    resetIconSizes()
                    wordsBean.style = 4
                    binding?.styleView4?.apply {
                        layoutParams?.height =
                            getDimension2(R.dimen.post_select_icon_side).toInt()
                        layoutParams?.width =
                            getDimension2(R.dimen.post_select_icon_side).toInt()
                        requestLayout()
                    }
                }
                applyStyle()
            }
            R.id.sixthLayout -> {
                if (wordsBean.style != 5) {
                    resetIconSizes()
                    wordsBean.style = 5
                    binding?.styleView5?.apply {
                        layoutParams?.height =
                            getDimension2(R.dimen.post_select_icon_side).toInt()
                        layoutParams?.width =
                            getDimension2(R.dimen.post_select_icon_side).toInt()
                        requestLayout()
                    }
                }
                applyStyle()
            }
            R.id.seventhLayout -> {
                if (wordsBean.style != 6) {
                    resetIconSizes()
                    wordsBean.style = 6
                    binding?.styleView6?.apply {
                        layoutParams?.height =
                            getDimension2(R.dimen.post_select_icon_side).toInt()
                        layoutParams?.width =
                            getDimension2(R.dimen.post_select_icon_side).toInt()
                        requestLayout()
                    }
                }
                applyStyle()
            }
        }
    }

    // Shrinks the icon of the currently selected style back to its normal size
    private fun resetIconSizes() {
        // Reads the current style, so callers must call it before assigning the new one. A style
        // outside 0 to 6 resizes nothing.
        when (wordsBean.style) {
            0 -> {
                binding?.styleView0?.apply {
                    layoutParams?.height =
                        getDimension2(R.dimen.post_normal_icon_side).toInt()
                    layoutParams?.width =
                        getDimension2(R.dimen.post_normal_icon_side).toInt()
                    requestLayout()
                }
            }
            1 -> {
                binding?.styleView1?.apply {
                    layoutParams?.height =
                        getDimension2(R.dimen.post_normal_icon_side).toInt()
                    layoutParams?.width =
                        getDimension2(R.dimen.post_normal_icon_side).toInt()
                    requestLayout()
                }
            }
            2 -> {
                binding?.styleView2?.apply {
                    layoutParams?.height =
                        getDimension2(R.dimen.post_normal_icon_side).toInt()
                    layoutParams?.width =
                        getDimension2(R.dimen.post_normal_icon_side).toInt()
                    requestLayout()
                }
            }
            3 -> {
                binding?.styleView3?.apply {
                    layoutParams?.height =
                        getDimension2(R.dimen.post_normal_icon_side).toInt()
                    layoutParams?.width =
                        getDimension2(R.dimen.post_normal_icon_side).toInt()
                    requestLayout()
                }
            }
            4 -> {
                binding?.styleView4?.apply {
                    layoutParams?.height =
                        getDimension2(R.dimen.post_normal_icon_side).toInt()
                    layoutParams?.width =
                        getDimension2(R.dimen.post_normal_icon_side).toInt()
                    requestLayout()
                }
            }
            5 -> {
                binding?.styleView5?.apply {
                    layoutParams?.height =
                        getDimension2(R.dimen.post_normal_icon_side).toInt()
                    layoutParams?.width =
                        getDimension2(R.dimen.post_normal_icon_side).toInt()
                    requestLayout()
                }
            }
            6 -> {
                binding?.styleView6?.apply {
                    layoutParams?.height =
                        getDimension2(R.dimen.post_normal_icon_side).toInt()
                    layoutParams?.width =
                        getDimension2(R.dimen.post_normal_icon_side).toInt()
                    requestLayout()
                }
            }
        }
    }

    /**
     * Picks a background and text colour from the pair (style, mode). Example: style 2 with mode 0
     * gives post_middle with post_style_8 text, while mode 1 gives no drawable and post_style_5
     * text. Style 0 with mode 0 is the only mode 0 case whose text uses post_style_1.
     */
    private fun applyStyle() {
        var bgDrawableId: Int? = null
        var textColor: Int? = null

        when (wordsBean.style) {
            0 -> {
                if (wordsBean.mode == 0) {
                    bgDrawableId = R.drawable.post_nrb
                    textColor = getColorById(R.color.post_style_1)
                } else {
                    textColor = getColorById(R.color.post_style_8)
                }
            }
            1 -> {
                if (wordsBean.mode == 0) {
                    bgDrawableId = R.drawable.post_rrb
                    textColor = getColorById(R.color.post_style_8)
                } else {
                    textColor = getColorById(R.color.post_style_1)
                }
            }
            2 -> {
                if (wordsBean.mode == 0) {
                    bgDrawableId = R.drawable.post_middle
                    textColor = getColorById(R.color.post_style_8)
                } else {
                    textColor = getColorById(R.color.post_style_5)
                }
            }
            3 -> {
                if (wordsBean.mode == 0) {
                    bgDrawableId = R.drawable.post_nlt
                    textColor = getColorById(R.color.post_style_8)
                } else {
                    textColor = getColorById(R.color.post_style_6)
                }
            }
            4 -> {
                if (wordsBean.mode == 0) {
                    bgDrawableId = R.drawable.post_rlt
                    textColor = getColorById(R.color.post_style_8)
                } else {
                    textColor = getColorById(R.color.post_style_3)
                }
            }
            5 -> {
                if (wordsBean.mode == 0) {
                    bgDrawableId = R.drawable.post_nlb
                    textColor = getColorById(R.color.post_style_8)
                } else {
                    textColor = getColorById(R.color.post_style_7)
                }
            }
            6 -> {
                if (wordsBean.mode == 0) {
                    bgDrawableId = R.drawable.post_rlb
                    textColor = getColorById(R.color.post_style_8)
                } else {
                    textColor = getColorById(R.color.post_style_4)
                }
            }
        }
        val text = binding?.inputEdit?.text?.toString()
        // Backgrounds are touched only when there is text. An empty field keeps the transparent
        // look set by afterTextChanged, and the TextWatcher adds the drawable once typing starts.
        if (!text.isNullOrEmpty()) {
            if (wordsBean.mode == 0) {
                if (bgDrawableId != null) {
                    binding?.inputEdit!!.setBackgroundResource(bgDrawableId)
                } else {
                    // Reached in mode 0 only for a style outside 0 to 6, where no drawable was
                    // chosen.
                    binding?.inputEdit!!.setBackgroundColor(getColorById(R.color.transparent))
                }
            } else {
                binding?.inputEdit?.setBackgroundColor(getColorById(R.color.transparent))
            }
        }

        // For an unknown style no colour is picked, so the field keeps whatever text colour it
        // had.
        if (textColor != null) {
            binding?.inputEdit?.setTextColor(textColor)
        }
    }

    private fun renderWordImage(activity: PostImageEditInputActivity) {
        binding?.apply {
            try {
                // Sized to the field's width and to its text layout height plus top and bottom
                // compound padding. Example: a layout height of 120 with 16 padding on each side
                // gives 152. A field with zero width makes createBitmap throw, which the catch
                // below turns into a toast.
                val bitmap = Bitmap.createBitmap(
                    inputEdit.width,
                    inputEdit.layout.height + inputEdit.compoundPaddingTop + inputEdit.compoundPaddingBottom,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                val paint = Paint()
                paint.isAntiAlias = true
                // In mode 0 a rounded rectangle fills the whole bitmap. For every style its colour
                // is the same one applyStyle uses as the text colour in mode 1 (style 4 gives
                // post_style_3). In other modes the new bitmap stays transparent behind the text.
                if (wordsBean.mode == 0) {
                    when (wordsBean.style) {
                        0 ->
                            paint.color = getColorById(R.color.post_style_8)
                        1 ->
                            paint.color = getColorById(R.color.post_style_1)
                        2 ->
                            paint.color = getColorById(R.color.post_style_5)
                        3 ->
                            paint.color = getColorById(R.color.post_style_6)
                        4 ->
                            paint.color = getColorById(R.color.post_style_3)
                        5 ->
                            paint.color = getColorById(R.color.post_style_7)
                        6 ->
                            paint.color = getColorById(R.color.post_style_4)
                    }
                    // Both corner radii are half of post_round_side.
                    canvas.drawRoundRect(
                        0f,
                        0f,
                        bitmap.width.toFloat(),
                        bitmap.height.toFloat(),
                        resources.getDimension(R.dimen.post_round_side) / 2,
                        resources.getDimension(R.dimen.post_round_side) / 2,
                        paint
                    )
                }
                // Shifts the canvas by the left and top compound padding so the text lands where
                // it sits inside the field. The text itself is drawn with the field's current
                // paint, whose colour applyStyle set.
                canvas.translate(inputEdit.compoundPaddingLeft.toFloat(), inputEdit.compoundPaddingTop.toFloat())
                binding?.inputEdit?.layout?.draw(canvas)

                canvas.save()
                canvas.restore()
                val byteArrayOutputStream = ByteArrayOutputStream()
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    byteArrayOutputStream
                )
                val bytes = byteArrayOutputStream.toByteArray()
                // Non-null bytes always reach the RESULT_OK branch of handleMessage.
                val message = messageHandler.obtainMessage()
                message.obj = bytes
                message.sendToTarget()
            } catch (ex: Exception) {
                // Any failure while drawing or compressing only shows a toast. No message is sent,
                // so the screen stays open for another try.
                activity.showToast("\u6dfb\u52a0\u6587\u5b57\u9047\u5230\u95ee\u9898\uff0c\u8bf7\u4fee\u6539\u540e\u91cd\u8bd5\uff01")
            }
        }
    }
}
