package com.mitera.bradelia.module.boss.fragment;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.common.ActivityResultHelper;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.module.boss.activity.BossEditWorkExpActivity2;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.BossWorkExpDeleteRequest2;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Edits or deletes one work experience of the boss, keyed by its experienceId and the boss id
 * (as a string), and tells an {@link EditWorkExpCallback} what changed.
 */
public final class AddWorkExpFragment {

    /** Intent extras the editor is opened with. */
    public static final String KEY_EXPERIENCE_ID = "experienceId";
    public static final String KEY_BOSS_ID = "bossId";

    private AddWorkExpFragment() {
    }

    /** Told when the work experience was saved or deleted on the server. */
    public interface EditWorkExpCallback {
        /** The experience was deleted. */
        void onDeleted();

        /** The editor saved the experience. */
        default void onSaved() {
        }
    }

    /**
     * Opens the work experience editor for the experience; a save there (RESULT_OK) reaches
     * callback.onSaved().
     */
    public static void show(FragmentActivity activity, long experienceId, String bossId, EditWorkExpCallback callback) {
        Intent intent = new Intent(activity, BossEditWorkExpActivity2.class);
        intent.putExtra(KEY_EXPERIENCE_ID, experienceId);
        intent.putExtra(KEY_BOSS_ID, bossId);
        ActivityResultHelper.with(activity).startForResult(intent, ExperienceEditor.REQUEST_WORK, (requestCode, resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && callback != null) {
                callback.onSaved();
            }
        });
    }

    /**
     * Deletes the experience on the server; on success callback.onDeleted(), on failure the
     * reason is shown.
     */
    public static void deleteExperience(Activity activity, long experienceId, String bossId, EditWorkExpCallback callback) {
        BossWorkExpDeleteRequest2 request = new BossWorkExpDeleteRequest2(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                if (callback != null) {
                    callback.onDeleted();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.workExpId = experienceId;
        request.bossId = bossId;
        HttpExecutor.execute(request);
    }
}
