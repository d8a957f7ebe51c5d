/*
 * Decides, through the server's openProfile answer, whether the current job seeker's geek home is
 * ready before running a caller's follow-up action. ensureInitialized checks the singleton's
 * in-memory flag against a user id written through SP, and when a check is needed calls
 * requestProfile, which sends the geek id and hands openProfile to an InitCallback. True sets the
 * flag and runs onReady; false sends a geek-nickname-guide event with p set to source, then runs
 * onFailed.
 */
package com.mitera.bradelia.module.boss.geekhome;

import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetGeekHomeProfileRequest;
import net.bradelia.api.GetGeekHomeProfileResponse;
import net.bradelia.base.ApiRequestCallback;

public class GeekHomeInitManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static GeekHomeInitManager _ins = new GeekHomeInitManager();

    /**
     * Held only in memory; the matching user id is stored separately under the key
     * GeekHomeInitManager_userId.
     */
    private boolean initialized;


    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public static GeekHomeInitManager getInstance() {
        return _ins;
    }


    private GeekHomeInitManager() {
    }

    /**
     * On failure only the error reason is passed to T.ss and the callback is never called, so
     * ensureInitialized then runs neither onReady nor onFailed.
     */
    public static void requestProfile(final InitCallback callback) {
        GetGeekHomeProfileRequest builder = new GetGeekHomeProfileRequest(new ApiRequestCallback<GetGeekHomeProfileResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetGeekHomeProfileResponse> response) {
                GetGeekHomeProfileResponse data = response.data;
                callback.onResult(data.openProfile);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {

            }
        });
        builder.geekId = UserManager.getGeekId();
        HttpExecutor.execute(builder);
    }

    public static void ensureInitialized(final Runnable onReady, final Runnable onFailed, final int source) {
        // A signed-in job seeker asks the server again when not yet initialized or when the stored
        // user differs from the current one; an employer has no geek home page to open.
        if (UserManager.isLogin() && UserManager.isGeek() && (!getInstance().isInitialized() || (UserManager.getGeekId() != SP.get().getLong("GeekHomeInitManager_userId")))) {
            // The id is stored before the answer arrives, so after a false or failed answer the
            // flag stays false and the next call asks again. E.g. geek 42 with the flag set skips
            // the request; switching to geek 57 triggers one.
            SP.get().putLong("GeekHomeInitManager_userId", UserManager.getGeekId());
            GeekHomeInitManager.requestProfile(new InitCallback() {
                @Override
                public void onResult(boolean hadInitialized) {
                    if (hadInitialized) {
                        GeekHomeInitManager.getInstance().setInitialized(true);
                        onReady.run();
                    } else {
                        EventTracker.obtain()
                                .action("geek-nickname-guide")
                                .param("p", String.valueOf(source))
                                .send();
                        onFailed.run();
                    }
                }
            });
        } else {
            onReady.run();
        }
    }

    public interface InitCallback {
        void onResult(boolean hadInitialized);
    }
}
