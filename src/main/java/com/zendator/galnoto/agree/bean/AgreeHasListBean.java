/*
 * Carries a list of AgreeListBean messages plus two end flags, one for questions and one for
 * answers; both flags start false, and messageList stays null until its setter runs.
 */
package com.zendator.galnoto.agree.bean;

import com.zendator.library.Utils.proguard.NotProguard;

import java.util.List;

public class AgreeHasListBean implements NotProguard {
	private boolean questionEnd = false;
	private boolean answerEnd;
	private List<AgreeListBean> messageList;

	public boolean isQuestionEnd() {
		return questionEnd;
	}

	public void setQuestionEnd(boolean questionEnd) {
		this.questionEnd = questionEnd;
	}

	public boolean isAnswerEnd() {
		return answerEnd;
	}

	public void setAnswerEnd(boolean answerEnd) {
		this.answerEnd = answerEnd;
	}

	public List<AgreeListBean> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<AgreeListBean> messageList) {
		this.messageList = messageList;
	}
}
