/*
 * Lets the user write an answer of up to 300 characters to a question passed in through the
 * intent, then returns the trimmed text to the caller with setResult. initData reads the extras
 * and creates the handler, initView binds the views and fills in any answer being edited, and
 * initEvent wires the text watcher, page indicators and question-height cap. initState looks up
 * similar sample answers on a background executor and posts message 0; AnswerHandler then builds
 * one pager page per sample on the main thread. Answers can also come from the sample pager or
 * from SearchAnswerActivity through onActivityResult.
 */
package com.zendator.galnoto.agree.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import executor.BackgroundExecutor
import app.util2.DensityUtils
import app.view3.gone
import app.view3.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.SampleQuestAnswerBean
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.tools.hideKeyboard
import com.zendator.galnoto.tools.showKeyboard
import com.zendator.galnoto.views.TheOneDialogs
import qaanswer.QaAnswerRepository
import weakhandler.WeakMainHandler
import java.util.Random

class AddAnswerActivity:
    BaseActivityWrapper<BaseMvpPresenter<*, *>>() {
    /**
     * Index of the answer being edited in the caller's list, or -1 when none was passed; it is
     * echoed back only when it is not -1.
     */
    private var position = -1
    private var question: String? = null
    private lateinit var etAnswer: android.widget.EditText
    /**
     * Created in initData; initState dereferences it with !!, so initData has to have run before
     * initState.
     */
    private var handler: AnswerHandler? = null
    private lateinit var root: android.view.View
    private lateinit var tvCancel: android.widget.TextView
    private lateinit var tvAnswerSize: android.widget.TextView
    override fun createPresenter(): BaseMvpPresenter<*, *>? = null
    override fun getLayoutId() = R.layout.activity_add_answer

    override fun initData() {
        position = intent.getIntExtra("add_answer_position", -1)
        question = intent.getStringExtra("add_question_question")
        avatarUrl = intent.getStringExtra("avatar_url")
        userId = intent.getStringExtra("user_id")
        handler = AnswerHandler(this)
    }

    override fun initEvent() {
        // Each of these views is matched by id in onClick; ids not matched there fall through to
        // super.onClick.
        setWrappedClickListeners(root, tvCancel, tvAnswerShare, tvAnswerClear,  llAnswerSearch, tvComplete, vpAnswerLib)

        etAnswer.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // The trim drops every character up to and including space, so whitespace-only input
            // such as "   " counts as empty and hides both the complete and clear buttons.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateAnswerSize()
                if (TextUtils.isEmpty(etAnswer.text.toString().trim { it <= ' ' })) {
                    tvComplete.gone()
                    tvAnswerClear.visibility = View.GONE
                } else {
                    tvComplete.visible()
                    tvAnswerClear.visibility = View.VISIBLE
                }
            }
        })
        vpAnswerLib.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Created once per listener and shared by all three indicators, so selecting a page
            // only swaps drawables.
            private val red = ColorDrawable(getColorById(R.color.red_990000))
            private val grey = ColorDrawable(Color.parseColor("#C2C2CE"))

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Only pages 0 to 2 have an indicator; on a fourth or later page all three stay grey.
            override fun onPageSelected(position: Int) {
                ivPagerOne.setImageDrawable(if (position == 0) red else grey)
                ivPagerTwo.setImageDrawable(if (position == 1) red else grey)
                ivPagerThree.setImageDrawable(if (position == 2) red else grey)
            }
        })

        etAnswer.showKeyboard(this)

        // The question area is capped at 103dp; if it is not laid out yet, check again after layout
        if (svQuest.height > DensityUtils.toPixelIntDefault(103)) {
            svQuest.layoutParams.height = DensityUtils.toPixelIntDefault(103)
            svQuest.requestLayout()
        } else {
            // The listener removes itself on the first layout pass where the height is above zero,
            // so the 103dp cap is checked only once; zero-height passes keep it waiting.
            svQuest.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    if (svQuest.height > 0) {
                        svQuest.removeOnLayoutChangeListener(this)
                        if (svQuest.height > DensityUtils.toPixelIntDefault(103)) {
                            svQuest.layoutParams.height = DensityUtils.toPixelIntDefault(103)
                            svQuest.requestLayout()
                        }
                    }
                }
            })
        }
    }

    private var userId: String? = null
    private lateinit var tvComplete: TextView

    private lateinit var tvAnswerLimit: TextView
    private lateinit var tvAnswerShare: TextView
    private lateinit var llAnswerSearch: LinearLayout

    private lateinit var tvAnswerClear: TextView
    private lateinit var tvAnswerLibSize: TextView
    private lateinit var vpAnswerLib: ViewPager
    private lateinit var ivPagerOne: ImageView
    private lateinit var ivPagerTwo: ImageView
    private lateinit var ivPagerThree: ImageView
    private lateinit var groupAnswerHistory: Group
    private lateinit var svQuest: NestedScrollView
    /**
     * Relies on question having been read from the intent already, since it is shown in tvQuestion
     * here.
     */
    override fun initView() {
        setupWindow()
        root = findViewById(com.mobile.auth.R.id.container)
        tvCancel = findViewById(R.id.tv_cancel)
        val tvQuestion: android.widget.TextView = findViewById(R.id.tv_question)
        etAnswer = findViewById(R.id.et_answer)
        tvAnswerSize = findViewById(R.id.tv_answer_size)

        tvAnswerLimit = findViewById(R.id.tv_answer_limit)
        tvAnswerShare = findViewById(R.id.tv_answer_share)
        llAnswerSearch = findViewById(R.id.ll_answer_search)
        tvAnswerLibSize = findViewById(R.id.tv_answer_lib_size)
        vpAnswerLib = findViewById(R.id.vp_answer_lib)
        ivPagerOne = findViewById(R.id.iv_pager_one)
        ivPagerTwo = findViewById(R.id.iv_pager_two)
        ivPagerThree = findViewById(R.id.iv_pager_three)
        groupAnswerHistory = findViewById(R.id.group_answer_history)
        tvComplete = findViewById(R.id.tv_complete)
        tvAnswerClear = findViewById(R.id.tv_answer_clear)
        svQuest = findViewById(R.id.sv_quest)

        tvQuestion.text = question
        // An answer being edited arrives as edit_answer and is trimmed only when it is non-empty,
        // so null stays null.
        var answer = intent.getStringExtra("edit_answer")
        if (!TextUtils.isEmpty(answer)) {
            answer = answer?.trim { it <= ' ' }
        }
        // nextInt(size) yields 0 to 5 for the six hint strings, picking one hint at random on each
        // screen creation.
        etAnswer.setHint(getString(hintIds[Random().nextInt(hintIds.size)]))
        // The length filter enforces the same 300 that the "/300" label below shows; pasted or set
        // text is cut to 300 characters.
        etAnswer.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(300)))

        if (!TextUtils.isEmpty(answer)) {
            etAnswer.setText(answer)
            // Puts the cursor after the prefilled text so typing continues at the end.
            etAnswer.setSelection(etAnswer.text.toString().length)
            tvAnswerClear.visibility = View.VISIBLE
            tvComplete.visible()
        } else {
            tvComplete.gone()
        }
        tvAnswerLimit.text = "/300"
        updateAnswerSize()
        // Shows a sample count of 0 until AnswerHandler replaces it with the real count.
        val libSizeStr = String.format(getString(R.string.answer_lib_size), 0)
        tvAnswerLibSize.text = libSizeStr
    }

    /**
     * Only SearchAnswerActivity is started for a result here; on RESULT_OK the data intent must be
     * present, and a null add_answer leaves the input unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            val answer = data!!.getStringExtra("add_answer")
            if (answer != null) {
                etAnswer.setText(answer)
                etAnswer.setSelection(answer.length)
            }
        }
    }

    override fun onClick(v: android.view.View?) {
        when (v?.id) {
            com.mobile.auth.R.id.container -> {
                etAnswer.hideKeyboard(this)
            }
            R.id.tv_cancel -> {
                etAnswer.hideKeyboard(this)
                finish()
            }
            R.id.tv_answer_share -> {
                // The dialog receives this activity as its click listener, which is how the share
                // and close ids below reach onClick.
                showImportantWindow(TheOneDialogs.shareQuestionView(this, avatarUrl, question, this))
                etAnswer.hideKeyboard(this)
            }
            R.id.iv_wx_answer_share, R.id.iv_rl_answer_share -> {
                dismissImportantWindow()
                // The dialog is dismissed first, then the question and userId are handed to
                // WechatManager for sharing.
                WechatManager.shareQuestion(this, this, userId, question)
            }
            R.id.iv_close_share -> {
                dismissImportantWindow()
            }
            R.id.ll_answer_search -> {
                startActivityForResult(Intent(this, SearchAnswerActivity::class.java), 0)
            }
            R.id.vp_answer_lib -> {
                // sampleList is null until the background lookup finishes, so taps before then do
                // nothing.
                val sampleQuestAnswerBean = sampleList?.get(vpAnswerLib.currentItem)
                val answer = sampleQuestAnswerBean?.answer
                if (answer != null) {
                    etAnswer.setText(answer)
                    etAnswer.setSelection(answer.length)
                }
            }
            R.id.tv_complete -> {
                etAnswer.hideKeyboard(this)
                val intent = Intent()
                // Results for a new answer carry no position, letting the caller tell an edit from
                // an add.
                if (position != -1) {
                    intent.putExtra("add_answer_position", position)
                }
                // The returned answer is trimmed the same way as in the watcher, so leading and
                // trailing spaces never reach the caller.
                intent.putExtra("add_answer", etAnswer.text.toString().trim { it <= ' ' })
                setResult(RESULT_OK, intent)
                finish()
            }
            R.id.tv_answer_clear -> {
                // Setting empty text fires the watcher, which hides the clear and complete buttons
                // and resets the count.
                etAnswer.setText("")
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    /**
     * Counts raw characters, including whitespace the complete action would trim; the colour
     * switches as soon as the length is above zero.
     */
    private fun updateAnswerSize() {
        val length = etAnswer.text.length
        tvAnswerSize.text = etAnswer.text.length.toString()
        tvAnswerSize.setTextColor(Color.parseColor(if (length > 0) "#5741E7" else "#C2C2C6"))
    }

    companion object {}

    override fun initState(savedInstanceState: Bundle?) {
        // sampleList is written on the background thread and read only after message 0 reaches the
        // main-thread handler.
        BackgroundExecutor.getInstance().execute {
            sampleList = QaAnswerRepository.getInstance().searchSimilar(GalnoToApplication.getSessionManager().getUserId(), question)
            handler!!.sendEmptyMessage(0)
        }
    }

    private var sampleList: List<SampleQuestAnswerBean>? = null
    private var answerAdapter: AnswerPagerAdapter? = null

    /**
     * getTarget() may return null, in which case the message is dropped; an empty or missing
     * sample list also leaves the pager and its group hidden.
     */
    class AnswerHandler(activity: AddAnswerActivity): WeakMainHandler<AddAnswerActivity>(activity) {
        override fun handleMessage(msg: Message) {
            val activity = this.getTarget() ?: return
            val sampleList = activity.sampleList ?: return
            if (sampleList.isEmpty()) return

            val viewList = mutableListOf<android.view.View>()
            sampleList.forEach {
                // Each sample gets its own inflated page with no parent, so the adapter can add
                // and remove it later.
                val itemView = LayoutInflater.from(activity).inflate(R.layout.item_answer_lib, null)
                itemView.findViewById<android.widget.TextView>(R.id.tv_sample_question).text = it.question
                itemView.findViewById<android.widget.TextView>(R.id.tv_sample_answer).text = it.answer
                viewList.add(itemView)

                // Tapping a sample copies the currently shown sample answer into the input
                itemView.setOnClickListener {
                    // Reads the pager's current item rather than the captured bean; it is the same
                    // sample because only the shown page can be tapped.
                    val sampleQuestAnswerBean = getTarget()?.sampleList?.get(getTarget()!!.vpAnswerLib.currentItem)
                    val answer = sampleQuestAnswerBean?.answer
                    if (answer != null) {
                        getTarget()?.etAnswer?.setText(answer)
                        getTarget()?.etAnswer?.setSelection(answer.length)
                    }
                }
            }

            // Hides indicators with no matching page; with three or more samples all three stay
            // visible.
            if (sampleList.size == 1) {
                activity.ivPagerTwo.setVisibility(View.GONE)
                activity.ivPagerThree.setVisibility(View.GONE)
            } else if (sampleList.size == 2) {
                activity.ivPagerThree.setVisibility(View.GONE)
            }
            val libSizeStr = String.format(activity.getString(R.string.answer_lib_size), sampleList.size)
            activity.tvAnswerLibSize.text = libSizeStr
            activity.answerAdapter = AnswerPagerAdapter(viewList)
            activity.vpAnswerLib.adapter = activity.answerAdapter
            // The sample area becomes visible only after at least one sample has been bound to the
            // pager.
            activity.groupAnswerHistory.visibility = android.view.View.VISIBLE
        }
    }

    /**
     * Serves a fixed list of prebuilt views: instantiateItem attaches the view for a position,
     * destroyItem detaches it, and views are matched to pages by identity.
     */
    private class AnswerPagerAdapter(private val viewList: MutableList<android.view.View>): PagerAdapter() {
        override fun destroyItem(container: android.view.ViewGroup, position: Int, `object`: Any) {
            container.removeView(viewList[position])
        }

        override fun getCount() = viewList.size

        override fun instantiateItem(container: android.view.ViewGroup, position: Int): Any {
            val view = viewList[position]
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: android.view.View, any: Any): Boolean {
            return view === any
        }
    }


    private var avatarUrl: String? = null
    /**
     * Candidate hints for the answer field, one chosen at random in initView.
     */
    private val hintIds = arrayOf(
        R.string.answer_hint_1,
        R.string.answer_hint_2,
        R.string.answer_hint_3,
        R.string.answer_hint_4,
        R.string.answer_hint_5,
        R.string.answer_hint_6
        )
}
