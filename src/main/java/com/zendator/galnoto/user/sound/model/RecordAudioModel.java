/*
 * An empty subclass of BaseMvpModel that adds no members, so all of its behaviour is inherited.
 */
package com.zendator.galnoto.user.sound.model;

import com.zendator.galnoto.base.mvp.BaseMvpModel;

public final class RecordAudioModel extends BaseMvpModel {
}
