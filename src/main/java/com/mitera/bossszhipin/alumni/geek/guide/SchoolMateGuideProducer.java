/*
 * Supplies a Boolean through the router library's Producer interface. call() hands a
 * GeekGuideRequest with its callback to HttpExecutor and returns true whatever the response holds.
 */
package com.mitera.bossszhipin.alumni.geek.guide;

import android.app.Activity;

import com.mitera.bossszhipin.alumni.geek.net.GeekGuideRequest;
import com.mitera.bossszhipin.alumni.geek.net.response.SchoolMateGuideResponse;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.lang.ref.WeakReference;

import net.bradelia.base.ApiRequestCallback;
import com.sankuai.waimai.router.function.Producer;

public class SchoolMateGuideProducer implements Producer<Boolean> {
    /**
     * Held weakly so this producer does not keep the activity alive.
     */
    WeakReference<Activity> mWeakReference;

    public SchoolMateGuideProducer(Activity activity) {
        mWeakReference = new WeakReference<Activity>(activity);
    }


    @Override
    public Boolean call() {

        HttpExecutor.execute(new GeekGuideRequest(new ApiRequestCallback<SchoolMateGuideResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SchoolMateGuideResponse> response) {
                boolean needGuide = response.data.needGuide;
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }

        }));
        return true;
    }
}
