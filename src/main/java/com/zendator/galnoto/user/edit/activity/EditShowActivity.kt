/*
 * Hosts a profile-editing screen with three sections (question answers, everyday entries and
 * wishes) and a progress bar that counts filled items up to three. Tapping a section's add slot
 * (index -1) opens an input activity with request code 9, 6 or 7. Tapping a row stores its
 * position in questIndex, everydayIndex or wishIndex and opens a bottom menu; the menu's listener,
 * built in initData, then acts on the row at that stored position. The presenter decides which
 * move items each menu offers, and every add, replace or delete ends in updateProgress. The title
 * bar's right action hands all three edited lists to the presenter.
 */
package com.zendator.galnoto.user.edit.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.gesture.fling.DebouncedClickListener
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.UserQuestBean
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.views.AngelRoundRectView
import com.zendator.galnoto.views.EditQuestAnswerView
import com.zendator.galnoto.views.EditShowView
import com.zendator.galnoto.views.TitleBarLayout
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import app.quest.EditShowContractView
import bottomitem.Payload
import app.preferences.PreferenceStoreProvider
import user.edit.EditShowPresenter
import app.util.CollectionUtils
import app.view3.gone
import app.view3.goneAll
import app.view3.visible
import app.view3.visibleAll

/**
 * Acts as the view side of EditShowPresenter. The section views own the displayed lists, and this
 * activity reads them on demand instead of keeping its own copies.
 */
class EditShowActivity : BaseActivityWrapper<EditShowPresenter>(), EditShowContractView {
    private lateinit var vTitleBar: TitleBarLayout
    private lateinit var pbComplete: ProgressBar
    private lateinit var flShowProgress: FrameLayout
    private lateinit var tvShowProgress: TextView
    private lateinit var customQuestAnswer: EditQuestAnswerView
    private lateinit var vAngelAnswer: AngelRoundRectView
    private lateinit var tvAnswerTip: TextView
    private lateinit var customEveryday: EditShowView
    private lateinit var customWish: EditShowView
    private lateinit var vsShowHelp: ViewStub
    /**
     * Stays null until the first showHelp call inflates vsShowHelp. Later calls reuse it, so the
     * stub is inflated at most once.
     */
    private var helpView: View? = null
    /**
     * Position of the row whose menu is open, set just before the menu is shown. The menu listener
     * and the edit intent read it later, so each menu must be shown only after this is assigned.
     * The same applies to wishIndex and everydayIndex.
     */
    private var questIndex = 0
    private var wishIndex = 0
    private var everydayIndex = 0
    /**
     * Left empty: no state is restored from savedInstanceState, so unsaved edits are not restored
     * from it.
     */
    protected override fun initState(savedInstanceState: Bundle?) {}
    protected override fun getLayoutId(): Int {
        return R.layout.activity_edit_show
    }

    // Number of filled items, capped at 3
    private val filledCount: Int
        get() {
            // Sums the sizes of the three section lists. A null question list adds nothing, while
            // the other two lists are read unconditionally. For example, 2 answers + 1 everyday +
            // 1 wish gives 4, which is reported as 3.
            var i = 0
            if (customQuestAnswer.getShowQuest() != null) {
                i += customQuestAnswer.getShowQuest()!!.size
            }
            i += customEveryday.getShowShow().size
            i += customWish.getShowShow().size
            return if (i > 3) 3 else i
        }

    /**
     * The view argument is unused. The three lists are read from the section views at tap time and
     * passed to the presenter in question, everyday, wish order.
     */
    private fun submitAnswers(view: View) {
        presenter!!.updateEditData(
            customQuestAnswer.getEditUserQuestList(),
            customEveryday.getEditShowArray(),
            customWish.getEditShowArray()
        )
    }

