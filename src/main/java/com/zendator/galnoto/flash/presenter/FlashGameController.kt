/*
 * Tracks the status of a flash game and answers grouped questions about it. The finished flag
 * latches: once FINISH is set it stays true, even if the status later changes. No method in this
 * class resets it.
 */
package com.zendator.galnoto.flash.presenter

class FlashGameController {
    var finished = false
        private set

    /**
     * Any status may be assigned, and no transition order is enforced here.
     */
    var status = FlashGameStatus.NONE
        set(s) {
            field = s
            if (s == FlashGameStatus.FINISH) {
                finished = true
            }
        }

    fun isIdle(): Boolean {
        return status == FlashGameStatus.NONE || status == FlashGameStatus.FINISH
    }

    /**
     * NONE, FINISH and both invite states count as not in game.
     */
    fun isInGame(): Boolean {
        return status == FlashGameStatus.START || status == FlashGameStatus.WIN || status == FlashGameStatus.LOSE
                || status == FlashGameStatus.OWN_QUEST || status == FlashGameStatus.TARGET_QUEST
    }

    /**
     * An invite can be accepted while idle, or while the other side's invite is pending.
     */
    fun canAcceptInvite(): Boolean {
        return isIdle() || status == FlashGameStatus.TARGET_INVITE
    }

    fun isLost(): Boolean {
        return status == FlashGameStatus.LOSE
    }

    fun isWon(): Boolean {
        return status == FlashGameStatus.WIN
    }

    enum class FlashGameStatus {
        NONE,
        OWN_INVITE,
        TARGET_INVITE,
        START,
        WIN,
        LOSE,
        OWN_QUEST,
        TARGET_QUEST,
        FINISH,
    }
}
