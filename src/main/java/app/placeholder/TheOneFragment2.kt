/*
 * Drives a two-party invite page whose layout follows state callbacks from the presenter created
 * here. Most callbacks pick which of three cards is showing (the counter card, the header row or
 * the countdown card) and how the action text reads. Taps pass through debounced listeners to
 * presenter calls such as sendInvite, refuseInvite, acceptInvite, unsendInvite and quitTheOne2.
 * Their callbacks either finish the host activity or hide it through TheOneView. The last callback
 * received decides the layout, and no state is kept here beyond the binding.
 */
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
import app.util2.loadProfileImage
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

open class TheOneFragment2 : BindingFragment<TheOnePresenter2, TitleBarPageBinding>(), TheOneListener {

    /**
     * One debounced listener is shared by the counter card icon, the header row icon and the
     * countdown gift icon, so all three open the same rule window.
     */
    private val clickListener = DebouncedClickListener { v -> onRuleClicked(v) }

    /** Shows the permanent rule window. */
    private fun onRuleClicked(v: View) {
        // Returns early when detached, since requireActivity below would throw otherwise.
        if (activity == null) return
        // The rule window's own button closes it through dismissPermanentRule, which dismisses
        // whichever important window is showing.
        val rule = TheOneDialogs.theOnePermanentRule(
            requireActivity(),
            presenter?.getPeerPronoun(),
            DebouncedClickListener { dismissPermanentRule(it) }
        )
        showImportantWindow(rule, null)
    }

    private fun forwardAcceptPopUp(b: TheOneAcceptPopUp) {
        acceptPopUp(b)
    }

    private fun dismissPermanentRule(v: View) {
        dismissImportantWindow(null)
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding?.counterCard?.icon?.setOnClickListener(clickListener)
        binding?.headerRow?.icon?.setOnClickListener(clickListener)
        binding?.countdownCard?.giftIcon?.setOnClickListener( clickListener)
        // Each action view gets its own debounced listener: the caption only clears loading, the
        // counter subtitle opens the leave dialog, the countdown texts refuse or accept, and the
        // header subtitle opens the exit window.
        binding?.captionText ?.setOnClickListener(DebouncedClickListener{ onCloseClicked(it) })
        binding?.counterCard?.subtitleText?.setOnClickListener(DebouncedClickListener{ onLeaveClicked(it) })
        binding?.countdownCard?.countdownActionText?.setOnClickListener(DebouncedClickListener{ onRequestFinishClicked(it) })
        binding?.countdownCard?.countdownValueText?.setOnClickListener(DebouncedClickListener{ onConfirmClicked(it) })
        binding?.headerRow?.subtitleText?.setOnClickListener(DebouncedClickListener { onExitClicked(it) })
    }

    override fun initListeners(savedInstanceState: Bundle?) {
       // Asks the presenter to report its current state, which comes back as one of the
       // on-callbacks below and sets up the visible card.
       presenter?.dispatchStateView()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        setupBaseView()
        // The title is a format pattern filled with the peer pronoun; String.format writes a null
        // pronoun as the text null.
        binding?.titleText?.text = String.format(getString(R.string.the_one_title), presenter?.getPeerPronoun())
    }

    override fun onMatchStart(user: SessionUserBean?, state: TheOneStateBean?) {
        binding?.headerItems?.visibility = View.VISIBLE
        // Starting a match shows the counter card with an enabled action that invites the peer.
        updateActionState(true, String.format(getString(R.string.the_one_action_request), presenter?.getPeerPronoun()))
    }

    override fun onMatchReady(user: SessionUserBean?, state: TheOneStateBean?) {}

    override fun onRequestAccepted(user: SessionUserBean?, state: TheOneStateBean?) {
        // Hidden header items plus a disabled action mark the request as already accepted.
        binding?.headerItems?.visibility = View.GONE
        updateActionState(false, getString(R.string.the_one_accepted))
    }

