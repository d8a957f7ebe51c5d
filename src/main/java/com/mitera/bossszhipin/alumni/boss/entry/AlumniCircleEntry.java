/*
 * Decides which alumni-circle screen the boss enters by fetching the boss's school info and
 * routing on the result. A progress dialog is shown when the request starts and dismissed when it
 * completes. If the server returns school info, the detail page opens with that info. Otherwise
 * AddEduExpFragment.hasWrittenExp() picks between the experience management page and the welcome
 * page. On failure only the error reason is passed to T.ss and no page is opened.
 */
package com.mitera.bossszhipin.alumni.boss.entry;

import com.mitera.bossszhipin.alumni.boss.ui.AddEduExpFragment;
import com.mitera.module.alumni.boss.export.api.AlumniBossService;
import com.zalsara.lbase.activity.LActivity;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetSchoolInfoRequest;
import net.bradelia.api.GetSchoolInfoResponse;
import net.bradelia.base.ApiRequestCallback;

public class AlumniCircleEntry implements AlumniBossService {
    @Override
    public void shouldEnterAlumniCircle(final LActivity activity) {
        // No local state is checked first, so every call issues a fresh network request before any
        // navigation happens.
        requestBossEduStatus(activity);
    }

    /**
     * 请求是否填写教育经历
     */
    private static void requestBossEduStatus(final LActivity activity) {
        GetSchoolInfoRequest request = new GetSchoolInfoRequest(new ApiRequestCallback<GetSchoolInfoResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                activity.showProgressDialog("获取Boss教育经历…");
            }

            @Override
            public void onSuccess(HttpResponse2<GetSchoolInfoResponse> response) {
                GetSchoolInfoResponse.SchoolInfo schoolInfo = response.data.schoolInfo;
                navigate(schoolInfo);
            }

            // Three-way choice: school info present goes to detail, absent but an experience is
            // already written goes to management, and neither goes to welcome.
            private void navigate(GetSchoolInfoResponse.SchoolInfo schoolInfo) {
                // 判断是否填写过教育经历
                if (schoolInfo != null) {
                    new com.sankuai.waimai.router.page.DefaultUriRequest(activity, "/alumni_circle_boss_detail")
                            .putExtra("key_school_info", schoolInfo)
                            .start();
                } else {
                    //判断是否有填写过教育经历
                    if (AddEduExpFragment.hasWrittenExp()) {
                        openManagement();
                    } else {
                        openWelcome();
                    }
                }
            }

            private void openWelcome() {
                com.sankuai.waimai.router.Router.startUri(activity, "/alumni_circle_boss_add_edu_exp_welcome");
            }

            private void openManagement() {
                com.sankuai.waimai.router.Router.startUri(activity, "/alumni_circle_boss_add_edu_exp_management");
            }

            @Override
            public void onComplete() {
                // Closes the dialog opened in onStart, so the two callbacks must stay paired.
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The callback is fully built before execution, so onStart can show the dialog as the
        // request begins.
        HttpExecutor.execute(request);
    }
}
