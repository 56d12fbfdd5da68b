/*
 * Runs a session search screen with two modes that exclude each other: a free-text keyword, or a
 * set of filter tags chosen from five sections. The presenter owns the filter state through
 * hasFilter, containsFilter, clickFilter, getFilters and getKeyword, and this activity only
 * mirrors that state in the views. When any filter is set, the edit field is hidden and the search
 * button enabled; when none is set, the field is shown and the button follows its text. Tapping
 * the search button or the keyboard search action opens the result screen through SearchNavigator
 * with either the keyword or the filters, then finishes this screen. tagViews must be filled by
 * initData before initEvent and refreshBlackVip read it, and initState restores the saved mode
 * after a 300 ms delay.
 */
package com.zendator.galnoto.message.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.message.model.SessionSearchModel
import databinding.ActivitySessionSearchBinding
import com.zendator.library.tools.GlobalClickInterceptor
import navigation.SearchNavigator
import com.zendator.galnoto.message.presenter.SessionSearchPresenter
import com.zendator.galnoto.message.view.ISessionSearchView
import com.zendator.library.tools.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as the ISessionSearchView for SessionSearchPresenter. It also handles the clicks registered
 * in initEvent, passing any view that is not its own to the base class onClick.
 */
class SessionSearchActivity : SoftInputActivityViewBinding<SessionSearchPresenter, ActivitySessionSearchBinding>(), ISessionSearchView {

    /**
     * Only reads hasFilter and never changes it, so the presenter's filter set must already be
     * without the tag when this runs. A null or empty tag returns at once with no change.
     */
    override fun removeFilter(tag: String?) {
        val tempTag: String = tag?.takeIf {
            it.isNotEmpty()
        } ?: return
        // Unstyles the first tag in tagViews whose text equals the tag. If no tag matches, find
        // returns null and setTagStyle does nothing.
        setTagStyle(false, tagViews.find { it?.text?.toString() == tempTag })
        // When the last filter is gone, the screen goes back to keyword mode with an empty field
        // and a disabled button.
        if (getPresenter()?.hasFilter == false) {
            getBinding()?.searchEdit?.text?.clear()
            getBinding()?.searchEdit?.let { ViewUtils.show(it) }
            setSearchButtonEnabled(false)
        }
    }

    /**
     * Filled in initData and read by initListener and refreshBlackVip. If it is still empty
     * when those run, the tags get no click listener and no privilege styling.
     */
    private val tagViews = mutableListOf<TextView?>()

    /**
     * A null view is a no-op, since every call goes through a safe call. The unselected colors
     * match those of the privileged branch of refreshBlackVip.
     */
    private fun setTagStyle(selected: Boolean, view: TextView?) {
        if (selected) {
            view?.setTextColor(getResColor(R.color.tag_selected_text))
            view?.setBackgroundResource(R.drawable.tag_selected_bg)
        } else {
            view?.setTextColor(getResColor(R.color.black_2E2E2E))
            view?.setBackgroundResource(R.drawable.black_ffad5a_selector)
        }
    }

    /**
     * The clear icon is shown exactly when the button is enabled. Typing in the field calls this
     * through the text listener, and a change of filter mode calls it directly.
     */
    private fun setSearchButtonEnabled(enabled: Boolean) {
        if (enabled) {
            getBinding()?.clearIcon?.let { ViewUtils.show(it) }
            getBinding()?.searchButton?.isEnabled = true
            getBinding()?.searchButton?.setTextColor(getResColor(R.color.white_F5F5F5))
        } else {
            getBinding()?.clearIcon?.let { ViewUtils.hide(it) }
            getBinding()?.searchButton?.isEnabled = false
            getBinding()?.searchButton?.setTextColor(getResColor(R.color.black_3C3C3C))
        }
    }

