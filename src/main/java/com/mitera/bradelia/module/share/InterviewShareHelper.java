/*
 * Builds and shows a bottom-sheet share menu for one interview. close() dismisses any open menu
 * and asks the server for recent share targets. Only a successful reply makes showShareDialog lay
 * out its rows: the shareToWechat entry, a divider, up to three recent mates, and an entry that
 * opens TransmitMatesActivity. Tapping a mate opens an InterviewTransmitDialog, whose confirmed
 * note and send flag go to the MateSendListener given to setMateListener. Each choice logs a
 * "share-interview-to" event carrying the interview id, shareType, a channel or outcome code and
 * responseType.
 */
package com.mitera.bradelia.module.share;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.aliyun.vod.common.utils.StringUtils;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.share.ShareController;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import com.mitera.bradelia.module.interview.TransmitMatesActivity;
import com.mitera.bradelia.module.interview.views.InterviewTransmitDialog;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.GetRecentShareRequest;
import net.bradelia.api.GetRecentShareResponse;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.base.ApiRequestCallback;

public class InterviewShareHelper {

    /**
     * Used for inflation, tracking context and starting activities; close() does nothing while it
     * is null.
     */
    private final BaseActivity activity;
    private final ServerInterviewDetailBean interviewDetail;
    /**
     * The current bottom menu; cleared by close() so a fresh one is built for each request.
     */
    private BottomViewDialog dialog;
    private MateSendListener mateListener;
    private ShareController shareCallback;
    private String shareType;
    private String responseType;

    public interface MateSendListener {
        void onSend(CompanyMateBean bean, ServerInterviewDetailBean interviewDetail, String note,
                    boolean checkSend);
    }

    public InterviewShareHelper(BaseActivity activity, ShareController shareCallback,
                                ServerInterviewDetailBean interviewDetail) {
        this.activity = activity;
        this.shareCallback = shareCallback;
        this.interviewDetail = interviewDetail;
        // Computed once per helper: interview type 3 or 4 gives "2", any other type gives "1". For
        // example, type 4 gives "2" and type 1 gives "1".
        this.shareType = interviewDetail.type == 3 || interviewDetail.type == 4 ? "2" : "1";
        // Taken once from isWaitResponse(): true gives "1", false gives "2". It is sent as the
        // last parameter of every share event.
        this.responseType = interviewDetail.isWaitResponse() ? "1" : "2";
    }

    /**
     * Despite its name, this reopens the menu: it drops any current dialog and then fetches recent
     * shares, and the new menu appears only after that request succeeds.
     */
    public void close() {
        if (activity == null) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference keeps isDialogShowing false until showShareDialog assigns the
            // new dialog.
            dialog = null;
        }

