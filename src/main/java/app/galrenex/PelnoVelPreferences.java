/*
 * Builds, once at class load, a fixed ordered list of eight preference questions and exposes it
 * through one shared instance. Each question has a numeric id, a title string resource, an
 * optional subtitle and a type: SINGLE and MULTIPLE questions carry options, while TEXT questions
 * carry a text field kind instead. Callers read the list through getQuestions and a count through
 * getQuestionCount; no method here alters the list after the static block fills it.
 */
package app.galrenex;

import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceOption;
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceOptionStyle;
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceQuestion;
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceQuestionType;
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceTextField;
import com.zendator.galnoto.composeui.R$string;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.p;

public final class PelnoVelPreferences {
    public static final PelnoVelPreferences INSTANCE = new PelnoVelPreferences();
    /**
     * Fixed at 8 to match the eight questions added in the static block; adding or removing a
     * question without updating this leaves the constant and the list out of step.
     */
    public static final int QUESTION_COUNT = 8;
    /**
     * Assigned only in the static block; getQuestions returns this same object to every caller, so
     * all callers share one instance.
     */
    private static final List QUESTIONS;

    private PelnoVelPreferences() {}

    /**
     * Returns the shared list directly, in the order the static block added the questions.
     */
    public final List getQuestions() {
        return QUESTIONS;
    }

    /**
     * Computed from the built list through p.p rather than read from QUESTION_COUNT.
     */
    public final int getQuestionCount() {
        return p.p(QUESTIONS);
    }

