/*
 * Turns an activity result into a list of ProfileFlowPhoto objects. Paths come from a parcelable
 * array extra, and captions come from a parallel string array extra matched by position.
 * getSelectedPhotos only delegates to the private parser, and a missing intent or missing path
 * extra gives an empty list rather than null.
 */
package com.zendator.galnoto.profileflow.strategy;

import android.content.Intent;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;

import com.zendator.galnoto.data.bean.base.UploadImageLocalBean;
import com.zendator.galnoto.profileflow.model.ProfileFlowPhoto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Converts photo-picker results into flow photo snapshots.
 *
 * <p>Behavior&gt;</p>
 *
 * <ol>
 *   <li>Extracts selected local paths from the result extras.</li>
 *   <li>Reads the optional per-photo prompt metadata.</li>
 *   <li>Aligns the optional prompt entries to the extracted photo order by index.</li>
 * </ol>
 */
public abstract class ProfileFlowPhotoResultParser {
    public static final List<ProfileFlowPhoto> getSelectedPhotos(ActivityResult result) {
        return parseSelectedPhotos(result);
    }

    private static List<ProfileFlowPhoto> parseSelectedPhotos(ActivityResult result) {
        Intent data = result.getData();
        List<String> photoPaths = null;
        if (data != null) {
            Parcelable[] resultUriArray = data.getParcelableArrayExtra("multi_photo_select_paths");
            if (resultUriArray != null) {
                List<UploadImageLocalBean> photos = new ArrayList<>();
                for (Parcelable element : resultUriArray) {
                    // Elements of any other type are dropped, so later positions refer only to the
                    // beans that were kept.
                    if (element instanceof UploadImageLocalBean) {
                        photos.add((UploadImageLocalBean) element);
                    }
                }

                List<String> localFiles = new ArrayList<>(photos.size());
                for (UploadImageLocalBean photo : photos) {
                    localFiles.add(photo.getLocalFile());
                }

                photoPaths = new ArrayList<>();
                for (String path : localFiles) {
                    // Empty paths are skipped, so the path list can be shorter than the parcelable
                    // array.
                    if (path.length() > 0) {
                        photoPaths.add(path);
                    }
                }
            }
        }

        if (photoPaths == null) {
            photoPaths = Collections.emptyList();
        }

        Intent data1 = result.getData();
        String[] prompts = data1 != null ? data1.getStringArrayExtra("multi_photo_select_prompt") : null;
        List<ProfileFlowPhoto> selectedPhotos = new ArrayList<>(photoPaths.size());
        int index = 0;
        for (String path : photoPaths) {
            String caption = null;
            // index counts kept paths, not array slots. For example, with paths ["a", "", "b"] and
            // prompts ["p0", "p1", "p2"], the kept paths are "a" and "b", so "b" gets "p1".
            if (prompts != null && index < prompts.length) {
                String prompt = prompts[index];
                // A null or empty prompt gives a null caption, as does a path whose index lies
                // beyond the end of the prompts array.
                caption = prompt != null && prompt.length() > 0 ? prompt : null;
            }

            selectedPhotos.add(new ProfileFlowPhoto(path, "", caption, null, 0L));
            index++;
        }

        return selectedPhotos;
    }
}
