/*
 * Renders ServerGeekCardBean items in a list adapter, opening the geek's resume on tap and
 * offering a confirm-to-dislike dialog on long press. A confirmed dislike sends a
 * GeekInterestPostRequest. While it runs, a lazily created progress dialog is shown, and failures
 * are toasted with the error reason. Only a successful response calls the DislikeListener, so the
 * owner can react to it. Row views are recycled through the holder stored in each row's tag.
 */
package com.mitera.bradelia.module.my.activity.boss.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.viewholder.GeekCardViewHolder;
import com.mitera.bradelia.module.resume.GeekResumeActivity;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GeekInterestPostRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.base.ApiRequestCallback;

public class GeekCardAdapter extends LBaseAdapter {
    /**
     * Set through setDislikeListener and may stay null, in which case a successful dislike
     * notifies nobody.
     */
    private DislikeListener dislikeListener;
    private ProgressDialog progressDialog;

    public interface DislikeListener {
        void onDislikeListener(final ServerGeekCardBean bean);
    }

    public GeekCardAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View cv, Object obj, LayoutInflater li) {
        // The list's data objects must be ServerGeekCardBean, or this cast throws.
        return bindView(position, cv, (ServerGeekCardBean) obj, li);
    }

    public View bindView(int position, View converView, final ServerGeekCardBean item, LayoutInflater li) {
        GeekCardViewHolder holder;
        // A new row is inflated and gets its holder stored as the tag, while a recycled row reuses
        // that holder; both paths then rebind the current item below.
        if (converView == null) {
            converView = li.inflate(R.layout.item_geek_card, null);
            holder = new GeekCardViewHolder(converView);
            converView.setTag(holder);
        } else {
            holder = (GeekCardViewHolder) converView.getTag();
        }
        holder.bindActionDate(item);
        // Listeners are reset on every bind, so a recycled row acts on its current item rather
        // than the one it showed before.
        converView.setOnClickListener(v -> openResume(item, v));
        converView.setOnLongClickListener(v -> confirmDislike(item, v));
        return converView;
    }

    private void openResume(final ServerGeekCardBean item, View view) {
        // Null items open nothing; otherwise the card's identifiers and display fields are copied
        // into a ParamBean for the resume screen.
        if (item == null) return;
        ParamBean paramBean = new ParamBean();
        paramBean.userId = item.geekId;
        paramBean.expectId = item.expectId;
        paramBean.lid = item.lid;
        paramBean.jobId = item.jobId;
        paramBean.geekName = item.geekName;
        paramBean.geekGender = item.geekGender;
        paramBean.geekAvatar = item.geekAvatar;
        paramBean.securityId = item.securityId;
        GeekResumeActivity.start(getContext(), paramBean);
    }

    /**
     * The adapter's context must be an Activity for this cast. Returning true reports the long
     * press as consumed.
     */
    private boolean confirmDislike(final ServerGeekCardBean item, View view) {
        new DialogUtils.DialogBuilder((Activity) getContext()).setDoubleButton().setTitle("温馨提示").
                setDesc(getContext().getString(R.string.disinterest_prompt_format, item.geekName)).
                setPositiveAction(getContext().getString(R.string.string_confirm), v -> onDislikeConfirmed(item, v)).
                setNegativeAction(getContext().getString(R.string.string_cancel)).build().show();
        return true;
    }

    private void onDislikeConfirmed(final ServerGeekCardBean item, View view) {
        // Reached only from the dialog's positive button, so nothing is sent unless the user
        // confirms.
        sendDislike(item);
    }

    private void sendDislike(final ServerGeekCardBean item) {
        GeekInterestPostRequest postRequest = new GeekInterestPostRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The same progress dialog instance is reused for every request, and onComplete
                // hides it.
                getProgressDialog().show("正在处理中");
            }

            @Override
            public void onComplete() {
                getProgressDialog().dismiss();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> object) {
                // The listener hears of the dislike only after the server reports success, never
                // on failure.
                if (dislikeListener != null) {
                    dislikeListener.onDislikeListener(item);
                }
            }
        });
        postRequest.geekUid = item.geekId;
        // Fixed tag and statusFlag values are sent with every dislike from this adapter.
        postRequest.tag = 4;
        postRequest.statusFlag = 0;
        postRequest.jid = item.jobId;
        postRequest.expectId = item.expectId;
        // An empty or null lid or securityId is sent as an empty string rather than null.
        postRequest.lid = TextUtils.isEmpty(item.lid) ? "" : item.lid;
        postRequest.securityId = TextUtils.isEmpty(item.securityId) ? "" : item.securityId;
        HttpExecutor.execute(postRequest);
    }

    private ProgressDialog getProgressDialog() {
        // Created on first use with the adapter's context and reused afterwards.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        return progressDialog;
    }

    public void setDislikeListener(DislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }
}
