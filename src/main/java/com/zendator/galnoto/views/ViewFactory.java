/*
 * Builds the content views for the app's pop-up windows. Each public create method inflates one
 * layout, fills its texts and images, wires its buttons to the listener or callback passed in, and
 * returns the view without showing it. Display options travel with the returned view as tags under
 * keys such as window_config_dismiss_by_cover, window_bg_argb and window_config_animation_style.
 * The single instance from getInstance holds no state between calls. Per-window state, such as the
 * option picked in a choice window, lives in locals captured by that window's listeners, and
 * static helpers forward clicks to callback methods.
 */
package com.zendator.galnoto.views;

import window.tags.ImportantWindowCallback;
import window.tags.InputConfirmListener;
import callback.TeamProfileRepository;

import app.gesture.fling.DebouncedClickListener;
import app.format.GenderFormatter;
import app.format.TimeFormatter;
import app.image4.ImageLoaderFactory;
import app.image4.ImageUrlLoader;
import app.util.ScreenMetrics;
import com.zendator.library.tools.ViewUtils;

import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.galnoto.R;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.base.mvp.MvpView;
import com.zendator.galnoto.tools.AnnotationSpanBuilder;
import com.zendator.galnoto.user.privatra.bean.MbtiCharacter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Random;

public class ViewFactory {
    /**
     * Marked volatile so that a thread reading a non-null value in the unsynchronized first check
     * of getInstance also sees the fully constructed object.
     */
    private static volatile ViewFactory instance;

    /**
     * Private so that callers obtain the shared instance through getInstance.
     */
    private ViewFactory() {
    }

    /**
     * The close button of the text input window reports a cancel. The listener must be non-null
     * because it is called without a check.
     */
    private static void onDismissClick(InputConfirmListener listener, View view) {
        listener.onCancel();
    }

    /**
     * The confirm and cancel buttons of the leave-team window land here and in the next helper.
     * The callback is used without a null check, so a null callback throws NullPointerException on
     * the first tap.
     */
    private static void onFirstActionClick(ImportantWindowCallback callback, View view) {
        callback.onConfirm();
    }

    private static void onSecondActionClick(ImportantWindowCallback callback, View view) {
        callback.onCancel();
    }

    /**
     * The recapture and use-photo buttons of the image preview land here and in the next helper.
     * Recapture maps to onCancel and use-photo to onConfirm, and both need a non-null callback.
     */
    private static void onThirdActionClick(ImportantWindowCallback callback, View view) {
        callback.onCancel();
    }

    private static void onFourthActionClick(ImportantWindowCallback callback, View view) {
        callback.onConfirm();
    }

    /**
     * Null-safe variant used by the yes/no and formatted quit windows. With a null callback, the
     * tap does nothing instead of throwing.
     */
    private static void onFifthActionClick(ImportantWindowCallback callback, View view) {
        if (callback != null) {
            callback.onConfirm();
        }
    }

    private static void onSixthActionClick(ImportantWindowCallback callback, View view) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    private static void onSeventhActionClick(ImportantWindowCallback callback, View view) {
        if (callback != null) {
            callback.onConfirm();
        }
    }

    private static void onEighthActionClick(ImportantWindowCallback callback, View view) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Closes the window through the MvpView and passes null. A null dialog turns the tap into a
     * no-op.
     */
    private static void dismissDialog(MvpView dialog, View view) {
        if (dialog != null) {
            dialog.dismissImportantWindow(null);
        }
    }