    /**
     * Entries may be null if the binding is null. Their order decides which tag removeFilter finds
     * first when two tags carry the same text.
     */
    override fun initData() {
        setSystemBarMix(true, true)
        tagViews.add(getBinding()?.sectionThreeTag1)
        tagViews.add(getBinding()?.sectionThreeTag2)
        tagViews.add(getBinding()?.sectionThreeTag3)
        tagViews.add(getBinding()?.sectionFourTag1)
        tagViews.add(getBinding()?.sectionFourTag2)
        tagViews.add(getBinding()?.sectionOneTag1)
        tagViews.add(getBinding()?.sectionOneTag2)
        tagViews.add(getBinding()?.sectionOneTag3)
        tagViews.add(getBinding()?.sectionTwoTag1)
        tagViews.add(getBinding()?.sectionTwoTag2)
        tagViews.add(getBinding()?.sectionTwoTag3)
        tagViews.add(getBinding()?.sectionFiveTag1)
        tagViews.add(getBinding()?.sectionFiveTag2)
        tagViews.add(getBinding()?.sectionFiveTag3)
        tagViews.add(getBinding()?.sectionFiveTag4)
    }

    override fun initEvent() {
        val array = mutableListOf<View?>()
        array.add(getBinding()?.searchButton)
        array.add(getBinding()?.clearIcon)
        array.addAll(tagViews)
        // Sends taps on the search button, the clear icon and every tag to onClick.
        setClickListeners(*array.toTypedArray())
        // The search button turns on while the field holds text and off when it is empty.
        getBinding()?.searchEdit?.let { ViewUtils.setOnTextNotEmptyListener(it) { setSearchButtonEnabled(it) } }
        if (getBinding()?.root != null) {
            val rootView = getBinding()!!.root
            bindRootLayout(rootView)
        }
        // Leaving through the title bar clears the application's session search cache, just as
        // onBackPressed does.
        getBinding()?.titleBar?.setLeftClickListener {
            finish()
            GalnoToApplication.getInstance().getSessionSearchCache().clear()
        }
        getBinding()?.searchEdit?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH && (event == null || event.action == KeyEvent.ACTION_DOWN)) {
                // Search actions that GlobalClickInterceptor rejects for coming too soon after the
                // last one do nothing.
                if (GlobalClickInterceptor.canClick(200)) {
                    // Keyword mode needs the field visible and the button enabled. The button is
                    // enabled only while the field holds text.
                    if (getPresenter()?.hasFilter != true) {
                        if (getBinding()!!.searchEdit.isVisible) {
                            getBinding()?.searchButton?.let { textView ->
                                if (textView.isEnabled) {
                                    val tempSearchKeyword =
                                        getBinding()?.searchEdit?.text?.toString()?.trim()
                                    if (!tempSearchKeyword.isNullOrEmpty()) {
                                        // The check uses the trimmed text, but the untrimmed text
                                        // is sent, so "  abc " passes and is sent as "  abc ".
                                        SearchNavigator.openSearchResult(
                                            this,
                                            getBinding()!!.searchEdit.text.toString(),
                                            null,
                                            getPresenter()?.getModel()?.fromZalnoRen == true)
                                        overridePendingTransition(0, 0)
                                        finish()
                                    } else {
                                        showToast("搜索内容不能为空")
                                    }
                                }
                            }
                        }
                    } else {
                        // In filter mode the keyword is null and only the presenter's filter list
                        // is sent.
                        SearchNavigator.openSearchResult(
                            this,
                            null,
                            getPresenter()?.getFilters(),
                            getPresenter()?.getModel()?.fromZalnoRen == true)
                        overridePendingTransition(0, 0)
                        finish()
                    }
                }
                // Returning false in both paths leaves the editor action unconsumed.
                return@setOnEditorActionListener false
            }
            return@setOnEditorActionListener false
        }
    }

    override fun initView() {
        initStatusBar()
        // Shows the presenter's selected-filter adapter as a horizontal strip.
        getBinding()?.selectedTagList?.adapter = getPresenter()?.sessionFilterInputAdapter
        val linearLayoutManager = InvalidContentLinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        getBinding()?.selectedTagList?.layoutManager = linearLayoutManager
        // Runs after initData has filled tagViews, so the privilege styling reaches every tag.
        refreshBlackVip()
        addInputViews(getBinding()?.searchEdit)
        // The scroll view starts hidden; nothing in this class shows it again.
        getBinding()?.scrollView?.let { ViewUtils.hide(it) }
        getPresenter()?.getModel()?.let {
            // fromZalnoRen only changes the hint here. It is also passed to every result search.
            if (it.fromZalnoRen) {
                getBinding()?.searchEdit?.hint = "搜索昵称"
            }
        }
    }

    /**
     * Passes this activity both as the context and as the ISessionSearchView.
     */
    override fun createPresenter(): SessionSearchPresenter {
        return SessionSearchPresenter(this, this)
    }

    override fun createBinding(): ActivitySessionSearchBinding {
        return ActivitySessionSearchBinding.inflate(layoutInflater)
    }

    /**
     * Users with black privilege get full opacity and active tags. Everyone else gets titles and
     * tags dimmed to 0.6 and the hint shown, and their tag clicks are ignored in onClick. Both
     * branches reset every tag to the unselected background, so any selected styling has to be
     * applied again afterwards, which initState does.
     */
    override fun refreshBlackVip() {
        if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
            getBinding()?.filterTitle?.setTextColor(getResColor(R.color.white_F5F5F5))
            getBinding()?.filterTitle?.alpha = 1f
            getBinding()?.searchIcon?.setImageResource(R.mipmap.title_bar_nav_search_icon_normal)
            getBinding()?.searchIcon?.alpha = 1f
            getBinding()?.sectionThreeTitle?.alpha = 1f
            getBinding()?.sectionFourTitle?.alpha = 1f
            getBinding()?.sectionOneTitle?.alpha = 1f
            getBinding()?.sectionTwoTitle?.alpha = 1f
            getBinding()?.sectionFiveTitle?.alpha = 1f
            tagViews.forEach {
                it?.alpha = 1f
                it?.setTextColor(getResColor(R.color.black_2E2E2E))
                it?.setBackgroundResource(R.drawable.black_ffad5a_selector)
            }
            getBinding()?.privilegeHint?.let { ViewUtils.hide(it) }
        }else {
            getBinding()?.filterTitle?.setTextColor(getResColor(R.color.black_2E2E2E))
            getBinding()?.filterTitle?.alpha = 0.8f
            getBinding()?.searchIcon?.setImageResource(R.mipmap.title_bar_none_search_icon_normal)
            getBinding()?.searchIcon?.alpha = 0.8f
            getBinding()?.sectionThreeTitle?.alpha = 0.6f
            getBinding()?.sectionFourTitle?.alpha = 0.6f
            getBinding()?.sectionOneTitle?.alpha = 0.6f
            getBinding()?.sectionTwoTitle?.alpha = 0.6f
            getBinding()?.sectionFiveTitle?.alpha = 0.6f
            tagViews.forEach {
                it?.alpha = 0.6f
                it?.setTextColor(getResColor(R.color.black_3C3C3C))
                it?.setBackgroundResource(R.drawable.black_ffad5a_selector)
            }
            getBinding()?.privilegeHint?.let { ViewUtils.show(it) }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Clears the cache after super, matching the title bar's left button.
        GalnoToApplication.getInstance().getSessionSearchCache().clear()
    }

    /**
     * A null view is ignored. Otherwise the view is matched against the binding's views one by
     * one.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when (v) {
                getBinding()?.searchButton -> {
                    // Filter mode takes priority. The keyword is used only when no filter is set
                    // and the field is visible.
                    if (getPresenter()?.hasFilter == true) {
                        SearchNavigator.openSearchResult(
                            this,
                            null,
                            getPresenter()?.getFilters(),
                            getPresenter()?.getModel()?.fromZalnoRen == true)
                        overridePendingTransition(0, 0)
                        finish()
                    } else if (getBinding()!!.searchEdit.isVisible) {
                        val tempSearchKeyword =
                            getBinding()?.searchEdit?.text?.toString()?.trim()
                        // An empty or blank keyword shows a toast and stays on this screen.
                        if (!tempSearchKeyword.isNullOrEmpty()) {
                            SearchNavigator.openSearchResult(
                                this,
                                getBinding()!!.searchEdit.text.toString(),
                                null,
                                getPresenter()?.getModel()?.fromZalnoRen == true)
                            overridePendingTransition(0, 0)
                            finish()
                        } else {
                            showToast("搜索内容不能为空")
                        }
                    }
                }
                getBinding()?.clearIcon -> {
                    // In filter mode, this drops all filters and unstyles every tag, then returns
                    // to keyword mode with an empty field.
                    if (getPresenter()?.hasFilter == true) {
                        getBinding()?.searchEdit?.text?.clear()
                        getBinding()?.searchEdit?.let { ViewUtils.show(it) }
                        setSearchButtonEnabled(false)
                        tagViews.forEach { setTagStyle(false, it) }
                        getPresenter()?.clearFilter()
                    } else if (getBinding()!!.searchEdit.isVisible) {
                        getBinding()?.searchEdit?.text?.clear()
                    }
                }
                else -> {
                    // Any view that is not one of the fifteen tags goes to the base class.
                    if (v != getBinding()?.sectionThreeTag1 && v != getBinding()?.sectionThreeTag2 &&
                        v != getBinding()?.sectionThreeTag3 && v != getBinding()?.sectionFourTag1 &&
                        v != getBinding()?.sectionFourTag2 && v != getBinding()?.sectionOneTag1 &&
                        v != getBinding()?.sectionOneTag2 && v != getBinding()?.sectionOneTag3 &&
                        v != getBinding()?.sectionTwoTag1 && v != getBinding()?.sectionTwoTag2 &&
                        v != getBinding()?.sectionTwoTag3 && v != getBinding()?.sectionFiveTag1 &&
                        v != getBinding()?.sectionFiveTag2 && v != getBinding()?.sectionFiveTag3 &&
                        v != getBinding()?.sectionFiveTag4
                    ) {
                        super.onClick(v)
                        return
                    }
                    // For a user without black privilege, a tap on a tag changes no state. It only
                    // hides the keyboard below.
                    if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                        val textView = v as TextView
                        // A tag with empty text is skipped, so clickFilter never gets an empty
                        // filter.
                        if (!textView.text.isNullOrEmpty() && getPresenter() != null) {
                            // Tags of the first three groups are single choice, the rest toggle freely
                            when (v) {
                                getBinding()?.sectionThreeTag1, getBinding()?.sectionThreeTag2, getBinding()?.sectionThreeTag3 -> {
                                    // The style is chosen from the state before clickFilter runs
                                    // below. Swapping those two steps would invert the highlight.
                                    // Only the siblings' styling changes here; selection state
                                    // changes only through clickFilter.
                                    if (getPresenter()!!.containsFilter(textView.text.toString())) {
                                        setTagStyle(false, textView)
                                    } else {
                                        setTagStyle(true, textView)
                                        if (v != getBinding()?.sectionThreeTag1) {
                                            setTagStyle(false, getBinding()?.sectionThreeTag1)
                                        }
                                        if (v != getBinding()?.sectionThreeTag2) {
                                            setTagStyle(false, getBinding()?.sectionThreeTag2)
                                        }
                                        if (v != getBinding()?.sectionThreeTag3) {
                                            setTagStyle(false, getBinding()?.sectionThreeTag3)
                                        }
                                    }
                                }
                                // The two section-four tags follow the same single-choice rule as
                                // section three.
                                getBinding()?.sectionFourTag1, getBinding()?.sectionFourTag2 -> {
                                    if (getPresenter()!!.containsFilter(textView.text.toString())) {
                                        setTagStyle(false, textView)
                                    } else {
                                        setTagStyle(true, textView)
                                        if (v != getBinding()?.sectionFourTag1) {
                                            setTagStyle(false, getBinding()?.sectionFourTag1)
                                        }
                                        if (v != getBinding()?.sectionFourTag2) {
                                            setTagStyle(false, getBinding()?.sectionFourTag2)
                                        }
                                    }
                                }
                                getBinding()?.sectionOneTag1, getBinding()?.sectionOneTag2, getBinding()?.sectionOneTag3 -> {
                                    if (getPresenter()!!.containsFilter(textView.text.toString())) {
                                        setTagStyle(false, textView)
                                    } else {
                                        setTagStyle(true, textView)
                                        if (v != getBinding()?.sectionOneTag1) {
                                            setTagStyle(false, getBinding()?.sectionOneTag1)
                                        }
                                        if (v != getBinding()?.sectionOneTag2) {
                                            setTagStyle(false, getBinding()?.sectionOneTag2)
                                        }
                                        if (v != getBinding()?.sectionOneTag3) {
                                            setTagStyle(false, getBinding()?.sectionOneTag3)
                                        }
                                    }
                                }
                                else -> {
                                    if (getPresenter()!!.containsFilter(textView.text.toString())) {
                                        setTagStyle(false, textView)
                                    } else {
                                        setTagStyle(true, textView)
                                    }
                                }
                            }
                            // Flips the tag in the presenter's filter set. containsFilter above
                            // reads the set as it was before this call.
                            getPresenter()?.clickFilter(textView.text.toString())
                            // Example: selecting a first tag makes hasFilter true, so the field
                            // hides and the button turns on. Tapping that tag again makes it
                            // false, so the field is cleared and shown and the button turns off.
                            if (getPresenter()?.hasFilter == true) {
                                getBinding()?.searchEdit?.let { ViewUtils.hide(it) }
                                setSearchButtonEnabled(true)
                            } else if (getPresenter()?.hasFilter == false) {
                                getBinding()?.searchEdit?.text?.clear()
                                getBinding()?.searchEdit?.let { ViewUtils.show(it) }
                                setSearchButtonEnabled(false)
                            }
                        }
                    }
                    // Runs for every tag tap, even ignored ones, so the keyboard closes whenever a
                    // tag is touched.
                    hideSoftInput(getBinding()?.searchEdit)
                }
            }
        }
    }

    override fun initState(savedInstanceState: Bundle?) {
        // lifecycleScope cancels this job if the activity is destroyed during the 300 ms wait. The
        // views are touched only inside runOnUiThread.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(300)
            runOnUiThread {
                // Restores tag mode from presenter state: the field is hidden, the button enabled,
                // and the matching tags highlighted again after refreshBlackVip reset them.
                if (getPresenter()?.hasFilter == true) {
                    getBinding()?.searchEdit?.let { ViewUtils.hide(it) }
                    setSearchButtonEnabled(true)
                    tagViews.forEach {
                        if (it != null && getPresenter()?.containsFilter(it.text.toString()) == true) {
                            setTagStyle(true, it)
                        }
                    }
                } else {
                    // With a saved keyword such as "abc", the text is restored and the cursor put
                    // at position 3. Setting the text also enables the button through the text
                    // listener. With or without a keyword, the keyboard opens on the field.
                    getPresenter()?.getKeyword()?.takeIf { it.isNotEmpty() }?.let {
                        getBinding()?.searchEdit?.let { editText ->
                            editText.setText(getPresenter()!!.getKeyword()!!)
                        }
                        getBinding()?.searchEdit?.let { editText ->
                            editText.setSelection(getPresenter()!!.getKeyword()!!.length)
                        }
                        showSoftInput2(getBinding()?.searchEdit)
                    } ?: showSoftInput2(getBinding()?.searchEdit)
                }
            }
        }
    }
}
