/*
 * Exercises the answer page and its search page under Robolectric. The first test saves one answer
 * for a logged-in user and opens the answer page at position 2. It waits for the library count,
 * then opens search through the intent-for-result that the page started. The picked answer is
 * handed back with receiveResult before the page's own complete button is clicked. The second test
 * holds the repository's class lock so that the search page's load of like answers cannot finish
 * while the input is typed and cleared.
 */
package com.zendator.galnoto.agree.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.StandInAccounts;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.agree.bean.SampleQuestAnswerBean;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import qaanswer.QaAnswerRepository;

/**
 * Answering a question as the question-and-answer page opens it: the answer page offers the user's
 * saved answer to a like question, its search finds a saved answer by a word and hands it back,
 * and completing returns the answer with the caller's position.
 */
@RunWith(RobolectricTestRunner.class)
public class AddAnswerActivityTest {

  @Test
  public void searchedAnswerIsReturnedToTheCaller() throws Exception {
    // The answers saved below are keyed by the same user id, u7, so the page finds them for this
    // login.
    GalnoToApplication.getInstance().saveLoginData("u7", "access-token", "refresh-token", "im-token");
    // The saved question differs in word order from the page's question, so it has to be offered
    // as a like question rather than an exact match.
    QaAnswerRepository.getInstance().saveAnswers("u7",
        Collections.singletonList(new SampleQuestAnswerBean("你周末喜欢做什么？", "爬山和看电影")));

    // Position 2 must come back unchanged in the page's result.
    Intent open = new Intent(RuntimeEnvironment.getApplication(), AddAnswerActivity.class)
        .putExtra("add_answer_position", 2)
        .putExtra("add_question_question", "周末你喜欢做什么")
        .putExtra("edit_answer", (String) null);
    AddAnswerActivity answer = Robolectric.buildActivity(AddAnswerActivity.class, open).setup().get();
    // Waits until the count label reads the format filled with 1, that is, until the one saved
    // answer has loaded.
    StandInAccounts.awaitUntil(() -> answer.<TextView>findViewById(R.id.tv_answer_lib_size).getText().toString()
        .equals(String.format(answer.getString(R.string.answer_lib_size), 1)));

    answer.findViewById(R.id.ll_answer_search).performClick();
    // Keeps the request intent, which receiveResult needs below to deliver the result to the right
    // request.
    ShadowActivity.IntentForResult search = shadowOf(answer).getNextStartedActivityForResult();
    SearchAnswerActivity searchPage = Robolectric.buildActivity(SearchAnswerActivity.class, search.intent).setup().get();
    searchPage.<EditText>findViewById(R.id.et_search_content).setText("爬山");
    RecyclerView list = searchPage.findViewById(R.id.lv_search_lis);
    // The search is polled until exactly one row, the saved answer, is listed.
    StandInAccounts.awaitUntil(() -> list.getChildCount() == 1);
    list.getChildAt(0).performClick();
    assertTrue(searchPage.isFinishing());

    // Robolectric does not pass results between activities by itself. This call feeds the search
    // page's result code and intent back to the answer page.
    shadowOf(answer).receiveResult(search.intent, shadowOf(searchPage).getResultCode(), shadowOf(searchPage).getResultIntent());
    assertEquals("爬山和看电影", answer.<EditText>findViewById(R.id.et_answer).getText().toString());
    // The page's own complete button: the answer library's pages hold views of the same ids.
    ViewGroup page = (ViewGroup) answer.findViewById(R.id.tv_cancel).getParent();
    for (int i = 0; i < page.getChildCount(); i++) {
      if (page.getChildAt(i).getId() == R.id.tv_complete) {
        page.getChildAt(i).performClick();
      }
    }
    // The answer text and the caller's position both come back with RESULT_OK.
    assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());
    assertEquals("爬山和看电影", shadowOf(answer).getResultIntent().getStringExtra("add_answer"));
    assertEquals(2, shadowOf(answer).getResultIntent().getIntExtra("add_answer_position", -1));
    // Drains the main looper's queued tasks before the test ends.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void clearingTheSearchBeforeTheLikeAnswersLoadShowsNone() {
    GalnoToApplication.getInstance().saveLoginData("u8", "access-token", "refresh-token", "im-token");
    Intent open = new Intent(RuntimeEnvironment.getApplication(), SearchAnswerActivity.class)
        .putExtra("add_question_question", "周末你喜欢做什么");
    // Holding the repository keeps the page's load of like answers waiting.
    synchronized (QaAnswerRepository.class) {
      // The page is built and used entirely inside the lock. Leaving the block lets the blocked
      // load go on.
      SearchAnswerActivity searchPage = Robolectric.buildActivity(SearchAnswerActivity.class, open).setup().get();
      EditText input = searchPage.findViewById(R.id.et_search_content);
      // Typing and then clearing before the like answers arrive must leave the result count at 0.
      input.setText("爬山");
      input.setText("");
      assertEquals(String.format(searchPage.getString(R.string.add_search_result_count_format), 0),
          searchPage.<TextView>findViewById(R.id.tv_search_result_count).getText().toString());
    }
  }}
