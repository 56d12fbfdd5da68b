/*
 * Runs a timed "flash" round in which two grid positions cycle on a handler timer, stop on a
 * result from the view model, and then move to a win, retry or loss sequence. After that the
 * player picks a question type and either submits content or quits. Intent extras seed the view
 * model, and a subscriber under "subscribe_key_flash_game" lets other code clear the blur or close
 * the screen. The outcome goes back to the caller as a result intent. initData registers the
 * subscriber only if initViewModel has already created it.
 */
package com.zendator.galnoto.flash.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import com.zendator.library.subscribe.ISubscriber
import com.zendator.library.subscribe.SubscribeManager
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.flash.FlashGameResultBean
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.flash.viewmodel.FlashGameViewModel
import com.zendator.galnoto.screen.flash.FlashGameScreen
import weakhandler.WeakMainHandler

class FlashGameActivity : BaseComposeActivity<FlashGameViewModel>(FlashGameViewModel::class.java) {

    /**
     * Compose state, so each handler tick that changes it redraws FlashGameScreen; while
     * animating, X and Y step together through 0, 1, 2, 0 and stay equal.
     */
    private var positionX by mutableIntStateOf(0)
    private var positionY by mutableIntStateOf(0)
    /**
     * Plain counter for the animation, kept in milliseconds; it is not Compose state because it is
     * never drawn.
     */
    private var elapsedTime = 0
    /**
     * Also serves as the loss countdown: message 1 sets it to 4, and message 4 lowers it once per
     * second.
     */
    private var attemptsLeft by mutableIntStateOf(3)
    private var questions = mutableStateListOf<String>()
    private var flashGameSubscriber: ISubscriber? = null
    private val handler = GameHandler(this)

    @Composable
    override fun InitView() {

        initStatusBar(false)

        // The state is read into locals here so the composable redraws when any of these values
        // change.
        val status = viewModel.status
        val gender = viewModel.gender
        val url = viewModel.url
        val hazy = viewModel.hazy
        val currentGender = RuntimeRegistry.current().account().user.gender
        val currentUrl = RuntimeRegistry.current().account().user.previewAvatar
        val currentX = positionX
        val currentY = positionY
        val questType = viewModel.questType
        val attempts = attemptsLeft

        FlashGameScreen(
            status,
            gender,
            url,
            hazy,
            currentGender,
            currentUrl,
            currentX,
            currentY,
            questType,
            questions,
            attempts,
            ::quitGame,
            ::onTypeSelected,
            ::resetQuestions,
            ::onSubmitContent,
        )
    }

