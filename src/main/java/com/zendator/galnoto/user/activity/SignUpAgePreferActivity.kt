/*
 * Collects the preferred partner age range during sign-up and passes it on. initData reads the
 * earlier sign-up extras, initView shows the default range, and tapping tvAgePrefer opens a bottom
 * sheet with two wheels. Only its confirm button writes the chosen range back into minAge and
 * maxAge. tvNext then forwards every extra plus the range to SheyGuideActivity and closes this
 * screen.
 */
package com.zendator.galnoto.user.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.event.bus.EventBus as Tracker
import com.zendator.library.views.wheel.LoopView
import com.zendator.library.views.wheel.OnItemSelectedListener
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.views.ClickFeedbackTouchListener

class SignUpAgePreferActivity : BaseActivityWrapper<BaseMvpPresenter<*, *>>() {

    /**
     * These are getters rather than lazy fields, so findViewById runs again on every access.
     */
    private val tvAgePrefer: TextView get() = findViewById(R.id.tvAgePrefer)
    private val tvNext: TextView get() = findViewById(R.id.tvNext)

    // The gender fields are replaced by initData, whose default is 0.
    private var loginId:String? = null
    private var loginToken:String? = null
    private var fromWechat = false
    /**
     * These defaults must lie within 18..60, because the wheels turn an age into a position by
     * subtracting 18; for example, 20 and 24 become positions 2 and 6.
     */
    private var minAge:Int = 20
    private var maxAge:Int = 24
    private var gender = -1
    private var preferGender = -1

    override fun initData() {
        gender = intent.getIntExtra("signup_gender", 0)
        preferGender = intent.getIntExtra("signup_prefer_gender", 0)
        loginId = intent.getStringExtra("login_id")
        loginToken = intent.getStringExtra("login_token")
        fromWechat = intent.getBooleanExtra("login_from_wechat", false)
    }

    override fun initView() {
        setupBaseView()
        updateAgeText()
    }

    override fun initEvent() {
        setClickListeners(tvAgePrefer, tvNext)
        tvNext.setOnTouchListener(ClickFeedbackTouchListener())
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id) {
            R.id.tvAgePrefer -> {
                val bottomView = LayoutInflater.from(this).inflate(R.layout.bottom_view_prefer_age, null)
                val wvMinAge = bottomView.findViewById<LoopView>(R.id.wvMinAge)
                val wvMaxAge = bottomView.findViewById<LoopView>(R.id.wvMaxAge)
                val ages = mutableListOf<String>()
                // This builds 43 labels, and a label's index is its age minus 18, so index 6 holds
                // "24".
                for (i in 18 .. 60) { // during sign up, limit the age selection range from [18 ~ 60]
                    ages.add(i.toString())
                }
                wvMinAge.setItems(ages)
                wvMaxAge.setItems(ages)
                wvMinAge.setCurrentPosition(minAge - 18)
                wvMaxAge.setCurrentPosition(maxAge - 18)
                wvMinAge.setListener(object : OnItemSelectedListener {
                    override fun onItemSelected(position: Int, item: String?) {
                        // Both sides are wheel indices, so this keeps min ≤ max by raising the max
                        // wheel. For example, moving min to index 10 (age 28) while max sits at 6
                        // (24) moves max to 10, giving 28-28.
                        if (position > wvMaxAge.selectedItem) {
                            wvMaxAge.setCurrentPosition(position)
                        }
                    }
                })
                wvMaxAge.setListener(object : OnItemSelectedListener {
                    override fun onItemSelected(position: Int, item: String?) {
                        // This mirrors the min wheel's rule by lowering the min wheel when max is
                        // scrolled below it.
                        if (position < wvMinAge.selectedItem) {
                            wvMinAge.setCurrentPosition(position)
                        }
                    }
                })
                bottomView.findViewById<TextView>(R.id.tvEnter).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Scrolling alone never changes the fields; only this confirm step
                        // converts the indices back to ages, for example index 10 becomes 28.
                        minAge = wvMinAge.selectedItem + 18
                        maxAge = wvMaxAge.selectedItem + 18
                        dismissBottomView()
                        updateAgeText()
                    }
                })
                // Cancel goes through this activity's onClick, where the tvCancel branch only
                // dismisses the sheet, so the previous range stays.
                bottomView.findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
                showBottomView(bottomView)
            }

            R.id.tvNext -> {
                // The activity's hashCode is sent as the event value.
                Tracker.record("signup_age", hashCode().toString())
                val intent = Intent(this, SheyGuideActivity::class.java)
                intent.putExtra("signup_gender", gender)
                intent.putExtra("signup_prefer_gender", preferGender)
                intent.putExtra("login_id", loginId)
                intent.putExtra("login_token", loginToken)
                intent.putExtra("signup_min_age", minAge)
                intent.putExtra("signup_max_age", maxAge)
                intent.putExtra("login_from_wechat", fromWechat)
                // Finishing removes this step from the back stack after starting the next one.
                startActivity(intent); finish()
            }

            R.id.tvCancel -> dismissBottomView()

        }
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun initState(savedInstanceState: Bundle?) {}

    override fun getLayoutId(): Int { return R.layout.activity_signup_age_prefer }

    /**
     * This shows the range as "min-max", for example "20-24".
     */
    private fun updateAgeText() { tvAgePrefer.text = "$minAge-$maxAge" }
}