    static {
        // Questions are added in id order, 0 through 7, so the first constructor argument matches
        // each question's position in the list.
        List questions = new ArrayList();
        // Option ids start at 1 within each question and restart for the next one, so an option is
        // identified by its question id together with its own id.
        questions.add(new PelnoVelPreferenceQuestion(0, R$string.blind_box_preference_q1_title, null, PelnoVelPreferenceQuestionType.SINGLE, null, p.q(new PelnoVelPreferenceOption[]{new PelnoVelPreferenceOption(1, R$string.blind_box_preference_q1_option_active, null, 4, null), new PelnoVelPreferenceOption(2, R$string.blind_box_preference_q1_option_atmosphere, null, 4, null), new PelnoVelPreferenceOption(3, R$string.blind_box_preference_q1_option_quiet, null, 4, null)}), null, null, null, 0, 980, null));
        // Only this question passes the CHIP option style; every other choice question passes null
        // for the style.
        questions.add(new PelnoVelPreferenceQuestion(1, R$string.blind_box_preference_q2_title, Integer.valueOf(R$string.blind_box_preference_q2_subtitle), PelnoVelPreferenceQuestionType.MULTIPLE, PelnoVelPreferenceOptionStyle.CHIP, p.q(new PelnoVelPreferenceOption[]{new PelnoVelPreferenceOption(1, R$string.blind_box_preference_topic_sports, null, 4, null), new PelnoVelPreferenceOption(2, R$string.blind_box_preference_topic_travel, null, 4, null), new PelnoVelPreferenceOption(3, R$string.blind_box_preference_topic_media, null, 4, null), new PelnoVelPreferenceOption(4, R$string.blind_box_preference_topic_money, null, 4, null), new PelnoVelPreferenceOption(5, R$string.blind_box_preference_topic_food, null, 4, null), new PelnoVelPreferenceOption(6, R$string.blind_box_preference_topic_culture, null, 4, null), new PelnoVelPreferenceOption(7, R$string.blind_box_preference_topic_ai, null, 4, null), new PelnoVelPreferenceOption(8, R$string.blind_box_preference_topic_creation, null, 4, null), new PelnoVelPreferenceOption(9, R$string.blind_box_preference_topic_inner, null, 4, null)}), null, null, null, 0, 960, null));
        // A TEXT question passes null for options and names the OCCUPATION field instead, with an
        // input label resource but no hint.
        questions.add(new PelnoVelPreferenceQuestion(2, R$string.blind_box_preference_q3_title, Integer.valueOf(R$string.blind_box_preference_q3_subtitle), PelnoVelPreferenceQuestionType.TEXT, null, null, PelnoVelPreferenceTextField.OCCUPATION, Integer.valueOf(R$string.blind_box_preference_q3_input_label), null, 20, 304, null));
        questions.add(new PelnoVelPreferenceQuestion(3, R$string.blind_box_preference_q4_title, null, PelnoVelPreferenceQuestionType.MULTIPLE, null, p.q(new PelnoVelPreferenceOption[]{new PelnoVelPreferenceOption(1, R$string.blind_box_preference_q4_option_talkative, null, 4, null), new PelnoVelPreferenceOption(2, R$string.blind_box_preference_q4_option_meaningful, null, 4, null), new PelnoVelPreferenceOption(3, R$string.blind_box_preference_q4_option_listener, null, 4, null), new PelnoVelPreferenceOption(4, R$string.blind_box_preference_q4_option_funny, null, 4, null), new PelnoVelPreferenceOption(5, R$string.blind_box_preference_q4_option_warm, null, 4, null)}), null, null, null, 0, 980, null));
        // This question and the next share the same private subtitle resource.
        questions.add(new PelnoVelPreferenceQuestion(4, R$string.blind_box_preference_q5_title, Integer.valueOf(R$string.blind_box_preference_private_subtitle), PelnoVelPreferenceQuestionType.SINGLE, null, p.q(new PelnoVelPreferenceOption[]{new PelnoVelPreferenceOption(1, R$string.blind_box_preference_relationship_single, null, 4, null), new PelnoVelPreferenceOption(2, R$string.blind_box_preference_relationship_in_love, null, 4, null), new PelnoVelPreferenceOption(3, R$string.blind_box_preference_relationship_married, null, 4, null), new PelnoVelPreferenceOption(4, R$string.blind_box_preference_relationship_divorced, null, 4, null), new PelnoVelPreferenceOption(5, R$string.blind_box_preference_relationship_widowed, null, 4, null)}), null, null, null, 0, 976, null));
        questions.add(new PelnoVelPreferenceQuestion(5, R$string.blind_box_preference_q6_title, Integer.valueOf(R$string.blind_box_preference_private_subtitle), PelnoVelPreferenceQuestionType.MULTIPLE, null, p.q(new PelnoVelPreferenceOption[]{new PelnoVelPreferenceOption(1, R$string.blind_box_preference_q6_option_fresh, null, 4, null), new PelnoVelPreferenceOption(2, R$string.blind_box_preference_q6_option_friend, null, 4, null), new PelnoVelPreferenceOption(3, R$string.blind_box_preference_q6_option_heartbeat, null, 4, null)}), null, null, null, 0, 976, null));
        // Option 1 here uses the three-argument constructor with a description resource, unlike
        // every other option, which passes null, 4, null. Resource names stop following the id at
        // this point: id 6 uses the camera strings.
        questions.add(new PelnoVelPreferenceQuestion(6, R$string.blind_box_preference_camera_title, Integer.valueOf(R$string.blind_box_preference_camera_subtitle), PelnoVelPreferenceQuestionType.SINGLE, null, p.q(new PelnoVelPreferenceOption[]{new PelnoVelPreferenceOption(1, R$string.blind_box_preference_camera_option_willing, Integer.valueOf(R$string.blind_box_preference_camera_option_willing_description)), new PelnoVelPreferenceOption(2, R$string.blind_box_preference_camera_option_regular, null, 4, null)}), null, null, null, 0, 976, null));
        // Id 7 uses the q7 strings; this TEXT question names the NICKNAME field and gives an input
        // hint but no input label.
        questions.add(new PelnoVelPreferenceQuestion(7, R$string.blind_box_preference_q7_title, Integer.valueOf(R$string.blind_box_preference_q7_subtitle), PelnoVelPreferenceQuestionType.TEXT, null, null, PelnoVelPreferenceTextField.NICKNAME, null, Integer.valueOf(R$string.blind_box_preference_q7_input_hint), 10, 176, null));
        // Assigned last, so QUESTIONS is only set once all eight questions are in the temporary
        // list.
        QUESTIONS = p.q(questions.toArray(new PelnoVelPreferenceQuestion[0]));
    }
}
