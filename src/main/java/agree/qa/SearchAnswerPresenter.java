/*
 * Presenter that hands its base presenter a player view, a search-answer view and a new
 * search-answer model.
 */
package agree.qa;

import com.zendator.galnoto.agree.model.SearchAnswerModel;
import com.zendator.galnoto.base.mvp.BaseMvpPresenter;

import com.zendator.galnoto.agree.view.ISearchAnswerView;
import app.player.PlayerView;

public class SearchAnswerPresenter extends BaseMvpPresenter {
    public SearchAnswerPresenter(PlayerView view, ISearchAnswerView router) {
        super(view, router, new SearchAnswerModel());
    }
}
