/*
 * Lets the user enter three short answers, each shown as a text row with a clear image beside it.
 * Tapping a row opens an editor activity through the "InputContent" launcher registered in
 * onPrepareLaunch. handleEditResult writes the returned text into the edit presenter's cache by
 * index, and refreshDisplayedContent then redraws all three rows from that cache. The clear images
 * remove an answer from the cache the same way. Every redraw recomputes the next and ignore
 * states, and a final saveInputs commits the trimmed texts through setDaily.
 */
package app.birthday

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import app.binding.ImageTextRowBinding
import app.launcher.EditInfoNavigator
import app.util.ScreenMetrics
import app.view3.gone
import app.view3.visible
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter

class ContentInputFragment : BaseMvpFragment<ImageTextRowBinding>() {
    /** Returns true when all 3 answer slots are empty. */
    private fun isContentEmpty(): Boolean {
        // Each slot is trimmed, so text made only of whitespace counts as empty. A missing binding
        // or view also counts as empty, so this returns true when there is no binding.
        val v = binding
        val a = v?.firstText?.text?.toString()?.trim() ?: ""
        val b = v?.secondText?.text?.toString()?.trim() ?: ""
        val c = v?.thirdText?.text?.toString()?.trim() ?: ""
        return a.isEmpty() && b.isEmpty() && c.isEmpty()
    }

    override fun bindViews(savedState: Bundle?) {
        val v = binding
        setClickListeners(
            v?.fourthText, v?.firstText, v?.secondText, v?.thirdText,
            v?.firstImage, v?.secondImage, v?.thirdImage,
        )
    }

    override fun setupViews(savedState: Bundle?) {
        val v = binding
        // Each hint depends on the account's isShe flag, which picks the answer_she_n string or
        // the answer_he_n string.
        v?.firstText?.setHint(if (RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.isShe) R.string.answer_she_1 else R.string.answer_he_1)
        v?.secondText?.setHint(if (RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.isShe) R.string.answer_she_2 else R.string.answer_he_2)
        v?.thirdText?.setHint(if (RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.isShe) R.string.answer_she_3 else R.string.answer_he_3)
        // The screen height is divided by its width as a float. For example, 2340/1080 ≈ 2.17 is
        // above 16/9 ≈ 1.78, so each answer gets three lines. A 1920x1080 screen gives exactly
        // 16/9, which is not greater, so each answer gets two lines.
        val deviceRatio =
            ScreenMetrics.getScreenHeight(GalnoToApplication.getInstance()).toFloat() /
            ScreenMetrics.getScreenWidth(GalnoToApplication.getInstance())
        if (deviceRatio > 16f / 9f) {
            v?.firstText?.let { it.setMaxLines(3); }
            v?.secondText?.let { it.setMaxLines(3); }
            v?.thirdText?.let { it.setMaxLines(3); }
        } else {
            v?.firstText?.let { it.setMaxLines(2); }
            v?.secondText?.let { it.setMaxLines(2); }
            v?.thirdText?.let { it.setMaxLines(2); }
        }
        // Filling the rows during setup also sets the next and ignore states before any user
        // input.
        refreshDisplayedContent()
    }

    /** Refresh text/image views from the completeProfileCache data. */
    private fun refreshDisplayedContent() {
        val v = binding
        // The answers come from the presenter's cache. When that is null, the texts are left
        // unchanged and all three clear images are hidden.
        val list = editPresenter?.completeProfileCache2?.firstAnswers
        if (list != null) {
            v?.firstText?.setText(list[0])
            // The check getOrNull(0)?.isEmpty() != false is true for both a missing entry and "",
            // so the clear image is shown only for a non-empty answer.
            if (list.getOrNull(0)?.isEmpty() != false) v?.firstImage.gone() else v?.firstImage.visible()
            v?.secondText?.setText(list[1])
            if (list.getOrNull(1)?.isEmpty() != false) v?.secondImage.gone() else v?.secondImage.visible()
            v?.thirdText?.setText(list[2])
            if (list.getOrNull(2)?.isEmpty() != false) v?.thirdImage.gone() else v?.thirdImage.visible()
        } else {
            v?.firstImage.gone()
            v?.secondImage.gone()
            v?.thirdImage.gone()
        }
        // Both updates run after every redraw, so the callbacks always reflect the content just
        // shown.
        updateNextButton()
        updateSaveEnabled()
    }

