/*
 * Builds a two-button confirmation dialog whose text depends on a stored relation status, and
 * reports the chosen button back with that status. Callers set the status through
 * setRelationStatus before showLikeDialog, because the message and both button labels are read
 * from it when the dialog is built. Statuses 3, 9 and 13 share one wording and are the ones
 * isResumeRequest reports. Statuses 8 and 2 each have their own wording, and any other value
 * leaves the description and labels empty.
 */
package com.mitera.bradelia.module.position.utils;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;

/**
 * 感兴趣dialog处理类
 */
public class LikeJobDispatcher {

    public interface LikeJobCallback {
        void onPositiveClick(int status);

        void onNegativeClick(int status);
    }

    /**
     * Read again at click time, so a setRelationStatus call while the dialog is open changes what
     * the callback receives.
     */
    private int relationStatus;

    public void showLikeDialog(Activity activity,final LikeJobCallback callback){
        // A missing or finishing activity means no dialog and no callback.
        if (activity == null || activity.isFinishing())return;
        DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(activity);
        builder.setDoubleButton().setTitle(R.string.warm_prompt)
                    .setDesc(getDialogMessage())
                    .setNegativeAction(getNegativeButtonText(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callback.onNegativeClick(relationStatus);
                        }
                    })
                    .setPositiveAction(getPositiveButtonText(relationStatus),new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callback.onPositiveClick(relationStatus);
                        }
                    })
                .build()
                .show()
        ;
    }

    /**
     * Example: status 13 falls through to the same message as 3 and 9, while status 5 matches no
     * case and yields an empty string.
     */
    private String getDialogMessage() {
        String message = "";
        switch (relationStatus) {
            case 3:
            case 9:
            case 13:
                message = "该Boss对您很感兴趣，并向您索要了简历，您要将简历发送给Boss吗？";
                break;
            case 8:
                message = "该Boss对您也很感兴趣，收藏职位将允许Boss直接联系您。";
                break;
            case 2:
                message = "该Boss对您很感兴趣，收藏职位即刻与Boss深入沟通。";
                break;
        }
        return message;
    }

    private String getNegativeButtonText() {
        String negativeString = "";
        switch (relationStatus) {
            case 3:
            case 9:
            case 13:
                negativeString = "不，只收藏职位";
                break;
            case 8:
                negativeString = "不感兴趣";
                break;
            case 2:
                negativeString = "不，只收藏职位";
                break;
        }
        return negativeString;
    }

    /**
     * Takes the status as a parameter, but showLikeDialog passes the field, so it agrees with the
     * other two lookups.
     */
    private String getPositiveButtonText(int relationStatus) {
        String positiveString = "";
        switch (relationStatus) {
            case 3:
            case 9:
            case 13:
                positiveString = "要，发简历";
                break;
            case 8:
                positiveString = "收藏职位";
                break;
            case 2:
                positiveString = "好，继续沟通";
                break;
        }
        return positiveString;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    /**
     * True for exactly the three statuses that share the resume wording in the dialog lookups
     * above.
     */
    public boolean isResumeRequest() {
        return relationStatus == 3 || relationStatus == 9 || relationStatus == 13;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

}