    /**
     * The window is dismissed before the settings screen is launched, so it closes even when the
     * launch below fails.
     */
    private static void dismissAndOpenDateSettings(MvpView dialog,
                                                   Context context,
                                                   View view) {
        if (dialog != null) {
            dialog.dismissImportantWindow(null);
        }

        // This action string is the platform's Settings.ACTION_DATE_SETTINGS, which opens the
        // system date and time settings.
        Intent intent = new Intent("android.settings.DATE_SETTINGS");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry point used by the RadioGroup lambda in createChoiceView; it forwards all
     * arguments unchanged to updateSelection.
     */
    public static void bindChoice(TextView confirmButton, String[] selectedOption, RadioButton optionA, RadioButton optionB, RadioButton optionC, RadioButton optionD, RadioButton optionE, RadioButton optionF, RadioGroup optionGroup, int checkedId) {
        updateSelection(confirmButton, selectedOption, optionA, optionB, optionC, optionD, optionE, optionF, optionGroup, checkedId);
    }

    /**
     * Double-checked locking. The unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two racing threads from each creating one.
     */
    public static ViewFactory getInstance() {
        if (instance == null) {
            synchronized (ViewFactory.class) {
                if (instance == null) {
                    instance = new ViewFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Shared builder for both selection windows. The caller's layoutId must contain the option
     * group, the six option ids inside it, both buttons and the dismiss area, because each lookup
     * result is used without a null check. Picking an option enables confirm and records its text.
     * Confirm sends that text to repository.onSelect, cancel calls repository.onCancel, and the
     * dismiss area calls repository.onDismiss.
     */
    private View createChoiceView(Context context,
                                  TeamProfileRepository repository,
                                  int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        RadioGroup optionGroup = view.findViewById(R.id.answers_group_multimedia_select_options);
        // The option ids are looked up under optionGroup rather than the root view, so they must
        // be descendants of that group.
        RadioButton optionA = optionGroup.findViewById(R.id.multimedia_select_option_a);
        RadioButton optionB = optionGroup.findViewById(R.id.multimedia_select_option_b);
        RadioButton optionC = optionGroup.findViewById(R.id.multimedia_select_option_c);
        RadioButton optionD = optionGroup.findViewById(R.id.multimedia_select_option_d);
        RadioButton optionE = optionGroup.findViewById(R.id.multimedia_select_option_e);
        RadioButton optionF = optionGroup.findViewById(R.id.multimedia_select_option_f);
        ViewUtils.helper.blankRadioButtons(
                new RadioButton[]{optionA, optionB, optionC, optionD, optionE, optionF},
                context.getResources());

        TextView cancelButton = view.findViewById(R.id.button_multi_media_select_cancel);
        TextView confirmButton = view.findViewById(R.id.button_multi_media_select_ok);
        View dismissArea = view.findViewById(R.id.multimedia_dismiss_area);
        // Confirm starts disabled, so onSelect cannot be reached before the group reports a first
        // checked change.
        confirmButton.setEnabled(false);

        // A one-element array gives the lambdas a mutable slot. A captured local must be
        // effectively final, but its element can still be rewritten on each check.
        final String[] selectedOption = new String[]{null};
        optionGroup.setOnCheckedChangeListener((group, checkedId) -> bindChoice(confirmButton, selectedOption, optionA, optionB, optionC, optionD, optionE, optionF, group, checkedId));
        cancelButton.setOnClickListener(v -> ViewFactory.onCancelClick(repository, v));
        // The DebouncedClickListener wrapper delivers the tap through onDebouncedClick, which
        // passes whatever text the slot holds at that moment.
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                repository.onSelect(selectedOption[0]);
            }
        });
        // A tap on the area outside the options goes to repository.onDismiss through
        // onConfirmClick.
        dismissArea.setOnClickListener(v -> ViewFactory.onConfirmClick(repository, v));
        return view;
    }

    /**
     * Copies the label of the checked button into selectedOption[0]. For example, checking option
     * C stores optionC's current text.
     */
    private static void updateSelection(TextView confirmButton, String[] selectedOption, RadioButton optionA, RadioButton optionB, RadioButton optionC, RadioButton optionD, RadioButton optionE, RadioButton optionF, RadioGroup optionGroup, int checkedId) {
        // Confirm is enabled for every checkedId, including one that matches none of the six
        // cases. In that case the slot keeps its previous value, which is null if nothing was
        // checked before.
        confirmButton.setEnabled(true);
        switch (checkedId) {
            case R.id.multimedia_select_option_a: {
                selectedOption[0] = optionA.getText().toString();
                break;
            }
            case R.id.multimedia_select_option_b: {
                selectedOption[0] = optionB.getText().toString();
                break;
            }
            case R.id.multimedia_select_option_c: {
                selectedOption[0] = optionC.getText().toString();
                break;
            }
            case R.id.multimedia_select_option_d: {
                selectedOption[0] = optionD.getText().toString();
                break;
            }
            case R.id.multimedia_select_option_e: {
                selectedOption[0] = optionE.getText().toString();
                break;
            }
            case R.id.multimedia_select_option_f: {
                selectedOption[0] = optionF.getText().toString();
                break;
            }
        }
    }

    /**
     * Cancel button of the choice window; it forwards to repository.onCancel.
     */
    private static void onCancelClick(TeamProfileRepository repository, View view) {
        repository.onCancel();
    }

    /**
     * Despite its name, this helper calls repository.onDismiss; it is wired to the dismiss area.
     */
    private static void onConfirmClick(TeamProfileRepository repository, View view) {
        repository.onDismiss();
    }

    /**
     * Builds the single-line profile text editor. The watcher strips spaces and newlines from each
     * edit, and on clean text it updates the "n/15" counter and the colour of the confirm button.
     * Confirm passes the trimmed text to listener.onConfirm, and the close button calls
     * listener.onCancel.
     */
    public View createTextInputView(Context context, InputConfirmListener listener) {
        final View result = LayoutInflater.from(context).inflate(R.layout.window_person_profile_text_edit,
                null);
        final EditText inputField = result.findViewById(R.id.edit_text_profile_setting);
        final TextView charCount = result.findViewById(R.id.profile_setting_char_count);
        final View closeButton = result.findViewById(R.id.profile_setting_close);
        final Button confirmButton = result.findViewById(R.id.profile_setting_confirm);
        // Limit used only for the counter text and the colours. Input longer than this is not
        // truncated.
        final int maxChars = 15;

        // 删除空格和回车
        inputField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                int to = -1;
                StringBuilder newStr = null;
                // start and count are fields inherited from SimpleTextWatcher. The loop reads them
                // as the range of characters just changed, so it inspects only the new text, not
                // the whole field.
                int len = count;
                if (len > 0) {
                    // Finds the first space or newline in the changed range and collects every
                    // other character after it. For example, inserting "a b\nc" at start 3 (count
                    // 5) gives to = 4 and newStr = "bc".
                    for (int k = start; k < start + count; k++) {
                        char c = s.charAt(k);
                        if (c == ' ' || c == '\n') {
                            if (to == -1) {
                                to = k;
                            }
                        } else if (to != -1) {
                            if (newStr == null) {
                                newStr = new StringBuilder();
                            }
                            newStr.append(c);
                        }
                    }
                }

                if (to != -1) {
                    // Replaces the range from the first blank to the end of the change with the
                    // collected characters. In the example, [4, 8) becomes "bc", so the field
                    // reads "abc". This pass skips the counter; only a pass that finds no blank
                    // updates it. With a trailing blank only, newStr stays null and the blank is
                    // removed.
                    s.replace(to, start + count, newStr == null ? "" : newStr);
                } else {
                    // 处理改变
                    if (s.length() <= maxChars && s.length() > 0) {
                        // Confirm turns active only for 1 to 15 characters. An empty field or one
                        // with 16 or more characters shows the inactive colour.
                        confirmButton.setTextColor(context.getResources().getColor(R.color.snap_wombat_active));
                    } else {
                        confirmButton.setTextColor(context.getResources().getColor(R.color.snap_wombat_inactive));
                    }
                    // Over the limit, the counter switches to the highlight colour. For example,
                    // 16 characters shows "16/15" highlighted.
                    if (s.length() > maxChars) {
                        charCount.setTextColor(context.getResources().getColor(R.color.snap_ladybug_highlight));
                    } else {
                        charCount.setTextColor(context.getResources().getColor(R.color.snap_rat_active));
                    }
                    charCount.setText(s.length() + "/" + maxChars);
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the trimmed text whatever its length or colour state,
                // including an empty string.
                String input = inputField.getText().toString().trim();
                listener.onConfirm(input);
            }
        });
        closeButton.setOnClickListener(view -> ViewFactory.onDismissClick(listener, view));
        return result;
    }

