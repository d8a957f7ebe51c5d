package com.mitera.bradelia.common;

import android.app.Activity;

import com.mitera.bradelia.common.dialog.JobCommonDialog;
import com.mitera.bradelia.common.listeners.ActionCallback;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.block.BlockActivity;

import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;

/**
 * Holds the block dialog or block page the server sent with an action (e.g. a paid privilege
 * the user lacks) and, when asked, shows it instead of letting the action go on.
 */
public class BlockChecker {
    private final Activity activity;
    private ServerBlockDialog blockDialog;
    private ServerBlockPage blockPage;
    private Object pageParams;

    public BlockChecker(Activity activity) {
        this.activity = activity;
    }

    public void setBlockDialog(ServerBlockDialog blockDialog) {
        this.blockDialog = blockDialog;
    }

    /** The block page and the parameters of the page it blocks. */
    public void setBlockPage(ServerBlockPage blockPage, Object pageParams) {
        this.blockPage = blockPage;
        this.pageParams = pageParams;
    }

    /** Whether the held dialog blocks: it is to be shown at once. */
    public boolean isBlockDialogBlocked() {
        return blockDialog != null && blockDialog.isShowImmediately();
    }

    /** Whether the held page blocks: it is one of the paid templates. */
    public boolean isBlockPageBlocked() {
        return blockPage != null && blockPage.isBlocked();
    }

    /** Whether the held page is the chat experiment, which marks the action without blocking it. */
    public boolean isBlockPageFlagged() {
        return blockPage != null && blockPage.isVipChatExperiment();
    }

    /** Whether the action may go on: neither the dialog nor the page blocks it. */
    public boolean isBlockAllowed() {
        return !isBlockDialogBlocked() && !isBlockPageBlocked();
    }

    /** Shows the held dialog when it blocks; whether it was shown. */
    public boolean checkBlockDialog() {
        if (!isBlockDialogBlocked() || activity == null) return false;
        JobCommonDialog dialog = new JobCommonDialog(activity, new ActionCallback() {
            @Override
            public void onClose() {
            }

            @Override
            public void onPayAction(int productTypeId, long priceId, long targetId, int targetType, String from) {
            }

            @Override
            public void onJobAction(long jobId, int jobSource, long blockConfigId, long blockId, int blockTargetType) {
            }
        });
        dialog.setTitle(blockDialog.title);
        dialog.setDesc(blockDialog.content);
        dialog.setButtons(blockDialog.buttonList);
        if (!dialog.canShow()) return false;
        dialog.show();
        EventTracker.trackBa(blockDialog.ba);
        return true;
    }

    /** Opens the held page when it blocks; whether it was opened. */
    public boolean checkBlockPage() {
        if (!isBlockPageBlocked() || activity == null) return false;
        BlockActivity.start(activity, blockPage, 0L, false);
        return true;
    }
}
