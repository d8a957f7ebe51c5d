/*
 * Shows a cancelable dialog listing feedback categories parsed with Gson from the `feedback.json`
 * asset, with at most one level of sub-categories. Tapping a category that has sub-items swaps the
 * adapter's rows for those children and shows a subtitle bar. The back icon restores the top-level
 * list. Tapping a leaf either sends a `GetReportRequest` built from `contentId`, the parent
 * category's code and the leaf's code, or routes to a URL built from the leaf's `url`, and then
 * closes the dialog. The adapter's `parentFeedback` is the shared state that links the drill-down
 * to the code sent with a report, and `setContentId` must be called before a leaf is tapped.
 */
package com.mitera.bradelia.get.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.net.request.GetReportRequest;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class FeedbackPopupWindow {

    private static final String TAG = FeedbackPopupWindow.class.getSimpleName();

    /**
     * Optional; it is notified only when a report request succeeds, not when a leaf routes to a
     * URL.
     */
    private FeedbackListener feedbackListener;
    private final FeedbackAdapter adapter;
    private AlertDialog dialog;
    private final LinearLayout subTitleLayout;
    private final View divider;
    private final MTextView subTitleView;
    private final BaseActivity activity;
    /**
     * The top-level categories, filled once in the constructor and never changed afterwards, so
     * the back icon can always restore them.
     */
    private final List<Feedback> feedbacks = new ArrayList<>();
    /**
     * Sent with every report and appended to routed URLs; if it is never set, string concatenation
     * puts the text "null" into the URL.
     */
    private String contentId;

    public interface FeedbackListener {
        void onSubmitted();
    }

    public FeedbackPopupWindow(BaseActivity activity) {
        this.activity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.get_dialog_feedback, null);
        subTitleLayout = view.findViewById(R.id.llSubTitle);
        divider = view.findViewById(R.id.vDivider);
        ImageView backView = view.findViewById(R.id.ivBack);
        subTitleView = view.findViewById(R.id.tvSubTitle);
        RecyclerView feedbackList = view.findViewById(R.id.rvFeedback);

        // Back always returns to the top level, whatever the depth. Clearing `parentFeedback`
        // makes later reports send parent code 0.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `adapter` is only assigned further down in the constructor, but this listener
                // runs on a click, after construction has finished.
                adapter.setItems(feedbacks);
                adapter.parentFeedback = null;
                setSubTitleVisibility(View.GONE);
            }
        });
        builder.setView(view);
        builder.setCancelable(true);
        this.dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            // The window background is made transparent so only the inflated layout's own drawing
            // is visible.
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        dialog.setCanceledOnTouchOutside(true);

        // `loadFeedbackConfig` returns null on an `IOException`, and Gson returns null for null
        // input, hence the null check below.
        String json = loadFeedbackConfig(activity);
        List<Feedback> tempFeedbacks = new Gson().fromJson(json, new TypeToken<List<Feedback>>() {
        }.getType());
        // A missing or empty config leaves `feedbacks` empty, and the list shows no rows.
        if (tempFeedbacks != null && tempFeedbacks.size() > 0) {
            feedbacks.addAll(tempFeedbacks);
        }

        adapter = new FeedbackAdapter();
        feedbackList.setAdapter(adapter);
        adapter.setItems(feedbacks);

        // Removes the space reserved below the last row. The last position is taken from the
        // adapter's current item count, so this works for both the top level and a sub-level.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.activity, LinearLayoutManager.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
                    outRect.setEmpty();
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        };
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        Drawable dividerDrawable = ContextCompat.getDrawable(this.activity, R.drawable.divider_1px_ebebeb);
        if (dividerDrawable != null) {
            dividerItemDecoration.setDrawable(dividerDrawable);
        }
        feedbackList.addItemDecoration(dividerItemDecoration);
    }

    public void setOnFeedbackListener(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * The subtitle bar and its divider are always shown or hidden together.
     */
    private void setSubTitleVisibility(int visibility) {
        subTitleLayout.setVisibility(visibility);
        divider.setVisibility(visibility);
    }

    public void show() {
        dialog.show();
    }

    private void dismiss() {
        dialog.dismiss();
    }

    /**
     * 读取 assets 中的 feedback.json 文件
     *
     * @param context 上下文引用
     * @return 文件内容 string
     */
    private String loadFeedbackConfig(Context context) {
        try {
            InputStream is = context.getAssets().open("feedback.json");
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            // The whole asset is read into a buffer sized by `available()` and then decoded as
            // UTF-8.
            is.read(buffer);
            is.close();

            // Convert the buffer into a string.
            String text = new String(buffer, "UTF-8");

            L.d(TAG, text);

            return text;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The adapter keeps its own copy of the rows. Because `setItems` copies the list, clearing
     * `items` during a drill-down leaves the outer `feedbacks` list intact.
     */
    class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.Holder> {

        private final List<Feedback> items = new ArrayList<>();
        /**
         * The category the user drilled into; null while the top level is shown.
         */
        private Feedback parentFeedback;

        void setItems(List<Feedback> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.get_dialog_feedback_item, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Feedback feedback = items.get(position);
            holder.bind(feedback);

            final int px;
            // Rows with sub-items get a 71dp minimum height and other rows get 47dp, each
            // converted to pixels for the activity.
            if (LList.getCount(feedback.subList) > 0) {
                px = Scale.dip2px(activity, 71);
            } else {
                px = Scale.dip2px(activity, 47);
            }
            holder.itemView.setMinimumHeight(px);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class Holder extends RecyclerView.ViewHolder {

            ImageView iconView;
            MTextView titleView;
            MTextView subTitleView;
            ImageView goView;

            /**
             * Holds the row currently bound to this holder. The click listener is attached once,
             * reads this field, and so acts on whichever item a recycled holder now shows.
             */
            Feedback feedback;

            Holder(View itemView) {
                super(itemView);

                iconView = itemView.findViewById(R.id.ivIcon);
                titleView = itemView.findViewById(R.id.tvTitle);
                subTitleView = itemView.findViewById(R.id.tvSubTitle);
                goView = itemView.findViewById(R.id.ivGo);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LList.getCount(feedback.subList) > 0) {
                            // Set before the rows are swapped, so a leaf tapped at this level
                            // reports this category's code as its parent.
                            parentFeedback = feedback;
                            items.clear();
                            items.addAll(feedback.subList);
                            notifyDataSetChanged();
                            setSubTitleVisibility(View.VISIBLE);
                            // `FeedbackPopupWindow.this` is needed to reach the dialog's subtitle
                            // view, because the holder has its own field named `subTitleView`.
                            FeedbackPopupWindow.this.subTitleView.setText(feedback.name);
                        } else {
                            final String url;
                            if (LText.empty(feedback.url)) {
                                // 提示语按上一级分类的 code 区分
                                final int parentCode = parentFeedback == null ? 0 : parentFeedback.code;
                                new GetReportRequest(contentId, parentCode, feedback.code, new ApiRequestCallback<HttpResponse>() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        // The progress dialog opened here is closed in
                                        // `onComplete`.
                                        activity.showProgressDialog("反馈中…");
                                    }

                                    @Override
                                    public void onSuccess(HttpResponse2<HttpResponse> data) {
                                        if (feedbackListener != null) {
                                            feedbackListener.onSubmitted();
                                        }

                                        String message;
                                        // A leaf under parent code 100 gets one message, codes 200
                                        // and 300 share a second message, and any other code,
                                        // including 0 at the top level, gets a generic message.
                                        if (parentCode == 100) {
                                            message = "感谢，我们已经 Get 到你的反馈";
                                        } else if (parentCode == 200) {
                                            message = "感谢举报，我们立马处理";
                                        } else if (parentCode == 300) {
                                            message = "感谢举报，我们立马处理";

                                        } else {
                                            message = "已反馈";
                                        }
                                        T.ss(message);
                                    }

                                    @Override
                                    public void onComplete() {
                                        activity.dismissProgressDialog();
                                    }

                                    @Override
                                    public void onFailed(HttpError error) {
                                        T.ss(error.getErrorReason());
                                    }
                                }).execute();
                            } else {
                                // The leaf's `url` is appended directly after the base URL and
                                // followed by `&contentId=` with no separator added. For example,
                                // a `url` of `/x?a=1` with contentId `42` gives base +
                                // `/x?a=1&contentId=42`.
                                url = AppConfig2.getBaseUrl() + feedback.url + "&contentId=" + contentId;
                                new ZPProtocolRouter(v.getContext(), url).handleProtocol();

                            }
                            // Runs right after the request is started, so the dialog closes before
                            // the result arrives; the callbacks only use `activity` and the
                            // listener.
                            dismiss();

                        }
                    }
                });
            }

            void bind(Feedback feedback) {
                this.feedback = feedback;

                Context context = itemView.getContext();
                Resources resources = context.getResources();
                // `icon` is a mipmap resource name, looked up by name in the app's package each
                // time a row is bound.
                if (feedback.icon != null) {
                    final int resId = resources.getIdentifier(feedback.icon, "mipmap", context.getPackageName());
                    iconView.setImageDrawable(resources.getDrawable(resId));
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }

                titleView.setText(feedback.name);
                subTitleView.setTextWithVisibility(feedback.desc, View.GONE);
                // The arrow shows when the item has sub-items or a `url`, and is hidden only for
                // leaves that send a report.
                goView.setVisibility(LList.getCount(feedback.subList) > 0 ? View.VISIBLE : (LText.empty(feedback.url) ? View.GONE : View.VISIBLE));
            }
        }
    }
}
