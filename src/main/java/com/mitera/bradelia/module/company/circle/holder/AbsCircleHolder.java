/*
 * Binds one CircleFeedItem to a feed card: author name and title line, avatar, certification icon,
 * like state and comment count. The constructor looks up the views once and installs listeners
 * that read getItem() when clicked, so they follow whatever item setItem last bound without being
 * attached again. A like tap goes through ConfirmAnonymousInfoActivity.checkAndRun before
 * CirclePostHelper.updateFeedLike runs. Comment and card taps pass the topic id and identity to
 * the CircleActionCallback. setItem must run before any click, because every listener dereferences
 * getItem().feed.
 */
package com.mitera.bradelia.module.company.circle.holder;

import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity2;
import com.mitera.bradelia.module.company.circle.ConfirmAnonymousInfoActivity;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;
import com.mitera.bradelia.module.company.circle.callback.CircleActionCallback;
import com.mitera.bradelia.module.company.circle.helper.CirclePostHelper;
import com.mitera.bradelia.module.company.circle.item.CircleFeedItem;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

/**
 * The type parameter lets subclasses bind richer item types while reusing this header and footer
 * binding.
 */
public class AbsCircleHolder<T extends CircleFeedItem> extends AbsHolder<T> {

    public AbsCircleHolder(View itemView, CircleActionCallback callback) {
        super(itemView);
        listener = callback;
        commentView = itemView.findViewById(R.id.comment_tv);
        titleView = itemView.findViewById(R.id.page_title);
        nameView = itemView.findViewById(R.id.page_name);
        likeView = itemView.findViewById(R.id.like_tv);
        headView = itemView.findViewById(R.id.page_head);
        vipIconView= itemView.findViewById(R.id.vipIcon);
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The cast assumes the view's context is a BaseActivity; if it is not, the
                    // ClassCastException is caught below and the tap has no effect.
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
                // The final true marks a tap on the comment button, as opposed to the false passed
                // for a tap on the whole card.
                getListener().openFeedDetail(getItem().feed.topicId, getItem().feed.identity, true);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().openFeedDetail(getItem().feed.topicId, getItem().feed.identity, false);
            }
        });

    }

    private CircleActionCallback getListener() {
        return listener;
    }

    @Override
    public void setItem(T item) {
        super.setItem(item);
        CircleFeed feed = item.feed;
        int likeNum = feed.likeNum;
        int likeStatus = item.feed.likeStatus;
        // Like state and count are rebound on every bind, so a recycled row never keeps the
        // previous item's like display.
        CirclePostHelper.bindLikeView(likeView, likeStatus, likeNum);

        UserInfoBean userInfo = item.feed.userInfo;
        if (userInfo != null) {
            // Identity 0 shows the nickname from CirclePostHelper and a title of expected job,
            // experience and salary; any other identity shows brand and certification as the title
            // and nickname plus title as the name, each joined with " · ".
            if (item.feed.identity == 0) {
                nameView.setText(CirclePostHelper.getDisplayNickname(feed));
                titleView.setText(StringUtils2.join(" · ", userInfo.expectJob, userInfo.experience, userInfo.expectSalary));
            } else {
                titleView.setText(StringUtils2.join(" · ", userInfo.brandName, userInfo.certInfo));
                nameView.setText(StringUtils2.join(" · ", userInfo.nickname, userInfo.title));
            }
            headView.setImageURI(userInfo.avatar);
            // The listener is recreated on each bind because it captures this feed and userInfo; a
            // listener set once would open the wrong author after recycling.
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // openBossHomePage launches only for boss feeds, but the tracking event below
                    // is sent on every avatar tap.
                    openBossHomePage(feed);
                    EventTracker.obtain().action("com-card-click").param("p", String.valueOf(userInfo.userId)).param("p2", String.valueOf(userInfo.identity)).send();
                }
            });
            vipIconView.setVisibility(feed.userInfo.bossCert ? View.VISIBLE : View.GONE);
        } else {
            // Every author field is cleared and the avatar listener removed, so a recycled row
            // neither shows nor opens the previous author.
            nameView.setText("");
            titleView.setText("");
            headView.setImageURI((String) null);
            headView.setOnClickListener(null);
            vipIconView.setVisibility(View.GONE);
        }
        int commentNum = feed.commentNum;
        // A count of zero or less shows the fixed label instead of a number: 0 shows the label, 5
        // shows "5".
        commentView.setText(commentNum <= 0 ? "评论" : String.valueOf(commentNum));
    }

    private void openBossHomePage(CircleFeed feed) {
        if (feed.isBossFeed()) {
            BossHomePageActivity2.launchFromCircle(getContext(), feed.userInfo.userId, true, 8);
            EventTracker.obtain().action("com-post-boss-info").param("p", String.valueOf(feed.topicId)).param("p2", String.valueOf(feed.userInfo.userId)).send();
        }
    }


    /**
     * All view and callback fields are assigned once in the constructor and are never null
     * afterwards, provided the layout holds every id.
     */
    private final CircleActionCallback listener;
    private final MTextView commentView;
    private final MTextView titleView;
    private final MTextView nameView;
    private final MTextView likeView;
    private final SimpleDraweeView headView;

    private final ImageView vipIconView;
}