    override fun onMatchEnd(user: SessionUserBean?, state: TheOneStateBean?) {
        // Ending leaves only the header row, whose subtitle leads to the exit window.
        binding?.headerItems?.gone()
        binding?.counterCard?.root?.gone()
        binding?.headerRow?.root?.visible()
        binding?.countdownCard?.root?.gone()
    }

    override fun onMatchUpdated(user: SessionUserBean?, state: TheOneStateBean?) {
        binding?.headerItems?.visibility = View.VISIBLE
        updateActionState(false, getString(R.string.the_one_waiting))
    }

    override fun onMatchPaused(user: SessionUserBean?, state: TheOneStateBean?) {
        // Reuses the accepted layout and then shows the header items again; the order matters
        // because onRequestAccepted hides them.
        onRequestAccepted(user, state)
        binding?.headerItems?.visibility = View.VISIBLE
    }

    override fun showAcceptPopUp(b: TheOneAcceptPopUp) {
        if (activity == null) return
        // Confirm hands the pop-up bean to acceptPopUp, which unsends the invite and then accepts;
        // cancel only closes the window.
        val popWindow = TheOneDialogs.theOneCancel(
            requireActivity(),
            object : ImportantWindowCallback {
                override fun onCancel() {
                    this@TheOneFragment2.dismissImportantWindow(null)
                }
                override fun onConfirm() {
                    forwardAcceptPopUp(b)
                }
            }
        )
        showImportantWindow(popWindow, null)
    }

