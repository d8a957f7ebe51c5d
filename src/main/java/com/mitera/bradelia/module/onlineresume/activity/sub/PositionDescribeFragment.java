/*
 * Edits a job description in a multi-line input screen and returns it to the calling activity only
 * after a server check. Saving sends the text in a BossCheckPositionDescRequest; if the response
 * carries a dialog with at least one button, that dialog is shown and the screen stays open,
 * otherwise the text is put into the activity's launching intent and the activity finishes with
 * RESULT_OK. Bundles from createArgumentsWithCount set mode to 1, which hides the description
 * hint. If they also carry a positive count, a PositionDescAssociateHelper is attached once the
 * view exists and released when the view is destroyed.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseMultiplyInputActivityNew;
import com.mitera.bradelia.module.onlineresume.activity.sub.positiondescassociate.PositionDescAssociateHelper;
import com.mitera.bradelia.request.UserGrayFeatureManager;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BossCheckForbiddenWordsResponse;
import net.bradelia.api.BossCheckPositionDescRequest;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.ApiRequestCallback;

public class PositionDescribeFragment extends BaseMultiplyInputActivityNew {
    /**
     * 1 when the arguments came from createArgumentsWithCount, otherwise 0; set in onCreate and
     * read by getDesc to drop the hint line.
     */
    private int mode;
    /**
     * Non-null only when initAssociate read a positive count from the arguments.
     */
    private PositionDescAssociateHelper associateHelper;

    /**
     * Only the initial text is stored, so mode stays 0 and initAssociate attaches no helper.
     */
    public static Bundle createArguments(String positionDesc) {
        Bundle bundle = new Bundle();
        bundle.putString(ConfigKeys.dataString, positionDesc);
        return bundle;
    }

    public static Bundle createArgumentsWithCount(String positionDesc, String staffCount, int canCount) {
        Bundle bundle = new Bundle();
        bundle.putString(ConfigKeys.dataString, positionDesc);
        bundle.putString(ConfigKeys.dataString2, staffCount);
        bundle.putInt(ConfigKeys.dataInt, canCount);
        // Read back as mode in onCreate; createArguments leaves this key unset.
        bundle.putInt(ConfigKeys.dataInt2, 1);
        return bundle;
    }

    @Override
    protected String getTitle() {
        return "职位描述";
    }

    @Override
    protected void setupTitleBar() {
        titleView.setActionButton("保存", this);
    }

    @Override
    public void save() {
        // Does not finish directly; the result goes back only after the server check in
        // submitDescription passes.
        submitDescription(getInputText());
    }

    @Override
    protected String getTemplateText() {
        return "不能填写QQ、微信、电话等联系方式、以及特殊符号";
    }

    @Override
    protected String getDesc() {
        return mode == 1 ? "" : "详细清晰的职位描述能获得更多牛人关注";
    }

    @Override
    public String getDefaultText() {
        return "";
    }

    @Override
    public int getMaxLength() {
        return 5000;
    }

    @Override
    public int getMinLength() {
        // Read from UserGrayFeatureManager on every call; getMinLengthTip reads the same value, so
        // the tip and the limit agree.
        return UserGrayFeatureManager.getInstance().getJobDescMinLength();
    }

    @Override
    public String getInitialText() {
        Bundle arguments = getArguments();
        // A present bundle without the key yields null from getString; only a missing bundle gives
        // the empty string.
        return arguments != null ? arguments.getString(ConfigKeys.dataString) : "";
    }

    @Override
    public String getPlaceholder() {
        return "1.工作内容\n2.任务要求\n3.特别说明";
    }

    @Override
    public String getMinLengthTip() {
        return "最少输入" + UserGrayFeatureManager.getInstance().getJobDescMinLength() + "个字，再完善些吧";
    }

    private void submitDescription(String positionDesc){
        // onStart opens the progress dialog and onComplete dismisses it; onSuccess either shows
        // the server dialog or returns the text.
        BossCheckPositionDescRequest request = new BossCheckPositionDescRequest(new ApiRequestCallback<BossCheckForbiddenWordsResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("提交中");
            }

            @Override
            public void onSuccess(HttpResponse2<BossCheckForbiddenWordsResponse> response) {
                ServerDialogBean dialog = response.data.dialog;
                // The server returns a dialog when the description contains forbidden words
                if (dialog != null && LList.getElement(dialog.buttonList, 0) != null) {
                    // Only the first button's text is used, and the dialog is built with a single
                    // button; returning here keeps the screen open so the user can edit the text.
                    ServerButtonBean buttonBean = dialog.buttonList.get(0);
                    new DialogUtils.DialogBuilder(activity)
                            .setSingleButton()
                            .setTitle(dialog.title)
                            .setDesc(dialog.content)
                            .setPositiveText(buttonBean.text)
                            .build()
                            .show();
                    return;
                }
                // No dialog, or a dialog without buttons, means the text is accepted and handed
                // back.
                finishWithResult(positionDesc);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });

        // The text is set on the request after the callback is wired and before execute sends it.
        request.jobDescription = positionDesc;
        HttpExecutor.execute(request);
    }

    private void finishWithResult(String positionDesc) {
        // The launching intent is reused as result data, so extras the caller passed in go back
        // together with the new text.
        Intent intent = activity.getIntent();
        intent.putExtra(ConfigKeys.dataString, positionDesc);
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityNavigator.finishActivity((Context) activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // Defaults to 0 when the key is absent, as with bundles from createArguments.
        mode = arguments.getInt(ConfigKeys.dataInt2, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated so the base views passed to the helper (inputView,
        // contentLayout, indicatorLayout) have been set up by the base class.
        initAssociate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper exists only when initAssociate found a positive count.
        if (associateHelper != null) {
            associateHelper.release();
        }
    }

    private void initAssociate() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        int canCount = arguments.getInt(ConfigKeys.dataInt, 0);
        // Example: createArgumentsWithCount(desc, "20", 3) attaches the helper with staff count
        // "20" and count 3; createArguments leaves dataInt unset, so canCount is 0 and nothing is
        // attached.
        if (canCount > 0) {
            String staffCount = arguments.getString(ConfigKeys.dataString2, "");
            associateHelper = PositionDescAssociateHelper.attach(getActivity(), staffCount, canCount, inputView, contentLayout, indicatorLayout);
        }
    }
}
