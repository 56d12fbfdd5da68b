/*
 * A FrameLayout that plays one video in an inflated player view, with play/pause buttons, a seek
 * bar and time texts laid over it. play() stores the listener, clears the released flag and starts
 * the media. The two callbacks passed to playMedia switch the buttons between the playing and
 * paused looks. Whenever the controls are shown with auto-hide, a delayed message on a weak
 * main-thread handler hides them again. Every input handler checks the released flag, so taps
 * after release() do nothing until play() runs again.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.net.Uri
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar
import app.binding.VideoPlayerBinding2
import com.zendator.galnoto.R
import app.view3.gone
import androidx.core.view.isVisible
import app.view3.setVisible
import app.view3.visible
import weakhandler.WeakMainHandler

class MessageVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {
  interface PlayerListener {
    fun onLongPress()
    fun onActionClick()
  }

  companion object {
    /**
     * Message code for the delayed hide. showControlsAutoHide removes any pending one before
     * posting, so at most one hide is queued.
     */
    private const val MESSAGE_FADE_SCREEN = 1

    /**
     * Delay in milliseconds, two seconds after the last interaction.
     */
    private const val AUTO_HIDE_DELAY = 2_000L

    // Hides the controls when the auto-hide delay runs out while the video is playing.
    private class PlayerHandler(player: MessageVideoPlayer): WeakMainHandler<MessageVideoPlayer>(player) {
      /**
       * The player is held weakly, so get() returns null once the view is gone. The playing check
       * means a hide that fires after pausing leaves the controls up.
       */
      override fun handleMessage(msg: Message) {
        if (msg.what == MESSAGE_FADE_SCREEN) {
          val player = get()
          if (player != null && player.binding.playerView.isPlayingState() == true) {
            player.showControlsAutoHide(false, false)
          }
        }
      }
    }
  }

  private val binding = VideoPlayerBinding2.inflate(LayoutInflater.from(context), this, true)
  private val handler = PlayerHandler(this)
  /**
   * Set only by play(). A long press or play-button tap before the first play() would throw
   * UninitializedPropertyAccessException.
   */
  private lateinit var listener: PlayerListener
  /**
   * Set by release() and cleared by play(). The click, long-click and seek handlers test it.
   */
  private var released = false
  private var videoPath: String? = null

  init {
    // previousButton is a three-way toggle. If playback has ended, it restarts from the beginning.
    // If it is playing, it pauses and shows nextButton as a resume button. Otherwise it resumes.
    // Only the restart and resume cases schedule the auto-hide.
    binding.previousButton.setOnClickListener {
      if (!released) {
        if (binding.playerView.isEnded()) {
          binding.nextButton.gone()
          binding.previousButton.setImageResource(R.drawable.ic_video_pause)
          binding.playerView.seekToStart()
          showControlsAutoHide(true, true)
        } else if (binding.playerView.isPlayingState() == true) {
          binding.nextButton.visible()
          binding.previousButton.setImageResource(R.drawable.ic_video_play)
          binding.playerView.pausePlayback()
        } else {
          binding.nextButton.gone()
          binding.previousButton.setImageResource(R.drawable.ic_video_pause)
          binding.playerView.resumePlayback()
          showControlsAutoHide(true, true)
        }
      }
    }
    // nextButton is only visible while paused. It resumes playback, or jumps back to the start if
    // the video has ended.
    binding.nextButton.setOnClickListener {
      if (!released) {
        binding.nextButton.gone()
        binding.previousButton.setImageResource(R.drawable.ic_video_pause)
        binding.playerView.resumePlayback()
        if (binding.playerView.isEnded()) {
          binding.playerView.seekToStart()
        } else {
          binding.playerView.resumePlayback()
        }
        showControlsAutoHide(true, true)
      }
    }
    binding.root.setOnClickListener {
      if (!released) {
        // A tap on the video flips the controls' visibility, and showing them starts the
        // two-second hide.
        showControlsAutoHide(binding.contentLayout.isVisible.not(), true)
      }
    }
    // Returns true in both cases, so the long press is consumed even after release.
    binding.root.setOnLongClickListener {
      if (released) {
        true
      } else {
        listener.onLongPress()
        true
      }
    }
    binding.playButton.setOnClickListener {
      if (!released) {
        listener.onActionClick()
      }
    }
    binding.seekBar.setPadding(0, 0, 0, 0)
    binding.seekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
      }

      // While dragging, progress updates are paused so playback does not move the thumb under the
      // finger. Any pending hide is also cancelled so the controls stay up.
      override fun onStartTrackingTouch(seekBar: SeekBar) {
        binding.playerView.canUpdateProgress = false
        handler.removeMessages(MESSAGE_FADE_SCREEN)
      }

      override fun onStopTrackingTouch(seekBar: SeekBar) {
        // After release, only progress updates are re-enabled and no seek is made.
        if (released) {
          binding.playerView.canUpdateProgress = true
          return
        }
        // Progress is divided by 1000, so a thumb at 250 seeks to 0.25 of the duration.
        binding.playerView.seekToFraction(seekBar.progress.toFloat() / 1000)
        binding.playerView.canUpdateProgress = true
        showControlsAutoHide(true, true)
      }
    })
    binding.playerView.looping = false
    // Each progress value is written straight to the seek bar, in the same units the seek handler
    // divides by 1000.
    binding.playerView.onProgress = {
      binding.seekBar.progress = it
      binding.currentTimeText.text = binding.playerView.getPositionText()
    }
  }

  /**
   * The layout is only toggled when its state differs. Any pending hide is always cancelled, and a
   * new one is posted only for show with autoHide. For example, (true, false) shows the controls
   * and keeps them up, and (false, x) hides them at once.
   */
  private fun showControlsAutoHide(show: Boolean, autoHide: Boolean) {
    if (binding.contentLayout.isVisible != show) {
      binding.contentLayout.setVisible(show)
    }
    handler.removeMessages(MESSAGE_FADE_SCREEN)
    if (show && autoHide) {
      handler.sendEmptyMessageDelayed(MESSAGE_FADE_SCREEN, AUTO_HIDE_DELAY)
    }
  }

  fun play(path: String, listener: PlayerListener) {
    videoPath = path
    this.listener = listener
    released = false
    // The first callback shows the duration, the pause icon and auto-hiding controls. The second
    // shows the play icon and nextButton, and keeps the controls up.
    binding.playerView.playMedia(Uri.parse(path), {
      binding.durationText.text = binding.playerView.getDurationText()
      binding.nextButton.gone()
      binding.previousButton.setImageResource(R.drawable.ic_video_pause)
      showControlsAutoHide(true, true)
    }, {
      binding.nextButton.visible()
      binding.previousButton.setImageResource(R.drawable.ic_video_play)
      showControlsAutoHide(true, false)
    })
  }

  fun release() {
    // The flag is set before the player is released, so handlers that fire afterwards see it.
    released = true
    binding.playerView.releasePlayer()
  }

  fun stopPlayback() {
    binding.playerView.stopPlayback()
  }
}