        requestRecentShares();
    }

    /**
     * Keeps the reference, so a later close() still dismisses and clears it; isDialogShowing reads
     * false afterwards because it also checks isShowing().
     */
    public void dismissDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    public boolean isDialogShowing() {
        return null != dialog && dialog.isShowing();
    }

    private void requestRecentShares() {
        // onComplete and onFailed are empty, so a failed request shows no menu and no message.
        GetRecentShareRequest request = new GetRecentShareRequest(new ApiRequestCallback<GetRecentShareResponse>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(HttpResponse2<GetRecentShareResponse> responseSrc) {
                showShareDialog(responseSrc.data);
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });
        // The request is keyed by the interview's securityId and the geek id converted to a
        // string.
        request.suid = interviewDetail.securityId;
        request.geekId = String.valueOf(interviewDetail.geekId);
        HttpExecutor.execute(request);
    }

    private void showShareDialog(GetRecentShareResponse response) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_share2, null);
        LinearLayout llContainer = (LinearLayout) contentView.findViewById(R.id.ll_container);
        llContainer.addView(createShareItem(llContainer, UriUtil.getUriForResourceId(R.mipmap
                        .ic_forward_wechat), "",
                () -> shareToWechat()));

        List<CompanyMateBean> recentList = response.recentList;
        // Caps the mates shown at three; with five recent mates, only the first three are kept, as
        // a subList view over the response list.
        if (LList.getCount(recentList) > 3) {
            recentList = recentList.subList(0, 3);
        }
        llContainer.addView(LayoutInflater.from(activity).inflate(R.layout.item_forward_divider,
                llContainer, false));
        if (LList.getCount(recentList) > 0) {
            for (CompanyMateBean bean : recentList) {
                // Null entries are skipped but still count toward the cap of three, so fewer than
                // three mates may appear.
                if (bean == null) {
                    continue;
                }
                // Avatar choice: a non-empty large URL wins; otherwise a headImg of 0 or more is
                // used as a resource id; otherwise the uri stays null.
                Uri uri = null;
                if (!StringUtils.isEmpty(bean.large)) {
                    uri = Uri.parse(bean.large);
                } else if (bean.headImg >= 0) {
                    uri = UriUtil.getUriForResourceId(bean.headImg);
                }
                llContainer.addView(createShareItem(llContainer, uri, bean.name, () -> onMateClick(bean)));
            }
        }

        llContainer.addView(createShareItem(llContainer, UriUtil.getUriForResourceId(R.mipmap
                        .ic_forward_more),
                LList.getCount(recentList) > 0 ? "" : "",
                () -> openTransmitMates()));

        final MTextView tvCencel = (MTextView) contentView.findViewById(R.id.tv_cancel);
        tvCencel.setOnClickListener(v -> dismissDialog());

        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut,
                contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        // The dialog is built and stored even when the activity is finishing, but it is shown only
        // while the activity is alive.
        if (!activity.isFinishing()) {
            dialog.show(true);
        }
    }

    /**
     * Logs channel code "1", then calls shareCallback.share(). When no callback was passed in, it
     * calls T.ss instead.
     */
    private void shareToWechat() {
        EventTracker.obtain().action("share-interview-to")
                .param("", String.valueOf(interviewDetail.interviewId))
                .param("", shareType)
                .param("", "1")
                .param("", responseType)
                .send();

        if (shareCallback != null) {
            shareCallback.share();
        } else {
            T.ss("");
        }
    }

    private void onMateClick(CompanyMateBean bean) {
        shareToMate(bean);
    }

    /**
     * Passes the whole interview detail under the key "interviewDetailBean". The menu is left open
     * here.
     */
    private void openTransmitMates() {
        Intent intent = new Intent(activity, TransmitMatesActivity.class);
        intent.putExtra("interviewDetailBean", interviewDetail);
        activity.startActivity(intent);
    }

    /**
     * Closes the menu first so only the confirm dialog is visible. The open is logged with code
     * "2", a confirm is logged again with "2", and a cancel is logged with "0".
     */
    private void shareToMate(CompanyMateBean bean) {
        dismissDialog();

        EventTracker.obtain().action("share-interview-to")
                .param("", String.valueOf(interviewDetail.interviewId))
                .param("", shareType)
                .param("", "2")
                .param("", responseType)
                .send();
        // This local dialog shadows the field, so the menu reference is left unchanged.
        final InterviewTransmitDialog dialog = new InterviewTransmitDialog(activity, bean, interviewDetail.affiliation);
        dialog.setConfirmListener(new InterviewTransmitDialog.ConfirmListener() {
            @Override
            public void onConfirm(String str, boolean checkSend) {
                // When no listener is set, confirming does nothing: no event is logged and nothing
                // is sent.
                if (mateListener != null) {
                    EventTracker.obtain().action("share-interview-to")
                            .param("", String.valueOf(interviewDetail.interviewId))
                            .param("", shareType)
                            .param("", "2")
                            .param("", responseType)
                            .send();
                    mateListener.onSend(bean, interviewDetail, str, checkSend);
                }
            }

            @Override
            public void onCancel() {
                EventTracker.obtain().action("share-interview-to")
                        .param("", String.valueOf(interviewDetail.interviewId))
                        .param("", shareType)
                        .param("", "0")
                        .param("", responseType)
                        .send();
            }
        });
        dialog.show();
    }

    /**
     * Inflates one menu cell with its icon and label, and binds the click to the given action.
     * Every menu entry, including the mates, is built through this method.
     */
    private View createShareItem(LinearLayout llContainer, Uri uri, String desc, Runnable action) {
        View view = inflateItem(llContainer);
        SimpleDraweeView ivImage = (SimpleDraweeView) view.findViewById(R.id.forwardIcon);
        MTextView tvDesc = (MTextView) view.findViewById(R.id.forwardName);
        ivImage.setImageURI(uri);
        tvDesc.setText(desc);
        view.setOnClickListener(v -> action.run());
        return view;
    }

    private View inflateItem(LinearLayout llContainer) {
        return LayoutInflater.from(activity).inflate(R.layout.item_forward,
                llContainer, false);
    }


    /**
     * Must be set before a mate is confirmed, or the confirm step is dropped as described in
     * shareToMate.
     */
    public void setMateListener(MateSendListener listener) {
        this.mateListener = listener;
    }

}
