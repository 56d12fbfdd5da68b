/*
 * Reads two extras after the base model stores the launching intent: a question count that
 * defaults to 0, and a list of shown ids that is null when the extra is absent.
 */
package com.zendator.galnoto.user.edit.model;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.zendator.galnoto.base.mvp.BaseMvpModel;

import java.util.ArrayList;

public class EditQaModel extends BaseMvpModel {

    private int qaSize;
    private ArrayList<String> showedIdList;

    public int getQaSize() {
        return qaSize;
    }

    public ArrayList<String> getShowedIdList() {
        return showedIdList;
    }

    @Override
    public void setIntent(@NonNull Intent intent) {
        super.setIntent(intent);
        qaSize = intent.getIntExtra("qa_size", 0);
        showedIdList = intent.getStringArrayListExtra("edit_qa_own_showed");
    }
}
