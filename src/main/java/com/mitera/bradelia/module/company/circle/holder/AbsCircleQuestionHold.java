/*
 * Binds a CircleFeedCardItem to a card whose behaviour depends on feed.type. Type 1 is treated as
 * a question: it shows the answer count and opens the question detail. Type 2 shows the comment
 * count and opens the post detail. The constructor finds the views and then calls
 * initClickListeners once; those listeners read getItem() when clicked, so setItem must have run
 * first. Author binding matches the plain feed card, but an avatar tap only opens the boss home
 * page and sends no tracking event.
 */
package com.mitera.bradelia.module.company.circle.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity2;
import com.mitera.bradelia.module.company.circle.ConfirmAnonymousInfoActivity;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;
import com.mitera.bradelia.module.company.circle.callback.CircleActionCallback;
import com.mitera.bradelia.module.company.circle.helper.CirclePostHelper;
import com.mitera.bradelia.module.company.circle.item.CircleFeedCardItem;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

public class AbsCircleQuestionHold<T extends CircleFeedCardItem> extends AbsHolder<T> {
    public AbsCircleQuestionHold(View itemView, CircleActionCallback callback) {
        super(itemView);
        listener = callback;
        headView = itemView.findViewById(R.id.page_head);
        vipIconView= itemView.findViewById(R.id.vipIcon);
        nameView = itemView.findViewById(R.id.page_name);
        titleView = itemView.findViewById(R.id.page_title);
        likeView = itemView.findViewById(R.id.like_tv);
        commentView = itemView.findViewById(R.id.comment_tv);
        // This must come after the view fields are assigned, because the listeners are attached to
        // likeView, commentView and itemView.
        initClickListeners();
    }

    @Override
    public void setItem(T item) {
        super.setItem(item);
        CircleFeed feed = item.feed;
        int likeNum = feed.likeNum;
        int likeStatus = feed.likeStatus;
        // Rebinding like state on every bind keeps recycled rows from showing the previous item's
        // like.
        CirclePostHelper.bindLikeView(likeView, likeStatus, likeNum);
        UserInfoBean userInfo = item.feed.userInfo;
        if (userInfo != null) {
            // Identity 0 uses the nickname from CirclePostHelper with job, experience and salary
            // as the title; any other identity uses brand and certification as the title and
            // nickname plus title as the name.
            if (item.feed.identity == 0) {
                nameView.setText(CirclePostHelper.getDisplayNickname(feed));
                titleView.setText(StringUtils2.join(" · ", userInfo.expectJob, userInfo.experience, userInfo.expectSalary));
            } else {
                titleView.setText(StringUtils2.join(" · ", userInfo.brandName, userInfo.certInfo));
                nameView.setText(StringUtils2.join(" · ", userInfo.nickname, userInfo.title));
            }
            headView.setImageURI(userInfo.avatar);
            // This listener captures the bound feed, so it is replaced on every bind rather than
            // attached once.
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBossHomePage(feed);
                }
            });
            vipIconView.setVisibility(feed.userInfo.bossCert ? View.VISIBLE : View.GONE);
        } else {
            // Passing null clears the text, and removing the avatar listener stops a recycled row
            // from opening the previous author.
            nameView.setText(null);
            titleView.setText(null);
            headView.setImageURI((String) null);
            headView.setOnClickListener(null);
            vipIconView.setVisibility(View.GONE);
        }
        // Only type 1 counts answers; every other type, including 2, passes commentNum. For
        // example, type 1 with answerNum 3 passes 3 with isAnswer true.
        boolean isAnswer = feed.type == 1;
        CirclePostHelper.bindReplyCount(commentView, isAnswer ? feed.answerNum : feed.commentNum, isAnswer);
    }

    private void initClickListeners() {
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ConfirmAnonymousInfoActivity.checkAndRun((BaseActivity) likeView.getContext()
                            , () -> updateLike());
                } catch (Exception e) {
                    // the like is skipped when the confirmation cannot be started
                }
            }

            private void updateLike() {
                CirclePostHelper.updateFeedLike(likeView, getItem().feed);
            }
        });
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment button and the whole card dispatch the same way; a type other than 1
                // or 2 makes both taps do nothing.
                if (getItem().feed.type == 2) {
                    getListener().openPostDetail(getItem().feed.topicId);
                } else if (getItem().feed.type == 1) {
                    getListener().openQuestionDetail(getItem().feed.topicId);
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getItem().feed.type == 2) {
                    getListener().openPostDetail(getItem().feed.topicId);
                } else if (getItem().feed.type == 1) {
                    getListener().openQuestionDetail(getItem().feed.topicId);
                }
            }
        });
    }

    private CircleActionCallback getListener() {
        return listener;
    }

    private void openBossHomePage(CircleFeed feed) {
        // Avatar taps on feeds that are not boss feeds are ignored.
        if (feed.isBossFeed()) {
            BossHomePageActivity2.launchFromCircle(getContext(), feed.userInfo.userId, true, 8);
        }
    }


    /**
     * All fields are set once in the constructor, and the listeners rely on them being non-null.
     */
    private final MTextView likeView;
    private final MTextView commentView;
    private final CircleActionCallback listener;

    private final TextView nameView;
    private final SimpleDraweeView headView;
    private final TextView titleView;
    private final ImageView vipIconView;

}