    /**
     * Keeps the label, the bar and the floating badge in step. With 2 filled items the text reads
     * "2/3", the progress is 2, and the badge's horizontal bias is 2/3 ≈ 0.667. The badge
     * therefore sits two thirds of the way along its constraints, at 0 when empty and 1 when full.
     */
    private fun updateProgress() {
        tvShowProgress.text = "" + filledCount + "/3"
        pbComplete.progress = filledCount
        // The layout params must be reassigned after changing the bias, because editing the object
        // alone does not relayout the view.
        val params = flShowProgress.layoutParams as ConstraintLayout.LayoutParams
        params.horizontalBias = filledCount / 3f
        flShowProgress.layoutParams = params
    }

    /**
     * The activity is passed twice, once for each constructor parameter of the presenter.
     */
    protected override fun createPresenter(): EditShowPresenter {
        return EditShowPresenter(this, this)
    }

    override fun initData() {
        // Menu actions are matched by comparing the tapped item's text with string resources, so
        // the labels added in showQuestMenu must use these same resource ids for a branch to fire.
        questMenuListener =
            object : BottomMenuView.OnClickBottomMenuItemListener {
                override fun onTitleClick() {
                    dismissBottomView()
                }

                override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                    dismissBottomView()
                    // Removing a question changes the count, so progress is refreshed. Moves keep
                    // the count and skip the refresh.
                    if (getString(R.string.galnoto_delete_answer) == bottomMenuItem.text) {
                        customQuestAnswer.removeQuest(questIndex)
                        updateProgress()
                    } else if (getString(R.string.galnoto_edit_answer) == bottomMenuItem.text) {
                        // Opens the answer editor with the current question, its answer and its
                        // position. Request code 9 is shared with adding a question; only the
                        // own_qa_edit_index extra distinguishes an edit here.
                        val questBean = customQuestAnswer.getShowQuest()!![questIndex]
                        val intent =
                            Intent(this@EditShowActivity, InputAnswerActivity::class.java)
                        intent.putExtra("own_qa_question", questBean.question)
                        intent.putExtra("own_qa_answer", questBean.answer)
                        intent.putExtra("own_qa_edit_index", questIndex)
                        startActivityForResult(intent, 9)
                    } else if (getString(R.string.galnoto_answer_move_down) == bottomMenuItem.text) {
                        // Moves are offered only when getQuestItemType allowed them for this row,
                        // which is what keeps questIndex ± 1 inside the list.
                        customQuestAnswer.moveQuest(questIndex, questIndex + 1)
                    } else if (getString(R.string.galnoto_answer_move_up) == bottomMenuItem.text) {
                        customQuestAnswer.moveQuest(questIndex, questIndex - 1)
                    }
                }
            }
        // Mirrors questMenuListener for the everyday section, acting on everydayIndex.
        everydayMenuListener =
            object : BottomMenuView.OnClickBottomMenuItemListener {
                override fun onTitleClick() {
                    dismissBottomView()
                }

