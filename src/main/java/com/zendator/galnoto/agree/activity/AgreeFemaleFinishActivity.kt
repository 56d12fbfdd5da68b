/*
 * Shows one MatchAgreeFragment, built in initData with the arguments 2 and null, in a one-page
 * pager, and closes itself when a "qa_talk" event arrives. Event bus membership follows the
 * lifecycle: it registers in onPreStop and unregisters in onPreStart and onPreDestroy. So the
 * event is only handled while the activity is stopped.
 */
package com.zendator.galnoto.agree.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import app.binding.TitleBarPagerBinding
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import belrivo.MatchAgreeFragment

class AgreeFemaleFinishActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, TitleBarPagerBinding>(), EventListener {

    override fun initState(savedInstanceState: Bundle?) {
    }

    private var finishFragment: MatchAgreeFragment? = null

    override fun initData() {
        finishFragment =
            MatchAgreeFragment.newInstance(2, null)
    }

    override fun initView() {
        initStatusBar()
        binding?.run {
            pager?.adapter = object : FragmentStatePagerAdapter(
                supportFragmentManager
            ) {
                override fun getCount(): Int {
                    return 1
                }

                override fun getItem(position: Int): Fragment {
                    // Relies on initData having set finishFragment before the pager asks for a
                    // page, since a null here throws. With a count of 1, only position 0 is ever
                    // asked for.
                    return finishFragment!!
                }
            }
        }
    }

    override fun initEvent() {

    }

    override fun onPreDestroy() {
        super.onPreDestroy()
        EventBus.shared.unregister(this)
    }

    override fun onPreStart() {
        super.onPreStart()
        EventBus.shared.unregister(this)
    }

    override fun onPreStop() {
        super.onPreStop()
        EventBus.shared.register(arrayOf("qa_talk"), this)
    }

    override fun eventReceive(action: String, data: EventData) {
        if (action == "qa_talk") {
            finish()
        }
    }

    /**
     * No presenter is made, so the base class receives null.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun createBinding(): TitleBarPagerBinding {
        return TitleBarPagerBinding.inflate(layoutInflater)
    }
}