    /**
     * Single-button window. The caller's listener handles the click and decides whether to close
     * the window.
     */
    public View createButtonView(Context context, View.OnClickListener clickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.profile_set_button_window,
                null);
        View button = view.findViewById(R.id.profile_set_button_confirm);
        button.setOnTouchListener(new ClickFeedbackTouchListener());
        button.setOnClickListener(clickListener);
        // Stores 200 under window_bg_argb on the returned view. Windows built without this tag
        // leave that key unset.
        view.setTag(R.id.window_bg_argb, Integer.valueOf(200));
        return view;
    }

    /**
     * Single-button window with the same wiring as createButtonView but a different layout and no
     * tags.
     */
    public View createSimpleButtonView(Context context, View.OnClickListener clickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.verify_photo_success_window,
                null);
        View button = view.findViewById(R.id.verify_photo_success_ok);
        button.setOnTouchListener(new ClickFeedbackTouchListener());
        button.setOnClickListener(clickListener);
        return view;
    }

    /**
     * Single-action window; only the action button is wired.
     */
    public View createActionButtonView(Context context, View.OnClickListener clickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.verify_verify_window,
                null);
        View button = view.findViewById(R.id.verify_endorse_action_button);
        button.setOnTouchListener(new ClickFeedbackTouchListener());
        button.setOnClickListener(clickListener);
        return view;
    }

    /**
     * Two-button window. One shared listener tells the buttons apart by view id, mapping ok to
     * onConfirm and cancel to onCancel.
     */
    public View createTwoOptionView(final Context context,
                                    final ImportantWindowCallback importantWindowCallback) {
        View view = LayoutInflater.from(context).inflate(R.layout.passive_verify_window,
                null);
        TextView cancel = view.findViewById(R.id.timeout_passive_verify_cancel);
        TextView ok = view.findViewById(R.id.timeout_passive_verify_ok);
        // Only the ok button gets the touch feedback listener; cancel has click handling alone.
        ok.setOnTouchListener(new ClickFeedbackTouchListener());
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.timeout_passive_verify_ok) {
                    importantWindowCallback.onConfirm();
                } else if (v.getId() == R.id.timeout_passive_verify_cancel) {
                    importantWindowCallback.onCancel();
                }
            }
        };
        cancel.setOnClickListener(clickListener);
        ok.setOnClickListener(clickListener);
        // dismiss_by_cover is false, and window_bg_argb holds 590, the same value used by the
        // terms window.
        view.setTag(R.id.window_config_dismiss_by_cover, Boolean.valueOf(false));
        view.setTag(R.id.window_bg_argb, Integer.valueOf(590));
        return view;
    }

    /**
     * Terms consent window. It reuses the ok and cancel ids of the two-option window, plus two
     * text links that open WebActivity on fixed pages.
     */
    public View createTermsView(final Context context,
                                final ImportantWindowCallback importantWindowCallback) {
        View view = LayoutInflater.from(context).inflate(R.layout.login_terms_window,
                null);

        TextView termsText = view.findViewById(R.id.login_terms_of_privacy);
        TextView termsProtocol = view.findViewById(R.id.org_login_terms_of_service);
        TextView termsPrivacy = view.findViewById(R.id.org_login_terms_of_privacy);
        TextView cancel = view.findViewById(R.id.timeout_passive_verify_cancel);
        TextView ok = view.findViewById(R.id.timeout_passive_verify_ok);
        // The agreement string is parsed as HTML, so markup in the resource renders as styled
        // text. The text is read through the application instance rather than the passed context.
        termsText.setText(Html.fromHtml(GalnoToApplication.getInstance().getString(R.string.profile_register_agreement)));

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single listener serves four views and branches on the tapped view's id; any
                // other id falls through to the default and does nothing.
                switch (v.getId()) {
                    case R.id.timeout_passive_verify_ok:
                        importantWindowCallback.onConfirm();
                        break;

                    case R.id.timeout_passive_verify_cancel:
                        importantWindowCallback.onCancel();
                        break;

                    case R.id.org_login_terms_of_service:
                        if (context != null) {
                            // WebActivity reads the page address from the "web_url" extra and the
                            // screen title from the "web_title" extra, both fixed strings here.
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("web_url", "https://app.example/terms.html");
                            intent.putExtra("web_title", "用户协议");
                            context.startActivity(intent);
                        }
                        break;

                    case R.id.org_login_terms_of_privacy:
                        if (context != null) {
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("web_url", "https://app.example/userSecrecy.html");
                            intent.putExtra("web_title", "隐私政策");
                            context.startActivity(intent);
                        }
                        break;

                    default:
                        break;
                }
            }
        };

        // Only the two links and the two buttons are clickable; the agreement text view itself
        // gets no listener.
        termsProtocol.setOnClickListener(clickListener);
        termsPrivacy.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        ok.setOnClickListener(clickListener);
        cancel.setOnTouchListener(new ClickFeedbackTouchListener());
        ok.setOnTouchListener(new ClickFeedbackTouchListener());

        view.setTag(R.id.window_config_dismiss_by_cover, Boolean.valueOf(false));
        view.setTag(R.id.window_bg_argb, Integer.valueOf(590));
        return view;
    }

    /**
     * Avatar window with the user name. The same onClickListener is attached to the dismiss view,
     * the avatar dismiss button and the confirm container, so the caller must tell them apart by
     * view id if it needs to.
     */
    public View createAvatarRowView(final Context context,
                                    String imagePath,
                                    String userName,
                                    View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.two_avatar_delete_window,
                null);

        View dismiss = view.findViewById(R.id.window_dismiss);
        TextView userNameText = view.findViewById(R.id.part_battle_success_user_name);
        ImageView avatar = view.findViewById(R.id.button_avatar);

        dismiss.setOnClickListener(onClickListener);
        userNameText.setText(userName);
        // TextUtils.isEmpty treats both null and "" as no image, so either shows the default
        // avatar.
        if (TextUtils.isEmpty(imagePath)) {
            avatar.setImageResource(R.drawable.account_default_avatar);
        } else {
            ImageUrlLoader imageLoader = ImageLoaderFactory.instance.forUrl(imagePath, context, avatar);
            // When the factory returns no loader, nothing is set on the avatar and it keeps
            // whatever the layout declares.
            if (imageLoader != null) {
                // The first argument is 33 dp converted to pixels for the current density, and the
                // default avatar is passed as the fallback image.
                imageLoader.loadAvatar(ScreenMetrics.INSTANCE.dpToPx(context, 33.0F), R.drawable.account_default_avatar, 0);
            }
        }

        View avatarDismissButton = view.findViewById(R.id.part_battle_success_avatar_dismiss);
        View confirmContainer = view.findViewById(R.id.part_battle_success_confirm_container);

        avatarDismissButton.setOnTouchListener(new ClickFeedbackTouchListener());
        confirmContainer.setOnTouchListener(new ClickFeedbackTouchListener());

        avatarDismissButton.setOnClickListener(onClickListener);
        confirmContainer.setOnClickListener(onClickListener);
        return view;
    }

    /**
     * Leave-team confirmation. Its message text replaces the layout's default, and the buttons map
     * to onConfirm and onCancel.
     */
    public View createConfirmView(final Context context,
                                  final ImportantWindowCallback importantWindowCallback) {
        View view = LayoutInflater.from(context).inflate(R.layout.logout_window,
                null);
        ((TextView) view.findViewById(R.id.logout_confirm_text)).setText(R.string.leave_team_tip);
        // The cast makes each lambda a DebouncedClickListener, so its body runs as the debounced
        // click.
        view.findViewById(R.id.logout_confirm_button).setOnClickListener((DebouncedClickListener) v -> onFirstActionClick(importantWindowCallback, v));
        view.findViewById(R.id.logout_cancel_button).setOnClickListener((DebouncedClickListener) v -> onSecondActionClick(importantWindowCallback, v));
        view.setTag(R.id.window_config_dismiss_by_cover, Boolean.valueOf(false));
        return view;
    }

    /**
     * Selection window whose layout id is given as a raw number. It differs from
     * createAltSelectionView only in disabling dismiss by cover.
     */
    public View createSelectionView(Context context, TeamProfileRepository repository) {
        View view = createChoiceView(context, repository, 2131559218);
        view.setTag(R.id.window_config_dismiss_by_cover, Boolean.valueOf(false));
        return view;
    }

    /**
     * Same wiring as createSelectionView with another raw layout id and no dismiss-by-cover tag.
     */
    public View createAltSelectionView(Context context, TeamProfileRepository repository) {
        return createChoiceView(context, repository, 2131559217);
    }

    /**
     * Team-mode explanation window. The pk flag picks both the content text and the label of the
     * result button, and lastAnswerCorrect picks the illustration. For example, pk false with a
     * correct answer shows the no-pk texts with the correct image.
     */
    public View createToggleView(Context context,
                                 boolean lastAnswerCorrect,
                                 boolean pk,
                                 DebouncedClickListener action) {
        View view = LayoutInflater.from(context).inflate(R.layout.team_mode_window,
                null);

        TextView titleText = view.findViewById(R.id.team_mode_title);
        TextView contentText = view.findViewById(R.id.team_mode_content);
        ImageView modeDrawable = view.findViewById(R.id.team_mode_drawable);
        TextView resultAction = view.findViewById(R.id.team_mode_result);

        titleText.setText(AnnotationSpanBuilder.instance.getText(context, R.string.about_team_mode));
        if (pk) {
            contentText.setText(AnnotationSpanBuilder.instance.getText(context, R.string.about_team_mode_content_pk));
        } else {
            contentText.setText(AnnotationSpanBuilder.instance.getText(context, R.string.about_team_mode_content_no_pk));
        }

        modeDrawable.setImageResource(lastAnswerCorrect ? R.drawable.about_team_mode_correct_bg : R.drawable.about_team_mode_error_bg);
        resultAction.setText(pk ? R.string.about_team_mode_result_pk : R.string.about_team_mode_result_no_pk);
        resultAction.setOnClickListener(action);

        view.setTag(R.id.window_config_dismiss_by_cover, Boolean.valueOf(false));
        // Stores the resolved black_50 colour int under a key given as a raw resource id.
        view.setTag(2131364262, Integer.valueOf(ContextCompat.getColor(context, R.color.black_50)));
        return view;
    }

    /**
     * Fills four MBTI sections, each with the name and description of two characters.
     */
    public View createMbtiView(Context context,
                               List<List<MbtiCharacter>> mbtiMainProfile,
                               View.OnClickListener clickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.mbti_dialog_layout,
                null);

        int[] parts = {R.id.mbti_part_first, R.id.mbti_part_second, R.id.mbti_part_third, R.id.mbti_part_four};
        // mbtiMainProfile needs at least four inner lists with at least two entries each. A
        // shorter list throws IndexOutOfBoundsException before the view is returned.
        for (int i = 0; i < 4; i++) {
            View part = view.findViewById(parts[i]);

            ((AppCompatTextView) part.findViewById(2131362050))
                    .setText(mbtiMainProfile.get(i).get(0).getName());

            ((AppCompatTextView) part.findViewById(2131362049))
                    .setText(mbtiMainProfile.get(i).get(0).getDesc());

            ((AppCompatTextView) part.findViewById(2131362052))
                    .setText(mbtiMainProfile.get(i).get(1).getName());

            ((AppCompatTextView) part.findViewById(2131362051))
                    .setText(mbtiMainProfile.get(i).get(1).getDesc());
        }

        // The test-opening button is the only wired control, and the caller's listener handles it.
        view.findViewById(R.id.open_the_color_test).setOnClickListener(clickListener);
        view.setTag(R.id.window_config_dismiss_by_cover, Boolean.valueOf(false));
        return view;
    }

    /**
     * Photo preview with recapture and use-photo buttons. The photo is shown at full width, with
     * its height derived from the bitmap. The bitmap must be non-null with a nonzero width.
     */
    public View createImagePreviewView(final Context context,
                                       Bitmap bitmap,
                                       boolean setInvisible,
                                       final ImportantWindowCallback importantWindowCallback) {
        View view = LayoutInflater.from(context).inflate(R.layout.capture_image_preview_window,
                null);

        // 重新拍摄
        view.findViewById(R.id.recapture).setOnClickListener((DebouncedClickListener) v -> onThirdActionClick(importantWindowCallback, v));
        // 使用照片
        view.findViewById(R.id.use_photo).setOnClickListener((DebouncedClickListener) v -> onFourthActionClick(importantWindowCallback, v));
        // 防止穿透
        view.findViewById(R.id.window_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the container. So when setInvisible is
                // false, touches stop here, and when it is true they pass on to other handlers.
                return !setInvisible;
            }
        });

        // Height = bitmap height / bitmap width × (bitmap width − 2 × 28 dp in pixels). For
        // example, a 1000×2000 bitmap at density 2 gives 2 × (1000 − 112) = 1776 px. The float is
        // truncated to int in the layout params.
        float ratio = (float) bitmap.getHeight() / bitmap.getWidth() * (bitmap.getWidth() - ScreenMetrics.INSTANCE.dpToPxFloat(context, 28.0F) * 2.0F);
        AppCompatImageView imageView = view.findViewById(R.id.capture_image_preview);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ratio));
        // Wraps the caller's bitmap directly, so it must stay unrecycled while the window is
        // visible.
        imageView.setImageDrawable(new BitmapDrawable(bitmap));
        view.setTag(R.id.window_config_dismiss_by_cover, Boolean.valueOf(false));
        return view;
    }

    /**
     * Status window whose middle line embeds GenderFormatter's output for openStatus. It is
     * returned without any window tags.
     */
    public View createStatsView(Context context, int openStatus, DebouncedClickListener clickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.me_stats_window,
                null);

        TextView statsTitle = view.findViewById(R.id.me_stats_title);
        TextView statsValue = view.findViewById(R.id.me_stats_value);
        TextView statsAction = view.findViewById(R.id.me_stats_action);

        statsTitle.setText(GalnoToApplication.getInstance().getString(R.string.received_pick_me_open_status_title));
        statsValue.setText(GalnoToApplication.getInstance().getString(R.string.received_pick_me_open_status_content, GenderFormatter.instance.format(openStatus)));
        statsAction.setText(GalnoToApplication.getInstance().getString(R.string.received_pick_me_open_status_action));
        statsAction.setOnClickListener(clickListener);

        return view;
    }

    /**
     * Tip window that colours the topic title inside the formatted top line and shows a second
     * line built from switchContent.
     */
    public View createHighlightTextView(Context context, String topicTitle,
                                        int switchContent,
                                        View.OnClickListener clickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.notice_first_pk_by_question_window,
                null);

        TextView content = view.findViewById(R.id.first_pk_by_question_tip_content);
        String text = GalnoToApplication.getInstance().getString(R.string.galnoto_first_pk_by_question_tip_top,
                topicTitle);

        SpannableStringBuilder style = new SpannableStringBuilder(text);
        int highlightColor = ContextCompat.getColor(context, R.color.share_picture_helper_second);
        // The span covers the first occurrence of topicTitle in the formatted text. For example,
        // with "X" at index 6, it colours [6, 7). If the title is absent, indexOf returns −1 and
        // setSpan throws, so the string must embed the title.
        style.setSpan(new ForegroundColorSpan(highlightColor),
                text.indexOf(topicTitle),
                text.indexOf(topicTitle) + topicTitle.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(style);

        TextView tip = view.findViewById(R.id.first_pk_by_question_tip_bottom);
        // GenderFormatter turns switchContent into the format argument of the bottom line.
        tip.setText(GalnoToApplication.getInstance().getString(R.string.galnoto_first_pk_by_question_tip_bottom,
                GenderFormatter.instance.format(switchContent)));

        view.findViewById(R.id.first_pk_by_question_tip_confirm).setOnClickListener(clickListener);
        view.setTag(R.id.window_config_dismiss_by_cover, Boolean.valueOf(false));
        return view;
    }

    /**
     * Yes/no window. Yes maps to onConfirm and no to onCancel, and both are null-safe and
     * debounced.
     */
    public View createYesNoView(final Context context, final ImportantWindowCallback importantWindowCallback) {
        View view = LayoutInflater.from(context).inflate(R.layout.set_up_account_process_window,
                null);

        view.findViewById(R.id.set_up_account_process_yes).setOnClickListener((DebouncedClickListener) v -> onFifthActionClick(importantWindowCallback, v));
        view.findViewById(R.id.set_up_account_process_no).setOnClickListener((DebouncedClickListener) v -> onSixthActionClick(importantWindowCallback, v));
        view.setTag(R.id.window_config_dismiss_by_cover, Boolean.valueOf(false));
        return view;
    }

    /**
     * Notice with a single ok button, no dismiss by cover, and 100 stored under window_bg_argb.
     */
    public View createSimpleView(Context context, View.OnClickListener clickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.top_up_swan_batter_notice_window,
                null);
        view.findViewById(R.id.top_up_swan_batter_notice_ok).setOnClickListener(clickListener);
        view.setTag(R.id.window_config_dismiss_by_cover, Boolean.valueOf(false));
        view.setTag(R.id.window_bg_argb, Integer.valueOf(100));
        return view;
    }

    /**
     * Quit confirmation. String.format uses the default locale to place param into the title. Ok
     * maps to onConfirm and cancel to onCancel, both null-safe.
     */
    public View createFormattedView(Context context, String param,
                                    final ImportantWindowCallback importantWindowCallback) {
        View view = LayoutInflater.from(context).inflate(R.layout.top_up_swan_batter_quit_window,
                null);
        String format = String.format(GalnoToApplication.getInstance().getString(R.string.top_up_swan_batter_quit_title), param);
        ((AppCompatTextView) view.findViewById(R.id.top_up_swan_batter_quit_content)).setText(format);
        view.findViewById(R.id.top_up_swan_batter_quit_ok).setOnClickListener((DebouncedClickListener) v -> onSeventhActionClick(importantWindowCallback, v));
        view.findViewById(R.id.top_up_swan_batter_quit_cancel).setOnClickListener((DebouncedClickListener) v -> onEighthActionClick(importantWindowCallback, v));
        view.setTag(R.id.window_config_dismiss_by_cover, Boolean.valueOf(false));
        return view;
    }

    public View createSpannedView(Context context, String params,
                                  View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.top_up_swan_batter_use_window,
                null);
        // The title comes from AnnotationSpanBuilder as a SpannableString, while the subtitle is
        // plain formatted text with params inserted.
        SpannableString text = AnnotationSpanBuilder.instance.getText(context, R.string.top_up_swan_batter_use_title);
        String subTitle = String.format(GalnoToApplication.getInstance().getString(R.string.top_up_swan_batter_use_subtitle), params);
        ((AppCompatTextView) view.findViewById(R.id.top_up_swan_batter_use_title)).setText(text);
        ((AppCompatTextView) view.findViewById(R.id.top_up_swan_batter_use_subtitle)).setText(subTitle);
        view.findViewById(R.id.top_up_swan_batter_use_find).setOnClickListener(onClickListener);
        view.setTag(R.id.window_config_dismiss_by_cover, Boolean.valueOf(false));
        return view;
    }

    public View createFormattedMessageView(Context context, String params,
                                           View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.text_list_item,
                null);
        // The string resource is used as a format pattern, so it needs a placeholder for params to
        // appear.
        String formattedMessage = String.format(GalnoToApplication.getInstance().getString(R.string.text_list_content), params);
        ((AppCompatTextView) view.findViewById(R.id.text_list_item)).setText(formattedMessage);

        // The button is found by a raw numeric id, and the caller's listener handles it.
        view.findViewById(2131364365).setOnClickListener(onClickListener);
        view.setTag(R.id.window_config_dismiss_by_cover, Boolean.valueOf(false));
        return view;
    }

    /**
     * Clock-check window with two buttons. Ok only closes the window, while the settings button
     * closes it and then opens the system date settings.
     */
    public View createDismissView(Context context, MvpView dialog) {
        View view = LayoutInflater.from(context).inflate(R.layout.check_reset_system_window,
                null);

        View ok = view.findViewById(R.id.check_reset_system_ok);
        View gotoSettings = view.findViewById(R.id.check_reset_system_go_settings);
        ok.setOnTouchListener(new ClickFeedbackTouchListener());
        gotoSettings.setOnTouchListener(new ClickFeedbackTouchListener());
        // dialog may be null; the helpers then skip the dismiss, but go-settings still launches
        // the settings screen.
        ok.setOnClickListener(v -> dismissDialog(dialog, v));
        gotoSettings.setOnClickListener(v -> dismissAndOpenDateSettings(dialog, context, v));
        return view;
    }

    public View createPromptView(Context context, MvpView dialog) {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_blurry_prompt_window,
                null);

        TextView content = view.findViewById(R.id.chat_blurry_prompt_content);
        View button = view.findViewById(2131365337);

        button.setOnTouchListener(new ClickFeedbackTouchListener());
        // The button only closes the window; a null dialog makes it do nothing.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismissImportantWindow(null);
                }
            }
        });

        // Chooses the message from the account's runtime state: true shows a fixed string, false
        // shows a formatted one with a random number.
        boolean self = RuntimeRegistry.instance.getLazyAccountId()
                .getRuntimeStateReader()
                .isShe();
        if (self) {
            content.setText(R.string.galnoto_chat_prompt_galnoto_event_6);
        } else {
            // nextInt(58) yields 0 to 57, so the inserted number ranges from 141 to 198 and
            // changes each time the view is built.
            String probability = GalnoToApplication.getInstance().getString(R.string.galnoto_chat_prompt_hesay_event_4,
                    141 + new Random().nextInt(58));

            SpannableString style = new SpannableString(probability);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#E37360"));
            // Colours characters at indexes 2, 3 and 4 of the formatted string, by position and
            // not by search. The string must be at least five characters long, or setSpan throws.
            style.setSpan(span, 2, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            content.setText(style);
        }
        return view;
    }

    /**
     * Window whose text embeds the third-person pronoun read from the account's runtime state at
     * build time.
     */
    public View createPronounView(Context context, View.OnClickListener buttonClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.limitless_window,
                null);
        View button = view.findViewById(R.id.limitless_select_gender);
        ((TextView) view.findViewById(R.id.chat_blurry_prompt_content)).setText(GalnoToApplication.getInstance().getString(R.string.limitless_use_match_time_title_tip, RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().getThirdPersonPronoun()));
        button.setOnTouchListener(new ClickFeedbackTouchListener());
        button.setOnClickListener(buttonClickListener);
        return view;
    }

    /**
     * Expired-match window. Its title depends on whether timeoutDays have passed since timestamp,
     * and both timestamp and the current time are in milliseconds. The rematch line shows the
     * formatted timestamp date.
     */
    public View createCountdownView(Context context, long timestamp, int timeoutDays,
                                    View.OnClickListener buttonClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.match_deaded_window,
                null);
        TextView titleText = view.findViewById(R.id.match_deaded_title);
        TextView overdueText = view.findViewById(R.id.match_deaded_overdue);
        TextView createdText = view.findViewById(R.id.match_deaded_rematch_tip);

        // 86400 × timeoutDays is computed in int before the multiplication by 1000L widens it. It
        // stays exact only up to 24855 days; for example, 7 days gives 604,800,000 ms.
        long matchDaysMillis = 86400 * timeoutDays * 1000L;
        // The overdue branch runs once now is at or past timestamp plus the window, that is,
        // timeoutDays or more after timestamp. Example: with timeoutDays 7, a timestamp six days
        // ago shows the plain title and one ten days ago shows the overdue
        // title.
        if (timestamp + matchDaysMillis <= System.currentTimeMillis()) {
            SpannableStringBuilder style = new SpannableStringBuilder(GalnoToApplication.getInstance().getString(R.string.galnoto_match_dead_title_overdue));
            int color = ContextCompat.getColor(context, 2131100313);
            // Colours characters 5 to 11 of the overdue title by fixed position; the title string
            // must be at least 12 characters long.
            style.setSpan(new ForegroundColorSpan(color), 5, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText.setText(style);

            overdueText.setVisibility(View.VISIBLE);
            // The extra overdue line is made visible only in this branch; otherwise it keeps the
            // layout's visibility.
            overdueText.setText(GalnoToApplication.getInstance().getString(R.string.galnoto_match_dead_title_tip,
                    timeoutDays));
        } else {
            titleText.setText(GalnoToApplication.getInstance().getString(R.string.galnoto_match_dead_title, timeoutDays));
        }

        // Both the title and this line are formatted with the application's string resources.
        createdText.setText(String.format(GalnoToApplication.getInstance().getString(R.string.galnoto_match_dead_content),
                TimeFormatter.instance.formatDate(timestamp)));
        Button confirmButton = view.findViewById(R.id.match_deaded_confirm_button);
        confirmButton.setOnClickListener(buttonClickListener);

        // 496 is stored under window_bg_argb; no dismiss-by-cover tag is set for this window.
        view.setTag(R.id.window_bg_argb, Integer.valueOf(496));
        return view;
    }

    /**
     * Question-type tip with one debounced confirm button.
     */
    public View createQuestionTipView(Context context, DebouncedClickListener buttonClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.ask_type_question_tip,
                null);
        View confirm = view.findViewById(R.id.ask_question_tip_confirm);

        confirm.setOnClickListener(buttonClickListener);

        view.setTag(R.id.window_config_dismiss_by_cover, Boolean.valueOf(false));
        // The animation style is stored by name, as a string, rather than as a resource id.
        view.setTag(R.id.window_config_animation_style, "window_ask_question_tip");
        return view;
    }

    /**
     * Gender-selection notice whose title and content come from AnnotationSpanBuilder and whose
     * image depends on account state.
     */
    public View createGenderSelectView(Context context, View.OnClickListener buttonClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.limitless_select_add_prev_notice_window,
                null);
        TextView title = view.findViewById(R.id.limitless_select_gender_title);

        title.setText(AnnotationSpanBuilder.instance.getText(context, R.string.limitless_select_gender_title));
        ((TextView) view.findViewById(R.id.limitless_select_gender_content)).setText(AnnotationSpanBuilder.instance.getText(context, R.string.limitless_select_gender_content));

        // When isShe returns true, the male image is shown; otherwise the female image is shown.
        boolean genderChoice = RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().isShe();
        ((ImageView) view.findViewById(R.id.limitless_select_gender_image)).setImageResource(genderChoice ? R.drawable.limitless_select_gender_male : R.drawable.limitless_select_gender_female);
        ((TextView) view.findViewById(R.id.limitless_select_gender_ok)).setOnClickListener(buttonClickListener);
        return view;
    }
}
