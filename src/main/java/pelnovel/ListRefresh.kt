package pelnovel

import com.zendator.galnoto.base.mvi.MviEffect

/** Asks the my-page host to tell its caller that the blind box list needs a refresh. */
data object ListRefresh : MviEffect
