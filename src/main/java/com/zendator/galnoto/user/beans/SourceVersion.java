/*
 * Pairs a source name with an int version and defines the string keys that name sources. hasKey
 * uses reflection over this class's declared fields to test whether a key equals one of their
 * String values.
 */
package com.zendator.galnoto.user.beans;

import androidx.annotation.NonNull;

import com.zendator.shared.data.proguard.NotProguard;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SourceVersion implements NotProguard {

    public static final String STORY_TAG = "storyTag";
    public static final String TRUTH = "truth";
    public static final String SIGNAL = "signalTopic";
    public static final String PROMPT_TAG = "prompt";
    public static final String HELP_KEY = "help";
    public static final String QUESTION_SUGGEST_V2_KEY = "questionSuggestV2";
    public static final String SELF_QUESTION_SUGGEST_KEY = "selfQuestionSuggest";
    public static final String SELF_ANSWER_SUGGEST_KEY = "selfAnswerSuggest";
    public static final String TOPIC_SUGGEST_MALE_KEY = "topicSuggestMale";
    public static final String TOPIC_SUGGEST_FEMALE_KEY = "topicSuggestFemale";
    public static final String QUESTION_SUGGEST_KEY = "questionSuggest";
    public static final String EMOJI_KEY = "emoji";
    public static final String HOT_THEME_INFO = "hotThemeInfo";
    public static final String FLASH_INTRO = "flashIntro";

    /**
     * Only hasKey fills this list, and nothing clears it, so each call appends the same values
     * again.
     */
    private List<String> sourceNameArray = new ArrayList<>();

    private String name;
    private int version;

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }


    /**
     * 判断key是否为本类字段中的字符串值之一
     *
     * @param key
     * @return
     */
    public boolean hasKey(@NonNull String key) throws IllegalAccessException {
        // getDeclaredFields covers the static key constants as well as the instance fields. Only
        // fields whose value is a non-null String count, so this list and the int version are
        // skipped. Example: hasKey("emoji") is true through EMOJI_KEY, and if name is "abc",
        // hasKey("abc") is true as well.
        Field[] fields = SourceVersion.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                Object value = field.get(this);
                if (value instanceof String) {
                    sourceNameArray.add((String) value);
                }
            }
        }
        return sourceNameArray.contains(key);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