    /**
     * When the intent asks for the win result, status 3 is shown at once with no animation;
     * otherwise the first tick comes after 1000 ms, and the counter starts at 1000 to match.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        if (viewModel.showWinResult) {
            viewModel.status = 3
        } else {
            handler.sendEmptyMessageDelayed(0, 1000)
            elapsedTime += 1000
        }
    }

    override fun initViewModel() {
        // Missing extras fall back to a blurred avatar and gender 1.
        viewModel.hazy = intent.getBooleanExtra("user_avatar_hazy", true)
        viewModel.url = intent.getStringExtra("user_avatar")
        viewModel.gender = intent.getIntExtra("user_gender", 1)
        viewModel.showWinResult = intent.getBooleanExtra("flash_game_show_win_result", false)
        val parcelableArray = intent.getParcelableArrayExtra("flash_game_result")
        // A missing array gives an empty list, and entries that are not FlashGameResultBean are
        // dropped.
        val resultList = parcelableArray?.mapNotNull { it as? FlashGameResultBean } ?: emptyList()
        viewModel.flashGameResultList = resultList.toTypedArray()

        flashGameSubscriber = object : ISubscriber {
            override fun <T> publish(action: String, data: MutableList<T>?) {
                if (action == "subscribe_key_flash_game_stable") {
                    viewModel.hazy = false
                } else if (action == "subscribe_key_flash_game_finish") {
                    // Closes without calling setResult, unlike finishWithResult.
                    finish()
                }
            }
        }
    }

    override fun initData() {
        // Swallows back presses while the game is running
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)

        flashGameSubscriber?.let { SubscribeManager.instance.registerSubscriber("subscribe_key_flash_game", it) }
    }

    class GameHandler(activity: FlashGameActivity) : WeakMainHandler<FlashGameActivity>(activity) {
        override fun handleMessage(msg: Message) {
            // If get() returns null, the message is dropped.
            val activity = get() ?: return
            when (msg.what) {
                0 -> {
                    activity.positionX = if (activity.positionX + 1 < 3) activity.positionX + 1 else 0
                    activity.positionY = if (activity.positionY + 1 < 3) activity.positionY + 1 else 0
                    // Ticks run at 1000, 1200 and so on up to 2800 ms, ten in all, and the test
                    // needs that exact value. Message 2 resets the counter to 1000 so the same ten
                    // ticks repeat.
                    if (activity.elapsedTime == 2800) {
                        activity.handler.sendEmptyMessageDelayed(1, 200)
                    } else {
                        activity.handler.sendEmptyMessageDelayed(0, 200)
                    }
                    activity.elapsedTime += 200
                }

                1 -> {
                    val result = activity.viewModel.getGameResultArray()
                    activity.positionX = result[0]
                    activity.positionY = result[1]
                    // The cells the round stopped on decide the outcome: -1 starts the loss
                    // countdown, 1 leads to the win screen, and any other value retries.
                    when (activity.viewModel.getGameResult(
                        result[0],
                        result[1]
                    )) {
                        -1 -> {
                            activity.viewModel.status = 5
                            // Set to 4 so the first message 4, one second later, shows 3.
                            activity.attemptsLeft = 4
                            activity.handler.sendEmptyMessageDelayed(4, 1000)

                            SubscribeManager.instance.getSubscribeElement("subscribe_key_flash_game")?.requestPublish(
                                "subscribe_key_flash_game_result", mutableListOf(-1)
                            )
                        }

                        1 -> {
                            activity.viewModel.status = 2
                            activity.handler.sendEmptyMessageDelayed(3, 1000)

                            SubscribeManager.instance.getSubscribeElement("subscribe_key_flash_game")?.requestPublish(
                                "subscribe_key_flash_game_result", mutableListOf(1)
                            )
                        }

                        else -> {
                            // The round counter goes up, and message 2 restarts the animation from
                            // cell 0,0 after one second.
                            activity.viewModel.status = 1
                            activity.handler.sendEmptyMessageDelayed(2, 1000)
                            activity.viewModel.gameRound++
                        }
                    }
                }

                2 -> {
                    activity.positionX = 0
                    activity.positionY = 0
                    activity.elapsedTime = 1000
                    activity.handler.sendEmptyMessageDelayed(0, 200)
                }

                3 -> {
                    // This is the same status initViews sets when showWinResult is true.
                    activity.viewModel.status = 3
                }

                4 -> {
                    // Starting from 4, the countdown shows 3, 2 and 1 at one-second steps and then
                    // finishes as a loss, about 4 seconds after the result.
                    if (activity.attemptsLeft > 1) {
                        activity.attemptsLeft--
                        activity.viewModel.status = 6
                        activity.handler.sendEmptyMessageDelayed(4, 1000)
                    } else {
                        activity.finishWithResult(false, null)
                    }
                }
            }
        }

    }

    private fun finishWithResult(isWin: Boolean, content: String?) {
        val result = Intent()
        result.putExtra("flash_game_win", isWin)
        // The content extra is added only for non-empty text, so a quit or a bare win carries just
        // the flag.
        if (content.isNullOrEmpty().not()) {
            result.putExtra("input_content_content", content)
        }
        // RESULT_OK is sent for losses too; the caller has to read "flash_game_win".
        setResult(RESULT_OK, result)
        finish()
    }

    private fun quitGame() {
        finishWithResult(false, null)
    }

    private fun onTypeSelected(type: Int) {
        // Only 0, 1 and 2 are tracked, applied and shown as status 4 with fresh questions. Any
        // other value ends the game as a win with no content.
        if (type in 0..2) {
            StatisticsReporter.instance.trackPointWithParam(
                AnalyticsEvents.instance.flyQuestiontypeClick,
                AnalyticsEvents.instance.typeKey,
                when (type) {
                    0 -> "情感" //"emotion"
                    1 -> "脑洞" //"imagination"
                    else -> "个性" //"personality"
                }
            )

            viewModel.setType(type)
            viewModel.status = 4
            resetQuestions()
        } else {
            finishWithResult(true, null)
        }
    }

    private fun resetQuestions() {
        // Clearing and refilling the state list in place lets the screen see the change.
        questions.clear()
        questions.addAll(viewModel.randomQuest())
    }

    private fun onSubmitContent(content: String) {
        finishWithResult(true, content)
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        // Removes the subscriber registered in initData under the same key.
        SubscribeManager.instance.unregisterSubscriber("subscribe_key_flash_game")
    }

}
