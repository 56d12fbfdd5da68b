/*
 * Drives the edit-profile screen. Unsaved edits live in an EditInfoState, and any field the user
 * has not touched falls back to the saved profile. Sub-screen results arriving through
 * onActivityResult become state changes and view refreshes. Saving runs two independent steps, a
 * photo reorder request and a profile update request, and each records its progress in its own
 * AtomicInteger. Each completion path calls finishSave, which acts only when both steps have
 * reached a final status. On success the profile is reloaded and published, then local photos are
 * measured on a background executor and passed through PresenterHandler to the view for upload; if
 * the reload fails, the edits are applied to the cached profile instead.
 */
package com.zendator.galnoto.user.edit.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.zendator.library.Utils.CollectionUtils;
import com.zendator.library.event.EventDispatcher;
import com.zendator.library.handler.MessageHandlerBase;
import executor.BackgroundExecutor;
import com.zendator.library.picker.ImagePicker;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.user.MyProfilePublisher;
import com.zendator.galnoto.action.beans.UserCommentBean;
import com.zendator.galnoto.action.beans.UserQuestBean;
import com.zendator.galnoto.base.mvp.BaseMvpPresenter;
import com.zendator.galnoto.base.mvp.MvpView;
import com.zendator.galnoto.base.upload.photo.PhotoUploadListener;
import com.zendator.galnoto.network.HttpListener;
import com.zendator.galnoto.network.request.PhotoReorderRequest;
import com.zendator.galnoto.network.request.ProfileApi;
import com.zendator.galnoto.network.request.ProfileUpdateRequest;
import com.zendator.galnoto.post.util.ImageUtils;
import com.zendator.galnoto.tools.DateUtils;
import com.zendator.galnoto.user.beans.EditPhotoCreatePostBean;
import com.zendator.galnoto.user.beans.MyProfileBean;
import com.zendator.galnoto.user.beans.PhotoBean;
import com.zendator.galnoto.user.beans.ProfileBean;
import com.zendator.galnoto.user.edit.model.EditInfoState;
import com.zendator.galnoto.user.edit.view.EditInfoView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;

public final class EditInfoPresenter extends BaseMvpPresenter<EditInfoState, EditInfoView> implements PhotoUploadListener {
    /**
     * Read by finishSave after a successful reload. When it is empty the page closes at once;
     * otherwise its entries with a local path are measured for upload. It is a separate list from
     * state.photos.
     */
    public List<PhotoBean> photos;

    /**
     * State of a save step: 0 = not started, 1 = nothing to save, 2 = saving, 3 = saved, 4 = failed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface uploadStatus{}

    /**
     * Photo step status, using the codes documented above. It is atomic because network callbacks
     * set it and finishSave reads it.
     */
    public AtomicInteger photoStatus;

    /**
     * Profile step status. submitChanges sets it to 2 while its ProfileUpdateRequest is in flight,
     * so finishSave keeps waiting until that request answers.
     */
    AtomicInteger profileStatus;

    /**
     * Carries the reorder callback's check-display decision to the profile update callback, which
     * may finish later and passes it on to finishSave. It is volatile so that a write made in one
     * callback is visible in the other.
     */
    private volatile boolean photoResetCheckDisplay;

    /**
     * Both statuses start at 0, so finishSave does nothing until each step has reported.
     */
    public EditInfoPresenter(MvpView m, EditInfoView v) {
        super(m, v, new EditInfoState());
        photoStatus = new AtomicInteger(0);
        profileStatus = new AtomicInteger(0);
        // The minimum accepted height is 140 when isShe() is true and 160 otherwise. Edited
        // heights outside the range [minHeight, 230] are ignored both on save and in the local
        // fallback.
        minHeight = GalnoToApplication.getMyProfile().isShe() ? 140 : 160;
        state.myProfile = GalnoToApplication.getInstance().getMyProfile();
    }

    /**
     * Sends the new photo order unless it is unchanged. The order counts as unchanged only when
     * orders has as many entries as the saved photo list and every entry equals its own index.
     * With three saved photos, [0, 1, 2] skips the request and sets status 1, while [1, 0, 2], or
     * a list of any other length, is sent.
     */
    public final void reorderPhotos(final List<String> uploadedPaths, List<Integer> orders) {
        if (orders.size() == state.myProfile.getProfile().getPhoto().size()) {
            boolean reorder = false;

            for (int i = 0; i < orders.size(); ++i) {
                if (i != orders.get(i)) {
                    reorder = true;
                    break;
                }
            }

            if (!reorder) {
                photoStatus.set(1);
                finishSave(false);
                return;
            }
        }

        (new PhotoReorderRequest()).send(getRequestTag(), uploadedPaths, orders, new HttpCallback<Object>() {
            @Override
            public void onSuccess(Object t) {
                // The photo step is marked done before finishSave checks the statuses.
                EditInfoPresenter.this.photoStatus.set(3);
                boolean resetCheckDisplay;
                // The check-display flag is reset when the saved checkDisplay is -2, when the
                // profile bean is null, or when the profile had no photos before this save;
                // otherwise it is kept. The result is stored so that the profile update callback
                // passes the same decision to finishSave.
                if (EditInfoPresenter.this.getMyProfile().getCheckDisplay() != -2 && EditInfoPresenter.this.getProfile2() != null) {
                    resetCheckDisplay = CollectionUtils.isEmpty(EditInfoPresenter.this.getProfile2().getPhoto());
                } else {
                    resetCheckDisplay = true;
                }

                EditInfoPresenter.this.photoResetCheckDisplay = resetCheckDisplay;
                EditInfoPresenter.this.finishSave(resetCheckDisplay);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // On failure the paths are handed to uploadPhotos with no callback, and the photo
                // step is marked failed. finishSave will then show the retry toast once the
                // profile step has also finished.
                EditInfoPresenter.this.uploadPhotos(uploadedPaths, (PhotoUploadListener.UploadCallback) null);
                EditInfoPresenter.this.photoStatus.set(4);
                EditInfoPresenter.this.finishSave(false);
            }
        });
    }

