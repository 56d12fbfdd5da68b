package com.zendator.galnoto.user.widget

import android.content.Context
import androidx.compose.runtime.Composable
import app.content.texts.DrinkingOptions
import app.content.texts.ExerciseOptions
import app.content.texts.SmokingOptions
import com.zendator.galnoto.user.edit.ui.ProfileChoiceBottomView
import com.zendator.galnoto.user.edit.ui.ProfileChoiceOption

/**
 * The sheet for one living habit of the profile editor: kind 0 smoking, 1 drinking, 2 fitness.
 * Level n is the habit's n-th label, counting from 1. Confirming hands the chosen level, or null
 * when the choice was cleared, to onChoose; closing hands 0, a level no habit has, so the caller
 * keeps its value.
 */
class LifestyleChoiceSheet private constructor() {

    fun createContent(context: Context, kind: Int, level: Int?, onChoose: (Int?) -> Unit): @Composable () -> Unit {
        val (title, labels) = when (kind) {
            0 -> "吸烟" to SmokingOptions.labels
            1 -> "饮酒" to DrinkingOptions.labels
            else -> "健身" to ExerciseOptions.labels
        }
        val options = labels.mapIndexed { index, label -> ProfileChoiceOption(index + 1, label) }
        return {
            ProfileChoiceBottomView(
                title = title,
                options = options,
                selected = level,
                onClose = { onChoose(0) },
                onConfirm = { selected, _ -> onChoose(selected) },
            )
        }
    }

    companion object {
        private val lazyInstance: Lazy<LifestyleChoiceSheet> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LifestyleChoiceSheet()
        }

        fun getInstance(): LifestyleChoiceSheet = lazyInstance.value
    }
}
