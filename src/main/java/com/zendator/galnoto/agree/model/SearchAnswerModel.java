/*
 * Subclass of BaseMvpModel that adds no members and only inherits behavior.
 */
package com.zendator.galnoto.agree.model;

import com.zendator.galnoto.base.mvp.BaseMvpModel;

public class SearchAnswerModel extends BaseMvpModel {

}
