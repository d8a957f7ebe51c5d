// Stand-in for Tencent Bugly (com.tencent.bugly): told how a hot-fix patch goes (never called here).
package com.tencent.bugly.beta.interfaces;

/** Steps of receiving, downloading and applying a patch. */
public interface BetaPatchListener {

    void onPatchReceived(String patchFileUrl);

    void onDownloadReceived(long savedLength, long totalLength);

    void onDownloadSuccess(String msg);

    void onDownloadFailure(String msg);

    void onApplySuccess(String msg);

    void onApplyFailure(String msg);

    void onPatchRollback();
}