                override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                    dismissBottomView()
                    // Reopens InputContentActivity with the current text and its position, capped
                    // at 60 characters, under request code 6. The add path uses the same code but
                    // sends no input_content_edit_index.
                    if (getString(R.string.galnoto_edit_everyday) == bottomMenuItem.text) {
                        val intent =
                            Intent(this@EditShowActivity, InputContentActivity::class.java)
                        intent.putExtra("input_content_title", getString(R.string.galnoto_everyday))
                        intent.putExtra(
                            "input_content_content",
                            customEveryday.getShowShow()[everydayIndex]
                        )
                        intent.putExtra("input_content_edit_index", everydayIndex)
                        intent.putExtra(
                            "input_content_max_length",
                            60
                        )
                        startActivityForResult(
                            intent,
                            6
                        )
                    } else if (getString(R.string.galnoto_delete_everyday) == bottomMenuItem.text) {
                        customEveryday.removeShow(everydayIndex)
                        updateProgress()
                    } else if (getString(R.string.galnoto_move_down) == bottomMenuItem.text) {
                        customEveryday.moveShow(everydayIndex, everydayIndex + 1)
                    } else if (getString(R.string.galnoto_move_up) == bottomMenuItem.text) {
                        customEveryday.moveShow(everydayIndex, everydayIndex - 1)
                    }
                }
            }
        // Uses the same label resources as the everyday menu, including galnoto_edit_everyday and
        // galnoto_delete_everyday. The wish menus in initEvent build their items from those same
        // ids, so these comparisons match.
        wishMenuListener =
            object : BottomMenuView.OnClickBottomMenuItemListener {
                override fun onTitleClick() {
                    dismissBottomView()
                }

                override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                    dismissBottomView()
                    // Same as the everyday edit, but with the wish title and request code 7, and
                    // the text read at wishIndex.
                    if (getString(R.string.galnoto_edit_everyday) == bottomMenuItem.text) {
                        val intent =
                            Intent(this@EditShowActivity, InputContentActivity::class.java)
                        intent.putExtra("input_content_title", getString(R.string.galnoto_my_want))
                        intent.putExtra("input_content_content", customWish.getShowShow()[wishIndex])
                        intent.putExtra("input_content_edit_index", wishIndex)
                        intent.putExtra(
                            "input_content_max_length",
                            60
                        )
                        startActivityForResult(
                            intent,
                            7
                        )
                    } else if (getString(R.string.galnoto_delete_everyday) == bottomMenuItem.text) {
                        customWish.removeShow(wishIndex)
                        updateProgress()
                    } else if (getString(R.string.galnoto_move_down) == bottomMenuItem.text) {
                        customWish.moveShow(wishIndex, wishIndex + 1)
                    } else if (getString(R.string.galnoto_move_up) == bottomMenuItem.text) {
                        customWish.moveShow(wishIndex, wishIndex - 1)
                    }
                }
            }
    }

    override fun initView() {
        // Runs before any findViewById call, so window setup precedes view lookups.
        setupWindow()
        vTitleBar = findViewById(R.id.activity_edit_show_title)
        pbComplete = findViewById(R.id.activity_edit_show_progress)
        flShowProgress = findViewById(R.id.activity_edit_show_progress_move)
        tvShowProgress = findViewById(R.id.activity_edit_show_progress_text)
        customQuestAnswer = findViewById(R.id.activity_edit_show_quest)
        vAngelAnswer = findViewById(R.id.activity_edit_show_answer_tip_angle)
        tvAnswerTip = findViewById(R.id.activity_edit_show_answer_tip)
        // Anchors the question view to the tip's pointer view.
        customQuestAnswer.setAnchorView(vAngelAnswer)
        customEveryday = findViewById(R.id.activity_edit_show_everyday)
        customWish = findViewById(R.id.activity_edit_show_wish)
        vsShowHelp = findViewById(R.id.activity_edit_show_help_stub)
        // The answer tip shows only while its shown-flag is still false and the stored startup
        // version value is above 0. Once onClick sets the flag, the tip stays hidden on later
        // launches.
        val preferenceStore = PreferenceStoreProvider.getStore()
        if (!preferenceStore.getBoolean(
                AppStateStore.editAnswerTipShownKey(),
                false
            ) && PreferenceStoreProvider.getStore().getIntValue(AppStateStore.startupVersionKey()) > 0
        ) {
            // show answer tip
            visibleAll(vAngelAnswer, tvAnswerTip)
        }
        // Sets the label, bar and badge for the lists as they are at this point.
        updateProgress()
    }

    protected override fun initEvent() {
        setClickListeners(tvAnswerTip)
        // Saving is triggered only from the title bar's right action.
        vTitleBar.setRightClickListener { submitAnswers(it as View) }
        customQuestAnswer.onEditQuestAnswerListener = object : EditQuestAnswerView.OnEditQuestAnswerListener {
            override fun onItemClick(index: Int) {
                // Index -1 is the add slot. Indices 0 to 2 are existing rows; any other index does
                // nothing.
                when (index) {
                    -1 -> if (RuntimeRegistry.getInstance().getAccount().myProfile.isShe()) {
                        startActivityForResult(
                            Intent(this@EditShowActivity, EditFemaleQaActivity::class.java),
                            9
                        )
                    } else {
                        val intent =
                            Intent(this@EditShowActivity, EditMaleQaActivity::class.java)
                        if (customQuestAnswer.getShowQuest() != null) {
                            intent.putExtra("qa_size", customQuestAnswer.getShowQuest()!!.size)
                            val questionIds = ArrayList<String>()
                            // Collects the qid of every shown question, skipping those with a null
                            // or empty qid. For example, [q1, "", q3] sends ["q1", "q3"].
                            for (i in 0 until customQuestAnswer.getShowQuest()!!.size) {
                                if (!customQuestAnswer.getShowQuest()!![i].qid.isNullOrEmpty()) {
                                    questionIds.add(customQuestAnswer.getShowQuest()!![i].qid!!)
                                }
                            }
                            intent.putExtra("edit_qa_own_showed", questionIds)
                        }
                        startActivityForResult(
                            intent,
                            9
                        )
                    }

                    0 -> {
                        // The index must be stored before the menu opens, because
                        // questMenuListener reads questIndex when an item is tapped.
                        questIndex = 0
                        showQuestMenu(0)
                    }

                    1 -> {
                        questIndex = 1
                        showQuestMenu(1)
                    }

                    2 -> {
                        questIndex = 2
                        showQuestMenu(2)
                    }
                }
            }
        }
        customEveryday.onEditShowListener = object : EditShowView.EditShowListener {
            override fun onEditClick() {
                // Opens the help pager on page 1. Page 2 is used by the wish section.
                showHelp(1)
            }

            override fun onItemClick(index: Int) {
                when (index) {
                    -1 -> startActivityForResult(
                        Intent(this@EditShowActivity, InputContentActivity::class.java).apply {
                            putExtra("input_content_title", getString(R.string.galnoto_everyday))
                            putExtra(
                                "input_content_max_length",
                                60
                            )
                        },
                        6
                    )

                    0 -> {
                        everydayIndex = 0
                        val builder = BottomMenuView.Builder(this@EditShowActivity)
                            .addItemByResId(R.string.galnoto_edit_everyday)
                            .addItemByResId(R.string.galnoto_delete_everyday)
                        // The presenter's type decides the move items: 1 adds move down, 2 adds
                        // both, 3 adds move up, and any other value adds none. Edit and delete are
                        // always present. The 1 and 2 branches below repeat this for their rows.
                        when (presenter!!.getEverydayItemType(customEveryday.getShowShow(), 0)) {
                            1 -> builder.addItemByResId(R.string.galnoto_move_down)
                            2 -> {
                                builder.addItemByResId(R.string.galnoto_move_down)
                                builder.addItemByResId(R.string.galnoto_move_up)
                            }

                            3 -> builder.addItemByResId(R.string.galnoto_move_up)
                        }
                        builder.setCancelRes(R.string.basestr_cancel).build()
                        val bottomMenuView = builder.build()
                        // Binds the shared everyday listener, which resolves the row through
                        // everydayIndex rather than the tapped item's position.
                        bottomMenuView.setOnClickBottomMenuItemListener(everydayMenuListener)
                        showBottomViewInView(bottomMenuView, null, null)
                    }

                    1 -> {
                        everydayIndex = 1
                        val builder2 = BottomMenuView.Builder(this@EditShowActivity)
                            .addItemByResId(R.string.galnoto_edit_everyday)
                            .addItemByResId(R.string.galnoto_delete_everyday)
                        when (presenter!!.getEverydayItemType(customEveryday.getShowShow(), 1)) {
                            1 -> builder2.addItemByResId(R.string.galnoto_move_down)
                            2 -> {
                                builder2.addItemByResId(R.string.galnoto_move_down)
                                builder2.addItemByResId(R.string.galnoto_move_up)
                            }

                            3 -> builder2.addItemByResId(R.string.galnoto_move_up)
                        }
                        builder2.setCancelRes(R.string.basestr_cancel).build()
                        val bottomMenuView2 = builder2.build()
                        bottomMenuView2.setOnClickBottomMenuItemListener(everydayMenuListener)
                        showBottomViewInView(bottomMenuView2, null, null)
                    }

                    2 -> {
                        everydayIndex = 2
                        val builder3 = BottomMenuView.Builder(this@EditShowActivity)
                            .addItemByResId(R.string.galnoto_edit_everyday)
                            .addItemByResId(R.string.galnoto_delete_everyday)
                        when (presenter!!.getEverydayItemType(customEveryday.getShowShow(), 2)) {
                            1 -> builder3.addItemByResId(R.string.galnoto_move_down)
                            2 -> {
                                builder3.addItemByResId(R.string.galnoto_move_down)
                                builder3.addItemByResId(R.string.galnoto_move_up)
                            }

                            3 -> builder3.addItemByResId(R.string.galnoto_move_up)
                        }
                        builder3.setCancelRes(R.string.basestr_cancel).build()
                        val bottomMenuView3 = builder3.build()
                        bottomMenuView3.setOnClickBottomMenuItemListener(everydayMenuListener)
                        showBottomViewInView(bottomMenuView3, null, null)
                    }
                }
            }
        }
        customWish.onEditShowListener = object : EditShowView.EditShowListener {
            override fun onEditClick() {
                // Opens the help pager on page 2.
                showHelp(2)
            }

            override fun onItemClick(index: Int) {
                when (index) {
                    -1 -> startActivityForResult(
                        Intent(this@EditShowActivity, InputContentActivity::class.java).apply {
                            putExtra("input_content_title", getString(R.string.galnoto_my_want))
                            putExtra(
                                "input_content_max_length",
                                60
                            )
                        },
                        7
                    )

                    0 -> {
                        wishIndex = 0
                        val builder = BottomMenuView.Builder(this@EditShowActivity)
                            .addItemByResId(R.string.galnoto_edit_everyday)
                            .addItemByResId(R.string.galnoto_delete_everyday)
                        // The wish rows use getWishItemType with the same 1/2/3 mapping as the
                        // everyday menus. Their labels reuse the everyday resource ids that
                        // wishMenuListener matches.
                        when (presenter!!.getWishItemType(customWish.getShowShow(), 0)) {
                            1 -> builder.addItemByResId(R.string.galnoto_move_down)
                            2 -> {
                                builder.addItemByResId(R.string.galnoto_move_down)
                                builder.addItemByResId(R.string.galnoto_move_up)
                            }

                            3 -> builder.addItemByResId(R.string.galnoto_move_up)
                        }
                        builder.setCancelRes(R.string.basestr_cancel).build()
                        val bottomMenuView = builder.build()
                        bottomMenuView.setOnClickBottomMenuItemListener(wishMenuListener)
                        showBottomViewInView(bottomMenuView, null, null)
                    }

                    1 -> {
                        wishIndex = 1
                        val builder2 = BottomMenuView.Builder(this@EditShowActivity)
                            .addItemByResId(R.string.galnoto_edit_everyday)
                            .addItemByResId(R.string.galnoto_delete_everyday)
                        when (presenter!!.getWishItemType(customWish.getShowShow(), 1)) {
                            1 -> builder2.addItemByResId(R.string.galnoto_move_down)
                            2 -> {
                                builder2.addItemByResId(R.string.galnoto_move_down)
                                builder2.addItemByResId(R.string.galnoto_move_up)
                            }

                            3 -> builder2.addItemByResId(R.string.galnoto_move_up)
                        }
                        builder2.setCancelRes(R.string.basestr_cancel).build()
                        val bottomMenuView2 = builder2.build()
                        bottomMenuView2.setOnClickBottomMenuItemListener(wishMenuListener)
                        showBottomViewInView(bottomMenuView2, null, null)
                    }

                    2 -> {
                        wishIndex = 2
                        val builder3 = BottomMenuView.Builder(this@EditShowActivity)
                            .addItemByResId(R.string.galnoto_edit_everyday)
                            .addItemByResId(R.string.galnoto_delete_everyday)
                        when (presenter!!.getWishItemType(customWish.getShowShow(), 2)) {
                            1 -> builder3.addItemByResId(R.string.galnoto_move_down)
                            2 -> {
                                builder3.addItemByResId(R.string.galnoto_move_down)
                                builder3.addItemByResId(R.string.galnoto_move_up)
                            }

                            3 -> builder3.addItemByResId(R.string.galnoto_move_up)
                        }
                        builder3.setCancelRes(R.string.basestr_cancel).build()
                        val bottomMenuView3 = builder3.build()
                        bottomMenuView3.setOnClickBottomMenuItemListener(wishMenuListener)
                        showBottomViewInView(bottomMenuView3, null, null)
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // Tapping the tip hides both tip views and persists the flag that initView checks. Clicks
        // from other views, including the inflated help overlay, go to the base class.
        if (view?.id == R.id.activity_edit_show_answer_tip) {
            goneAll(vAngelAnswer, tvAnswerTip)
            PreferenceStoreProvider.getStore().putBoolean(
                AppStateStore.editAnswerTipShownKey(),
                true
            )
        } else {
            super.onClick(view)
        }
    }

    private fun showQuestMenu(index: Int) {
        val builder = BottomMenuView.Builder(this@EditShowActivity)
            .addHighlightedItemByResId(R.string.galnoto_delete_answer)
        // Edit is offered only for questions without a qid; questions that carry a qid can be
        // deleted or moved, but not edited here.
        if (TextUtils.isEmpty(customQuestAnswer.getShowQuest()!![index].qid)) {
            builder.addItemByResId(R.string.galnoto_edit_answer)
        }
        // Move items follow the same 1/2/3 mapping as the section menus, with the answer-specific
        // labels that questMenuListener compares against.
        when (presenter!!.getQuestItemType(customQuestAnswer.getShowQuest()!!, index)) {
            1 -> builder.addItemByResId(R.string.galnoto_answer_move_down)
            2 -> {
                builder.addItemByResId(R.string.galnoto_answer_move_down)
                builder.addItemByResId(R.string.galnoto_answer_move_up)
            }

            3 -> builder.addItemByResId(R.string.galnoto_answer_move_up)
        }
        builder.setCancelRes(R.string.basestr_cancel).build()
        val bottomMenuView = builder.build()
        // The listener is the one assigned in initData. It acts on questIndex, which the caller
        // sets before calling this method.
        bottomMenuView.setOnClickBottomMenuItemListener(questMenuListener)
        showBottomViewInView(bottomMenuView, null, null)
    }

    private fun showHelp(index: Int) {
        if (helpView == null) {
            // The first call inflates the stub and wires everything once: overlay clicks go to
            // onClick, the OK button hides the overlay, and the pager gets the presenter's
            // adapter.
            helpView = vsShowHelp.inflate()
            helpView!!.setOnClickListener(this)
            helpView!!.findViewById<TextView>(R.id.activity_edit_show_help_ok)
                .setOnClickListener(object : DebouncedClickListener {
                    override fun onDebouncedClick(v: View?) {
                        helpView.gone()
                    }
                })
            val vp2 = helpView!!.findViewById<ViewPager2>(R.id.activity_edit_show_help_vp)
            vp2.setAdapter(presenter!!.questHelper)
            // Jumps to the requested page without animation on first show.
            vp2.setCurrentItem(index, false)
            // Marks exactly one of three dots as selected. For example, position 1 selects the
            // second dot and unselects the other two; positions beyond 2 leave all three
            // unselected.
            vp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    helpView!!.findViewById<View>(R.id.activity_edit_show_help_dot_first).setBackgroundResource(
                        if (position == 0) R.drawable.shape_price_dot_select else R.drawable.shape_price_dot_unselect
                    )
                    helpView!!.findViewById<View>(R.id.activity_edit_show_help_dot_second).setBackgroundResource(
                        if (position == 1) R.drawable.shape_price_dot_select else R.drawable.shape_price_dot_unselect
                    )
                    helpView!!.findViewById<View>(R.id.activity_edit_show_help_dot_third).setBackgroundResource(
                        if (position == 2) R.drawable.shape_price_dot_select else R.drawable.shape_price_dot_unselect
                    )
                }
            })
        } else {
            val vp2 = helpView!!.findViewById<ViewPager2>(R.id.activity_edit_show_help_vp)
            // Resets to page 0 instantly, then scrolls to the requested page with animation. Index
            // 2 therefore always animates from page 0.
            vp2.setCurrentItem(0, false)
            vp2.setCurrentItem(index)
            // The overlay is reused, so it only needs to be made visible again.
            helpView.visible()
        }
    }

    /**
     * Implements the contract's close by finishing this activity.
     */
    override fun close() {
        finish()
    }

    override fun onQuestAnswered(questBean: UserQuestBean) {
        // Replace the answer of an already shown question, otherwise add the question
        if (!CollectionUtils.isEmpty(customQuestAnswer.getShowQuest())) {
            for (i in 0 until customQuestAnswer.getShowQuest()!!.size) {
                // Questions are matched by their text, not their qid. On a match, the existing
                // question and qid are kept and only the answer is replaced; if nothing matches,
                // the bean is appended as given.
                if (questBean.question == customQuestAnswer.getShowQuest()!![i].question) {
                    val bean = UserQuestBean()
                    bean.question = customQuestAnswer.getShowQuest()!![i].question
                    bean.qid = customQuestAnswer.getShowQuest()!![i].qid
                    bean.answer = questBean.answer
                    customQuestAnswer.replaceQuest(i, bean)
                    updateProgress()
                    return
                }
            }
        }
        customQuestAnswer.addUserQuest(questBean)
        updateProgress()
    }

    override fun updateQuestAnswer(index: Int, answer: String) {
        // Ignores indices at or past the list size, and calls made while the question list is
        // null.
        if (customQuestAnswer.getShowQuest() != null && index < customQuestAnswer.getShowQuest()!!.size) {
            val questBean = UserQuestBean()
            questBean.question = customQuestAnswer.getShowQuest()!![index].question
            questBean.qid = customQuestAnswer.getShowQuest()!![index].qid
            questBean.answer = answer
            customQuestAnswer.replaceQuest(index, questBean)
            updateProgress()
        }
    }

    override fun appendEveryday(everyday: String) {
        // Appends without a size check here; the count shown is still capped at 3 by filledCount.
        customEveryday.addShow(everyday)
        updateProgress()
    }

    override fun updateEveryday(index: Int, everyday: String) {
        // Ignores indices at or past the list size, so a stale edit position after a delete is
        // dropped rather than replacing another row.
        if (index < customEveryday.getShowShow().size) {
            customEveryday.replaceShow(index, everyday)
            updateProgress()
        }
    }

    override fun appendWish(wish: String) {
        customWish.addShow(wish)
        updateProgress()
    }

    override fun updateWish(index: Int, wish: String) {
        // Same bound check as updateEveryday, applied to the wish list.
        if (index < customWish.getShowShow().size) {
            customWish.replaceShow(index, wish)
            updateProgress()
        }
    }

    /**
     * Assigned once in initData and read each time a menu is built. One listener per section
     * serves all rows of that section, using the stored index fields.
     */
    private var questMenuListener: BottomMenuView.OnClickBottomMenuItemListener? = null
    private var everydayMenuListener: BottomMenuView.OnClickBottomMenuItemListener? = null
    private var wishMenuListener: BottomMenuView.OnClickBottomMenuItemListener? = null
}
