/*
 * Hosts the loading page and shows either a question or an answer fragment in R.id.container. On
 * creation, and on every setVisible call, it asks TheOnePresenter for the state and hands it
 * stateCallback, which receives a loading flag and toggles the loading views. When showQuestion or
 * showAnswer is called, showFragment puts the user, state, session id and push context into the
 * fragment's arguments and replaces whatever fragment is currently shown. setLoading is forwarded
 * to the presenter, and onDismiss closes the activity.
 */
package com.zendator.galnoto.user.theone.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.LoadingPageBinding
import app.theone2.TheOneView
import fragment.TheOneAnswerFragment
import app.placeholder.TheOneFragment2
import app.theone.TheOnePresenter
import app.view4.LoadingController
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.message.beans.QaPushContext
import com.zendator.galnoto.user.theone.bean.TheOneStateBean

class TheOneOperatingActivity :
    BaseActivityViewBinding<TheOnePresenter, LoadingPageBinding>(),
    TheOneView {
    // Hides the loading views while the state is being loaded
    private val stateCallback: (Boolean) -> Unit = { loading ->
        setLoadingViewsVisible(this, loading)
    }
    /**
     * The flag works in reverse: true sets loadingStatus and titleBar to GONE, and false makes
     * both VISIBLE. Nothing changes while binding is null.
     */
    private fun setLoadingViewsVisible(activity: TheOneOperatingActivity,visible:Boolean){
        activity.binding?.let {
            it.loadingStatus.visibility=if(visible) View.GONE else View.VISIBLE
            it.titleBar.visibility=if(visible) View.GONE else View.VISIBLE
        }
    }

    private fun showFragment(fragment:Fragment, user: SessionUserBean?,
                             state: TheOneStateBean?, sessionId:String?, pushContext: QaPushContext?){
        // Both fragment types get the same four values under these fixed keys. A null value is
        // still stored under its key.
        val arguments= Bundle()
        arguments.putParcelable("message_user",user)
        arguments.putSerializable("the_one_state",state)
        arguments.putString("session_id",sessionId)
        arguments.putParcelable("qa_push_context",pushContext)

        fragment.arguments=arguments
        // replace removes any fragment already in the container, so switching between question and
        // answer leaves only one fragment. commit schedules the change rather than running it
        // immediately.
        supportFragmentManager.beginTransaction().replace(R.id.container,fragment).commit()
    }
    override fun initView() {
        setupBaseView()
    }

    override fun initData() {

    }

    override fun initEvent() {
    }

    override fun createPresenter(): TheOnePresenter {
        return TheOnePresenter(this,this)
    }

    override fun createBinding(): LoadingPageBinding {
        return LoadingPageBinding.inflate(layoutInflater)
    }

    /**
     * The loading flag is not applied to the views here. It is passed to the presenter's
     * showStateResult instead.
     */
    override fun setLoading(loading: Boolean) {
        presenter?.showStateResult(loading)

    }

    override fun initState(savedInstanceState: Bundle?) {
        // stateCallback is the only path that receives the loading flag for this request.
        presenter?.requestState(stateCallback)
    }

    override fun showQuestion(
        user: SessionUserBean?,
        state: TheOneStateBean?,
        sessionId:String?,
        pushContext: QaPushContext?
    ) {
        val fragment= TheOneFragment2()
        showFragment(fragment,user,state,sessionId,pushContext)
    }

    override fun showAnswer(
        user: SessionUserBean?,
        state: TheOneStateBean?,
        sessionId:String?,
        pushContext: QaPushContext?
    ) {
        val fragment= TheOneAnswerFragment()
        showFragment(fragment,user,state,sessionId,pushContext)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDismiss() {
        finish()
    }

    /**
     * Returns null until binding exists.
     */
    override fun getLoadingController(): LoadingController? {
       return binding?.loadingStatus
    }

    /**
     * The visible argument is ignored, so any call repeats the same state request that initState
     * makes.
     */
    override fun setVisible(visible: Boolean) {
        presenter?.requestState(stateCallback)
    }
}
