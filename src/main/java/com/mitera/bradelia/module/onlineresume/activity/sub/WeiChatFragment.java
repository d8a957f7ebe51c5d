/*
 * Edits the "weixin" value of the current user's profile in a single-line input screen and saves
 * it to the server. save picks the endpoint by role: boss accounts send UserUpdateBaseInfoRequest,
 * all others UpdateGeekBaseInfoRequest. After a successful save, the cached login user gets the
 * new value and is stored again. Then returnResult hands the text back to the calling activity
 * with RESULT_OK and closes the screen. The starting text comes from the argument bundle that
 * newInstance builds.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseSingleInputFragment;
import com.mitera.bradelia.utils.TextInputFilter;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.UpdateGeekBaseInfoRequest;
import net.bradelia.api.UpdateGeekBaseInfoResponse;
import net.bradelia.api.UserUpdateBaseInfoRequest;
import net.bradelia.api.UserUpdateBaseInfoResponse;
import net.bradelia.base.ApiRequestCallback;

public class WeiChatFragment extends BaseSingleInputFragment {

    /**
     * Builds the argument bundle, storing the string under ConfigKeys.dataString, the key
     * getInitialValue reads back and returnResult writes the edited value to.
     */
    public static Bundle newInstance(String str) {
        Bundle b = new Bundle();
        b.putString(ConfigKeys.dataString, str);
        return b;
    }

    @Override
    public void save() {
        // Both branches put the current input under the "weixin" key in extra_map. They share the
        // same progress dialog and failure toast handling.
        if (UserManager.isBoss()) {
            UserUpdateBaseInfoRequest request =
                    new UserUpdateBaseInfoRequest(new ApiRequestCallback<UserUpdateBaseInfoResponse>() {
                        @Override
                        public void onStart() {
                            showProgressDialog("信息保存中，请稍候");
                        }

                        @Override
                        public void handleInChildThread(HttpResponse2<UserUpdateBaseInfoResponse> response) {
                            if (response.data != null) {
                                UserBean user = UserManager.getLoginUser();
                                if (user != null && user.bossInfo != null) {
                                    user.bossInfo.weixin = getInputText();

                                    UserManager.saveUser(user);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(HttpResponse2<UserUpdateBaseInfoResponse> response) {
                            // Reads the field again instead of using a captured value, so the
                            // returned text is whatever the input holds when the response arrives.
                            returnResult(getInputText());
                            T.ss("提交成功");
                        }

                        @Override
                        public void onComplete() {
                            // Closes the dialog opened in onStart, separately from the success and
                            // failure callbacks.
                            dismissProgressDialog();
                        }

                        @Override
                        public void onFailed(HttpError error) {
                            T.ss(error.getErrorReason());
                        }
                    });
            request.extra_map.put("weixin", getInputText());
            HttpExecutor.execute(request);
        } else {
            UpdateGeekBaseInfoRequest request = new UpdateGeekBaseInfoRequest(new ApiRequestCallback<UpdateGeekBaseInfoResponse>() {
                @Override
                public void onStart() {
                    showProgressDialog("信息保存中，请稍候");
                }

                @Override
                public void onSuccess(HttpResponse2<UpdateGeekBaseInfoResponse> response) {
                    // In this branch the cache update runs in the success callback, guarded by a
                    // non-null user with geek info, before the result is returned.
                    UserBean user = UserManager.getLoginUser();
                    if (user != null && user.geekInfo != null) {
                        user.geekInfo.weixin = getInputText();
                        UserManager.saveUser(user);
                    }

                    returnResult(getInputText());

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
            request.extra_map.put("weixin", getInputText());
            HttpExecutor.execute(request);
        }

    }

    private void returnResult(String value) {
        // Reuses the activity's launching intent as the result, so any extras it arrived with go
        // back together with the new value.
        Intent backData = activity.getIntent();
        backData.putExtra(ConfigKeys.dataString, value);
        activity.setResult(Activity.RESULT_OK, backData);
        ActivityNavigator.goBack((Context) activity);
    }

    @Override
    public String getInitialValue() {
        Bundle mBundle = getArguments();
        // Falls back to an empty string only when there are no arguments; a bundle without the key
        // yields null.
        return mBundle != null ? mBundle.getString(ConfigKeys.dataString) : "";
    }

    @Override
    public String getTitle() {
        return "微信号";
    }

    @Override
    public int getMinLength() {
        // Together with getMaxLength and isRequired, the input must be 6 to 20 characters and
        // cannot be left empty.
        return 6;
    }

    @Override
    public int getMaxLength() {
        return 20;
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Enables submit before the base setup runs, and only if the button is already bound at
        // this point.
        if (mSubmitButton != null) {
            mSubmitButton.setEnabled(true);
        }
        super.onViewCreated(view, savedInstanceState);
        // setFilters replaces the whole filter array, so TextInputFilter becomes the field's only
        // input filter.
        mEtInput.setFilters(new InputFilter[]{new TextInputFilter()});
    }
}
