package com.mitera.bradelia.module.boss.fragment;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.boss.activity.BossEditEduExpActivity2;
import com.mitera.bradelia.module.boss.activity.BossEditWorkExpActivity2;

import net.bradelia.api.bean.Experience;

/**
 * Opens the editor of one experience of the boss (type 1 work, 2 education) from the screens
 * that list them; with no experience the user first picks which kind to add. The host screen
 * (an {@link ExperienceListener}) closes its sheet when the editor opens and reloads its list
 * when it returns.
 */
public final class ExperienceEditor {

    /** Request code of the work editor; the host reloads on its result. */
    public static final int REQUEST_WORK = 600;
    /** Request code of the education editor. */
    public static final int REQUEST_EDU = 300;

    private ExperienceEditor() {
    }

    /** The screen that shows the experiences being edited. */
    public interface ExperienceListener {
        /** Closes the sheet the editor was opened from. */
        void closeEditor();

        /** An experience was added, changed or deleted: reload the list. */
        void onExperienceChanged();

        /** The screen itself. */
        BaseActivity getHostActivity();
    }

    /**
     * Opens the editor for the experience, or (null) lets the user pick work or education first.
     */
    public static void show(FragmentActivity activity, Experience experience) {
        if (experience != null) {
            edit(activity, experience);
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{"添加工作经历", "添加教育经历"}, (dialog, which) -> open(activity, which == 0 ? 1 : 2))
                .show();
    }

    /** Edits an existing experience; the host reloads its list when it was saved or deleted. */
    private static void edit(FragmentActivity activity, Experience experience) {
        if (activity instanceof ExperienceListener) {
            ((ExperienceListener) activity).closeEditor();
        }
        String bossId = String.valueOf(UserManager.getUid());
        if (experience.type == 1) {
            AddWorkExpFragment.show(activity, experience.experienceId, bossId, new AddWorkExpFragment.EditWorkExpCallback() {
                @Override
                public void onDeleted() {
                    reload(activity);
                }

                @Override
                public void onSaved() {
                    reload(activity);
                }
            });
        } else if (experience.type == 2) {
            AddEduExpFragment.show(activity, experience.experienceId, bossId, new AddEduExpFragment.EditEduExpCallback() {
                @Override
                public void onDeleted() {
                    reload(activity);
                }

                @Override
                public void onSaved() {
                    reload(activity);
                }
            });
        }
    }

    private static void reload(FragmentActivity activity) {
        if (activity instanceof ExperienceListener) {
            ((ExperienceListener) activity).onExperienceChanged();
        }
    }

    private static void open(FragmentActivity activity, int type) {
        if (activity instanceof ExperienceListener) {
            ((ExperienceListener) activity).closeEditor();
        }
        if (type == 1) {
            BossEditWorkExpActivity2.start(activity, null, REQUEST_WORK);
        } else if (type == 2) {
            BossEditEduExpActivity2.startForResult(activity, null, REQUEST_EDU);
        }
    }
}
