/*
 * Shows a bottom sheet for picking a collected topic. show() requests the topic list over HTTP and
 * stores it, then builds one tappable label per topic inside a wrapping flex layout. Tapping a
 * label dismisses the sheet and hands that topic to the registered OnItemClickListener; the close
 * icon only dismisses. A progress dialog on the host activity covers the request. Each show()
 * fetches the list again and builds a new dialog, replacing the reference that dismiss() closes.
 */
package com.mitera.bradelia.get.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.net.request.GetCollectTopicListRequest;
import com.mitera.bradelia.get.net.request.GetCollectTopicListResponse;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

import java.util.List;

public class GetTopicFilterDialog {

    private BaseActivity activity;
    private BottomViewDialog dialog;
    /**
     * Created lazily by getItemLayoutParams and then shared by every label added by this instance,
     * so the margins are converted once.
     */
    private FlexboxLayout.LayoutParams itemLayoutParams;
    /**
     * Overwritten by each successful load; if it is null, the sheet opens with no labels.
     */
    private List<GetCollectTopicListResponse.TopicListBean> topicList;
    /**
     * May stay null, in which case tapping a label only dismisses the sheet.
     */
    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public GetTopicFilterDialog(BaseActivity activity) {
        this.activity = activity;
    }

    public void setTopicList(List<GetCollectTopicListResponse.TopicListBean> topicList) {
        this.topicList = topicList;
    }

    /**
     * Nothing is shown until the request succeeds; a failed request shows only a toast.
     */
    public void show() {
        loadTopics();
    }

    /**
     * 获取topic列表
     */
    private void loadTopics() {
        HttpExecutor.execute(new GetCollectTopicListRequest(new ApiRequestCallback<GetCollectTopicListResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                activity.showProgressDialog("加载中…");
            }

            @Override
            public void onSuccess(HttpResponse2<GetCollectTopicListResponse> response) {
                //保存topic列表
                setTopicList(response.data.getTopicList());
                // The sheet is built inside onSuccess so that its labels come from the list stored
                // on the line above.
                showFilterDialog();
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the error reason is shown as a toast and no sheet is built.
                T.ss(error.getErrorReason());
            }
        }));
    }

    private void showFilterDialog() {
        //获取布局
        View view = LayoutInflater.from(activity).inflate(R.layout.get_topic_filter_dialog, null);
        //获取view
        FlexboxLayout flexboxLayout = view.findViewById(R.id.mLabelContainer);
        ImageView close = view.findViewById(R.id.mClose);
        //关闭dialog
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //添加标签
        if(topicList != null) {
            for (GetCollectTopicListResponse.TopicListBean bean : topicList) {
                // Inflated with a null parent, so the label gets its layout params from
                // getItemLayoutParams at addView rather than from its XML root.
                TextView item = (TextView) LayoutInflater.from(activity).inflate(R.layout.get_item_topic_filter, null);
                item.setText(bean.getTopicName());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet is dismissed before the listener is notified, so the callback
                        // runs with the sheet already closing.
                        dismiss();
                        if(listener != null) {
                            listener.onItemClickListener(bean);
                        }
                    }
                });
                // The 10dp right margin and 15dp bottom margin space the labels apart as they wrap
                // onto new rows.
                flexboxLayout.addView(item, getItemLayoutParams());
            }
        }

        // Replaces any earlier dialog reference, so dismiss() closes only the sheet built most
        // recently.
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    private FlexboxLayout.LayoutParams getItemLayoutParams() {
        if(itemLayoutParams == null) {
            itemLayoutParams = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            // The margins are given in dp and converted to pixels against the activity with
            // Scale.dip2px.
            itemLayoutParams.rightMargin = Scale.dip2px(activity, 10);
            itemLayoutParams.bottomMargin = Scale.dip2px(activity, 15);
        }
        return itemLayoutParams;
    }

    /**
     * Does nothing if no sheet has been built yet.
     */
    public void dismiss() {
        if(dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Receives the topic bean behind the tapped label.
     */
    public interface OnItemClickListener {
        void onItemClickListener(GetCollectTopicListResponse.TopicListBean bean);
    }
}
