/*
 * Lets the user edit up to three auto-reply questions held by QuestionPresenter and returns them
 * as the activity result. The three item views are fixed slots: editingIndex picks the slot being
 * edited, and null means the next free slot, which takes a new question. When the keyboard shows,
 * a delayed runnable moves the items, shadows, title and bottom bar up so the edited slot sits
 * above the keyboard. When it hides, another runnable commits the typed text to the presenter,
 * rebinds the slots and moves everything back. Scrolling and animation ends both switch the title
 * bar background, sharing the titleCovered flag, and recommended questions merge a local default
 * list with a remote config file.
 */
package com.zendator.galnoto.agree.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.core.widget.NestedScrollView
import app.log.AppLog
import android.animation.AnimatorListenerAdapter
import chat.storage.JsonCacheStore
import com.zendator.galnoto.screen.message.DefaultQuestions
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.QuestAnswerControlBean
import com.zendator.galnoto.agree.bean.SampleQuestAnswerBean
import com.zendator.galnoto.agree.presenter.QuestionPresenter
import com.zendator.galnoto.agree.widget.QAItemView
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.views.ShadowBlurView
import bottomitem.Payload
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import databinding.SetAutoQuestionBinding
import app.view3.gone
import app.view3.setVisible
import app.view3.visible
import app.util.CollectionUtils

/**
 * Keyboard visibility, keyboard height and the click routing come from
 * SoftInputActivityViewBinding; this class reacts through onSoftInputShown, onSoftInputHidden and
 * onClick.
 */
class SetAutoQuestionActivity : SoftInputActivityViewBinding<QuestionPresenter, SetAutoQuestionBinding>() {

    /**
     * Shared by the scroll listener and the animation end listeners, so the background colour is
     * only changed when the covered state actually flips.
     */
    private var titleCovered = false // 标识标题是否被覆盖固定
    private var extraOffset: Int = 0 // 动画额外偏移量
    /**
     * Null means no existing question is being edited, so the free slot at index questions.size is
     * the one in use; it is reset to null only in resetTranslation.
     */
    private var editingIndex: Int? = null // 当前编辑中的问题索引
    private val recommendCache: MutableList<String> = mutableListOf() // 推荐问题缓存
    private val localQuestions: MutableList<String> = mutableListOf() // 本地问题缓存
    private val remoteQuestions: MutableList<String> = mutableListOf() // 配置中的推荐问题缓存

    /**
     * 将内容上移，使正在编辑的问题项位于软键盘上方
     * 使用动画上移
     */
    private fun animateToEditingItem() {
        // With no editingIndex the slot is the one after the last question, e.g. two questions
        // give slot 2, which getItemView maps to qaItem3.
        val itemIndex = editingIndex ?: getPresenter()?.getQuestions()?.size ?: 0
        val editingItem = getItemView(itemIndex)!!
        val vSoftInputTop = getBinding()!!.vSoftInputTop
        // Both positions are screen coordinates that include any current translationY, so repeated
        // calls measure from where the views are now.
        val inputTopY = vSoftInputTop.topOnScreen()
        val itemBottomY = editingItem.bottomOnScreen()
        // 软键盘上沿与编辑项底部之间的距离
        val distance = inputTopY - itemBottomY
        // 预留上边距离
        val pendingDistance = when(distance < extraOffset){
            // The content moves up only when the gap is smaller than extraOffset, and only far
            // enough to leave that gap: with distance 10 and extraOffset 20 the views move by -10.
            // A gap of 50 gives 0, so nothing moves.
            true -> (distance - extraOffset).toFloat()
            false -> 0f
        }
        // 添加底部View的位移动画
        val bottomAnimators = createTranslateAnimators(pendingDistance, getBottomViews())

        // 获取其他需要移动的控件
        val updateViews = getAnimatedViews()
        // 添加其他View Item的位移动画
        val animators: List<Animator> = createTranslateAnimators(pendingDistance, updateViews)

        // Both groups get the same delta, so the title, bottom bar, items and shadows stay
        // aligned; resetTranslation relies on this.
        playAnimators(bottomAnimators, animators)
        addInputViews(editingItem)
    }

