/*
 * Hosts a pager whose pages 0, 1 and 2 are selected by three text tabs, with the tab styles
 * following the current page. initData reads the starting page from the intent (default 1).
 * initView attaches the presenter's adapter and jumps to that page without animation, and
 * initEvent wires tab clicks to setCurrentItem and page changes to updateTabStyles. initState
 * calls loadData, which starts the count and info requests through the presenter's model and shows
 * a help window once. refreshList reruns loadData, and submitComment hands a name and content to
 * MessageSender.
 */
package com.zendator.galnoto.user.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.preferences.PreferenceStoreProvider
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.share.sender.MessageSender
import com.zendator.galnoto.user.presenter.CommentPresenter
import com.zendator.galnoto.user.view.CommentView
import com.zendator.galnoto.views.DialogHelper

class CommentActivity : BaseActivityWrapper<CommentPresenter>(), CommentView {
    /**
     * This is the page shown first: 0 is the "other" tab, 1 is "to me" and 2 is history. Any other
     * value leaves the tab styles untouched.
     */
    private var pagerIndex = 1
    private val vpList by lazy { findViewById<ViewPager2>(R.id.vpList) }
    private val tvCommentOther by lazy { findViewById<TextView>(R.id.tvCommentOther) }
    private val tvCommentToMe by lazy { findViewById<TextView>(R.id.tvCommentToMe) }
    private val tvCommentHistory by lazy { findViewById<TextView>(R.id.tvCommentHistory) }
    private val vCommentOtherTag by lazy { findViewById<View>(R.id.vCommentOtherTag) }
    private val vCommentToMeTag by lazy { findViewById<View>(R.id.vCommentToMeTag) }
    private val vCommentHistoryTag by lazy { findViewById<View>(R.id.vCommentHistoryTag) }

    override fun getLayoutId(): Int = R.layout.activity_comment

    override fun createPresenter(): CommentPresenter = CommentPresenter(this, this, this)

    override fun initData() {
        pagerIndex = intent.getIntExtra("comment_pager_index", 1)
    }

    override fun initView() {
        setupBaseView()
        // presenter!! throws if no presenter exists here; createPresenter in this class always
        // returns one.
        vpList.adapter = presenter!!.pagerAdapter as RecyclerView.Adapter<*>?
        vpList.setCurrentItem(pagerIndex, false)
        // The styles are applied directly because the page-change callback is only registered in
        // initEvent.
        updateTabStyles(pagerIndex)
    }

    override fun initEvent(){
        setClickListeners(tvCommentToMe, tvCommentOther, tvCommentHistory)
        vpList.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateTabStyles(position)
            }

        })
    }

    override fun initState(savedInstanceState: Bundle?) {
        loadData()
    }

    private fun loadData() {
        val commentPresenter = presenter!!
        val commentModel = commentPresenter.model
        // Both requests report to listeners built from CommentPresenter, so their results are
        // handled there and not in this activity.
        val httpListener: HttpListener<List<Int>> = CommentPresenter.CountListener(commentPresenter)
        commentModel.countRequest().execute(httpListener)
        commentPresenter.model.requestCommentInfo(CommentPresenter.InfoListener(commentPresenter))
        val sp = PreferenceStoreProvider.getStore()
        // The flag is stored before the 500 ms delay runs, so the help window is scheduled at most
        // once per preference store. This holds even if the screen is left before it appears.
        if(!sp.getBoolean("comment_help_showed", false)){
            vpList.postDelayed( { showHelpWindow() }, 500)
            sp.putBoolean("comment_help_showed", true)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tvCommentHistory -> {
                vpList.setCurrentItem(2, false)
            }
            R.id.tvCommentToMe -> {
                vpList.setCurrentItem(1, false)
            }
            R.id.tvCommentOther -> {
                vpList.setCurrentItem(0, false)
            }
            R.id.ivCommentHelpClose -> {
                dismissImportantWindow(null)
            }
        }
        // super.onClick runs for every click, including the tab and help-close clicks handled
        // above.
        super.onClick(v)
    }

    /**
     * Each case makes the chosen tab 21sp and purple with its marker visible, and the other two
     * 17sp and black with their markers gone. Positions outside 0–2 change nothing.
     */
    private fun updateTabStyles(position : Int){
        when(position) {
            1 -> {
                tvCommentOther.textSize = 17f
                tvCommentOther.setTextColor(getColorById(R.color.mainBlack))
                vCommentOtherTag.visibility = View.GONE

                tvCommentToMe.textSize = 21f
                tvCommentToMe.setTextColor(getColorById(R.color.mainPurple))
                vCommentToMeTag.visibility = View.VISIBLE

                tvCommentHistory.textSize = 17f
                tvCommentHistory.setTextColor(getColorById(R.color.mainBlack))
                vCommentHistoryTag.visibility = View.GONE
            }
            0 -> {
                tvCommentOther.textSize = 21f
                tvCommentOther.setTextColor(getColorById(R.color.mainPurple))
                vCommentOtherTag.visibility = View.VISIBLE

                tvCommentToMe.textSize = 17f
                tvCommentToMe.setTextColor(getColorById(R.color.mainBlack))
                vCommentToMeTag.visibility = View.GONE

                tvCommentHistory.textSize = 17f
                tvCommentHistory.setTextColor(getColorById(R.color.mainBlack))
                vCommentHistoryTag.visibility = View.GONE
            }
            2 -> {
                tvCommentToMe.textSize = 17f
                tvCommentToMe.setTextColor(getColorById(R.color.mainBlack))
                vCommentToMeTag.visibility = View.GONE

                tvCommentOther.textSize = 17f
                tvCommentOther.setTextColor(getColorById(R.color.mainBlack))
                vCommentOtherTag.visibility = View.GONE

                tvCommentHistory.textSize = 21f
                tvCommentHistory.setTextColor(getColorById(R.color.mainPurple))
                vCommentHistoryTag.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The help window is shown through showImportantWindow and closed from onClick via
     * ivCommentHelpClose.
     */
    override fun showHelpWindow() {
        DialogHelper.getInstance()
        this@CommentActivity.showImportantWindow(DialogHelper.createCommentHelpWindow(this, this), null)
    }

    /**
     * This repeats both requests. Because the help flag is already stored, the help window is not
     * scheduled again.
     */
    override fun refreshList() {
        loadData()
    }

    override fun submitComment(name: String, content: String) {
        MessageSender.getInstance(this).send(this, this, name, content)
    }
}
