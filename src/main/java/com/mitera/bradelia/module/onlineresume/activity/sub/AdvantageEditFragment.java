/*
 * Edits the job seeker's advantage text. The box starts with the signed-in user's userDesc, and
 * submit() sends the text as userDescription in an UpdateGeekBaseInfoRequest. Only after the
 * server reports success is userDesc updated in the stored user and the page closed; a failure
 * shows the server's reason and leaves the page open.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.content.Context;
import android.os.Bundle;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseMultiplyInputActivityNew;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.UpdateGeekBaseInfoRequest;
import net.bradelia.api.UpdateGeekBaseInfoResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Edits the job seeker's "my advantage" text and saves it to the server and the signed-in user.
 * The arguments carry the advantage title (shown above the box) and whether to show the
 * description's label.
 */
public class AdvantageEditFragment extends BaseMultiplyInputActivityNew {
    private static final String KEY_SHOW_DESC_LABEL = ConfigKeys.packageName + ".SHOW_DESC_LABEL";

    /**
     * The title goes under dataString and the flag under KEY_SHOW_DESC_LABEL, and getDesc reads
     * both back.
     */
    public static Bundle createArguments(String advantageTitle, boolean showDescLabel) {
        Bundle bundle = new Bundle();
        bundle.putString(ConfigKeys.dataString, advantageTitle);
        bundle.putBoolean(KEY_SHOW_DESC_LABEL, showDescLabel);
        return bundle;
    }

    @Override
    protected String getTitle() {
        return "我的优势";
    }

    @Override
    protected String getDesc() {
        Bundle arguments = getArguments();
        boolean showLabel = arguments != null && arguments.getBoolean(KEY_SHOW_DESC_LABEL);
        // The title is returned only when the flag is true; with no arguments or a false flag the
        // result is "", so createArguments(title, false) shows no description.
        return showLabel && arguments != null ? arguments.getString(ConfigKeys.dataString) : "";
    }

    @Override
    public String getPlaceholder() {
        return "例如：三年运营经验，擅长活动策划";
    }

    @Override
    public int getMaxLength() {
        return 300;
    }

    @Override
    public String getInitialText() {
        UserBean user = UserManager.getLoginUser();
        // Falls back to "" when there is no signed-in user or no geekInfo.
        return user != null && user.geekInfo != null ? user.geekInfo.userDesc : "";
    }

    @Override
    public void submit() {
        // The text is captured once, so the success callback stores exactly the text that was
        // sent.
        final String text = getInputText();
        UpdateGeekBaseInfoRequest request = new UpdateGeekBaseInfoRequest(new ApiRequestCallback<UpdateGeekBaseInfoResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("信息保存中，请稍候");
            }

            @Override
            public void onSuccess(HttpResponse2<UpdateGeekBaseInfoResponse> response) {
                UserBean user = UserManager.getLoginUser();
                // If the user or geekInfo is gone when the reply arrives, the server keeps the
                // text but nothing is stored locally.
                if (user != null && user.geekInfo != null) {
                    user.geekInfo.userDesc = text;
                    UserManager.saveUser(user);
                }
                T.ss("保存成功");
                ActivityNavigator.finishActivity((Context) activity);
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
        request.extra_map.put("userDescription", text);
        HttpExecutor.execute(request);
    }
}
