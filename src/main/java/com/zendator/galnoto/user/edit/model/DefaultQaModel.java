/*
 * Supplies the default question-and-answer list for an adapter. loadQa reads a versioned cached
 * list on a background executor. If that read fails or finds nothing, loadQaInit loads question
 * and answer suggestion strings in two parallel background tasks, which meet through a shared lock
 * and flag. makeQuestAnswer then pairs the strings by index, writes the pairs back to the cache
 * and passes them to the listener with code 1. The adapter's data is localQaList, which
 * addLocalQaList appends to and makeQuestAnswer clears.
 */
package com.zendator.galnoto.user.edit.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.zendator.library.storage.file.FileUtils;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.base.mvp.apater.BaseAdapterArrayMvpModel;
import com.zendator.galnoto.user.edit.beans.LocalQaV1Bean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import chat.storage.JsonCacheStore;

import app.player.ValueListener;

import executor.BackgroundExecutor;

public class DefaultQaModel extends BaseAdapterArrayMvpModel<LocalQaV1Bean> {

    /**
     * getData and getLocalQaList return this same instance, so callers that change the returned
     * list change the model's data.
     */
    private List<LocalQaV1Bean> localQaList = new ArrayList<>();

    /**
     * Appends as given, with no dedupe, so calling twice with the same list doubles the entries.
     */
    public void addLocalQaList(List<LocalQaV1Bean> qaList) {
        localQaList.addAll(qaList);
    }

    @NonNull
    @Override
    public List<LocalQaV1Bean> getData() {
        return localQaList;
    }

    public List<LocalQaV1Bean> getLocalQaList() {
        return localQaList;
    }

    public void loadQa(ValueListener valueListener) {
        BackgroundExecutor.getInstance().execute(() -> {
            List<LocalQaV1Bean> beans = null;
            try {
                beans = JsonCacheStore.INSTANCE.readVersionedList(GalnoToApplication.getInstance().getMediaManager().getDefaultQaPath(),
                        LocalQaV1Bean.class);
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            // Read and parse errors are only printed, so a broken cache is handled like an empty
            // one and falls through to rebuilding from the suggestion files.
            if (beans != null && !beans.isEmpty()) {
                valueListener.onValue(1, beans);
            } else {
                loadQaInit(valueListener);
            }
        });
    }

    /**
     * A single instance field, so every loadQaInit call on the same model synchronizes on this one
     * monitor.
     */
    private final Object lock = new Object();

    private void loadQaInit(ValueListener valueListener) {
        List<String> selfQuestionSuggests = new ArrayList<>();
        List<String> selfAnswerSuggests = new ArrayList<>();
        // The flag is a one-element array because the lambdas can only capture effectively final
        // locals, yet the answer task must flip the flag for the question task to see.
        boolean[] answerDone = {false};
        BackgroundExecutor.getInstance().execute(() -> {
            String selfQuestionSuggest = GalnoToApplication.getInstance().getMediaManager().findSourceFile("selfQuestionSuggest");
            if (!TextUtils.isEmpty(selfQuestionSuggest)) {
                try {
                    String json = FileUtils.instance.readText(selfQuestionSuggest);
                    // A missing file or any read or parse exception leaves the list empty, and the
                    // pairing step is then skipped.
                    selfQuestionSuggests.addAll(JSON.parseArray(json, String.class));
                } catch (Exception e) {
                }
            }
            // Waits only while the answer task has not finished yet. If the answer task finished
            // first, its notify has already fired and a wait here would never be woken.
            synchronized (lock) {
                // waits until the answer suggestions have been loaded by the other task
                while (!answerDone[0])
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                    }
                // Runs only when both lists are non-empty. Otherwise the listener is never called
                // on this path.
                if (!selfQuestionSuggests.isEmpty() && !selfAnswerSuggests.isEmpty()) makeQuestAnswer(selfQuestionSuggests, selfAnswerSuggests, valueListener);
            }
        });
        BackgroundExecutor.getInstance().execute(() -> {
            String selfAnswerSuggest = GalnoToApplication.getInstance().getMediaManager().findSourceFile("selfAnswerSuggest");
            if (!TextUtils.isEmpty(selfAnswerSuggest)) {
                try {
                    String json = FileUtils.instance.readText(selfAnswerSuggest);
                    selfAnswerSuggests.addAll(JSON.parseArray(json, String.class));
                } catch (Exception e) {
                }
            }
            synchronized (lock) {
                answerDone[0] = true;
                // notify is enough here because only the question task waits on this monitor for
                // this load.
                lock.notify();
            }
        });
    }

    /**
     * Pairs by index over the question count, so the answer list must be at least as long. For
     * example, 3 questions and 5 answers give 3 pairs, and the last two answers are dropped.
     */
    private void makeQuestAnswer(List<String> selfQuestionSuggests, List<String> selfAnswerSuggests, ValueListener valueListener) {
        if (!localQaList.isEmpty()) localQaList.clear();
        List<LocalQaV1Bean> list = new LinkedList<>();
        if (selfQuestionSuggests != null && !selfQuestionSuggests.isEmpty() && selfAnswerSuggests != null && !selfAnswerSuggests.isEmpty())
            for (int i = 0; i < selfQuestionSuggests.size(); i++) {
                list.add(new LocalQaV1Bean(selfQuestionSuggests.get(i), selfAnswerSuggests.get(i)));
            }
        // Writes only a non-empty list, so an empty result never overwrites the cache file.
        if (!list.isEmpty()) JsonCacheStore.INSTANCE.writeDefaultVersion(GalnoToApplication.getInstance().getMediaManager().getDefaultQaPath(), (List) list);
        // Called on the background thread that ran the question task, not on the UI thread.
        valueListener.onValue(1, list);
    }
}
