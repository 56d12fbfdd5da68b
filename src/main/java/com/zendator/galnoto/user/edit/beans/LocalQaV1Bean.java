package com.zendator.galnoto.user.edit.beans;

import com.zendator.shared.data.proguard.NotProguard;

/**
 * One suggested question with the user's answer, as cached on the device; edit marks an answer
 * that the user has written.
 */
public class LocalQaV1Bean implements NotProguard {
    private String question;
    private String answer;
    private boolean edit;

    public LocalQaV1Bean() {
    }

    public LocalQaV1Bean(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean getEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
