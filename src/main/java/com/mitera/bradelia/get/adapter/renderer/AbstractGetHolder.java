/*
 * Binds one feed entry (a GetFeed inside a FeedModel) to a list row: author info, markdown or
 * plain content with collapse and expand, an optional link, the like count, an optional operation
 * button, the collect icon and the top and visible badges. The constructor finds the views once
 * and wires click handlers that call getItem() when clicked, so a recycled holder acts on whatever
 * model setItem bound last. The listener's getCurrentPosition() value shapes the row: it is read
 * once in the constructor for fixed visibilities and read again in each setItem for the badges.
 * Like and collect change the feed object and the UI first, then fire a request without waiting
 * for its answer.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.FeedModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.helper.GetMediaPlayer;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.PostUserInfoBean;
import com.mitera.bradelia.get.net.request.GetContentLikeRequest;
import com.mitera.bradelia.get.widget.CollapseTextView3;
import com.mitera.bradelia.get.widget.GetUserInfoView;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.group.util.CommonClickUtil;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import io.noties.markwon.Markwon;

import net.bradelia.api.GetCollectRequest;
import net.bradelia.api.GetCollectResponse;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.utils.listener.GestureListenerHelper;

/**
 * T narrows the bound model; every binding here reads it through getItem() as a FeedModel and
 * works on its GetFeed.
 */
abstract class AbstractGetHolder<T extends FeedModel> extends AbsHolder<T> {
    /**
     * Supplies the screen position code and receives media-stop, feed-changed and feed-touch
     * callbacks from this row.
     */
    private final FeedActionListener listener;
    private final GetUserInfoView userInfoView;
    private final MTextView customView;
    private final SimpleDraweeView customIconView;
    private final CollapseTextView3 contentView;
    private final Markwon markwon;
    private final MTextView likeView;
    private final ImageView getIcon;
    private final SimpleDraweeView tipsView;
    private final MTextView linkView;
    private final MTextView topicTagView;
    private final ImageView topIcon;
    private final ImageView visibleIcon;

    /**
     * Stores the expand flag on the feed itself, so setItem restores the same collapsed or
     * expanded state when the row is bound again.
     */
    private void onTextExpand(boolean isExpand) {
        FeedModel feedModel = getItem();
        feedModel.getFeed().setExpand(isExpand);
    }

    /**
     * Passes the feed's media to listener.onMediaStop when getMedia finds one; for feeds without
     * playable media it does nothing.
     */
    private void playMedia(GetFeed feed) {
        GetMediaPlayer.Media media = getMedia(feed);
        if (media != null) {
            listener.onMediaStop(media);
        }
    }

    /**
     * Returns null unless the feed is audio or video, has a file, and both the file URL and the
     * content id are non-empty; the Media is built from that URL and id.
     */
    private GetMediaPlayer.Media getMedia(GetFeed feed) {
        if (!FeedModel.isAudioOrVideo(feed)) {
            return null;
        }
        GetFeed.FileBean fileBean = feed.getFile();
        if (fileBean == null) {
            return null;
        }
        String url = fileBean.getUrl();
        String id = feed.getContentId();
        if (LText.empty(url) || LText.empty(id)) {
            return null;
        }
        GetMediaPlayer.Media media = new GetMediaPlayer.Media(url, id);
        return media;
    }

    /**
     * Passes a null parent, so visibility and adapter position come from this holder itself.
     */
    AbstractGetHolder(View root, FeedActionListener listener) {
        this(root, listener, null);
    }