    /**
     * Completes the save once both the photo step and the profile step have finished.
     */
    public final void finishSave(boolean resetCheckDisplay) {
        // Status 0 (not started) or 2 (saving) means a step is still pending, so the call returns
        // with no effect. The later completion of that step calls finishSave again.
        if (photoStatus.get() != 0 && photoStatus.get() != 2) {
            if (profileStatus.get() != 0 && profileStatus.get() != 2) {
                mvpView.dismissLoading();
                // Loading is dismissed in either case. The profile is reloaded only when neither
                // step failed; a failure in either step shows the retry toast instead.
                if (photoStatus.get() != 4 && profileStatus.get() != 4) {
                    (new ProfileApi()).send(getRequestTag(), new HttpCallback<MyProfileBean>() {
                        @Override
                        public void onSuccess(MyProfileBean t) {
                            // resetCheckDisplay comes from the enclosing finishSave call. When it
                            // is true, the reloaded profile's checkDisplay is forced to 0 before
                            // it is published.
                            if (resetCheckDisplay) {
                                t.setCheckDisplay(0);
                            }

                            // The reloaded profile replaces the published one, and listeners are
                            // notified before the page decides whether uploads are still needed.
                            MyProfilePublisher.INSTANCE.set(t);
                            GalnoToApplication.notifyProfileChanged();
                            EventDispatcher.post("edit_info", String.valueOf(this.hashCode()));
                            // With no photos the page closes now. Otherwise file measurement runs
                            // on the background executor, and the result arrives later through
                            // handler message 1.
                            if (EditInfoPresenter.this.photos.isEmpty()) {
                                EditInfoPresenter.this.mvpView.dismissLoading();
                                EditInfoPresenter.this.mvpView.showToast("修改成功");
                                EditInfoPresenter.this.view.closePage();
                            } else {
                                BackgroundExecutor.getInstance().execute(() -> {
                                    collectLocalPhotos();
                                });
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            // Apply the edits locally when the profile could not be reloaded
                            MyProfileBean tempProfile = GalnoToApplication.getInstance().getMyProfile();
                            // Only photos that already have a URL go into the cached photo list.
                            // Photos that exist only as a local path are left out.
                            if (state.photos != null) {
                                java.util.List<String> photos = new ArrayList<>();
                                for (PhotoBean p : state.photos) {
                                    if (!TextUtils.isEmpty(p.getPhotoUrl())) {
                                        photos.add(p.getPhotoUrl());
                                    }
                                }

                                tempProfile.getProfile().setPhoto(photos);
                            }

                            if (!TextUtils.isEmpty(state.name)) {
                                tempProfile.setName(state.name);
                            }

                            // Uses the same height range as submitChanges, so an out-of-range edit
                            // leaves the cached height unchanged.
                            if (state.height >= minHeight && state.height <= 230) {
                                tempProfile.getProfile().setHeight(state.height);
                            }

                            if (state.region != null) {
                                tempProfile.getProfile().setRegion(Arrays.asList(state.region));
                            }

                            if (!TextUtils.isEmpty(state.occupation)) {
                                tempProfile.getProfile().setOccupation(state.occupation);
                            }

                            if (!TextUtils.isEmpty(state.employer)) {
                                tempProfile.getProfile().setEmployer(state.employer);
                            }

                            if (state.education != null) {
                                tempProfile.getProfile().setEducation(Arrays.asList(state.education));
                            }

                            // Rebuilds the same six-slot answer array as submitChanges. Slots 0–2
                            // come from firstAnswers or the saved answers, slots 3–5 come from
                            // laterAnswers or the saved answers, and any slot without a source
                            // becomes an empty string.
                            if (state.firstAnswers != null || state.laterAnswers != null) {
                                String[] answers = new String[6];
                                int i;
                                if (state.firstAnswers != null) {
                                    for (i = 0; i < 3; ++i) {
                                        if (i < state.firstAnswers.length) {
                                            answers[i] = state.firstAnswers[i];
                                        } else {
                                            answers[i] = "";
                                        }
                                    }
                                } else {
                                    for (i = 0; i < 3; ++i) {
                                        if (i < state.myProfile.getProfile().getAnswer().size()) {
                                            answers[i] = state.myProfile.getProfile().getAnswer().get(i);
                                        } else {
                                            answers[i] = "";
                                        }
                                    }
                                }

                                if (state.laterAnswers != null) {
                                    for (i = 0; i < 3; ++i) {
                                        if (i < state.laterAnswers.length) {
                                            answers[i + 3] = state.laterAnswers[i];
                                        } else {
                                            answers[i + 3] = "";
                                        }
                                    }
                                } else {
                                    for (i = 0; i < 3; ++i) {
                                        if (i + 3 < state.myProfile.getProfile().getAnswer().size()) {
                                            answers[i + 3] = state.myProfile.getProfile().getAnswer().get(i + 3);
                                        } else {
                                            answers[i + 3] = "";
                                        }
                                    }
                                }

                                tempProfile.getProfile().setAnswer(Arrays.asList(answers));
                            }

                            // The ice breaker applies only to isShe profiles, and it is stored as
                            // a one-element list.
                            if (GalnoToApplication.getMyProfile().isShe() && !TextUtils.isEmpty(state.iceBreaker)) {
                                java.util.List<String> iceBreaker = new ArrayList<>();
                                iceBreaker.add(state.iceBreaker);
                                tempProfile.setIceBreaker(iceBreaker);
                            }

                            if (!TextUtils.isEmpty(state.birthday)) {
                                tempProfile.setBirthday(state.birthday);
                            }

                            if (state.comments != null) {
                                tempProfile.setComment(state.comments);
                            }

                            if (state.quests != null) {
                                tempProfile.setQuest(state.quests);
                            }

                            // An aim of -1 means the aim was not edited.
                            if (state.aim != -1) {
                                tempProfile.getProfile().setAim(state.aim);
                            }

                            if (resetCheckDisplay) {
                                tempProfile.setCheckDisplay(0);
                            }

                            // The fallback still reports success and closes the page, because the
                            // update requests themselves succeeded and only the reload failed.
                            EditInfoPresenter.this.mvpView.dismissLoading();
                            EditInfoPresenter.this.mvpView.showToast("修改成功");
                            MyProfilePublisher.INSTANCE.set(tempProfile);
                            EditInfoPresenter.this.view.closePage();
                            GalnoToApplication.notifyProfileChanged();
                            EventDispatcher.post("edit_info", String.valueOf(this.hashCode()));
                        }

                        // Collects the locally picked photos with their sizes and hands them to the handler
                        private void collectLocalPhotos() {
                            // Runs on the background executor. Each PhotoBean with a non-empty
                            // local path becomes an EditPhotoCreatePostBean holding the path plus
                            // the width and height read by ImageUtils.getImageSize. Photos that
                            // have only a URL are skipped.
                            ArrayList<Object> pickedImages = new ArrayList<>();
                            for (PhotoBean bean : EditInfoPresenter.this.photos) {
                                if (!TextUtils.isEmpty(bean.getLocalPhoto())) {
                                    EditPhotoCreatePostBean postBean = new EditPhotoCreatePostBean();
                                    postBean.localPath = bean.getLocalPhoto();
                                    ImageUtils imageUtils = ImageUtils.INSTANCE;
                                    Pair imageSize = ImageUtils.getImageSize(bean.getLocalPhoto());
                                    postBean.width = (Integer) imageSize.getFirst();
                                    postBean.height = (Integer) imageSize.getSecond();
                                    pickedImages.add(postBean);
                                }
                            }

                            // Message 1 hands the list to PresenterHandler's thread, which closes
                            // the page when the list is empty and starts the upload otherwise.
                            Message message = EditInfoPresenter.this.handler.obtainMessage(1);
                            message.obj = pickedImages;
                            message.sendToTarget();
                        }
                    });
                } else {
                    // Reached when either step ended with status 4.
                    mvpView.showToast("修改失败，请重试");
                }
            }
        }
    }

    /**
     * Item type for a list of two or three entries: 1 = first, 2 = middle, 3 = last, 0 = other sizes.
     */
    public final int getLaterAnswerItemType(int position) {
        // The size comes from getLaterAnswers, which drops empty answers. For example, three slots
        // with one blank give a size of 2, so positions 0 and 1 map to types 1 and 3.
        return this.getLaterAnswers().size() == 2 ? (position == 0 ? 1 : 3) : (this.getLaterAnswers().size() == 3 ? (position == this.getLaterAnswers().size() - 1 ? 3 : (position == 0 ? 1 : 2)) : 0);
    }

    /**
     * Returns the non-empty answers in slots 0–2, taken from the edited firstAnswers when present
     * and from the saved answer list otherwise. For example, saved answers ["a", "", "c", ...]
     * yield ["a", "c"]. The saved path reads indices 0–2 directly, so it expects the saved list to
     * hold at least three entries.
     */
    public final List<String> getFirstAnswers() {
        List<String> answers = new ArrayList<>();
        int i;
        if (state.firstAnswers == null) {
            for (i = 0; i < 3; ++i) {
                if (!TextUtils.isEmpty(this.getProfile2().getAnswer().get(i))) {
                    answers.add(this.getProfile2().getAnswer().get(i));
                }
            }
        } else {
            for (i = 0; i < 3; ++i) {
                if (!TextUtils.isEmpty(state.firstAnswers[i])) {
                    answers.add(state.firstAnswers[i]);
                }
            }
        }

        return answers;
    }

    /**
     * Null when no profile bean is loaded, or when that bean has no profile.
     */
    public final ProfileBean getProfile2() {
        return this.getMyProfile() == null ? null : this.getMyProfile().getProfile();
    }

    public final MyProfileBean getMyProfile() {
        return state.myProfile;
    }

    /**
     * Applies the getLaterAnswerItemType mapping to getFirstAnswers. Two items give types 1 then
     * 3, three items give 1, 2, 3, and any other count gives 0.
     */
    public final int getAnswerItemType(int position) {
        return this.getFirstAnswers().size() == 2 ? (position == 0 ? 1 : 3) : (this.getFirstAnswers().size() == 3 ? (position == this.getFirstAnswers().size() - 1 ? 3 : (position == 0 ? 1 : 2)) : 0);
    }

    /**
     * On the first reorder, the saved comments are copied into new UserCommentBean objects
     * (avatar, cid, gender, name, text) in a new list, so swaps change only the edited list. A
     * null saved list gives an empty edited list. Once state.comments is set, submitChanges sends
     * its cid order.
     */
    public final void swapComments(int fromPos, int toPos) {
        if (state.comments == null) {
            ArrayList<UserCommentBean> temp = new ArrayList<>();
            if (getMyProfile().getComment() != null) {
                for (int i = 0; i < this.getMyProfile().getComment().size(); ++i) {
                    UserCommentBean comment = new UserCommentBean();
                    comment.setAvatar(this.getMyProfile().getComment().get(i).getAvatar());
                    comment.setCid(this.getMyProfile().getComment().get(i).getCid());
                    comment.setGender(this.getMyProfile().getComment().get(i).getGender());
                    comment.setName(this.getMyProfile().getComment().get(i).getName());
                    comment.setText(this.getMyProfile().getComment().get(i).getText());
                    temp.add(comment);
                }
            }

            state.comments = temp;
        }

        CollectionUtils.swap(state.comments, fromPos, toPos);
    }

    /**
     * The answer is moved, not swapped: moveElement shifts the slots between the two positions by
     * one. The array is seeded from the saved answers on first use, and positions past its length
     * are ignored.
     */
    public final void swapFirstAnswers(int fromPos, int toPos) {
        if (fromPos != toPos) {
            if (state.firstAnswers == null) {
                initFirstAnswers();
            }

            if (fromPos < state.firstAnswers.length && toPos < state.firstAnswers.length) {
                state.firstAnswers = moveElement(fromPos, toPos, state.firstAnswers);
            }
        }
    }

    /**
     * Returns a copy of the array with the element at {@code from} moved to {@code to},
     * shifting the elements in between.
     */
    private static String[] moveElement(int from, int to, String[] origin) {
        if (from == to) {
            return origin;
        }
        if (from < origin.length && to < origin.length) {
            String[] result = new String[origin.length];
            // A forward move shifts the slice after from down by one. For example, [a, b, c] with
            // from 0 and to 2 gives [b, c, a].
            if (from < to) {
                for (int i = 0; i < from; ++i) {
                    result[i] = origin[i];
                }

                int i;
                for (i = from; i < to; ++i) {
                    result[i] = origin[i + 1];
                }

                result[to] = origin[from];

                for (i = to + 1; i < origin.length; ++i) {
                    result[i] = origin[i];
                }
            } else {
                // A backward move shifts the slice before from up by one. For example, [a, b, c]
                // with from 2 and to 0 gives [c, a, b].
                for (int i = origin.length - 1; i > from; --i) {
                    result[i] = origin[i];
                }

                int i;
                for (i = from; i > to; --i) {
                    result[i] = origin[i - 1];
                }

                result[to] = origin[from];

                for (i = to - 1; i >= 0; --i) {
                    result[i] = origin[i];
                }
            }

            return result;
        } else {
            // An out-of-range position returns the input array itself, unchanged.
            return origin;
        }
    }

    /**
     * Same as swapFirstAnswers, but for slots 3–5 of the saved answers, held as laterAnswers slots
     * 0–2.
     */
    public final void swapLaterAnswers(int fromPos, int toPos) {
        if (fromPos != toPos) {
            if (state.laterAnswers == null) {
                initLaterAnswers();
            }

            if (fromPos < state.laterAnswers.length && toPos < state.laterAnswers.length) {
                state.laterAnswers = moveElement(fromPos, toPos, state.laterAnswers);
            }
        }
    }

    /**
     * Returns the saved quest list until an edit or reorder creates state.quests.
     */
    public final List<UserQuestBean> getQuests() {
        return state.quests == null ? getMyProfile().getQuest() : state.quests;
    }

    /**
     * On first use, the saved quests are copied into a new list holding the same bean objects. The
     * quest is moved rather than swapped, by removing it and inserting it again, so [A, B, C] with
     * from 0 and to 2 becomes [B, C, A]. Positions past the list size are ignored.
     */
    public final void swapQuests(int fromPos, int toPos) {
        if (fromPos != toPos) {
            if (state.quests == null) {
                List<UserQuestBean> temp = new ArrayList<>();
                if (getMyProfile().getQuest() != null && !getMyProfile().getQuest().isEmpty()) {
                    temp.addAll(getMyProfile().getQuest());
                }

                state.quests = temp;
            }

            List<UserQuestBean> currentQuests = state.quests;
            if (fromPos < currentQuests.size() && toPos < currentQuests.size()) {
                UserQuestBean temp = currentQuests.remove(fromPos);
                currentQuests.add(toPos, temp);
            }
        }
    }

    /**
     * Uses the same mapping as the other item-type methods, applied to getQuests.
     */
    public final int getQuestItemType(int position) {
        return this.getQuests().size() == 2 ? (position == 0 ? 1 : 3) : (this.getQuests().size() == 3 ? (position == this.getQuests().size() - 1 ? 3 : (position == 0 ? 1 : 2)) : 0);
    }

    /**
     * Builds one profile update from the edited fields. Name, height and region go to the request
     * constructor and are always sent, falling back to the saved values. Every other field enters
     * requestBody only when it was edited. If nothing was edited, the profile step is marked 1 and
     * finishSave runs at once.
     */
    public final void submitChanges() {
        String newName = state.myProfile.getName();
        int newHeight = state.myProfile.getProfile().getHeight();
        // The saved region list becomes the array form that ProfileUpdateRequest takes.
        String[] newRegion = (String[]) state.myProfile.getProfile().getRegion().toArray(new String[state.myProfile.getProfile().getRegion().size()]);
        boolean changed = false;
        Map<String, Object> requestBody = new ArrayMap<>();
        if (!TextUtils.isEmpty(state.name)) {
            changed = true;
            newName = state.name;
        }

        // For example, with minHeight 160 an edited height of 150 is ignored and the saved height
        // is sent.
        if (state.height >= minHeight && state.height <= 230) {
            newHeight = state.height;
            changed = true;
        }

        if (state.region != null) {
            changed = true;
            newRegion = state.region;
        }

        // Occupation and employer are sent only when they differ from the saved value. An empty
        // string stored by a sub-screen that returned no text still counts as a change.
        if (state.occupation != null && !state.occupation.equals(state.myProfile.getProfile().getOccupation())) {
            changed = true;
            requestBody.put("occupation", state.occupation);
        }

        if (state.employer != null && !state.employer.equals(state.myProfile.getProfile().getEmployer())) {
            changed = true;
            requestBody.put("employer", state.employer);
        }

        // Education is sent whenever it was edited, even if it equals the saved value.
        if (state.education != null) {
            changed = true;
            requestBody.put("education", state.education);
        }

        // All six answer slots are sent together. The edited halves are used where present, saved
        // answers fill the rest, and empty strings fill any missing slot. For example, with
        // laterAnswers null and four saved answers, slot 3 takes saved[3] and slots 4 and 5 become
        // "".
        if (state.firstAnswers != null || state.laterAnswers != null) {
            int i;
            String[] answers;
            changed = true;
            answers = new String[6];
            if (state.firstAnswers != null) {
                for (i = 0; i < 3; ++i) {
                    if (i < state.firstAnswers.length) {
                        answers[i] = state.firstAnswers[i];
                    } else {
                        answers[i] = "";
                    }
                }
            } else {
                for (i = 0; i < 3; ++i) {
                    if (i < state.myProfile.getProfile().getAnswer().size()) {
                        answers[i] = state.myProfile.getProfile().getAnswer().get(i);
                    } else {
                        answers[i] = "";
                    }
                }
            }

            if (state.laterAnswers != null) {
                for (i = 0; i < 3; ++i) {
                    if (i < state.laterAnswers.length) {
                        answers[i + 3] = state.laterAnswers[i];
                    } else {
                        answers[i + 3] = "";
                    }
                }
            } else {
                for (i = 0; i < 3; ++i) {
                    if (i + 3 < state.myProfile.getProfile().getAnswer().size()) {
                        answers[i + 3] = state.myProfile.getProfile().getAnswer().get(i + 3);
                    } else {
                        answers[i + 3] = "";
                    }
                }
            }

            requestBody.put("answer", answers);
        }

        // The ice breaker is sent only for isShe profiles, as a one-element array.
        if (GalnoToApplication.getMyProfile().isShe() && state.iceBreaker != null) {
            changed = true;
            requestBody.put("iceBreaker", new String[]{state.iceBreaker != null ? state.iceBreaker : ""});
        }

        if (!TextUtils.isEmpty(state.birthday)) {
            changed = true;
            requestBody.put("birthday", state.birthday);
        }

        // Comments are sent as their cid list in the edited order.
        if (state.comments != null) {
            changed = true;
            ArrayList<String> commentIds = new ArrayList<>();

            for (UserCommentBean b : state.comments) {
                commentIds.add(b.getCid());
            }

            requestBody.put("commentId", commentIds);
        }

        if (state.quests != null) {
            changed = true;
            List<String> questions = new ArrayList<>();
            List<String> answers = new ArrayList<>();
            List<String> qids = new ArrayList<>();
            int i;
            // For isShe profiles, only quests with both a question and an answer are sent, as two
            // parallel lists.
            if (GalnoToApplication.getMyProfile().isShe()) {
                for (i = 0; i < state.quests.size(); ++i) {
                    if (!TextUtils.isEmpty(state.quests.get(i).getQuestion()) && !TextUtils.isEmpty(state.quests.get(i).getAnswer())) {
                        questions.add(state.quests.get(i).getQuestion());
                        answers.add(state.quests.get(i).getAnswer());
                    }
                }

                requestBody.put("questions", questions);
                requestBody.put("answers", answers);
            } else {
                // Otherwise, each quest with a qid adds that qid plus null question and answer
                // entries. A quest without a qid adds a null qid and, only when both texts are
                // present, its question and answer. For example, [preset q1, custom "Q"/"A"] gives
                // questId [q1, null], questions [null, "Q"] and answers [null, "A"].
                for (i = 0; i < state.quests.size(); ++i) {
                    if (TextUtils.isEmpty(state.quests.get(i).getQid())) {
                        qids.add((String) null);
                        if (!TextUtils.isEmpty(state.quests.get(i).getQuestion()) && !TextUtils.isEmpty(state.quests.get(i).getAnswer())) {
                            questions.add(state.quests.get(i).getQuestion());
                            answers.add(state.quests.get(i).getAnswer());
                        }
                    } else {
                        qids.add(state.quests.get(i).getQid());
                        questions.add((String) null);
                        answers.add((String) null);
                    }
                }

                requestBody.put("questId", qids);
                requestBody.put("questions", questions);
                requestBody.put("answers", answers);
            }
        }

        // The aim is sent only when it was edited (not -1) and differs from the saved aim.
        if (state.aim != -1 && state.aim != state.myProfile.getProfile().getAim()) {
            changed = true;
            requestBody.put("aim", state.aim);
        }

        if (changed) {
            profileStatus.set(2);
            (new ProfileUpdateRequest(newName, newHeight, newRegion)).send(getRequestTag(), requestBody, new HttpCallback<Object>() {
                @Override
                public void onSuccess(Object t) {
                    EditInfoPresenter.this.profileStatus.set(3);
                    // Passes the decision recorded by the reorder callback; it is false until a
                    // reorder request has succeeded.
                    EditInfoPresenter.this.finishSave(EditInfoPresenter.this.photoResetCheckDisplay);
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    EditInfoPresenter.this.profileStatus.set(4);
                    EditInfoPresenter.this.finishSave(false);
                }
            });
        } else {
            // Status 1 lets finishSave proceed as soon as the photo step is also final.
            profileStatus.set(1);
            finishSave(false);
        }

    }

    /**
     * Returns the saved comments until a reorder or a sub-screen result creates state.comments.
     */
    public final ArrayList<UserCommentBean> getComments() {
        return state.comments == null ? getMyProfile().getComment() : state.comments;
    }

    /**
     * Prefers the edited birthday; otherwise the saved birthday is parsed and reformatted through
     * DateUtils. If parsing fails, the edited value is returned, which may be null or empty.
     */
    private String getBirthdayText() {
        String birthdayText = state.birthday;
        if (TextUtils.isEmpty(birthdayText)) {
            try {
                birthdayText = DateUtils.formatDate(DateUtils.parseDate(getMyProfile().getBirthday()));
            } catch (ParseException e) {
                // an unparsable birthday is left empty
            }
        }

        return birthdayText;
    }

    public final String getEditedName() {
        return state.name;
    }

    public final String getEditedOccupation() {
        return state.occupation;
    }

    /**
     * Same as getFirstAnswers, but reads saved indices 3–5 or laterAnswers slots 0–2. The saved
     * path expects at least six saved answers.
     */
    public final List<String> getLaterAnswers() {
        List<String> answers = new ArrayList<>();
        int i;
        if (state.laterAnswers == null) {
            for (i = 3; i < 6; ++i) {
                if (!TextUtils.isEmpty(this.getProfile2().getAnswer().get(i))) {
                    answers.add(this.getProfile2().getAnswer().get(i));
                }
            }
        } else {
            for (i = 0; i < 3; ++i) {
                if (!TextUtils.isEmpty(state.laterAnswers[i])) {
                    answers.add(state.laterAnswers[i]);
                }
            }
        }

        return answers;
    }

    /**
     * Shows the edited text when set (even if empty), otherwise the first saved ice breaker,
     * otherwise "".
     */
    public final String getIceBreakerText() {
        if (state.iceBreaker == null) {
            return this.getMyProfile().getIceBreaker() != null && !this.getMyProfile().getIceBreaker().isEmpty() ? this.getMyProfile().getIceBreaker().get(0) : "";
        } else {
            return state.iceBreaker;
        }
    }

    /**
     * Seeds a three-slot array from saved answers 0–2. Slots without a saved answer stay null, and
     * a null saved list leaves all three null.
     */
    public final void initFirstAnswers() {
        String[] answers = new String[3];

        for (int i = 0; i < 3; ++i) {
            if (this.getProfile2().getAnswer() != null && i < this.getProfile2().getAnswer().size()) {
                answers[i] = this.getProfile2().getAnswer().get(i);
            }
        }

        state.firstAnswers = answers;
    }

    /**
     * Seeds laterAnswers from saved answers 3–5. For example, five saved answers give [s3, s4,
     * null].
     */
    public final void initLaterAnswers() {
        String[] answers = new String[3];

        for (int i = 0; i < 3; ++i) {
            if (this.getProfile2().getAnswer() != null && i + 3 < this.getProfile2().getAnswer().size()) {
                answers[i] = this.getProfile2().getAnswer().get(i + 3);
            }
        }

        state.laterAnswers = answers;
    }

    /**
     * As a side effect, calling getPhotoBeans creates state.photos if it does not exist yet.
     */
    public final boolean hasPhotoAt(int index) {
        return this.getPhotoBeans() != null && !this.getPhotoBeans().isEmpty() && index < this.getPhotoBeans().size();
    }

    /**
     * Lazily wraps each saved photo URL in a PhotoBean and caches the list in state.photos. Later
     * additions and the save then work on that same list, and the cached list is returned as is
     * from then on.
     */
    public final List<PhotoBean> getPhotoBeans() {
        if (state.photos == null) {
            List<PhotoBean> senceList = new ArrayList<>();

            for (int i = 0; i < getProfile2().getPhoto().size(); ++i) {
                PhotoBean sence = new PhotoBean();
                sence.setPhotoUrl(getProfile2().getPhoto().get(i));
                senceList.add(sence);
            }

            state.photos = senceList;
            return senceList;
        } else {
            return state.photos;
        }
    }

    /**
     * Uses the same mapping as the other item-type methods, applied to getComments.
     */
    public final int getCommentItemType(int position) {
        return this.getComments().size() == 2 ? (position == 0 ? 1 : 3) : (this.getComments().size() == 3 ? (position == this.getComments().size() - 1 ? 3 : (position == 0 ? 1 : 2)) : 0);
    }

    /**
     * Returns 0 when no birthday is available or the year cannot be parsed. getBirthMonth and
     * getBirthDay follow the same rule.
     */
    public final int getBirthYear() {
        String birthdayText = this.getBirthdayText();
        if (!TextUtils.isEmpty(birthdayText)) {
            try {
                return Integer.parseInt(DateUtils.getYear(birthdayText));
            } catch (Exception e) {
            }
        }

        return 0;
    }

    public final int getBirthMonth() {
        String birthdayText = this.getBirthdayText();
        if (!TextUtils.isEmpty(birthdayText)) {
            try {
                return Integer.parseInt(DateUtils.getMonth(birthdayText));
            } catch (Exception e) {
            }
        }

        return 0;
    }

    public final int getBirthDay() {
        String birthdayText = this.getBirthdayText();
        if (!TextUtils.isEmpty(birthdayText)) {
            try {
                return Integer.parseInt(DateUtils.getDay(birthdayText));
            } catch (Exception e) {
            }
        }

        return 0;
    }

    /**
     * -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. Each request code belongs to one
     * sub-screen; its result is written into state, and only the matching part of the view is
     * refreshed.
     */
    @Override
    public final void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (resultCode == -1) {
            String content;
            switch (requestCode) {
                // An empty name result is ignored, so the name cannot be cleared.
                case 1:
                    content = data.getStringExtra("input_text_content");
                    if (!TextUtils.isEmpty(content)) {
                        state.name = content;
                        view.refreshName();
                    }
                    break;
                // Employer and occupation accept empty text and store "" when the extra is
                // missing, which lets the field be cleared.
                case 2:
                    content = data.getStringExtra("input_text_content");
                    state.employer = content != null ? content : "";
                    view.refreshEmployer();
                    break;
                case 3:
                    content = data.getStringExtra("input_text_content");
                    state.occupation = content != null ? content : "";
                    view.refreshOccupation();
                    break;
                // Education is stored as a one-element array, matching the form submitChanges
                // sends.
                case 4:
                    content = data.getStringExtra("input_text_content");
                    if (!TextUtils.isEmpty(content)) {
                        state.education = (new String[]{content});
                        view.refreshEducation();
                    }
                    break;
                // Aim defaults to 0 when the extra is missing.
                case 5:
                    int use = data.getIntExtra("input_use", 0);
                    state.aim = use;
                    view.refreshAim();
                    break;
                case 6:
                    content = data.getStringExtra("input_content_content");
                    if (!TextUtils.isEmpty(content)) {
                        if (state.firstAnswers == null) {
                            initFirstAnswers();
                        }

                        // A valid index overwrites that slot. Otherwise the answer fills the first
                        // empty slot, and it is dropped when all three slots are filled. For
                        // example, ["a", null, "c"] with no index becomes ["a", new, "c"].
                        int index = data.getIntExtra("input_content_edit_index", -1);
                        int i;
                        if (index != -1 && index < state.firstAnswers.length) {
                            state.firstAnswers[index] = content;
                        } else {
                            for (i = 0; i < 3; ++i) {
                                if (TextUtils.isEmpty(state.firstAnswers[i])) {
                                    state.firstAnswers[i] = content;
                                    break;
                                }
                            }
                        }

                        view.refreshFirstAnswers();
                    }
                    break;
                case 7:
                    content = data.getStringExtra("input_content_content");
                    if (!TextUtils.isEmpty(content)) {
                        if (state.laterAnswers == null) {
                            initLaterAnswers();
                        }

                        // Same placement rules as the first answers, applied to laterAnswers.
                        int index = data.getIntExtra("input_content_edit_index", -1);
                        if (index != -1 && index < state.laterAnswers.length) {
                            state.laterAnswers[index] = content;
                        } else {
                            for (int i = 0; i < 3; ++i) {
                                if (TextUtils.isEmpty(state.laterAnswers[i])) {
                                    state.laterAnswers[i] = content;
                                    break;
                                }
                            }
                        }

                        view.refreshLaterAnswers();
                    }
                    break;
                // An empty ice breaker is kept, and submitChanges then sends it.
                case 8:
                    content = data.getStringExtra("input_content_content");
                    content = content != null ? content : "";
                    state.iceBreaker = content;
                    view.refreshIceBreaker();
                    break;
                // The quest list is copied from the saved profile before the first change, so the
                // saved list is not modified.
                case 9:
                    String question = data.getStringExtra("own_qa_question");
                    String answer = data.getStringExtra("own_qa_answer");
                    String qid = data.getStringExtra("edit_qa_id");
                    int itemPos = data.getIntExtra("own_qa_edit_index", -1);
                    if (state.quests == null) {
                        List<UserQuestBean> temp = new ArrayList<>();
                        if (getMyProfile().getQuest() != null && !getMyProfile().getQuest().isEmpty()) {
                            temp.addAll(getMyProfile().getQuest());
                        }

                        state.quests = temp;
                    }

                    // Without an index, an existing quest with the same question is edited
                    if (itemPos == -1 && state.quests != null && !state.quests.isEmpty()) {
                        for (int i = 0; i < state.quests.size(); ++i) {
                            if (question.equals(state.quests.get(i).getQuestion())) {
                                itemPos = i;
                                break;
                            }
                        }
                    }

                    // An edit keeps the old qid and question and replaces only the answer, using a
                    // new bean so the old bean is not mutated.
                    if (itemPos != -1) {
                        UserQuestBean oldQuest = state.quests.get(itemPos);
                        UserQuestBean editedQuest = new UserQuestBean();
                        editedQuest.setQid(oldQuest.getQid());
                        editedQuest.setQuestion(oldQuest.getQuestion());
                        editedQuest.setAnswer(answer);
                        state.quests.set(itemPos, editedQuest);
                        view.refreshQuests();
                    } else if (state.quests.size() < 3) {
                        UserQuestBean newQuest = new UserQuestBean();
                        newQuest.setQid(qid);
                        newQuest.setQuestion(question);
                        newQuest.setAnswer(answer);
                        state.quests.add(newQuest);
                        view.refreshQuests();
                    }
                    break;
                // The returned comment list replaces the edited list wholesale.
                case 10:
                    ArrayList<UserCommentBean> newComments = data.getParcelableArrayListExtra("display_comments");
                    if (newComments != null) {
                        state.comments = newComments;
                        view.refreshComments();
                    }
                    break;
                // Code 12 closes the page on both OK and cancel.
                case 12:
                    view.closePage();
                    break;
                case 13:
                    view.onSubPageResult();
                    break;
                // Code 301 is the gallery request sent by EditInfoPresenter$1. The picked URI is
                // resolved to a file path for the view.
                case 301:
                    if (imagePicker == null) {
                        imagePicker = new ImagePicker();
                    }

                    content = imagePicker.getPath(context, data.getData());
                    view.onImagePicked(content);
                    break;
                // Appends the picked file as a PhotoBean that has only a local path, building the
                // list from the saved URLs first if needed. finishSave later collects these beans
                // for upload.
                case 302:
                    if (imagePicker == null) {
                        imagePicker = new ImagePicker();
                    }

                    content = imagePicker.getPath(context, (Uri)data.getParcelableExtra("file_uri"));
                    List<PhotoBean> photos = state.photos;
                    if (photos == null) {
                        photos = new ArrayList<>();
                        int i;
                        if (state.myProfile.getProfile().getPhoto() != null) {
                            for (i = 0; i < state.myProfile.getProfile().getPhoto().size(); ++i) {
                                PhotoBean sence = new PhotoBean();
                                sence.setPhotoUrl(state.myProfile.getProfile().getPhoto().get(i));
                                photos.add(sence);
                            }
                        }

                        state.photos = photos;
                    }

                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setLocalPhoto(content);
                    photos.add(photoBean);
                    view.refreshPhotos();
            }
        } else if (resultCode == 0) {
            switch (requestCode) {
                case 12:
                    view.closePage();
            }
        }

    }

