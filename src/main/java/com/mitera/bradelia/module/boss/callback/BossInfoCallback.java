package com.mitera.bradelia.module.boss.callback;

import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;
import com.mitera.bradelia.module.boss.render.FeedRenderer;

import net.bradelia.api.TopTopicListResponse;
import net.bradelia.api.bean.ColleagueBean;
import net.bradelia.api.bean.ServerJobItemBean;

/**
 * What the sections of the boss home page ask of the screen that shows them (BossHomePageActivity2).
 * Its feed rows share the FeedRenderer calls; the default methods give the names some sections use
 * for the same actions.
 */
public interface BossInfoCallback extends FeedRenderer {

    /**
     * True when a boss views their own home page.
     */
    boolean isOwnProfile();

    /**
     * True when the owner previews the page as others see it.
     */
    boolean isPreviewMode();

    /**
     * True when the boss has personality labels or a signature.
     */
    boolean hasProfileContent();

    /**
     * True when the page lists at least one colleague.
     */
    boolean hasColleagueList();

    /**
     * The logo of the boss's brand, or null.
     */
    String getBrandLogo();

    /**
     * Removes a row from the page (a deleted feed).
     */
    void removeAdapterItem(AdapterItem item);

    /**
     * Opens the edit page of the boss's basic info.
     */
    void openEditBasicInfo();

    /**
     * Opens the page that sets up the viewer's geek home page.
     */
    void openGeekHomeInit();

    /**
     * Opens the detail of a job the boss is hiring for.
     */
    void openJobDetail(ServerJobItemBean data);

    /**
     * Opens the editor of the labels and signature.
     */
    void openEditTagAndSig(String tags, String sig);

    /**
     * Opens the work experience editor; null adds one.
     */
    void openEditWorkExp(ProfessionalBackgroundItemModel.PBSubItemModel model);

    /**
     * Opens the colleague editor; null adds one.
     */
    void openEditColleague(ColleagueBean colleague);

    /**
     * Deletes a colleague from the page.
     */
    void deleteColleague(ColleagueBean colleagueBean);

    /**
     * Shows a colleague's card.
     */
    void showColleagueDetail(ColleagueBean colleagueBean);

    /**
     * Restores a deleted colleague.
     */
    void restoreColleague(long colleagueId);

    /**
     * Opens the post page, in a topic or (null) without one.
     */
    void openTopicPost(TopTopicListResponse.Topic topic);

    // ------------------------------------------------------------------ FeedRenderer

    @Override
    default void removeFeed(AdapterItem itemData) {
        removeAdapterItem(itemData);
    }

    @Override
    default void openEditProfile() {
        openEditBasicInfo();
    }

    @Override
    default void openInitPage() {
        openGeekHomeInit();
    }

    // ------------------------------------------------------------------ names the sections use

    /**
     * The owner may edit the page.
     */
    default boolean isEditable() {
        return isOwnProfile();
    }

    /**
     * The page is shown as others see it.
     */
    default boolean isReadOnly() {
        return isPreviewMode();
    }

    /**
     * The colleague section's hint to add colleagues is hidden once colleagues are listed.
     */
    default boolean isSubtitleHidden() {
        return hasColleagueList();
    }

    default String getIconUrl() {
        return getBrandLogo();
    }

    /**
     * The labels title row is hidden while the boss has no labels or signature.
     */
    default boolean isHideLabels() {
        return !hasProfileContent();
    }

    /**
     * The header always shows its divider.
     */
    default boolean isShowDivider() {
        return true;
    }

    /**
     * Work experience may be added on one's own page outside preview.
     */
    default boolean isAddAllowed() {
        return isOwnProfile() && !isPreviewMode();
    }

    /**
     * The page sets no limit on work experience entries.
     */
    default boolean isFull() {
        return false;
    }

    default void onRestoreColleague(ColleagueBean colleague) {
        restoreColleague(colleague.colleaguesId);
    }
}