    override fun updateNextButton() {
        // Next is enabled as soon as any one of the three slots holds non-blank text.
        callbacks?.onNextEnable(!isContentEmpty())
    }

    override fun updateSaveEnabled() {
        // onIgnoreVisibility receives true only while all three slots are blank.
        callbacks?.onIgnoreVisibility(isContentEmpty())
    }

    override fun onClick(v: View?) {
        if (v == null) return
        val bv = binding
        when (v) {
            bv?.fourthText -> {
                callbacks?.showHelp(1)
            }

            bv?.firstText -> {
                // This check runs before requireActivity, which would throw if no activity were
                // attached.
                if (isDetached || activity == null) return
                // The current text is passed to the editor as its starting value, limited to 60
                // characters. The editIndex comes back in the result and decides which slot
                // handleEditResult updates.
                EditInfoNavigator.openInputContent(
                    (requireActivity() as BaseActivityWrapper<*>),
                    getStringById(R.string.question),
                    binding?.firstText?.text?.toString(),
                    maxLength = 60, editIndex = 0, callback = getActivityResultLaunchers()["InputContent"],
                )
            }

            bv?.secondText -> {
                if (isDetached || activity == null) return
                EditInfoNavigator.openInputContent(
                    (requireActivity() as BaseActivityWrapper<*>),
                    getStringById(R.string.question),
                    binding?.secondText?.text?.toString(),
                    maxLength = 60, editIndex = 1, callback = getActivityResultLaunchers()["InputContent"],
                )
            }

            bv?.thirdText -> {
                if (isDetached || activity == null) return
                EditInfoNavigator.openInputContent(
                    (requireActivity() as BaseActivityWrapper<*>),
                    getStringById(R.string.question),
                    binding?.thirdText?.text?.toString(),
                    maxLength = 60, editIndex = 2, callback = getActivityResultLaunchers()["InputContent"],
                )
            }

            bv?.firstImage -> {
                // Passing null for slot 0 and then redrawing hides this image and recomputes the
                // next and ignore states.
                editPresenter?.cacheDailyAnswer(0, null)
                refreshDisplayedContent()
            }

            bv?.secondImage -> {
                editPresenter?.cacheDailyAnswer(1, null)
                refreshDisplayedContent()
            }

            bv?.thirdImage -> {
                editPresenter?.cacheDailyAnswer(2, null)
                refreshDisplayedContent()
            }

            else -> super.onClick(v)
        }
    }

    override fun onPrepareLaunch(savedState: Bundle?) {
        // The key must match the "InputContent" key that onClick looks up in
        // getActivityResultLaunchers.
        registerActivityLauncher("InputContent") { result -> handleEditResult(result) }
    }

    /** Process result from question editor launcher. */
    private fun handleEditResult(result: ActivityResult) {
        // A cancelled result, a result with no data or one without an index extra leaves the cache
        // unchanged.
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        if (!data.hasExtra("input_content_edit_index")) return
        val idx = data.getIntExtra("input_content_edit_index", 0)
        val answer = data.getStringExtra("input_content_content")
        // Null or empty text is cached as null, the same as tapping a clear image. For example,
        // returning "" for index 2 hides the third image.
        if (answer.isNullOrEmpty()) {
            editPresenter?.cacheDailyAnswer(idx, null)
        } else {
            editPresenter?.cacheDailyAnswer(idx, answer)
        }
        refreshDisplayedContent()
    }

    override fun onLoadExtras(savedState: Bundle?) {
    }

    override fun createBinding(container: ViewGroup?): ImageTextRowBinding =
        ImageTextRowBinding.inflate(
            LayoutInflater.from(
                activity,
            ), container, false,
        )

    /**
     * This fragment has no presenter of its own, and all reads and writes go through
     * editPresenter.
     */
    protected override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun saveInputs(isFinal: Boolean): Boolean {
        // Only a final save writes to the presenter, and a non-final call just returns true. A
        // missing view is saved as "".
        if (isFinal) {
            editPresenter?.setDaily(
                0, binding?.firstText?.text?.toString()?.trim() ?: "",
            )
            editPresenter?.setDaily(
                1, binding?.secondText?.text?.toString()?.trim() ?: "",
            )
            editPresenter?.setDaily(
                2, binding?.thirdText?.text?.toString()?.trim() ?: "",
            )
        }
        return true
    }
}