    /**
     * 将内容移回原位，并清除当前编辑索引
     * 使用动画下移
     */
    private fun resetTranslation() {
        // The first bottom view is tvTitle; because every animated view was moved by the same
        // amount, undoing its translationY returns all of them to zero.
        val bottomView = getBottomViews()[0]!!
        val bottomAnimators = createTranslateAnimators(-bottomView.translationY, getBottomViews())
        val updateViews = getAnimatedViews()
        val animators: List<Animator> = createTranslateAnimators(-bottomView.translationY, updateViews)
        playAnimators(bottomAnimators, animators)
        // Cleared last, after the commit that called this has already used the index.
        editingIndex = null
    }

    /**
     * 创建位移动画并收集到列表
     */
    private fun createTranslateAnimators(
        pendingDistance: Float,
        vararg viewArrays: Array<View?>
    ): MutableList<Animator> {
        val animators: MutableList<Animator> = mutableListOf()
        for (items in viewArrays) {
            // Null entries from a missing binding are skipped, so with no binding the list is
            // empty and playAnimators starts an empty set.
            for (item in items.filterNotNull()) {
                // Animates from the current offset rather than from zero, so a move that starts
                // during another move continues from where the view is.
                val animator = ValueAnimator.ofFloat(
                    item.translationY,
                    item.translationY + pendingDistance
                ).apply {
                    addUpdateListener {
                        it.animatedValue.let { value ->
                            item.translationY = value as Float
                        }
                    }
                    // Every animator gets this listener, so the title check runs once per finished
                    // animator; the titleCovered guard keeps the colour from being set again each
                    // time.
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            val title = getBinding()?.tvTitle!!
                            val titleBgContainer = getBinding()!!.vTitleBar

                            // 获取标题在屏幕上的顶部Y坐标（含动画偏移量）
                            val titleTop = title.topOnScreen()
                            val targetTop = titleBgContainer.bottomOnScreen() // 标题栏在屏幕上的底部Y坐标

                            // The title counts as covered once its top, translation included, is
                            // above the bottom of the title bar.
                            if (titleTop < targetTop) {
                                if (!titleCovered) { // 确保初次覆盖时执行一次
                                    titleCovered = true
                                    getBinding()?.vTitleBar?.setBackgroundColor(Color.WHITE)
                                    getBinding()?.vTitleBg?.setBackgroundColor(Color.WHITE)
                                }
                            } else {
                                // 当标题移出覆盖区域时，重置背景颜色为透明
                                if (titleCovered) {
                                    titleCovered = false
                                    getBinding()?.vTitleBar?.setBackgroundColor(Color.TRANSPARENT)
                                    getBinding()?.vTitleBg?.setBackgroundColor(Color.TRANSPARENT)
                                }
                            }
                        }
                    })
                }
                animators.add(animator)
            }
        }
        return animators
    }

    /*
     * 执行编辑项的动画
     */
    private val animateInRunnable = Runnable { animateToEditingItem() }

    /*
     * 提交当前编辑的问题内容
     */
    private val animateOutRunnable = Runnable { commitEditingContent() }
    /**
     * Posting on the main looper with a delay debounces keyboard callbacks: each callback cancels
     * the other pending runnable, so only the last state within 100 ms acts.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 提交当前编辑的问题内容
     * 更新问题列表项的UI
     */
    private fun commitEditingContent() {
        // Uses the same slot choice as animateToEditingItem, so the slot that was moved up is the
        // one read here.
        val itemIndex = editingIndex ?: getPresenter()?.getQuestions()?.size ?: 0
        val currView: QAItemView? = getItemView(itemIndex)
        removeInputViews(currView)
        val content: CharSequence? = currView?.getTextContent()
        // A new question is added only when text was typed; an existing question is updated, or
        // removed when its text was cleared.
        if (editingIndex == null) {
            if (!content.isNullOrEmpty()) {
                getPresenter()?.addQuestion(content.toString())
            }
        } else {
            if (!content.isNullOrEmpty()) {
                getPresenter()?.updateQuestion(editingIndex!!, content.toString())
            } else {
                getPresenter()?.removeQuestion(editingIndex!!)
            }
        }
        // Rebinding ends in resetTranslation, which moves the views back and clears editingIndex.
        updateQuestionViews()
    }

    /**
     * 更新问题列表视图
     * 根据当前问题列表更新UI
     * 处理不同状态下的视图显示逻辑
     */
    private fun updateQuestionViews() {
        updateButtonState()
        // With no questions, slot 0 is shown blank for typing and the add button stays hidden,
        // since the blank slot already serves that purpose.
        if (getPresenter()?.getQuestions().isNullOrEmpty()) {
            for (i in 0..2) {
                val itemView = getItemView(i)
                if (i == 0) {
                    itemView.visible()
                    itemView?.bindAnswer(null)
                } else {
                    itemView.gone()
                }
            }
            getBinding()?.tvAddQuestion?.gone()
        } else {
            val size = getPresenter()?.getQuestions()?.size ?: 0
            for (i in 0..2) {
                val itemView = getItemView(i)
                // For example, with two questions slots 0 and 1 show them, slot 2 is hidden and
                // the add button is visible because 2 < 3.
                if (size > i) { // 当前问题数量大于当前索引，说明已经有问题，显示问题
                    itemView.visible()
                    itemView?.bindAnswer(
                        QuestAnswerControlBean(
                            SampleQuestAnswerBean(
                                getPresenter()!!.getQuestions()[i]
                            )
                        )
                    )
                } else {
                    itemView.gone()
                }
            }
            // 设置添加问题按钮是否显示，如果问题数量大于2，则隐藏添加问题按钮
            if (size < 3) {
                getBinding()?.tvAddQuestion.visible()
            } else {
                getBinding()?.tvAddQuestion.gone()
            }
        }
        // Runs on every refresh, including from menus and recommendations, so the layout always
        // returns to its resting position.
        resetTranslation()
    }

    /**
     * 添加新问题
     * 显示输入框并弹出软键盘
     */
    private fun addNewQuestion() {
        // The add button is hidden while the new slot is open; updateQuestionViews shows it again
        // after the commit.
        getBinding()?.tvAddQuestion?.gone()
        val size = getPresenter()?.getQuestions()?.size ?: 0
        // The new question goes in the first free slot; editingIndex stays null, so the commit
        // adds it rather than updating.
        val itemView = getItemView(size)
        itemView.visible()
        // bindAnswer returns the text input that the keyboard is opened for.
        val textContent = itemView?.bindAnswer(null)
        showSoftInput2(textContent)
    }

    /**
     * 获取所有需要动画的View并加入到列表中
     */
    private fun getAnimatedViews() = arrayOf<View?>(
        getBinding()?.qaItem1,
        getBinding()?.qaItem2,
        getBinding()?.qaItem3,
        getBinding()?.shadow1,
        getBinding()?.shadow2,
        getBinding()?.shadow3,
    )

    /**
     * 获取底部需要动画的View并加入到列表中
     */
    private fun getBottomViews() = arrayOf<View?>(
        getBinding()?.tvTitle,
        getBinding()?.vBottom,
    )

    /**
     * 获取指定索引的问题项
     */
    private fun getItemView(index: Int): QAItemView? {
        // Any index of 2 or more maps to the third slot, so callers that pass questions.size with
        // three questions get qaItem3.
        return when (index) {
            0 -> getBinding()?.qaItem1
            1 -> getBinding()?.qaItem2
            else -> getBinding()?.qaItem3
        }
    }

    /**
     * 获取指定索引的问题项阴影层
     */
    private fun getShadowView(i: Int): ShadowBlurView? {
        return when (i) {
            0 -> getBinding()?.shadow1
            1 -> getBinding()?.shadow2
            else -> getBinding()?.shadow3
        }
    }

    /**
     * 加载本地问题列表
     * 格式为 JSON 数组
     */
    private fun loadLocalQuestions(): MutableList<String> {
        // Loaded only while the cache is empty; if the load throws, it stays empty and is retried
        // on the next call.
        if (localQuestions.isEmpty()) {
            try {
                localQuestions.addAll(DefaultQuestions.getAllQuestions())
            } catch (e: Exception) {
                // 解析失败时保存原始内容
                AppLog.record("questionSuggest", e.toString())
            }
        }
        return localQuestions
    }

    /**
     * 加载配置项 questionSuggest 中的推荐问题列表
     * 结果缓存到 remoteQuestions 列表中
     */
    private fun loadRemoteQuestions(): MutableList<String> {
        if (remoteQuestions.isEmpty()) {
            // The raw text of the questionSuggest source, parsed below as a list of strings.
            val string = GalnoToApplication.getInstance().getMediaManager().findSourceFile("questionSuggest")
            val result: MutableList<String> = mutableListOf()
            if (!string.isNullOrEmpty()) {
                try {
                    val questions = JsonCacheStore.readList(string, String::class.java)
                    if (!questions.isNullOrEmpty()) {
                        // Null elements are dropped, so only non-null strings reach the cache.
                        result.addAll(questions.filterNotNull())
                    }
                } catch (e: Exception) {
                    // On a parse failure the raw text is logged and the cache stays empty, so the
                    // next call reads and parses again.
                    AppLog.record("questionSuggest", string)
                }
            }
            if (!CollectionUtils.isEmpty(result))
                remoteQuestions.addAll(result)
        }
        return remoteQuestions
    }

    /**
     * 获取推荐问题列表
     */
    private fun getRecommendQuestions(): MutableList<String> {
        // Built once and then reused; it is rebuilt on a later call only while both sources are
        // still empty.
        if (recommendCache.isEmpty()) {
            val loadLocalQuestions = loadLocalQuestions()
            recommendCache.addAll(loadLocalQuestions)

            val loadRemoteQuestions = mutableListOf<String>()
            loadRemoteQuestions.addAll(loadRemoteQuestions())
            if (!CollectionUtils.isEmpty(loadRemoteQuestions)) {
                if (recommendCache.isNotEmpty()) {
                    // 去除与本地重复的推荐问题
                    for (i in loadRemoteQuestions.size - 1 downTo 0) {
                        if (recommendCache.contains(loadRemoteQuestions[i])) {
                            loadRemoteQuestions.removeAt(i)
                        }
                    }
                }
                recommendCache.addAll(loadRemoteQuestions)
            }
        }
        return recommendCache
    }

    override fun createPresenter() = QuestionPresenter(this, this)

    override fun createBinding() = SetAutoQuestionBinding.inflate(layoutInflater)

    override fun initData() {}

    override fun initState(savedInstanceState: Bundle?) {}

    override fun initEvent() {
        // All five views are routed to onClick, which compares the view against each binding
        // field.
        setClickListeners(
            getBinding()?.vOverlay,
            getBinding()?.vFooter,
            getBinding()?.tvRecommend,
            getBinding()?.tvAddQuestion,
            getBinding()?.tvDone
        )
        // 滚动时根据标题位置切换标题栏背景
        getBinding()?.scrollView?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                val title = getBinding()?.tvTitle
                // Layout coordinates without translation: the title counts as covered once its top
                // minus the scroll amount reaches the bar bottom. For example, bar bottom 100,
                // title top 300 and scrollY 200 give 100 >= 100, which counts as covered.
                val titleBarBottom = getBinding()?.vTitleBar?.bottom ?: 0
                if (titleBarBottom >= (title?.top ?: 0) - scrollY) {
                    if (!titleCovered) {
                        titleCovered = true
                        getBinding()?.vTitleBar?.setBackgroundColor(Color.WHITE)
                        getBinding()?.vTitleBg?.setBackgroundColor(Color.WHITE)
                    }
                } else if (titleCovered) {
                    titleCovered = false
                    getBinding()?.vTitleBar?.setBackgroundColor(Color.TRANSPARENT)
                    getBinding()?.vTitleBg?.setBackgroundColor(Color.TRANSPARENT)
                }
            })
    }

    override fun initView() {
        initSystemBars()
        // The keyboard top marker is registered here; animateToEditingItem also registers the
        // edited item, and commitEditingContent unregisters the item again.
        addInputViews(getBinding()?.vSoftInputTop)
        getBinding()?.root?.let { bindRootLayout(it) }
        // 设置问题点击事件
        for (index in 0..2) {
            getItemView(index)?.let {
                // Each listener captures its own slot index, so clear and confirm act on the slot
                // that was tapped.
                it.setItem(true, object : QAItemView.ItemListener {
                    override fun onClear() {
                        showDeleteMenu(index)
                    }

                    override fun onConfirm() {
                        selectItem(index)
                    }

                    override fun onTextChanged(text: String) {}
                })
                // While an item has focus only its own shadow is visible; when focus leaves, all
                // three shadows show again.
                it.getEditText().setOnFocusChangeListener { _, hasFocus ->
                    run {
                        // 获得焦点时只显示当前项的阴影，失去焦点则显示全部阴影
                        for (i in 0..2) {
                            if (hasFocus) {
                                getShadowView(i).setVisible(index == i)
                            } else {
                                getShadowView(i).visible()
                            }
                        }
                    }
                }
            }
        }
        // Runs after the listeners are attached, so the slots that initQuestionItems binds already
        // react to taps.
        initQuestionItems()
    }

    /**
     * 初始化问题列表项
     * 如果没有问题，显示一个空的问题项
     * 如果有问题，显示问题列表
     */
    private fun initQuestionItems() {
        // Returns early without touching the slots if there is no presenter, but the done button
        // state is still set first.
        updateButtonState()
        val presenter = getPresenter() ?: return
        // Unlike updateQuestionViews, the empty case here may also open the keyboard on the blank
        // first slot.
        if (presenter.getQuestions().isEmpty()) {
            for (i in 0..2) {
                val itemView = getItemView(i)
                if (i == 0) {
                    itemView.visible()
                    val textContent = itemView?.bindAnswer(null)
                    if (!TextUtils.equals(intent.getStringExtra("key_from"), "window_ask_question_tip")) // 非提问提示弹窗进入时，弹出输入法
                        showSoftInput2(textContent)
                } else {
                    itemView.gone()
                }
            }
        } else {
            updateQuestionViews()
        }
    }

    /**
     * 处理编辑事件
     * 设置当前编辑的问题索引并更新UI
     */
    private fun selectItem(index: Int) {
        // Confirming while the keyboard is up only hides it, and the hide callback then commits
        // the edit; confirming while it is down starts editing that slot.
        val shown = isSoftInputVisible()
        if (shown) {
            hideSoftInput(getBinding()?.root)
        } else {
            // Set before the keyboard opens, so the delayed animate-in and the later commit both
            // target this slot.
            editingIndex = index
            getBinding()?.tvAddQuestion?.gone()
            val editingItem = getItemView(editingIndex!!)
            val textContent = editingItem?.getEditText()
            showSoftInput2(textContent)
        }
    }

    override fun onSoftInputHidden() {
        super.onSoftInputHidden()
        // The commit is delayed 100 ms and any pending move-up is cancelled, so a quick show and
        // hide does not animate the layout up after it was reset.
        getBinding()?.vFooter?.gone()
        handler.removeCallbacks(animateInRunnable)
        handler.postDelayed(animateOutRunnable, 100L)
    }

    override fun onSoftInputShown() {
        super.onSoftInputShown()
        // Cancels a pending commit, so moving from one slot to another with the keyboard staying
        // up does not commit early.
        getBinding()?.vFooter?.visible()
        handler.removeCallbacks(animateOutRunnable)
        handler.postDelayed(animateInRunnable, 100L)
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it) {
                getBinding()?.vOverlay -> {
                    hideSoftInput(getBinding()?.root)
                }

                getBinding()?.tvRecommend -> {
                    // Captured before hiding the keyboard. The commit is only posted with a delay,
                    // so editingIndex and the slot text read next still describe the edit in
                    // progress.
                    val oldIndex = editingIndex
                    hideSoftInput(getBinding()?.root)
                    val itemIndex = editingIndex ?: getPresenter()?.getQuestions()?.size ?: 0
                    val value = getItemView(itemIndex)?.getTextContent()?.toString()
                    // The dialog callback runs after the commit, so it works from the text that
                    // was in the slot rather than from the slot index.
                    showRecommendQuestionsDialog(oldIndex, value)
                }

                getBinding()?.tvAddQuestion -> {
                    addNewQuestion()
                }

                getBinding()?.tvDone -> {
                    // 返回全部的自动问答参数
                    val intent = Intent()
                    // Returned as a string array under key_data; the button is disabled while the
                    // list is empty.
                    intent.putExtra("key_data", getPresenter()!!.getQuestions().toTypedArray())
                    setResult(RESULT_OK, intent)
                    finish()
                }

                else -> super.onClick(v)
            }
        }
    }

    /**
     * 配置键盘监听器
     * 根据键盘高度调整占位View的高度
     */
    override fun onPreCreate() {
        // The holder view takes the keyboard height, reserving space so content can be laid out
        // above the keyboard.
        setHeightListener(object : SoftInputActivityViewBinding.KeyboardHeightListener {
            override fun onKeyboardHeightChanged(height: Int) {
                getBinding()?.vSoftInputHolder?.layoutParams?.height = height
            }
        })
        // Pixel margin kept between the edited item and the keyboard top in animateToEditingItem.
        extraOffset = resources.getDimensionPixelSize(R.dimen.dp_20)!!
    }

    /**
     * 根据不同的问题状态更新按钮的启用状态和透明度
     */
    private fun updateButtonState() {
        getBinding()?.tvDone?.let {
            // Done is disabled and drawn at 40% opacity while there are no questions.
            it.isEnabled = !getPresenter()?.getQuestions().isNullOrEmpty()
        }
        getBinding()?.tvDone?.let {
            it.alpha = if (getPresenter()?.getQuestions().isNullOrEmpty()) 0.4f else 1.0f
        }
    }

    /**
     * 显示操作该问题对应的菜单
     */
    private fun showDeleteMenu(index: Int) {
        val menuBuilder = BottomMenuView.Builder(this)
        menuBuilder.setTitleRes(R.string.set_default_choose_option)
        // Deleting all is offered only when there are at least two questions, so a single question
        // shows just the single delete.
        if (getPresenter()!!.getQuestions().size >= 2)
            menuBuilder.addItem("删除全部问题")
        menuBuilder.addItem("删除问题")
        val bottomMenuView = menuBuilder.build()

        bottomMenuView.setOnClickBottomMenuItemListener(object :
            BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                dismissBottomView()
            }

            override fun onItemClick(item: Payload, position: Int) {
                // The chosen item is matched by its label text, not by position, because the
                // position of the single delete depends on whether delete-all was added.
                if (TextUtils.equals(item.text, "删除全部问题")) {
                    getPresenter()?.clearQuestions()
                    updateQuestionViews()
                    dismissBottomView()
                } else {
                    // Removes the question at the slot that was tapped; updateQuestionViews then
                    // shifts the remaining questions into the lower slots.
                    getPresenter()?.removeQuestion(index)
                    updateQuestionViews()
                    dismissBottomView()
                }
            }
        })
        showBottomViewInView(bottomMenuView, null, null)
    }

    private fun showRecommendQuestionsDialog(oldIndex: Int?, oldValue: String?) {
        val view =
            BottomViewProvider.getInstance().createQuestionList(
                this, getRecommendQuestions()
            ) { picked ->
                (picked as String?)?.let {
                    // With no previous text, the pick is appended, since the commit has already
                    // dropped or removed the empty slot.
                    // Otherwise it replaces the first question equal to the previous text. If none
                    // matches, the list is unchanged.
                    if (oldValue.isNullOrEmpty()) {
                        if (oldIndex != null) {
                            getPresenter()?.addQuestion(it)
                        } else {
                            getPresenter()?.addQuestion(it)
                        }
                    } else {
                        val questions = getPresenter()?.getQuestions()
                        if (!questions.isNullOrEmpty()) {
                            // Matches by text, so if two questions share the old text only the
                            // first is replaced.
                            for ((index, question) in getPresenter()!!.getQuestions().withIndex()) {
                                if (question == oldValue) {
                                    getPresenter()?.updateQuestion(index, it)
                                    break
                                }
                            }
                        } else {
                            getPresenter()?.addQuestion(it)
                        }
                    }
                    updateQuestionViews()
                }
                dismissBottomView()
            }
        view?.setTag(2131364312, "quest_answer_test_b_bottom_view")

        showBottomViewInView(view, null, null)
    }

    /**
     * 播放动画对象
     * 将传入的多个动画集合依次添加到动画集合中，并同时启动动画
     * @param animatorSetArray 动画集合可变参数
     * @see Animator
     * @see List<Animator>
     */
    private fun playAnimators(vararg animatorSetArray: List<Animator>) {
        // Every animator from every list joins the first one with with(), so all of them start
        // together for 100 ms.
        val set = AnimatorSet()
        var builder: AnimatorSet.Builder? = null
        animatorSetArray.forEach {
            it.forEach { animator ->
                if (builder == null) {
                    // The first animator anchors the builder; with no animators at all the set
                    // starts empty.
                    builder = set.play(animator)
                } else {
                    builder!!.with(animator)
                }
            }
        }
        set.duration = 100L
        set.start()
    }

}

/** The top of the view on the screen, in pixels. */
fun View.topOnScreen(): Int {
    // The y value includes any translationY, which is why the animation code reads positions this
    // way.
    val location = IntArray(2)
    getLocationOnScreen(location)
    return location[1]
}

/** The bottom of the view on the screen, in pixels. */
private fun View.bottomOnScreen(): Int = topOnScreen() + height
