/*
 * Wraps one SampleQuestAnswerBean together with a boolean flag, and both can be replaced after
 * construction.
 */
package com.zendator.galnoto.agree.bean;

import com.zendator.shared.data.proguard.NotProguard;

public class QuestAnswerControlBean implements NotProguard {
    private SampleQuestAnswerBean sampleQuestAnswerBean;
    /**
     * The constructor does not set this flag, so it starts false until setShow is called.
     */
    private boolean isShow;

    public QuestAnswerControlBean(SampleQuestAnswerBean sampleQuestAnswerBean) {

        this.sampleQuestAnswerBean = sampleQuestAnswerBean;
    }

    public SampleQuestAnswerBean getSampleQuestAnswerBean() {
        return sampleQuestAnswerBean;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setSampleQuestAnswerBean(SampleQuestAnswerBean sampleQuestAnswerBean) {
        this.sampleQuestAnswerBean = sampleQuestAnswerBean;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
