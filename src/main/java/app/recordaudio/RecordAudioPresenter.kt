/*
 * Binds a PlayerView and a RecordAudioView to a freshly constructed RecordAudioModel through the
 * shared MVP presenter base, adding no behaviour.
 */
package app.recordaudio

import app.player.PlayerView
import app.recordaudio.view.RecordAudioView
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.sound.model.RecordAudioModel

class RecordAudioPresenter(baseView: PlayerView, iView: RecordAudioView) :
    BaseMvpPresenter<RecordAudioModel?, RecordAudioView?>(
        baseView,
        iView,
        RecordAudioModel()
    )