    /**
     * Receives message 1 from collectLocalPhotos.
     */
    EditInfoPresenter.PresenterHandler handler = new EditInfoPresenter.PresenterHandler(this);

    /**
     * Created lazily by EditInfoPresenter$1 and by result codes 301 and 302.
     */
    public ImagePicker imagePicker;
    public int minHeight;

    /**
     * Delivers the measured local photos back from the background executor. It reaches the
     * presenter through reference and drops the message once that yields null.
     */
    static final class PresenterHandler extends MessageHandlerBase<EditInfoPresenter> {
        private PresenterHandler(EditInfoPresenter presenter) {
            super(presenter);
        }

        @Override
        public void handleMessage(Message msg) {

            if (this.reference.get() == null) {
                return;
            } else {
                if (msg.what == 1) {
                    // An empty list means no local photo needs uploading, so the save ends here.
                    // Otherwise loading is dismissed and the view starts the upload with the
                    // measured sizes.
                    ArrayList<EditPhotoCreatePostBean> imageSizes = (ArrayList)msg.obj;
                    if (imageSizes.isEmpty()) {
                        ((EditInfoPresenter)this.reference.get()).mvpView.dismissLoading();
                        ((EditInfoPresenter)this.reference.get()).mvpView.showToast("修改成功");
                        ((EditInfoPresenter)this.reference.get()).view.closePage();
                    } else {
                        ((EditInfoPresenter)this.reference.get()).mvpView.dismissLoading();
                        ((EditInfoView)((EditInfoPresenter)this.reference.get()).view).startPhotoUpload(imageSizes);
                    }
                }

                // Every message, including code 1, is also passed on to the base handler.
                super.handleMessage(msg);
            }
        }
    }

}
