/*
 * Closed set of overlays for the success screen. Each variant is a data class that carries the
 * draft text being edited, and AnswerEditor also carries its question. Both variants override
 * placement with MviOverlayPlacement.Bottom, so the two differ only in the data they carry.
 */
package com.zendator.galnoto.recommend.matchsuccess.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement

/**
 * 问答成功 overlay。
 *
 * - [HelloEditor]：打招呼编辑。BottomSheet
 * - [AnswerEditor]：回答问题编辑。BottomSheet
 */
sealed interface RenriToSuccessOverlay : MviOverlay {

    /** 回复编辑。 */
    data class HelloEditor(
        val draft: String,
    ) : RenriToSuccessOverlay, NotProguard {
        override val placement = MviOverlayPlacement.Bottom
    }

    /** 问题编辑。 */
    data class AnswerEditor(
        val question: String,
        val draft: String,
    ) : RenriToSuccessOverlay, NotProguard {
        override val placement = MviOverlayPlacement.Bottom
    }
}
