/*
 * Binds one feed post into a card and handles its like, comment, author, job and more-menu
 * actions. The constructor looks up the views and wires the card-wide listeners once, and
 * `setItem` refreshes text, icons and per-item listeners on each bind. Listeners read `getItem()`
 * when clicked, so they act on whatever item was bound last. Navigation and list removal go
 * through the `FeedRenderer` passed in, and screens are opened through static start methods. The
 * feed's `getIndentity()` value chooses between the 0 path (expected job, resume, geek home) and
 * the other path (open job, job page, boss home).
 */
package com.mitera.bradelia.module.boss.holder;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity2;
import com.mitera.bradelia.module.boss.activity.GeekHomePageActivity;
import com.mitera.bradelia.module.boss.activity.ReportFeedActivity;
import com.mitera.bradelia.module.boss.geekhome.GeekHomeInitManager;
import com.mitera.bradelia.module.boss.entity.FeedItem;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.module.boss.render.FeedRenderer;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.module.resume.GeekResumeActivity;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.DeleteTrendRequest;
import net.bradelia.api.LikeTrendRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * Generic over `FeedItem` subtypes; every view field is looked up once here and reused across
 * rebinds of this holder.
 */
public class AbsTopicHolder<T extends FeedItem> extends AbsHolder<T> {

    private final MTextView commentTv;
    private final MTextView titleTv;
    private final MTextView pageTitleTv;
    private final MTextView pageNameTv;
    private final MTextView likeTv;
    private final SimpleDraweeView pageHeadImg;
    private final MTextView expectTv;
    /**
     * Holds only the most recently shown menu; the cancel, delete and report handlers all dismiss
     * whatever this field points to.
     */
    private BottomViewDialog moreDialog;

    /**
     * Receives detail-page, init-page and feed-removal calls, so this holder never edits the list
     * itself.
     */
    private final FeedRenderer renderer;

