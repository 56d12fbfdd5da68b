/*
 * Presenter for a question picker. The model loads local questions, and a listener stores them in
 * the model and sends an empty message to QaHandler, which refreshes the adapter. A tapped row
 * opens the editor with that row's question. An own question coming back from request code 1 is
 * handed to the owner only when both text and answer are present.
 */
package user.edit;

import static android.app.Activity.RESULT_OK;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData;
import app.adapter.QaAdapter;
import app.player.PlayerView;
import app.player.ValueListener;
import app.quest.QaPickerView;
import weakhandler.WeakMainHandler;

import com.zendator.galnoto.base.mvp.BaseMvpPresenter;
import com.zendator.galnoto.user.edit.beans.LocalQaV1Bean;
import com.zendator.galnoto.user.edit.model.DefaultQaModel;

import java.util.List;

/**
 * Backs the default question list. The adapter reads the model directly, so the model must also be
 * IAdapterArrayData.
 */
public class QaPresenter extends BaseMvpPresenter<DefaultQaModel, QaPickerView> {

    private QaAdapter qaAdapter;
    private QaHandler handler;

    public QaPresenter(Context context, PlayerView playerView, QaPickerView questView) {
        super(playerView, questView, new DefaultQaModel());
        // The cast fails at construction if the model does not implement IAdapterArrayData.
        qaAdapter = new QaAdapter(context, (IAdapterArrayData) getModel());
        // The position is used as an index into the model's local list, so it must be within that
        // list's bounds.
        qaAdapter.setOnItemClickListener(position -> showLocalQa(questView, position));
        handler = new QaHandler(this);
    }

    @Override
    public void bindArguments(Bundle args) {
        super.bindArguments(args);
        // args must not be null; a missing flag means no header.
        qaAdapter.setShowHeader(args.getBoolean("default_qa_is_female", false));
    }

    public QaAdapter getQaAdapter() {
        return qaAdapter;
    }

    public void loadQaList() {
        // onResult is empty, so a failed load leaves the list as it was and sends no refresh.
        getModel().loadQa(new ValueListener() {
            @Override
            public void onValue(int what, Object result) {
                // The result is cast without a check, so the model must deliver a list of
                // LocalQaV1Bean for this listener.
                onQaListLoaded(what, (List<LocalQaV1Bean>) result);
            }

            @Override
            public void onResult(int what, String msg) {

            }

            public void onQaListLoaded(int requestId, List<LocalQaV1Bean> result) {
                getModel().addLocalQaList(result);
                // The model is updated before the message is sent, so the refresh sees the new
                // items.
                handler.sendEmptyMessage(0);
            }
        });
    }

    private void showLocalQa(QaPickerView questView, int position) {
        LocalQaV1Bean bean = getModel().getLocalQaList().get(position);
        questView.openEditor(bean);
    }

    @Override
    public void onActivityResult3(Context context, int requestCode, int resultCode, Intent data) {
        // Any other request code or result code is ignored.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String question = data.getStringExtra("own_qa_question");
            String ans = data.getStringExtra("own_qa_answer");
            if (!TextUtils.isEmpty(ans) && !TextUtils.isEmpty(question)) {
                getOwner().onQaPicked(question, ans);
            }
        }
    }

    /**
     * Static and given the presenter through WeakMainHandler, so it keeps no implicit outer
     * reference.
     */
    private static class QaHandler extends WeakMainHandler<QaPresenter> {

        private QaHandler(QaPresenter presenter) {
            super(presenter);
        }

        /**
         * Every message refreshes the adapter, whatever its what value.
         */
        @Override
        public void handleMessage(Message msg) {
            get().qaAdapter.notifyDataSetChanged();
        }
    }

}
