/*
 * Builds and shows a bottom-sheet share panel whose buttons hand off to a ShareController. Flags
 * set through the setters decide which buttons appear, but they are read only when show() inflates
 * the view, so they must be set before show() is called. A single click listener, shared by every
 * button, chooses an action by view id. For some channels it reports the share to the server and
 * notifies an optional listener, and it then closes the panel.
 */
package com.mitera.bradelia.module.share;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.share.ShareBuilder;
import com.mitera.bradelia.common.share.ShareController;
import com.mitera.bradelia.module.share.linteners.ShareFriendListener;
import com.mitera.bradelia.utils.DeviceUtils;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetWxShareCompleteRequest;
import net.bradelia.api.GetWxShareCompleteResponse;
import net.bradelia.base.ApiRequestCallback;

public class ShareDialog {
    private Activity activity;
    //是否显示分享到朋友圈
    private boolean showMoment = true;
    //QQ分享是否开启 默认隐藏
    private boolean showQq = false;
    //是否显示复制链接
    private boolean showLink = true;

    private BottomViewDialog dialog;

    /**
     * WeChat and moments each report shareType 1 with no job id, then pass 1 or 2 to the action
     * listener. QQ reports but never notifies that listener. SMS and the friend button do neither,
     * and cancel has no branch of its own.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_share_friend) {
                if (shareFriendListener != null) {
                    shareFriendListener.onShareFriend();
                }
            } else if (id == R.id.tv_share_wechat) {
                reportShareComplete(1, -1L);
                shareChannel.shareToWechat();
                if (shareListener != null) {
                    shareListener.onShare(1);
                }
            } else if (id == R.id.tv_share_moment) {
                reportShareComplete(1, -1L);
                shareChannel.shareToTimeline();
                if (shareListener != null) {
                    shareListener.onShare(2);
                }
            } else if (id == R.id.tv_share_sms) {
                shareChannel.shareToSms();
            } else if (id == R.id.tv_share_qq) {
                reportShareComplete(1, -1L);
                shareChannel.shareToQq();
            } else if (id == R.id.tv_share_link) {
                ((ShareBuilder) shareChannel).copyLink(((ShareBuilder) shareChannel).getLink());
            }

            // Runs after every branch, so cancel and any unmatched id still close the panel.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    private ShareController shareChannel;

    private ShareFriendListener shareFriendListener;

    private OnShareActionListener shareListener;

    /**
     * Asks for QQ to be shown, but setQqEnabled still hides it when the device does not support QQ
     * sharing.
     */
    public ShareDialog(Activity activity, ShareController shareChannel) {
        this.activity = activity;
        this.shareChannel = shareChannel;
        setQqEnabled(true);
    }

    public ShareDialog(Activity activity, ShareController shareChannel, boolean isShowQQ) {
        this.activity = activity;
        this.shareChannel = shareChannel;
        setQqEnabled(isShowQQ);
    }

    public void setOnShareFriendListener(ShareFriendListener shareFriendListener) {
        this.shareFriendListener = shareFriendListener;
    }

    public void disableMoment() {
        this.showMoment = false;
    }

    /**
     * @param showQq true 显示  false 不显示
     */
    public void setQqEnabled(boolean showQq) {
        // Device support overrides the caller, so passing true on an unsupported device still
        // stores false.
        if (DeviceUtils.isQqShareSupported()) {
            this.showQq = showQq;
        } else {
            this.showQq = false;
        }
    }

    public void setLinkEnabled(boolean isShowLink) {
        this.showLink = isShowLink;
    }

    public void show() {
        // Without an activity there is nothing to inflate into, so the call does nothing.
        if (activity == null) return;
        // Dismisses the earlier dialog so that repeated calls replace the panel instead of
        // stacking several.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View body = LayoutInflater.from(activity).inflate(R.layout.view_share, null);
        MTextView tvShareFriend = (MTextView) body.findViewById(R.id.tv_share_friend);
        MTextView tvShareSms = (MTextView) body.findViewById(R.id.tv_share_sms);
        MTextView tvShareWechat = (MTextView) body.findViewById(R.id.tv_share_wechat);
        MTextView tvShareMoment = (MTextView) body.findViewById(R.id.tv_share_moment);
        MTextView tvShareQq = (MTextView) body.findViewById(R.id.tv_share_qq);
        MTextView tvShareLink = (MTextView) body.findViewById(R.id.tv_share_link);
        // Visibility is fixed here from the current flags, so changing a flag later has no effect
        // until show() is called again.
        tvShareLink.setVisibility(this.showLink ? View.VISIBLE : View.GONE);
        tvShareMoment.setVisibility(this.showMoment ? View.VISIBLE : View.GONE);
        tvShareQq.setVisibility(this.showQq ? View.VISIBLE : View.GONE);
        MTextView tvCancel = (MTextView) body.findViewById(R.id.tv_cancel);
        tvShareFriend.setOnClickListener(clickListener);
        tvShareWechat.setOnClickListener(clickListener);
        tvShareMoment.setOnClickListener(clickListener);
        tvShareQq.setOnClickListener(clickListener);
        tvShareSms.setOnClickListener(clickListener);
        tvCancel.setOnClickListener(clickListener);
        tvShareLink.setOnClickListener(clickListener);
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, body);
        dialog.setAnimation(R.style.BottomToTopAnim);
        // Showing a dialog on a finishing activity is skipped, but the field still holds the new
        // dialog, so dismissing it later stays harmless.
        if (!activity.isFinishing()) {
            dialog.show(true);
        }
    }

    public void setShareListener(OnShareActionListener listener) {
        this.shareListener = listener;
    }

    /**
     * 上报分享完成，jobId 为 -1 时不设置
     */
    public void reportShareComplete(int shareType, long jobId) {
        // Every callback is empty, so the request is fire-and-forget and its success or failure
        // changes nothing here.
        GetWxShareCompleteRequest request = new GetWxShareCompleteRequest(new ApiRequestCallback<GetWxShareCompleteResponse>() {
            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(HttpResponse2<GetWxShareCompleteResponse> response) {

            }
        });
        // -1 is the marker for "no job". The click handler always passes -1L, so jobId keeps
        // whatever default the request object has.
        if (jobId != -1L) {
            request.jobId = jobId;
        }
        request.shareType = shareType;
        HttpExecutor.execute(request);
    }

    /**
     * shareType is 1 for WeChat and 2 for moments, the only two values the click handler sends.
     */
    public interface OnShareActionListener {
        void onShare(int shareType);
    }
}
