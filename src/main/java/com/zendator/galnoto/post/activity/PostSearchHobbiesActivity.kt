/*
 * Runs a hobby search screen. Each edit to the keyword field stores the text on the presenter,
 * clears its results and reloads. The activity switches among empty, loading and list layouts and
 * toggles a button for hobbies the search did not find. That button and the empty layout open a
 * dialog whose input is sent through the hobby API with a presenter callback. initViews builds the
 * adapter and load-more wrapper and hands them to the presenter. Soft-keyboard show and hide
 * events slide the search icon and field between a centred rest offset and their laid-out place.
 */
package com.zendator.galnoto.post.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.preferences.PreferenceStoreProvider
import com.zendator.library.Utils.DisplayUtils as ScreenUtils
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.library.views.recycler.LoadMoreWrapper
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.WindowCallback
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.apater.SoftInputActivity
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.service.HobbyApi
import com.zendator.galnoto.post.adapter.HobbiesAdapter
import com.zendator.galnoto.post.beans.UnsearchedHobbyBean
import com.zendator.galnoto.post.presenter.SearchHobbiesPresenter
import com.zendator.galnoto.post.view.SearchHobbiesView
import com.zendator.galnoto.views.DialogHelper
import kotlinx.android.synthetic.main.activity_post_search.*

class PostSearchHobbiesActivity : SoftInputActivity<SearchHobbiesPresenter>(), View.OnClickListener, WindowCallback.Listener, SearchHobbiesView, DialogHelper.DialogListener {
    // Set by the attach-state listener in setListeners and read by onKeyDown, so Back closes the
    // dialog while it is on screen instead of leaving the activity.
    private var windowAttached = false
    // Created once, on first access, with this activity as the dialog listener; prepare is called
    // just before create.
    private val dialogView: View by lazy {
        DialogHelper.prepare()
        DialogHelper.create(baseContext, this)
    }
    // The dialog's input field; reading it forces the dialog view to be built, and its window
    // token is used by every keyboard-hide call in this activity.
    private val etContent: EditText by lazy {
        dialogView.findViewById<EditText>(R.id.etInputDialogContent)
    }
    // Slide animation length in milliseconds for the search icon and keyword field.
    private val animDuration = 100L

    override fun onPresenterReady() {

    }

    override fun createPresenter() = SearchHobbiesPresenter(this, this, this)
    override fun getLayoutId() = R.layout.activity_post_search
    override fun initViews() {
        initBaseViews()
        rcPostListLayout.layoutManager = InvalidContentLinearLayoutManager(baseContext)
        etPostSearchKeyWords.hint = getString(R.string.post_search_text, presenter.getTitle())
        val searchPresenter = presenter
        // The adapter gets the model's hobbies list, user id and the presenter; the wrapper's
        // callback calls reload, and the wrapper rather than the bare adapter is set on the
        // RecyclerView.
        searchPresenter.postSearchHobbiesAdapter = HobbiesAdapter(this, searchPresenter.model.hobbies, searchPresenter.model.getUserId(), searchPresenter)
        searchPresenter.loadMoreWrapper = LoadMoreWrapper(this, searchPresenter.postSearchHobbiesAdapter) { searchPresenter.reload() }
        rcPostListLayout.adapter = searchPresenter.loadMoreWrapper
        tvEmptyLayout.text = getString(R.string.post_search_theme, presenter.getTitle())
        tvUnsearchedHobbyBtn.text = getString(R.string.post_search_theme, presenter.getTitle())
    }

    // Estimates list content height as result count times a per-category item height and shows the
    // not-found button when that fits in the visible list, e.g. 3 books at 120px is 360px in a
    // 1000px list, so it is shown. An unknown category gives 0 height, which always fits; with no
    // results nothing changes.
    override fun adjustListHeight() {
        val listSize = presenter.results().size
        if (presenter.hasResults && listSize > 0) {
            val itemHeight = when {
                presenter!!.getCategory() == "book" -> resources.getDimension(R.dimen.create_post_book_height)
                presenter!!.getCategory() == "music" -> resources.getDimension(R.dimen.create_post_music_height)
                presenter!!.getCategory() == "movie" -> resources.getDimension(R.dimen.create_post_movie_height)
                else -> 0f
            }
            val listHeight = listSize * itemHeight
            val visibleHeight = rcPostListLayout.height
            if (listHeight <= visibleHeight) {
                showUnsearchedButton()
            } else {
                hideUnsearchedButton()
            }
        }
    }

    override fun setListeners() {
        attachLayoutListener(rootLayout)
        // Keeps windowAttached in step with whether the dialog view is attached to a window.
        dialogView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View?) {
                windowAttached = false
            }

