package app.placeholder

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.TitleBarPageBinding
import app.gesture.fling.DebouncedClickListener
import app.presenter2.BindingFragment
import app.theone.TheOnePresenter2
import app.theone2.TheOneListener
import app.theone2.TheOneView
import app.util2.loadAvatarSized
import app.util2.toPixelInt
import app.view3.gone
import app.view3.visible
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.R
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import com.zendator.galnoto.user.theone.bean.TheOneAcceptPopUp
import com.zendator.galnoto.user.theone.bean.TheOneStateBean
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.TheOneDialogs
import window.tags.ImportantWindowCallback

class TheOneFragment2 : BindingFragment<TheOnePresenter2, TitleBarPageBinding>(), TheOneListener {

    private val clickListener = DebouncedClickListener { v -> onRuleClicked(v) }

    /** Shows the permanent rule window. */
    private fun onRuleClicked(v: View) {
        if (activity == null) return
        val rule = TheOneDialogs.theOnePermanentRule(
            requireActivity(),
            presenter?.getPeerPronoun(),
            DebouncedClickListener { dismissPermanentRule(it) }
        )
        show(rule)
    }

    private fun forwardAcceptPopUp(b: TheOneAcceptPopUp) {
        acceptPopUp(b)
    }

    private fun dismissPermanentRule(v: View) {
        dismiss()
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding?.actionRow?.icon?.setOnClickListener(clickListener)
        binding?.headerRow?.icon?.setOnClickListener(clickListener)
        binding?.countdownCard?.badgeIcon?.setOnClickListener( clickListener)
        binding?.captionText ?.setOnClickListener(DebouncedClickListener{ onCloseClicked(it) })
        binding?.actionRow?.subtitleText?.setOnClickListener(DebouncedClickListener{ onLeaveClicked(it) })
        binding?.countdownCard?.hintText?.setOnClickListener(DebouncedClickListener{ onRequestFinishClicked(it) })
        binding?.countdownCard?.valueText?.setOnClickListener(DebouncedClickListener{ onConfirmClicked(it) })
        binding?.headerRow?.subtitleText?.setOnClickListener(DebouncedClickListener { onExitClicked(it) })
    }

    override fun initListeners(savedInstanceState: Bundle?) {
       presenter?.dispatchStateView()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        setupPage()
        binding?.titleText?.text = String.format(getString(R.string.the_one_title), presenter?.getPeerPronoun())
    }

    override fun onMatchStart(user: SessionUserBean?, state: TheOneStateBean?) {
        binding?.itemGroup?.visibility = View.VISIBLE
        updateActionState(true, String.format(getString(R.string.the_one_action_request), presenter?.getPeerPronoun()))
    }

    override fun onMatchReady(user: SessionUserBean?, state: TheOneStateBean?) {}

    override fun onRequestAccepted(user: SessionUserBean?, state: TheOneStateBean?) {
        binding?.itemGroup?.visibility = View.GONE
        updateActionState(false, getString(R.string.the_one_accepted))
    }

    override fun onMatchEnd(user: SessionUserBean?, state: TheOneStateBean?) {
        binding?.itemGroup?.gone()
        binding?.actionRow?.root?.gone()
        binding?.headerRow?.root?.visible()
        binding?.countdownCard?.root?.gone()
    }

    override fun onMatchUpdated(user: SessionUserBean?, state: TheOneStateBean?) {
        binding?.itemGroup?.visibility = View.VISIBLE
        updateActionState(false, getString(R.string.the_one_waiting))
    }

    override fun onMatchPaused(user: SessionUserBean?, state: TheOneStateBean?) {
        onRequestAccepted(user, state)
        binding?.itemGroup?.visibility = View.VISIBLE
    }

    override fun showAcceptPopUp(b: TheOneAcceptPopUp) {
        if (activity == null) return
        val popWindow = TheOneDialogs.theOneCancel(
            requireActivity(),
            object : ImportantWindowCallback {
                override fun onCancel() {
                    this@TheOneFragment2.dismiss()
                }
                override fun onConfirm() {
                    forwardAcceptPopUp(b)
                }
            }
        )
        show(popWindow)
    }

