package com.zendator.galnoto.user.sound.presenter

import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.user.sound.model.RecordAudioModel
import com.zendator.galnoto.user.sound.view.IRecordAudioView

/**
 * 录制音频页面持有者
 *
 */
class RecordAudioPresenter(baseView: IBaseView, iView: IRecordAudioView) : BaseMvpPresenter<RecordAudioModel, IRecordAudioView>(baseView, iView, RecordAudioModel())