    override fun onMatchResumed(user: SessionUserBean?, state: TheOneStateBean?) {
        binding?.headerItems?.gone()
        binding?.counterCard?.root?.gone()
        binding?.headerRow?.root?.gone()
        binding?.countdownCard?.root?.visible()
        (binding?.spacer?.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin =
            30.toPixelInt()
        // The target time from the state bean drives the countdown, and when it runs out the host
        // is hidden through onCountdownFinished.
        val ownerTimeMs = state?.getInviteTargetTime()
        binding?.countdownCard?.countdownTimer?.startCountdown(ownerTimeMs) {
            onCountdownFinished()
        }
        // Avatar and name are filled only when a user is given; otherwise the previous values stay
        // on screen.
        user?.let {
            binding?.countdownCard?.ivCountdownCover?.let { imageView -> imageView.loadProfileImage(activity, it.avatar, it.gender, 0) }
            binding?.countdownCard?.countdownTitleText?.text = it.name
        }
        val p = presenter?.getPeerPronoun()
        // The same pronoun fills both format arguments of the hint.
        binding?.countdownCard?.countdownTitleLabel?.text =
            String.format(getString(R.string.the_one_await_with_hint), p, p)
    }

    override fun onRequestDeclined(user: SessionUserBean?, state: TheOneStateBean?) {
        // Same layout as a resumed match but with the header items shown, so the call order
        // matters.
        onMatchResumed(user, state)
        binding?.headerItems?.visibility = View.VISIBLE
    }

    override fun onRequestTimeout(user: SessionUserBean?, state: TheOneStateBean?) {}

    override fun onMatchFailed(user: SessionUserBean?, state: TheOneStateBean?) {
        binding?.headerItems?.visibility = View.VISIBLE
        updateActionState(false, getString(R.string.the_one_failed))
    }

    override fun onMatchCancelled(user: SessionUserBean?, state: TheOneStateBean?) {
        val partner = presenter?.getPeerPronoun()
        binding?.headerItems?.visibility = View.VISIBLE
        updateActionState(true, String.format(getString(R.string.the_one_action_request), partner))
    }

    override fun initViews(savedInstanceState: Bundle?) {}

    /** Shows the action row with its title, and sets the action button's state and text. */
    private fun updateActionState(clickable: Boolean, textOrKey: String) {
        // Hides the other two cards so the counter card is the only one showing.
        binding?.counterCard?.root?.visibility = View.VISIBLE
        binding?.headerRow?.root?.visibility = View.GONE
        binding?.countdownCard?.root?.visibility = View.GONE
        // The title is set only while attached, because requireActivity throws otherwise.
        activity?.let {
            binding?.counterCard?.titleText?.text= AnnotationSpanBuilder.getText(requireActivity(), R.string.the_one_exit_word,presenter?.getPeerPronoun())
        }
        binding?.counterCard?.subtitleText?.isEnabled = clickable
        // A disabled action is also dimmed: clickable false gives alpha 0.6 and ignores taps, and
        // true gives full opacity.
        binding?.counterCard?.subtitleText?.alpha = if (clickable) 1f else 0.6f
        binding?.counterCard?.subtitleText?.text = textOrKey
    }

    override fun createBinding(container: ViewGroup): TitleBarPageBinding {
        return TitleBarPageBinding.inflate(layoutInflater, container, false)
    }

    override fun createPresenter() = TheOnePresenter2(this,this,true)

    /**
     * Only clears the host's loading state when the activity implements TheOneView; otherwise the
     * tap does nothing.
     */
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
                    // sendInvite reports a Boolean: true finishes the activity, and false hides
                    // the host through TheOneView.
                    getTheOnePresenter()?.sendInvite {
                        if (it) {
                            finishActivity()
                        } else {
                            (activity as? TheOneView)?.setVisible(false)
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
        // The activity finishes only once the presenter calls back from refuseInvite.
        getTheOnePresenter()?.refuseInvite { finishActivity() }
    }

    private fun onConfirmClicked(v: View) {
        confirmAccept()
    }

    /**
     * The Boolean from acceptInvite goes to handleLeaveResult, which finishes on true and hides
     * the host on false.
     */
    private fun confirmAccept() { getTheOnePresenter()?.acceptInvite { result2 -> handleLeaveResult(result2) } }
    private fun acceptPopUp(b: TheOneAcceptPopUp) {
        // Accepting from the pop-up first unsends the bean's invite and runs the normal accept
        // only inside that callback.
        presenter?.unsendInvite(b){ confirmAcceptCallback()}
    }

    private fun confirmAcceptCallback() { confirmAccept() }

    private fun handleLeaveResult(handle: Boolean) {
        if (handle) {
            activity?.finish()
        }else{
            (activity as? TheOneView)?.setVisible(false)
        }
    }

    /**
     * Runs when the countdown ends; a host that is not a TheOneView ignores it.
     */
    private fun onCountdownFinished() = (activity as? TheOneView)?.setVisible(false)

    private fun getTheOnePresenter(): TheOnePresenter2? {
        return presenter
    }

    private fun onExitClicked(v: View) {
        showExitView()
    }

    private fun showExitView() {
        val p= presenter?.getPeerPronoun()
        // Confirm asks the presenter to quit and finishes the activity in its callback; cancel
        // just closes the window.
        val popWindow = TheOneDialogs.theOneExit(
            requireActivity(),
            p,
           object :ImportantWindowCallback{
               override fun onCancel() {
                   this@TheOneFragment2.dismissImportantWindow(null)
               }
               override fun onConfirm() {
                   getTheOnePresenter()?.quitTheOne2 { finishActivity() }
               }

           }
        )
        showImportantWindow(popWindow, null)
    }

    override fun finishActivity() {
        activity?.finish()
    }

    override fun setBusy(busy: Boolean) {
        // Does nothing when detached or when onResume2() returns true; otherwise the busy flag
        // becomes the enabled state of all four action views.
        if(isDetached || onResume2()) return
        binding?.counterCard?.subtitleText?.isEnabled=busy
        binding?.countdownCard?.countdownActionText?.isEnabled=busy
        binding?.countdownCard?.countdownValueText?.isEnabled=busy
        binding?.headerRow ?.subtitleText?.isEnabled=busy
    }
}
