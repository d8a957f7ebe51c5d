/*
 * Sends interest changes to the server: job favourites for a job seeker, and interest in a
 * candidate for an employer. Each public method fixes a status (0 sets, 1 takes back) and hands
 * its ids to one of two private posters, which fill a request with tag 1 and execute it. Both
 * posters share newCallback, which shows the page's progress dialog on start and closes it on
 * completion. It toasts the error reason on failure and calls the caller's callback only on
 * success. Methods taking a Runnable first wrap it into a FavoriteCallback.
 */
package com.mitera.bradelia.common;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BossInterestPostRequest;
import net.bradelia.api.GeekInterestPostRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Marks and unmarks interest: a job seeker's favourite jobs, and an employer's interesting
 * candidates. Each change is sent to the server with the page's progress dialog showing; the
 * callback runs only when the server took it, a failure shows its reason.
 */
public class FavorHelper {
    /** The relation an interest request sets. */
    private static final int TAG_INTEREST = 1;
    /** The relation is set. */
    private static final int STATUS_ADD = 0;
    /** The relation is taken back. */
    private static final int STATUS_REMOVE = 1;

    /** Told when the server took the change. */
    public interface FavoriteCallback {
        void onSuccess();
    }

    /**
     * Used only to show failure toasts; when null, failures pass silently.
     */
    private final Activity activity;
    /**
     * Receives the progress dialog; when null, no progress shows.
     */
    private final BaseView view;

    public FavorHelper(Activity activity, BaseView view) {
        this.activity = activity;
        this.view = view;
    }

    // ------------------------------------------------------------------ a job seeker's favourite jobs

    public void addFavorite(long jobId, long expectId, String lid, FavoriteCallback callback) {
        postJobFavor(jobId, expectId, lid, STATUS_ADD, callback);
    }

    public void removeFavorite(long jobId, long expectId, String lid, FavoriteCallback callback) {
        postJobFavor(jobId, expectId, lid, STATUS_REMOVE, callback);
    }

    /**
     * Same request as removeFavorite; both send status 1.
     */
    public void cancelFavor(long jobId, long expectId, String lid, FavoriteCallback callback) {
        postJobFavor(jobId, expectId, lid, STATUS_REMOVE, callback);
    }

    /**
     * Runnable form of addFavorite; a null Runnable is allowed, as wrap checks it.
     */
    public void addFavor(long jobId, long expectId, String lid, Runnable onSuccess) {
        postJobFavor(jobId, expectId, lid, STATUS_ADD, wrap(onSuccess));
    }

    public void removeFavor(long jobId, long expectId, String lid, Runnable onSuccess) {
        postJobFavor(jobId, expectId, lid, STATUS_REMOVE, wrap(onSuccess));
    }

    private void postJobFavor(long jobId, long expectId, String lid, int status, FavoriteCallback callback) {
        BossInterestPostRequest request = new BossInterestPostRequest(newCallback(callback));
        request.jid = jobId;
        request.expectId = expectId;
        // A null lid is sent as an empty string, so the request never carries null here.
        request.lid = lid == null ? "" : lid;
        request.tag = TAG_INTEREST;
        request.statusFlag = status;
        HttpExecutor.execute(request);
    }

    // ------------------------------------------------------------------ an employer's interesting candidates

    public void addInterest(long geekId, long expectId, long jobId, String lid, String securityId, Runnable onSuccess) {
        postGeekInterest(geekId, expectId, jobId, lid, securityId, STATUS_ADD, onSuccess);
    }

    public void removeInterest(long geekId, long expectId, long jobId, String lid, String securityId, Runnable onSuccess) {
        postGeekInterest(geekId, expectId, jobId, lid, securityId, STATUS_REMOVE, onSuccess);
    }

    public void cancelInterest(long geekId, long expectId, long jobId, String lid, String securityId, Runnable onSuccess) {
        postGeekInterest(geekId, expectId, jobId, lid, securityId, STATUS_REMOVE, onSuccess);
    }

    private void postGeekInterest(long geekId, long expectId, long jobId, String lid, String securityId,
                                  int status, Runnable onSuccess) {
        // The Runnable is wrapped before the callback is built, so a null onSuccess still yields a
        // working callback.
        GeekInterestPostRequest request = new GeekInterestPostRequest(newCallback(wrap(onSuccess)));
        request.geekUid = geekId;
        request.expectId = expectId;
        request.jid = jobId;
        // TextUtils.isEmpty turns both a null and an empty lid into an empty string; securityId
        // below gets the same treatment.
        request.lid = TextUtils.isEmpty(lid) ? "" : lid;
        request.securityId = TextUtils.isEmpty(securityId) ? "" : securityId;
        request.tag = TAG_INTEREST;
        request.statusFlag = status;
        HttpExecutor.execute(request);
    }

    // ------------------------------------------------------------------ helpers

    private static FavoriteCallback wrap(final Runnable onSuccess) {
        return new FavoriteCallback() {
            @Override
            public void onSuccess() {
                // Checked when it runs, so wrap(null) gives a callback that does nothing on
                // success.
                if (onSuccess != null) onSuccess.run();
            }
        };
    }

    private ApiRequestCallback<SuccessResponse> newCallback(final FavoriteCallback callback) {
        return new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                // Shown as the request starts; onComplete closes it.
                if (view != null) view.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onComplete() {
                // Closes the dialog that onStart opened; without this the page would stay covered
                // by it.
                if (view != null) view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // No toast without an activity to show it on or an error to read the reason from;
                // the caller's callback is never told of failures.
                if (activity != null && error != null) {
                    Toast.makeText(activity, error.getErrorReason(), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
}
