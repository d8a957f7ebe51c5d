package com.mitera.bradelia.module.boss.callback;

import com.mitera.bradelia.module.boss.entity.EducationalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;

/**
 * What the rows of the boss home page edit screen ask of it.
 */
public interface BossEditCallback {

    /**
     * Tells the user this item can only be edited by the admin.
     */
    void showEditInAdminHint();

    /**
     * A row of the given edit type was tapped.
     */
    void onEditItemClick(int type);

    /**
     * Opens the photo picker for the avatar.
     */
    void openPhotoPicker();

    /**
     * Opens the work experience editor; null adds a new entry.
     */
    void onWorkExpClick(ProfessionalBackgroundItemModel.PBSubItemModel pbSubItemModel);

    /**
     * Opens the education editor; null adds a new entry.
     */
    void onEduExpClick(EducationalBackgroundItemModel.EBSubItemModel ebSubItemModel);
}