    public AbsTopicHolder(View itemView, FeedRenderer renderer) {
        super(itemView);
        this.renderer = renderer;
        commentTv = itemView.findViewById(R.id.comment_tv);
        titleTv = itemView.findViewById(R.id.title_tv);
        pageTitleTv = itemView.findViewById(R.id.page_title);
        pageNameTv = itemView.findViewById(R.id.page_name);
        likeTv = itemView.findViewById(R.id.like_tv);
        pageHeadImg = itemView.findViewById(R.id.page_head);
        expectTv = itemView.findViewById(R.id.expect_tv);
        likeTv.setOnClickListener(new View.OnClickListener() {

            // Handed to `ensureInitialized` as its second action; it only asks the renderer to
            // open its init page.
            private void refreshRenderer() {
                getRenderer().openInitPage();
            }

            private void refreshLike() {
                // The request is sent before the cached flag is flipped, so it carries the
                // pre-toggle value: a post with `isLike` 0 is sent with `likeType` 0 and then
                // becomes 1 locally.
                sendLikeRequest(getItem());
                // 缓存刷新
                boolean isLike = getItem().feed.getIsLike() == 1;
                boolean refreshLike = !isLike;
                getItem().feed.setIsLike(refreshLike ? 1 : 0);
                // 点赞数刷新
                int likeCount = Math.max(getItem().feed.getLikeCount(), 0);
                int refreshLikeCount = refreshLike ? ++likeCount : likeCount <= 0 ? 0 : --likeCount;
                getItem().feed.setLikeCount(refreshLikeCount);

                // A count of zero or less shows the placeholder label instead of a number, the
                // same rule `setItem` uses.
                String likeCountText = getItem().feed.getLikeCount() <= 0 ?
                        "赞" : String.valueOf(getItem().feed.getLikeCount());

                likeTv.setText(likeCountText);
                likeTv.setCompoundDrawablesWithIntrinsicBounds(refreshLike ?
                        R.mipmap.like_valid : R.mipmap.like_invalid, 0, 0, 0);
            }

            @Override
            public void onClick(View v) {
                // Passes the like toggle, the init-page action and the value 1; which action runs
                // is decided by `GeekHomeInitManager`.
                GeekHomeInitManager.ensureInitialized(() -> {
                    refreshLike();
                }, this::refreshRenderer, 1);
            }
        });
        commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment button and the whole-card click open the same detail page and differ
                // only in the final flag: true here, false below.
                getRenderer().openTrendDetail(getItem().feed.getFeedId(), getItem().feed.getIndentity(), true);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRenderer().openTrendDetail(getItem().feed.getFeedId(), getItem().feed.getIndentity(), false);
            }
        });

        itemView.findViewById(R.id.moreButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(getItem());
            }
        });
    }

    /**
     * Any earlier menu is dismissed and dropped first, so only one menu is tracked at a time.
     */
    private void showMoreMenu(FeedItem item) {
        if (moreDialog != null) {
            moreDialog.dismiss();
            moreDialog = null;
        }
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_view_more, null);
        dialogView.findViewById(R.id.cancel_tv).setOnClickListener(v -> dismissMoreMenu(v));
        // A post counts as the user's own when the author's identity and user id both match the
        // current role and uid. Own posts get delete with a confirmation; other posts get report.
        if (isSelfUser(item.feed.getUserInfo())) {
            ((MTextView) dialogView.findViewById(R.id.delete_tv)).setText("删除");
            dialogView.findViewById(R.id.delete_tv).setOnClickListener(v -> showDeleteConfirm(v));
        } else {
            ((MTextView) dialogView.findViewById(R.id.delete_tv)).setText("举报");
            dialogView.findViewById(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is closed before the report screen starts, so it does not stay open
                    // behind it.
                    moreDialog.dismiss();
                    ReportFeedActivity.start(getContext(), item.feed.getFeedId(), item.feed.getIndentity());
                }
            });
        }
        moreDialog = new BottomViewDialog(getContext(), R.style.BottomViewTheme_Defalut, dialogView);
        moreDialog.setAnimation(R.style.BottomToTopAnim);
        moreDialog.setCancelable(true);
        moreDialog.show();
    }

    private void dismissMoreMenu(View v) {
        moreDialog.dismiss();
    }

    private void showDeleteConfirm(View v) {
        moreDialog.dismiss();
        // Casts the holder's context to `Activity`, so this only works when the list is hosted
        // directly in an activity.
        new DialogUtils.DialogBuilder((Activity) getContext())
                .setDoubleButton()
                .setTitle("确定删除吗？")
                .setPositiveAction("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is passed as `AdapterItem` so `removeFeed` receives the adapter
                        // type; `deleteFeed` casts it back to `FeedItem` to read the id.
                        deleteFeed((AdapterItem) getItem());
                    }
                })
                .setNegativeAction("取消")
                .build()
                .show();
    }

    private boolean isSelfUser(Feed.UserInfoBean userInfoBean) {
        // Missing author info counts as not the current user.
        return userInfoBean != null
                && UserManager.getRole().get() == userInfoBean.getIdentity()
                && UserManager.getUid() == userInfoBean.getUserId();
    }

    private void deleteFeed(AdapterItem item) {
        // A progress dialog is shown in `onStart` and hidden in `onComplete`. The renderer removes
        // the item only in `onSuccess`, and a failure shows the error reason as a toast. The
        // context must be a `BaseActivity`.
        DeleteTrendRequest request = new DeleteTrendRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                ((BaseActivity) getContext()).showProgressDialog("删除动态中…", false);
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> result) {
                getRenderer().removeFeed(item);
            }

            @Override
            public void onComplete() {
                ((BaseActivity) getContext()).dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                com.zalsara.lbase.widget.T.ss(error.getErrorReason());
            }
        });
        request.feedId = ((FeedItem) item).feed.getFeedId();
        HttpExecutor.execute(request);
    }

    private FeedRenderer getRenderer() {
        return renderer;
    }

    @Override
    public void setItem(T item) {
        // `super` stores the item so that `getItem()` inside the constructor's listeners returns
        // this one.
        super.setItem(item);
        Feed feed = item.feed;
        // The description is limited to 8 lines.
        titleTv.setTextWithMaxLines(feed.getFeedDesc(), 8);

        int likeCount = feed.getLikeCount();
        String likeCountText = likeCount <= 0 ? "赞" : String.valueOf(likeCount);
        likeTv.setText(likeCountText);
        likeTv.setCompoundDrawablesWithIntrinsicBounds(item.feed.getIsLike() == 1 ? R.mipmap.like_valid : R.mipmap.like_invalid, 0, 0, 0);

        // The author header, avatar and their click listeners are set only when author info is
        // present.
        if (item.feed.getUserInfo() != null) {
            pageNameTv.setText(item.feed.getUserInfo().getUserName());
            // Identity 0 shows the title alone; any other identity prefixes the brand, as in
            // "Brand · Title".
            if (item.feed.getIndentity() == 0) {
                pageTitleTv.setText(item.feed.getUserInfo().getTitle());
            } else {
                pageTitleTv.setText(item.feed.getUserInfo().getBrand() + " · " + item.feed.getUserInfo().getTitle());
            }
            // The avatar is replaced only when a photo URL is non-empty.
            if (!TextUtils.isEmpty(item.feed.getUserInfo().getTinyPhoto())) {
                pageHeadImg.setImageURI(item.feed.getUserInfo().getTinyPhoto());
            }
            pageHeadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserHome(feed);
                }
            });
            pageNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserHome(feed);
                }
            });
            pageTitleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserHome(feed);
                }
            });
        }
        // Visibility is reset on every bind because the branches below may hide the line.
        expectTv.setVisibility(View.VISIBLE);
        // Identity 0 shows an expected-job line that opens the resume; other identities show an
        // open-job line that opens the job page. Either line is hidden when its job name is empty
        // or, in the second case, when the job is missing.
        if (item.feed.getIndentity() == 0) {
            if (TextUtils.isEmpty(feed.getExpectJobName())) {
                expectTv.setVisibility(View.GONE);
            } else {
                expectTv.setText(Html.fromHtml("期望 <font color='#1E1E1E'>" + feed.getExpectJobName() + "</font> 职位"));
                // The parameters are built at bind time and captured by the listener, so a click
                // uses this bind's ids.
                final ParamBean bean = new ParamBean();
                bean.expectId = item.feed.getExpectJobId();
                if (item.feed.getUserInfo() != null) {
                    bean.userId = item.feed.getUserInfo().getUserId();
                    bean.securityId = item.feed.getUserInfo().getSecurityId();
                }
                expectTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GeekResumeActivity.start(getContext(), bean);
                    }
                });
            }
        } else {
            if (feed.getJob() == null || TextUtils.isEmpty(feed.getJob().getJobName())) {
                expectTv.setVisibility(View.GONE);
            } else {
                expectTv.setText(Html.fromHtml("在招 <font color='#1E1E1E'>" + feed.getJob().getJobName() + "</font> 职位"));
                final ParamBean bean = new ParamBean();
                if (item.feed.getUserInfo() != null) {
                    bean.userId = item.feed.getUserInfo().getUserId();
                }
                // `jobId` and `securityId` come from the job rather than the author, since a job
                // exists whenever this branch runs.
                bean.jobId = item.feed.getJob().getJobId();
                bean.securityId = item.feed.getJob().getSecurityId();
                expectTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BossJobActivity.start(getContext(), bean);
                    }
                });
            }
        }

        int commentCount = feed.getCommentCount();
        // Like the like label, zero or fewer comments shows the placeholder text.
        commentTv.setText(commentCount <= 0 ? "评论" : String.valueOf(commentCount));
    }

    /**
     * 发送点赞请求
     *
     * @param item 动态条目
     */
    private void sendLikeRequest(FeedItem item) {
        // All callbacks are empty, so the result is ignored; the caller has already changed local
        // state whatever the outcome.
        LikeTrendRequest likeTrendRequest = new LikeTrendRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HttpResponse> result) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        }, item.feed.getIndentity());
        likeTrendRequest.feedId = item.feed.getFeedId();
        // Sends `isLike` as it stands when called; the click handler calls this before flipping
        // it.
        likeTrendRequest.likeType = item.feed.getIsLike();
        HttpExecutor.execute(likeTrendRequest);
    }


    private void openUserHome(Feed feed) {
        // Identity 0 opens the geek home and 1 opens the boss home, both passing 3 as the last
        // argument; other values do nothing. Author info must be present, which holds because
        // these listeners are only attached when it is.
        if (feed.getIndentity() == 0) {
            GeekHomePageActivity.start(getContext(), feed.getUserInfo().getUserId(), 3);
        }
        if (feed.getIndentity() == 1) {
            BossHomePageActivity2.launchDetail(getContext(), feed.getUserInfo().getUserId(), 3);
        }
    }
}