    /**
     * When parentHolder is non-null, its isGetVisible() and getAdapterPosition() are used in place
     * of this holder's.
     */
    AbstractGetHolder(final View root, final FeedActionListener listener, final AbstractGetHolder parentHolder) {
        super(root);
        this.listener = listener;

        // Seven clicks within three seconds of each other show and copy the content id
        root.setOnClickListener(new View.OnClickListener() {
            // These live in the listener instance, so the count survives rebinding to a different
            // item and is per holder, not per feed.
            long lastClickTime;
            int clickCount;

            @Override
            public void onClick(View v) {
                // The gap is measured from the previous click, not the first, so clicks 2.5 s
                // apart keep counting and reach seven after about 15 s; a 3.1 s pause starts over
                // at one.
                if (System.currentTimeMillis() - lastClickTime > 3 * 1000L) {
                    clickCount = 0;
                }
                lastClickTime = System.currentTimeMillis();
                clickCount++;
                if (clickCount == 7) {
                    // Reset before acting, so the eighth click starts a fresh count instead of
                    // going past seven.
                    clickCount = 0;
                    FeedModel feedModel = getItem();
                    GetFeed feed = feedModel.getFeed();
                    String contentId = feed.getContentId();
                    com.zalsara.lbase.widget.T.ss(contentId);
                    StringUtils2.copyToClipboard(getContext(), contentId);
                }
            }
        });

        LinearLayout llTopic = (LinearLayout) findViewById(R.id.ll_topic);
        topicTagView = (MTextView) findViewById(R.id.tv_topic_tag);
        userInfoView = (GetUserInfoView) findViewById(R.id.userInfoView);
        topIcon = (ImageView) findViewById(R.id.iv_get_feed_top);
        visibleIcon = (ImageView) findViewById(R.id.iv_get_feed_visible);
        ImageView unlike = (ImageView) findViewById(R.id.iv_unlike);
        contentView = (CollapseTextView3) findViewById(R.id.tv_content);
        // 内容文字最大占比宽度
        contentView.setContentWidth(App.get().getDisplayWidth() - Scale.dip2px(getContext(), 80));
        contentView.setExpandText("展开");
        // Keeps the feed's expand flag in step with the widget's own expand action.
        contentView.setOnTextExpandListener(AbstractGetHolder.this::onTextExpand);
        markwon = Markwon.create(getContext());
        linkView = (MTextView) findViewById(R.id.tvLink);
        tipsView = (SimpleDraweeView) findViewById(R.id.sdv_get_tips);
        getIcon = (ImageView) findViewById(R.id.tv_get);
        likeView = (MTextView) findViewById(R.id.tvLike);
        customView = (MTextView) findViewById(R.id.tvCustom);
        customIconView = (SimpleDraweeView) findViewById(R.id.sdvCustom);

        tipsView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(StringUtils2.getResUri(R.string.get_get))
                .setAutoPlayAnimations(true)
                .build());

        // Captured once at construction: the topic row, unlike button, get icon and like view keep
        // these settings for the holder's life, and the unlike handler uses the same value.
        final int type = listener.getCurrentPosition();
        // The topic row is hidden for positions 3, 4, 6 and 7; the unlike button shows only for 1,
        // 5 and 7.
        llTopic.setVisibility(type == 3 || type == 4 ||
                type == 6 || type == 7 ? View.GONE : View.VISIBLE);
        unlike.setVisibility(type == 1 || type == 5 || type == 7 ? View.VISIBLE : View.GONE);
        if (type == 7) {
            getIcon.setVisibility(View.GONE);
            likeView.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            getIcon.setVisibility((parentHolder != null ? parentHolder.isGetVisible() : isGetVisible()) ? View.VISIBLE : View.INVISIBLE);
            likeView.setVisibility(View.VISIBLE);
        }

        llTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the topic of the item bound at click time, with no scene id and source
                // type 8.
                GetRouter.openGet(getContext(), GetRouter.Get.obj()
                        .setSceneId(null)
                        .setTopicId(getItem().getFeed().getTopicId())
                        .setSourceType(8));
                // Position is read again here, so tracking depends on the value at click time, not
                // at construction.
                if (getListener().getCurrentPosition() == 2) {
                    EventTracker.obtain().action("get-topic-click").param("p", 7).param("p6", getItem().getFeed().getLid()).send();
                }
            }
        });

        GestureListenerHelper.setTouchListener(getContext(), unlike, new GestureListenerHelper.TouchCallback() {
            @Override
            public void onClick(View v, MotionEvent event) {
                // Position 7 forwards the raw touch event; other positions report the adapter
                // position (the parent's if one was given) and stop the feed's media.
                if (type == 7) {
                    GetFeed feed = getItem().getFeed();
                    listener.onFeedTouch(feed, event);
                } else {
                    GetFeed feed = getItem().getFeed();
                    listener.onFeedChanged((parentHolder == null ? AbstractGetHolder.this : parentHolder).getAdapterPosition(), feed);
                    playMedia(feed);
                }
            }

        });

        // Collect toggles first, then stops any media of this feed.
        getIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetFeed feed = getItem().getFeed();
                toggleCollect(feed);
                playMedia(feed);
            }
        });

        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetFeed feed = getItem().getFeed();
                toggleLike(feed);
            }
        });

        // setItem replaces this listener whenever it shows the operation button; when it hides it,
        // this one stays but the view is GONE.
        customView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetFeed feed = getItem().getFeed();
                new ZPProtocolRouter(getContext(), feed.getOperateButtonUrl()).handleProtocol();
            }
        });
    }

    public FeedActionListener getListener() {
        return listener;
    }

    /** Whether the content text may be expanded; holders answer for their own kind. */
    protected boolean isExpandable() {
        return true;
    }

    /**
     * Collected 1 becomes 0 and any other value becomes 1; the feed and icon change before the
     * request, and a failure is only logged, leaving the local state as set.
     */
    private void toggleCollect(GetFeed feed) {
        int toggleState = feed.getCollected() == 1 ? 0 : 1;
        feed.setCollected(toggleState);
        setCollectedState(toggleState == 1);
        String contentId = feed.getContentId();
        GetCollectRequest request = new GetCollectRequest(new ApiRequestCallback<GetCollectResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(HttpResponse2<GetCollectResponse> httpResponse2) {

            }

            @Override
            public void onFailed(HttpError httpError) {
                L.e(TAG, httpError.getErrorReason());
            }
        });
        request.contentId = contentId;
        request.operateType = toggleState;
        request.lid = feed.getLid();
        // Collect type is 1 only for content type 1 that carries question info; everything else
        // sends 0.
        request.collectType = feed.getContentType() == 1 && feed.getQuestionInfo() != null ? 1 : 0;

        HttpExecutor.execute(request);
        if (toggleState == 1) { // 收藏了
            // Alpha runs 0 → 1 → 0 over 1500 ms; the listener shows the tips view at start and
            // hides it at the end, so it is only visible while animating.
            ObjectAnimator animator = ObjectAnimator.ofFloat(tipsView, "alpha", 0F, 1F, 0F);
            animator.setDuration(1500);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    tipsView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    tipsView.setVisibility(View.VISIBLE);
                }
            });
            animator.start();
            // The short vibration comes 500 ms in, while the tips view is still fading in.
            tipsView.postDelayed(CommonClickUtil::vibrateShort, 500);
        }
    }

    @Override
    public void setItem(T feedModel) {
        // super.setItem runs first so getItem() returns the new model for everything bound below
        // and for later clicks.
        super.setItem(feedModel);
        GetFeed feed = feedModel.getFeed();
        topicTagView.setText(feed.getTopicName());

        PostUserInfoBean postUserInfo = feed.getPostUserInfo();
        if (postUserInfo != null) {
            final int type = getListener().getCurrentPosition();
            userInfoView.setVisibility(View.VISIBLE);
            // The callback logs an event chosen by userInfoView.getMark(): mark 2 logs a course
            // event, mark 3 a job event, others nothing; the last argument is 2 for positions 6
            // and 7, else 0.
            userInfoView.bind(postUserInfo, () -> {
                int userType = userInfoView.getMark();
                if (userType == 2) {
                    // p is "1" when the feed has no question info and the position is not 4;
                    // otherwise "2" for a question and "3" for the rest.
                    String p = feed.getQuestionInfo() == null && getListener().getCurrentPosition() != 4 ? "1" :
                            FeedModel.isQuestion(feed) ? "2" : "3";
                    EventTracker.obtain().action("get-course").param("p", p)
                            .param("p2", feed.getContentId())
                            .param("p4", feed.getLid())
                            .param("p6", feed.getPostUserInfo() != null ? feed.getPostUserInfo().courseId : "")
                            .send();
                } else if (userType == 3) {
                    EventTracker.obtain().action("get-job").param("p", feed.getContentId()).param("p4", feed.getLid()).send();
                }
            }, type == 6 || type == 7 ? 2 : 0);
        } else {
            userInfoView.setVisibility(View.GONE);
        }

        String content = feed.getContent();
        String more = feed.getMoreText();
        // Markdown without more text is capped at 10 lines through setCloseText unless expanded;
        // with more text there is no cap, and the collapsed form shows the content followed by a
        // clickable "… 展开" that appends the extra text.
        if (feed.getIsMarkdown() == 1) {
            if (LText.empty(more)) {
                if (!LText.empty(content)) {
                    Spanned mc = markwon.render(markwon.parse(content));
                    if (getItem().getFeed().isExpand()) {
                        contentView.setMaxLines(Integer.MAX_VALUE);
                        contentView.setText(mc);
                    } else {
                        contentView.setMaxLines(10);
                        contentView.setCloseText(mc);
                    }
                } else {
                    // Empty content clears the view, even when more text exists (the same holds in
                    // the branch below).
                    contentView.setText("");
                }
            } else {
                if (!LText.empty(content)) {
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    Spanned mc = markwon.render(markwon.parse(content));
                    Spanned mm = markwon.render(markwon.parse(more));
                    if (getItem().getFeed().isExpand()) {
                        contentView.setText(TextUtils.concat(mc, "\n\n", mm));
                    } else {
                        // Both Spanned values are rendered on this bind and captured by the click
                        // action, so expanding does not parse the markdown again.
                        contentView.setCloseText(TextUtils.concat(mc, "… ", buildClickableText("展开", () -> {
                            expandWithMore(mc, mm);
                        })));
                    }
                } else {
                    contentView.setText("");
                }
            }

        } else {
            // Plain content is set without markdown rendering.
            contentView.setText(content);
        }

        // 链接
        final String linkText = feed.getLinkText();
        final String linkUrl = feed.getLinkUrl();
        if (!LText.empty(linkText) && !LText.empty(linkUrl)) {
            linkView.setVisibility(View.VISIBLE);
            linkView.setText(linkText);
            // The listener captures this bind's linkUrl; each bind that shows the link installs a
            // new one.
            linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ZPProtocolRouter(getContext(), linkUrl).handleProtocol();
                }
            });
        } else {
            linkView.setVisibility(View.GONE);
            linkView.setText("");
        }

        // 点赞
        bindLikeView(likeView, feed.getLiked(), feed.getLikeCount());

        // 运营
        if (!LText.empty(feed.getOperationProtocol()) && !LText.empty(feed.getOperationButtionTip()) && !LText.empty(feed.getOperateButtonUrl())) {
            customView.setVisibility(View.VISIBLE);
            customIconView.setVisibility(View.VISIBLE);
            customView.setText(feed.getOperationButtionTip());
            customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the feed at click time, not the one captured at bind time.
                    GetFeed feed = getItem().getFeed();
                    String protocol = feed.getOperationProtocol();
                    if (protocol != null) {
                        // Missing parameters are appended; contains() matches any substring, so an
                        // existing "lid" anywhere skips that append. Protocol "x?a=1", topic
                        // "Jobs", lid "L1", position 2 gives "x?a=1&topicName=Jobs&lid=L1&from=2".
                        if (!protocol.contains("topicName")) {
                            protocol += "&topicName=" + feed.getTopicName();
                        }
                        if (!protocol.contains("lid")) {
                            protocol += "&lid=" + feed.getLid();
                        }
                        if (!protocol.contains("from")) {
                            protocol += "&from=" + getListener().getCurrentPosition();
                        }

                        new ZPProtocolRouter(getContext(), protocol).handleProtocol();
                    }
                }
            });
            // The button's icon is loaded from the same operate button URL that the constructor's
            // handler opens.
            customIconView.setImageURI(feed.getOperateButtonUrl());
        } else {
            customView.setVisibility(View.GONE);
            customIconView.setVisibility(View.GONE);
        }

        setCollectedState(feed.getCollected() == 1);
        final int currentPosition = listener.getCurrentPosition();
        // Position 6 sets only the top badge: shown when the feed is both top and shown.
        if (currentPosition == 6) {
            int state = feed.getIsTop() == 1 && feed.getIsShowed() == 1 ? View.VISIBLE : View.GONE;
            topIcon.setVisibility(state);
        }

        // Position 7 shows the top badge for top-and-shown feeds; otherwise the visible badge
        // appears for any shown feed.
        if (currentPosition == 7) {
            if (feed.getIsTop() == 1 && feed.getIsShowed() == 1) {
                topIcon.setVisibility(View.VISIBLE);
                visibleIcon.setVisibility(View.GONE);
            } else {
                topIcon.setVisibility(View.GONE);
                visibleIcon.setVisibility(feed.getIsShowed() == 1 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Tag for the log line written when a collect request fails.
     */
    private static final String TAG = AbstractGetHolder.class.getSimpleName();

    /**
     * Sets the expand flag so a later bind renders the full text directly, then shows content, a
     * blank line and the more text.
     */
    private void expandWithMore(Spanned mc, Spanned mm) {
        FeedModel feedModel = getItem();
        feedModel.getFeed().setExpand(true);
        contentView.setText(TextUtils.concat(mc, "\n\n", mm));
    }

    private void setCollectedState(boolean isCollected) {
        // Only the drawable changes; the collected value itself is kept on the feed by the
        // callers.
        getIcon.setImageResource(isCollected ? R.drawable.get_ic_got : R.drawable.get_ic_get);
    }

    /**
     * The colour is applied twice, by the ForegroundColorSpan and by updateDrawState, which also
     * drops the default link underline; the span covers the whole text and runs the action on
     * click.
     */
    private SpannableStringBuilder buildClickableText(String text, Runnable action) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#2db4b4"));
        builder.setSpan(span1, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                action.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2db4b4"));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(clickableSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void bindLikeView(MTextView likeView, int liked, int likeCount) {
        // A count of zero or less shows no number, only the icon.
        likeView.setText(likeCount <= 0 ? "" : String.valueOf(likeCount));

        // The icon and text colour both follow liked == 1; any other value draws the unselected
        // state.
        likeView.setCompoundDrawablesWithIntrinsicBounds(liked == 1 ? R.drawable.get_icon_like_sel :
                R.drawable.get_icon_like_unsel, 0, 0, 0);
        likeView.setTextColor(Color.parseColor(liked == 1 ? "#12ADA9" : "#666666"));
    }

    /**
     * Liked 1 becomes 0 with count minus one; any other value becomes 1 with count plus one, e.g.
     * liked 0, count 4 gives liked 1, count 5.
     */
    private void toggleLike(GetFeed feed) {
        int liked = feed.getLiked();
        int likeCount = feed.getLikeCount();
        int operateType;      // 更新状态
        int operateLikeCount;  // 更新数量
        if (liked == 1) {
            operateType = 0;
            operateLikeCount = likeCount - 1;
        } else {
            operateType = 1;
            operateLikeCount = likeCount + 1;
        }

        // 先更新UI
        feed.setLiked(operateType);
        // The UI is drawn from the new values before the request is sent, so the row changes at
        // once.
        bindLikeView(likeView, operateType, operateLikeCount);

        feed.setLiked(operateType);
        feed.setLikeCount(operateLikeCount);

        // 上传
        GetContentLikeRequest request = new GetContentLikeRequest();
        request.operateType = operateType;
        request.contentId = feed.getContentId();
        request.lid = feed.getLid();

        HttpExecutor.execute(request);
    }

    /**
     * Default is true; the constructor reads it, or the parent's, to choose between VISIBLE and
     * INVISIBLE for the get icon.
     */
    protected boolean isGetVisible() {
        return true;
    }
}
