package com.zendator.galnoto.user.sound.view

/**
 * 音频录制的行为接口
 *
 */
interface IRecordAudioView
