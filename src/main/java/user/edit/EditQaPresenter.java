/*
 * Presenter for editing questions and answers, built over a new EditQaModel. It exposes only the
 * model's question count and its list of shown ids to callers.
 */
package user.edit;

import app.player.PlayerView;

import com.zendator.galnoto.base.mvp.BaseMvpPresenter;
import com.zendator.galnoto.user.edit.model.EditQaModel;

import contract.QaContractView;

import java.util.ArrayList;

public class EditQaPresenter extends BaseMvpPresenter<EditQaModel, QaContractView> {

    public EditQaPresenter(PlayerView playerView, QaContractView questView) {
        super(playerView, questView, new EditQaModel());
    }

    public int getQaCount() {
        return getModel().getQaSize();
    }

    public ArrayList getShowedIds() {
        return getModel().getShowedIdList();
    }
}
