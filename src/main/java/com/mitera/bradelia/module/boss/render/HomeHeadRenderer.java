/*
 * Fills the home-page profile header from a GetGeekHomeProfileResponse. createHolder inflates the
 * layout, and the Holder resolves its views once. On each bind, setItem sets the name, title,
 * signature, view count, personality tags and trend label. The completion card and its two click
 * handlers depend on who is viewing. The renderer passed to the constructor is reached through
 * getExtra() when the next-step link opens profile editing.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;

import java.util.Arrays;
import java.util.List;

import net.bradelia.api.GetGeekHomeProfileResponse;

@SuppressWarnings("ALL")
public class HomeHeadRenderer extends BaseRenderer2<FeedRenderer> {
    public HomeHeadRenderer(Context context, FeedRenderer user) {
        super(context, user);
    }

    public AbsHolder<GetGeekHomeProfileResponse> createHolder(ViewGroup root) {
        return new Holder(inflate(R.layout.item_home_header, root, false));
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof GetGeekHomeProfileResponse;
    }

    private class Holder extends AbsHolder<GetGeekHomeProfileResponse> {

        private final MTextView nameText;
        private final MTextView geekTitleText;
        private final FlexboxLayout labelsLayout;
        private final MTextView signatureText;
        private final ViewGroup signatureGroup;
        private final MTextView viewNumText;
        private final CardView perfectInfoCard;
        private final ImageView closeButton;
        private final MTextView nextStepText;
        private final LinearLayout userInfoLayout;
        private final MTextView myTrendText;

        public Holder(View view) {
            super(view);
            nameText = view.findViewById(R.id.title_tv);
            geekTitleText = view.findViewById(R.id.bossTitleText);
            labelsLayout = view.findViewById(R.id.labelsLayout);
            signatureText = view.findViewById(R.id.signature);
            // The tap lifts the line cap for good, and setItem never sets it back.
            signatureText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signatureText.setMaxLines(Integer.MAX_VALUE);
                }
            });
            signatureGroup = view.findViewById(R.id.signatureGroup);
            viewNumText = view.findViewById(R.id.view_num);
            perfectInfoCard = view.findViewById(R.id.perfect_info_card);
            closeButton = view.findViewById(R.id.iv_close);
            nextStepText = view.findViewById(R.id.tv_next_step);
            userInfoLayout = view.findViewById(R.id.user_info);
            myTrendText = view.findViewById(R.id.my_trend_tv);
        }

        @Override
        public void setItem(GetGeekHomeProfileResponse item) {
            super.setItem(item);
            // The card can show only when four things hold: the viewer is a geek, their uid equals
            // geekId, the HOME_PAGE_INIT_CARD preference is still true (it defaults to true), and
            // the profile is not yet perfect. For example, a geek viewing their own incomplete
            // profile before ever closing the card sees it.
            if (UserManager.isGeek() && UserManager.getUid() == item.geekId) {
                boolean needShowPerfect = SP.get().getBoolean("HOME_PAGE_INIT_CARD", true);
                if (needShowPerfect) {
                    perfectInfoCard.setVisibility(item.isPerfect() ? View.GONE : View.VISIBLE);
                } else {
                    perfectInfoCard.setVisibility(View.GONE);
                }
            } else {
                perfectInfoCard.setVisibility(View.GONE);
            }
            nameText.setText(item.getNickname());
            geekTitleText.setText(item.getGeekTitle());
            // When the signature is empty, only the group is hidden. The previous text stays in
            // the view until a non-empty signature replaces it.
            if (TextUtils.isEmpty(item.getSignIntroduce())) {
                signatureGroup.setVisibility(View.GONE);
            } else {
                signatureGroup.setVisibility(View.VISIBLE);
                signatureText.setText(item.getSignIntroduce());
            }
            viewNumText.setText(item.getViewNumber() + "次浏览");
            labelsLayout.removeAllViews();
            if (!TextUtils.isEmpty(item.getPersonalityLabels())) {
                // labels are joined with "#&#"
                List<String> iterable = Arrays.asList(item.getPersonalityLabels().split("#&#"));
                // Arrays.asList gives a fixed-size view of the split array, which is only iterated
                // here. A separators-only value such as "#&#" splits to nothing and hides the
                // layout.
                if (LList.getCount(iterable) == 0) {
                    labelsLayout.setVisibility(View.GONE);
                } else {
                    for (String tagName : iterable) {
                        MTextView textView = (MTextView) LayoutInflater.from(getContext()).inflate(R.layout.item_my_personality_tag2, labelsLayout, false);
                        textView.setText(tagName);
                        labelsLayout.addView(textView);
                    }
                    labelsLayout.setVisibility(View.VISIBLE);
                }
            } else {
                labelsLayout.setVisibility(View.GONE);
            }
            // Both listeners are replaced on every bind so they act on this holder's views.
            // Closing writes false to the same unsuffixed preference the check above reads, so the
            // card stays hidden on later binds whatever the role.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    perfectInfoCard.setVisibility(View.GONE);
                    SP.get().putBoolean("HOME_PAGE_INIT_CARD", false);
                    EventTracker.obtain().action("profile-edit").param("p", "0").send();
                }
            });
            nextStepText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.obtain().action("profile-edit").param("p", "2").send();
                    // The event logs p=2 before openEditProfile is called on the extra object
                    // supplied at construction.
                    getExtra().openEditProfile();
                }
            });
            // The trend label's visibility comes from the response flag, while its text depends
            // only on uid. The owner sees the own-trend label and anyone else sees the
            // other-person label, with no role check.
            myTrendText.setVisibility(item.showMyTrendTv ? View.VISIBLE : View.GONE);
            String myTrendStr = UserManager.getUid() == item.geekId ? "我的动态" : "TA的动态";
            myTrendText.setText(myTrendStr);
        }
    }

}
