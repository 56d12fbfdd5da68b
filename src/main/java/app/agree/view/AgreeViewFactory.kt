/*
 * Builds three popup views from inflated view bindings: an avatar bubble centered on a target
 * view, a four-option radio prompt, and a five-entry sort menu placed below a target view. Each
 * method inflates a fresh binding, fills it from its arguments, connects click callbacks to the
 * caller's listener, tags the root and returns the root without attaching it. The factory keeps no
 * state between calls, so the methods can be called in any order. Callers reach one shared factory
 * through the companion's lazily created instance property.
 */
package app.agree.view

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.GuideAvatarBinding
import app.binding.RadioOptionsBinding
import app.binding.SpacedTextsBinding
import app.format.GenderFormatter
import app.format.TimeFormatter
import app.gesture.fling.DebouncedClickListener
import com.zendator.library.tools.ViewUtils
import app.util2.ImageLoader
import app.util2.ResourceUtils
import com.zendator.galnoto.tools.ext.dp
import app.view3.visible
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import window.tags.ImportantWindowCallback
import window.tags.InputConfirmListener
import window.tags.WindowTags

//==========View Factory
class AgreeViewFactory private constructor() {

    /**
     * targetView must already be laid out. Before layout, its window location and size are zero
     * and the bubble lands in the top-left corner. notifyType picks the texts. Values 0 to 2 set
     * both labels. Values 3 to 5 set labelOne and then share the styling block below. Any other
     * value keeps the layout's default texts.
     */
    fun createAgreeView(
        context: Context,
        sessionView: ViewGroup? ,
        targetView : View  ,
        notifyType: Int , agreeContent: AgreeContent  ,
        remainCount: Int, operateListener : ImportantWindowCallback
    ): View {
        // With attachToRoot false, sessionView only supplies layout params, and the caller
        // attaches the returned root.
        val binding = GuideAvatarBinding.inflate(LayoutInflater.from(context) , sessionView  , false)
        // Destructuring takes the third component of user as gender and the fifth as avatar.
        val (_, _, gender, _, avatar) = agreeContent.user
        val session = agreeContent.session
        val uLike = session.uLike
        val tLike = session.tLike
        val remind = session.remind
        val updateAt = session.updateAt
        val genderStr = GenderFormatter.format(gender)

        val location = IntArray(2)
        targetView.getLocationInWindow(location)
        // Example: a target at x 100 with width 200 gives centerX 200.
        val centerX = location[0] + targetView.width / 2
        val centerY = location[1] + targetView.height / 2

        // Half of agreeSize is subtracted from each center coordinate so that the avatar's center,
        // not its corner, sits on the target's center. If agreeSize is 177 px, each margin is the
        // center coordinate minus 88 after integer division. The safe casts skip positioning when
        // the params are not ConstraintLayout params.
        val agreeSize = 59f.dp()  //avatar imageview 尺寸
        (binding.avatarImage.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = centerY - agreeSize / 2
        (binding.avatarImage.layoutParams as? ConstraintLayout.LayoutParams)?.leftMargin = centerX - agreeSize / 2

        //------按不同的状态配置弹窗UI
        when(notifyType) {
            // Type 0 is the only type that makes imageSix visible.
            0 ->{
                binding.imageSix.visible()
                binding.labelTwo.setText(R.string.text_three_two)
                binding.labelOne.setText(context.getString(R.string.text_three_three , genderStr))
            }
            1 ->{
                binding.labelTwo.text = context.getString(R.string.text_three_ten, genderStr)
                binding.labelOne.text =  AnnotationSpanBuilder.getText(context, R.string.text_three_nine )
            }
            2 ->{
                binding.labelTwo.text = context.getString(R.string.text_three_seven, genderStr)
                binding.labelOne.text = AnnotationSpanBuilder.getText(context, R.string.text_three_six, genderStr)
            }
            // Types 3 to 5 format one string resource with a gender word chosen by whether the
            // current account is in super privilege. labelTwo is set for these types in the shared
            // block below.
            3 ->{
                binding.labelOne.text = context.resources.getString(2131821869  ,
                    context.resources.getString(if( RuntimeRegistry.accountId.accountInfo.inSuperPrivilege() ) R.string.fd_women else R.string.fd_male) )
            }
            4 ->{
                binding.labelOne.text = context.resources.getString(2131821868  ,
                    context.resources.getString(if( RuntimeRegistry.accountId.accountInfo.inSuperPrivilege() ) R.string.fd_women else R.string.fd_male) )
            }
            5 ->{
                binding.labelOne.text = context.resources.getString(2131821870  ,
                    context.resources.getString(if( RuntimeRegistry.accountId.accountInfo.inSuperPrivilege() ) R.string.fd_women else R.string.fd_male) )
            }
        }

        // This block runs after the when, so for types 3 to 5 it overrides labelTwo and hides the
        // progress views. The imageThree drawable it sets is replaced again by the remainCount
        // block when remainCount is above 1.
        if(notifyType == 3 || notifyType == 4 || notifyType == 5) {
            binding.imageThree.setImageResource(R.drawable.agree_pop_bubble_pop)
            binding.labelTwo.setText(R.string.text_three_fourteen)
            binding.labelTwo.setTextColor(context.resources.getColor(R.color.bubble_content_1))
            binding.viewOne.visibility = View.INVISIBLE
            binding.progressBar.visibility = View.INVISIBLE

            binding.imageOne.visible() //3個小圖標
            binding.shapeImage.visible()
            binding.imageView.visible()
        }

        // When more than one item remains, imageThree is anchored to the avatar's right edge and
        // imageFour is chained to imageThree's left. The hard casts throw ClassCastException if
        // either view's params are not ConstraintLayout params.
        if (remainCount > 1) {
            binding.imageThree.setImageResource(R.drawable.bubble_big_dot)
            // leftToLeft is cleared because keeping both the old left anchor and the new right
            // anchor would center the view between them.
            binding.imageThree.layoutParams = (binding.imageThree.layoutParams as ConstraintLayout.LayoutParams).apply {
                leftToLeft = ConstraintLayout.LayoutParams.UNSET
                rightToRight = binding.avatarImage.id
            }

            binding.imageFour.setImageResource(R.drawable.bubble_icon_pop_plus)
            binding.imageFour.layoutParams = (binding.imageFour.layoutParams as ConstraintLayout.LayoutParams).apply {
                leftToRight = ConstraintLayout.LayoutParams.UNSET
                rightToLeft = binding.imageThree.id
            }
        }

        ImageLoader.loadProfileImage(binding.avatarImage, context , avatar, gender, 0, 0)
        if (uLike == 2 || uLike == 3 || tLike == 2){
            binding.imageSeven.visible() //气泡上的爱心图标
            binding.imageSeven.setImageResource(R.drawable.bubble_icon_heart_pop)
        }
        // This check runs after the heart check, so when both match, the message icon replaces the
        // heart.
        if (remind == 1 || remind == 2 ){
            binding.imageSeven.visible() //气泡上的message图标
            binding.imageSeven.setImageResource(R.drawable.bubble_icon_msg)
        }

        // 48 hours × 3,600,000 ms per hour = 172,800,000 ms, the window that updateAt is measured
        // against.
        val totalTime = 172800000L //48hr = 172800000ms
        val restTime = TimeFormatter.elapsedRatio(updateAt , totalTime)
        // The ratio is scaled by 100 and truncated by toInt, so 0.257 gives progress 25. The bar
        // is filled even for types 3 to 5, which hide it.
        binding.progressBar.progress = (restTime * 100).toInt() //设置当前进度
        //cannot dismiss by clicking outside
        WindowTags.setNotCancelable(binding.root)

        // 设置动画时长(停留时长控制...)
        binding.root.setTag(R.id.bubble_dimiss_duration_tag, 500)
        // 设置头像点击事件
        binding.avatarImage.setOnClickListener(DebouncedClickListener{ operateListener.onCancel() })
        // imageView is made visible in the types 3 to 5 block, but this listener is set for every
        // type.
        binding.imageView.setOnClickListener(DebouncedClickListener{ operateListener.onConfirm() })

        return binding.root
    }

    /**
     * Inflates the prompt with no parent and fills label3 from a string resource formatted with
     * the gender text. The four options are styled through ViewUtils. label1 cancels, and label2
     * confirms with the text of the checked option.
     */
    fun createRadioOptionsView(context: Context, gender: Int, onInputConfirmListener: InputConfirmListener): View {
        val binding = RadioOptionsBinding.inflate(LayoutInflater.from(context))
        binding.label3.text = ResourceUtils.getString(2131822358, GenderFormatter.format(gender))
        ViewUtils.setupRadioButtons(
            arrayOf<RadioButton>(binding.option1, binding.option2, binding.option3, binding.option4),
            context.resources
        )
        // confirm stays disabled until an option is chosen
        binding.label2.isEnabled = false
        // The checked-change listener captures and updates this variable, and the label2 click
        // reads it, so confirm always receives the latest choice.
        var selected: String? = null
        // Any check change enables confirm. checkedId is matched against four fixed view ids, one
        // per option. An id outside those four leaves selected unchanged.
        binding.optionGroup.setOnCheckedChangeListener { _, checkedId ->
            binding.label2.isEnabled = true
            when (checkedId) {
                2131362004 -> selected = binding.option1.text.toString()
                2131362005 -> selected = binding.option2.text.toString()
                2131362006 -> selected = binding.option3.text.toString()
                2131362007 -> selected = binding.option4.text.toString()
            }
        }
        binding.label1.setOnClickListener { onInputConfirmListener.onCancel() }
        // orEmpty passes an empty string while selected is still null.
        binding.label2.setOnClickListener { onInputConfirmListener.onConfirm(selected.orEmpty()) }
        // Stores false on the root under a fixed resource-id key for code that reads that key.
        binding.root.setTag(2131364264, false)
        return binding.root
    }

    /**
     * All five entries and divider2 share one click listener, so the caller must tell them apart
     * by the view passed to onClick. The menu is placed under targetView, and the entry matching
     * sessionOrder is drawn highlighted.
     */
    fun createSessionOrderView(
        context: Context,
        targetView: View,
        sessionOrder: String,
        onClickListener: View.OnClickListener
    ): View {
        val binding = SpacedTextsBinding.inflate(LayoutInflater.from(context))
        binding.text5.setOnClickListener(onClickListener)
        binding.text2.setOnClickListener(onClickListener)
        binding.text3.setOnClickListener(onClickListener)
        binding.text4.setOnClickListener(onClickListener)
        binding.text1.setOnClickListener(onClickListener)
        binding.divider2.setOnClickListener(onClickListener)

        // place the menu just below the target, pointing at its center
        val location = IntArray(2)
        // Example: a target at (40, 300) that is 100 wide and 60 tall gives topMargin 360 and
        // leftMargin 90 minus 5 dp, pointing the menu at the target's center.
        targetView.getLocationInWindow(location)
        (binding.space.layoutParams as ConstraintLayout.LayoutParams).topMargin = location[1] + targetView.height
        (binding.space.layoutParams as ConstraintLayout.LayoutParams).leftMargin =
            location[0] + targetView.width / 2 - 5.dp()

        // Each known order key adds exactly the four entries other than its selected one. Each
        // entry is paired with the drawable id it shows when unselected.
        val others = ArrayList<Pair<TextView, Int>>()
        // An unknown sessionOrder yields null and leaves others empty, so no entry is restyled and
        // the layout defaults stay.
        val selected: Pair<TextView, Int>? = when (sessionOrder) {
            "order_canceled" -> {
                // A selected entry uses a different drawable id from its unselected one. For
                // example, text1 uses 2131232695 when selected and 2131232694 otherwise.
                val pair = Pair(binding.text1, 2131232695)
                others.add(Pair(binding.text5, 2131232696))
                others.add(Pair(binding.text2, 2131232698))
                others.add(Pair(binding.text3, 2131232700))
                others.add(Pair(binding.text4, 2131232702))
                pair
            }
            "order_star" -> {
                val pair = Pair(binding.text4, 2131232703)
                others.add(Pair(binding.text5, 2131232696))
                others.add(Pair(binding.text2, 2131232698))
                others.add(Pair(binding.text3, 2131232700))
                others.add(Pair(binding.text1, 2131232694))
                pair
            }
            "order_time" -> {
                val pair = Pair(binding.text5, 2131232697)
                others.add(Pair(binding.text2, 2131232698))
                others.add(Pair(binding.text3, 2131232700))
                others.add(Pair(binding.text4, 2131232702))
                others.add(Pair(binding.text1, 2131232694))
                pair
            }
            "order_in" -> {
                val pair = Pair(binding.text2, 2131232699)
                others.add(Pair(binding.text5, 2131232696))
                others.add(Pair(binding.text3, 2131232700))
                others.add(Pair(binding.text4, 2131232702))
                others.add(Pair(binding.text1, 2131232694))
                pair
            }
            "order_level" -> {
                val pair = Pair(binding.text3, 2131232701)
                others.add(Pair(binding.text5, 2131232696))
                others.add(Pair(binding.text2, 2131232698))
                others.add(Pair(binding.text4, 2131232702))
                others.add(Pair(binding.text1, 2131232694))
                pair
            }
            else -> null
        }

        if (selected != null) {
            selected.first.setTextColor(ContextCompat.getColor(context, 2131100313))
            selected.first.typeface = Typeface.DEFAULT_BOLD
            val drawable = ContextCompat.getDrawable(context, selected.second)
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's current bounds. Without setBounds
                // the icon has empty bounds and does not appear. A null drawable only skips the
                // icon; the color and typeface are still applied.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                selected.first.setCompoundDrawables(drawable, null, null, null)
            }
        }
        // Unselected entries get the regular typeface and a second color, undoing any bold state.
        for (item in others) {
            item.first.setTextColor(ContextCompat.getColor(context, 2131100637))
            item.first.typeface = Typeface.DEFAULT
            val drawable = ContextCompat.getDrawable(context, item.second)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                item.first.setCompoundDrawables(drawable, null, null, null)
            }
        }
        // Stores 0 on the root under a fixed resource-id key.
        binding.root.setTag(2131364262, 0)
        return binding.root
    }

    companion object {

        /**
         * SYNCHRONIZED mode locks the first access, so concurrent first calls build just one
         * factory. Later reads return the stored value.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createFactory() }

        private fun createFactory(): AgreeViewFactory {
            return AgreeViewFactory()
        }

        /**
         * The constructor is private, so this property is the only way to get a factory outside
         * the class.
         */
        val instance: AgreeViewFactory
            get() {
                return lazyInstance.value
            }
    }
}