            override fun onViewAttachedToWindow(v: View?) {
                windowAttached = true
            }
        })

        setClickListeners(tvPostSearchCancel, ivSearchIcon, tvUnsearchedHobbyBtn, tvEmptyLayout, llSearchInputLayout)
        etPostSearchKeyWords.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs on every edit, including the cancel button's setText(""), so clearing also
            // empties results and reloads. Empty text restores the hint and hides cancel; any text
            // clears the hint and shows cancel.
            override fun afterTextChanged(s: Editable?) {
                presenter.searchText = s.toString()
                presenter.results().clear()
                presenter.reload()
                if (s.isNullOrEmpty()) {
                    etPostSearchKeyWords.hint = getString(R.string.post_search_text, presenter.getTitle())
                    tvPostSearchCancel.visibility = View.GONE
                } else {
                    etPostSearchKeyWords.hint = ""
                    tvPostSearchCancel.visibility = View.VISIBLE
                }
            }
        })
        rcPostListLayout.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Looks up the child at one less than p() with f(); if that gives null the handler
                // returns without touching the button.
                val lm = recyclerView.layoutManager!!
                val lastItemBottomPosition = lm.p() - 1
                val lastChild = lm.f(lastItemBottomPosition) ?: return
                val lastItemBottom = lastChild.bottom
                val searchInputHeight = llSearchInputLayout.bottom
                // The child's bottom plus the search bar's bottom must exactly equal the list
                // bottom minus padding, e.g. 900 + 100 against 1020 - 20 shows the button.
                // Otherwise an upward scroll (dy < 0) hides it and a downward scroll leaves it as
                // it is.
                val itemListBottom = lastItemBottom + searchInputHeight
                val listAvailableBottom = recyclerView.bottom - recyclerView.paddingBottom
                // Offer the button once the last result reaches the bottom of the list
                if (etPostSearchKeyWords.text.isNotEmpty() &&
                        presenter.hasResults &&
                        itemListBottom == listAvailableBottom) {
                    showUnsearchedButton()
                } else if (dy < 0) {
                    hideUnsearchedButton()
                }
            }
        })
    }

    // Reloads results before focusing the keyword field and raising the keyboard for it.
    override fun showSearchInput() {
        presenter.reload()
        etPostSearchKeyWords.requestFocus()
        showSoftInput2(etPostSearchKeyWords)
    }

    // Each state method sets all four views, so exactly one of empty, loading or list is visible
    // and the not-found button starts hidden; adjustListHeight or scrolling may show it again.
    override fun showEmptyState() {
        tvEmptyLayout.visibility = View.VISIBLE
        tvLoadingView.visibility = View.GONE
        rcPostListLayout.visibility = View.GONE
        tvUnsearchedHobbyBtn.visibility = View.GONE
    }

    override fun showLoadingState() {
        tvEmptyLayout.visibility = View.GONE
        tvLoadingView.visibility = View.VISIBLE
        rcPostListLayout.visibility = View.GONE
        tvUnsearchedHobbyBtn.visibility = View.GONE
    }

    override fun showListState() {
        tvEmptyLayout.visibility = View.GONE
        tvLoadingView.visibility = View.GONE
        rcPostListLayout.visibility = View.VISIBLE
        tvUnsearchedHobbyBtn.visibility = View.GONE
    }

    // Only moves between GONE and VISIBLE; a button left INVISIBLE is not changed by either
    // helper.
    fun showUnsearchedButton() {
        if (tvUnsearchedHobbyBtn.visibility == View.GONE) {
            tvUnsearchedHobbyBtn.visibility = View.VISIBLE
        }
    }

    fun hideUnsearchedButton() {
        if (tvUnsearchedHobbyBtn.visibility == View.VISIBLE) {
            tvUnsearchedHobbyBtn.visibility = View.GONE
        }
    }

    override fun openIntent(intent: Intent) {
        startActivity(intent)
    }

    override fun closeView() {
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvPostSearchCancel -> {
                etPostSearchKeyWords.setText("")
                etPostSearchKeyWords.requestFocus()
                showSoftInput2(etPostSearchKeyWords)
            }
            // Both the not-found button and the empty layout open the input dialog, register the
            // dialog with the layout listener and then size and focus it.
            R.id.tvUnsearchedHobbyBtn, R.id.tvEmptyLayout -> {
                addLayoutListener(dialogView, this)
                showSoftInput3()
            }
            R.id.ivSearchIcon, R.id.llSearchInputLayout -> {
                etPostSearchKeyWords.requestFocus()
                showSoftInput2(etPostSearchKeyWords)
            }
            else -> super.onClick(v)
        }
    }

    // Waits for the first layout with a nonzero dialog height, then removes the listener so the
    // positioning runs once. The keyboard height comes from the stored "soft_input_height" value;
    // when that is 0 it falls back to 282dp at density exactly 3.5 and 254dp otherwise. Example:
    // screen 2000px, keyboard 800px, dialog 400px gives a top margin of (2000 - 800 - 400) / 2 =
    // 400px.
    private fun showSoftInput3() {
        dialogView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (dialogView.height > 0) {
                    dialogView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    var spHeight = PreferenceStoreProvider.getStore().getIntValue("soft_input_height")
                    if (spHeight == 0) {
                        val density = GalnoToApplication.getInstance().resources.displayMetrics.density
                        spHeight = if (density == 3.5f) {
                            ScreenUtils.dp2px(GalnoToApplication.getInstance(), 282f)
                        } else {
                            ScreenUtils.dp2px(GalnoToApplication.getInstance(), 254f)
                        }
                    }
                    // Center the dialog in the space left above the soft keyboard
                    (dialogView.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    (dialogView.layoutParams as FrameLayout.LayoutParams).topMargin = (ScreenUtils.getScreenHeight(GalnoToApplication.getInstance()) - spHeight - dialogView.height) / 2
                    dialogView.requestLayout()
                }
            }
        })

        // The keyboard is only requested if the dialog field actually took focus.
        if (etContent.requestFocus()) {
            val imm = GalnoToApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(etContent, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    // Only non-empty keywords start a request, which shows loading progress first and reports back
    // through the presenter's callback; the keyboard is hidden in both cases.
    override fun searchHobbies(keyWords: String?) {
        if (!keyWords.isNullOrEmpty()) {
            presenter.baseView?.showLoadingProgress()
            val model = presenter.model
            val userId = model.getUserId()
            val listener: HttpListener<UnsearchedHobbyBean> = SearchHobbiesPresenter.UnsearchedHobbyCallback(presenter)
            (model.apiHolder.value as HobbyApi).searchHobby(model.getApiUrl(), userId, keyWords, listener)
        }

        val imm = GalnoToApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(etContent.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    // Closes the dialog, then hides the keyboard using the dialog field's window token.
    override fun dismissSearch() {
        closeSearch()
        val imm = GalnoToApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(etContent.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    // Back is consumed only while the dialog is attached; otherwise the default handling runs.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && windowAttached) {
            closeSearch()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun hideSoftInput() {
        val imm = GalnoToApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(etContent.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun hideSoftInputQuietly() {
        val imm = GalnoToApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(etContent.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    // Slides the icon and field back to offset 0 only when they are currently shifted right, so
    // they line up with the typing position.
    override fun onSoftInputShow() {
        super.onSoftInputShow()
        val translateX = ivSearchIcon.translationX
        if (translateX > 0f) {
            val customSearchIconAnim = ObjectAnimator.ofFloat(ivSearchIcon, "translationX", translateX, 0f).setDuration(animDuration)
            customSearchIconAnim.start()
            val etSearchInputAnim = ObjectAnimator.ofFloat(etPostSearchKeyWords, "translationX", translateX, 0f).setDuration(animDuration)
            etSearchInputAnim.start()
        }
    }

    // Only an empty field is unfocused and slid right. The offset is half the screen width minus
    // half the span from the icon's left to the field's right, minus 27dp. Example: 1080px screen,
    // 400px span, 27dp as 81px gives 540 - 200 - 81 = 259px. Both animations start from 0, not
    // from the current offset.
    override fun onSoftInputHide() {
        super.onSoftInputHide()
        val keyWords = etPostSearchKeyWords.text
        if (keyWords == null || keyWords.isEmpty()) {
            etPostSearchKeyWords.clearFocus()
            val screenCenterKeyWordsMiddleDistance = ScreenUtils.getScreenWidth(baseContext) / 2 - (etPostSearchKeyWords.right - ivSearchIcon.left) / 2f - ScreenUtils.dp2px(baseContext, 27f)
            val searchAnim = ObjectAnimator.ofFloat(ivSearchIcon, "translationX", 0f, screenCenterKeyWordsMiddleDistance).setDuration(animDuration)
            searchAnim.start()
            val etSearchInputAnim = ObjectAnimator.ofFloat(etPostSearchKeyWords, "translationX", 0f, screenCenterKeyWordsMiddleDistance).setDuration(animDuration)
            etSearchInputAnim.start()
        }
    }
}