    override fun onMatchResumed(user: SessionUserBean?, state: TheOneStateBean?) {
        binding ?.itemGroup ?.gone()
        binding ?.actionRow ?.root?.gone()
        binding ?.headerRow ?.root?.gone()
        binding?.countdownCard?.root?.visible()
        (binding?.spacer?.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin =
            30.toPixelInt()
        val ownerTimeMs = state?.inviteTargetTime
        binding?.countdownCard?.countdownTimer?.startCountdown(ownerTimeMs) {
            onCountdownFinished()
        }
        user?.let {
            binding?.countdownCard?.coverImage?.let { imageView -> imageView.loadAvatarSized(activity, it.avatar, it.gender, 0) }
            binding?.countdownCard?.subtitleText?.text = it.name
        }
        val p = presenter?.getPeerPronoun()
        binding?.countdownCard?.titleText?.text =
            String.format(getString(R.string.the_one_await_with_hint), p, p)
    }

    override fun onRequestDeclined(user: SessionUserBean?, state: TheOneStateBean?) {
        onMatchResumed(user, state)
        binding?.itemGroup?.visibility = View.VISIBLE
    }

    override fun onRequestTimeout(user: SessionUserBean?, state: TheOneStateBean?) {}

    override fun onMatchFailed(user: SessionUserBean?, state: TheOneStateBean?) {
        binding?.itemGroup?.visibility = View.VISIBLE
        updateActionState(false, getString(R.string.the_one_failed))
    }

    override fun onMatchCancelled(user: SessionUserBean?, state: TheOneStateBean?) {
        val partner = presenter?.getPeerPronoun()
        binding?.itemGroup?.visibility = View.VISIBLE
        updateActionState(true, String.format(getString(R.string.the_one_action_request), partner))
    }

    override fun initViews(savedInstanceState: Bundle?) {}

    /** Shows the action row with its title, and sets the action button's state and text. */
    private fun updateActionState(clickable: Boolean, textOrKey: String) {
        binding?.actionRow?.root?.visibility = View.VISIBLE
        binding?.headerRow?.root?.visibility = View.GONE
        binding?.countdownCard?.root?.visibility = View.GONE
        activity?.let {
            binding?.actionRow?.titleText?.text= AnnotationSpanBuilder.getText(requireActivity(), R.string.the_one_exit_word,presenter?.getPeerPronoun())
        }
        binding?.actionRow?.subtitleText?.isEnabled = clickable
        binding?.actionRow?.subtitleText?.alpha = if (clickable) 1f else 0.6f
        binding?.actionRow?.subtitleText?.text = textOrKey
    }

    override fun createBinding(container: ViewGroup): TitleBarPageBinding {
        return TitleBarPageBinding.inflate(layoutInflater, container, false)
    }

    override fun createPresenter() = TheOnePresenter2(this,this,true)

    private fun onCloseClicked(v: View) {
        (activity as? TheOneView)?.setLoading(false)
    }

    private fun onLeaveClicked(v: View) {
        showLeaveDialog()
    }

    private fun showLeaveDialog() {
        if (activity == null) return
        val dialog = ConfirmDialog2(requireActivity())
        dialog.setHint(getString(R.string.the_one_dialog_leave))
            .setCancelText(getString(R.string.cancel))
            .setConfirmText(getString(R.string.collect_dialog_confirm))
            .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                override fun onCancel() {}
                override fun onConfirm() {
                    getTheOnePresenter()?.sendInvite {
                        if (it) {
                            finishActivity()
                        } else {
                            (activity as? TheOneView)?.setVisible5(false)
                        }
                    }
                }
            })
        dialog.show()
    }

    private fun onRequestFinishClicked(v: View) {
        requestFinish()
    }

    private fun requestFinish() {
        getTheOnePresenter()?.refuseInvite { finishActivity() }
    }

    private fun onConfirmClicked(v: View) {
        confirmAccept()
    }

    private fun confirmAccept() { getTheOnePresenter()?.acceptInvite { result2 -> handleLeaveResult(result2) } }
    private fun acceptPopUp(b: TheOneAcceptPopUp) {
        presenter?.unsendInvite(b){ confirmAcceptCallback()}
    }

    private fun confirmAcceptCallback() { confirmAccept() }

    private fun handleLeaveResult(handle: Boolean) {
        if (handle) {
            activity?.finish()
        }else{
            (activity as? TheOneView)?.setVisible5(false)
        }
    }

    private fun onCountdownFinished() = (activity as? TheOneView)?.setVisible5(false)

    private fun getTheOnePresenter(): TheOnePresenter2? {
        return presenter
    }

    private fun onExitClicked(v: View) {
        showExitView()
    }

    private fun showExitView() {
        val p= presenter?.getPeerPronoun()
        val popWindow = TheOneDialogs.theOneExit(
            requireActivity(),
            p,
           object :ImportantWindowCallback{
               override fun onCancel() {
                   this@TheOneFragment2.dismiss()
               }
               override fun onConfirm() {
                   getTheOnePresenter()?.quitTheOne2 { finishActivity() }
               }

           }
        )
        show(popWindow)
    }

    private fun finishActivity() {
        activity?.finish()
    }

    override fun setBusy(busy: Boolean) {
        if(!isDetached || onResume2()) return
        binding?.actionRow ?.subtitleText?.isEnabled=busy
        binding?.countdownCard?.hintText?.isEnabled=busy
        binding?.countdownCard?.valueText?.isEnabled=busy
        binding?.headerRow ?.subtitleText?.isEnabled=busy
    }
}
