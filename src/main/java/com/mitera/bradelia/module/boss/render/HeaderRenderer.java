/*
 * Binds a DetailItemModel into the profile header layout. createHolder inflates that layout, and
 * matchesItem accepts any DetailItemModel. The Holder looks up its child views once in its
 * constructor. Its click handlers read the currently bound item and the renderer's callback at tap
 * time. setItem fills the texts and decides each section's visibility by who is viewing and by
 * callback flags. The closing divider is computed last because it reads the visibility that the
 * earlier steps just set.
 */
package com.mitera.bradelia.module.boss.render;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.entity.DetailItemModel;
import com.mitera.bradelia.module.boss.holder.AbsBossInfoHolder;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("ALL")
public class HeaderRenderer extends BaseRenderer {

    public AbsBossInfoHolder<DetailItemModel> createHolder(ViewGroup root) {
        return new Holder(inflate(R.layout.item_boss_header2, root, false));
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof DetailItemModel;
    }

    public HeaderRenderer(android.content.Context context, com.mitera.bradelia.module.boss.callback.BossInfoCallback callback) {
        super(context, callback);
    }

    private class Holder extends AbsBossInfoHolder<DetailItemModel> {

        private final MTextView viewNumText;
        private final MTextView titleText;
        private final MTextView bossTitleText;
        private final View dividerView;
        private final LinearLayout tagAndSigLayout;
        private final ImageView editButton;
        private final FlexboxLayout labelsLayout;
        private final MTextView signatureText;
        private final ViewGroup signatureGroup;
        private final CardView perfectInfoCard;
        private final ImageView closeButton;
        private final MTextView nextStepText;
        private final View dividerView2;

        public Holder(View view) {
            super(view);

            this.viewNumText = view.findViewById(R.id.view_num);
            this.titleText = view.findViewById(R.id.title_tv);
            this.bossTitleText = view.findViewById(R.id.bossTitleText);
            this.dividerView = view.findViewById(R.id.dividerView);
            this.tagAndSigLayout = view.findViewById(R.id.tagAndSigTitle);
            this.editButton = view.findViewById(R.id.editButton);
            this.labelsLayout = view.findViewById(R.id.labelsLayout);
            this.signatureText = view.findViewById(R.id.signature);
            this.signatureGroup = view.findViewById(R.id.signatureGroup);
            // Tapping the signature lifts its line limit so the full text shows. setItem never
            // sets a limit back, so the view stays expanded after the holder is rebound.
            this.signatureText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signatureText.setMaxLines(Integer.MAX_VALUE);
                }
            });
            this.perfectInfoCard = view.findViewById(R.id.perfect_info_card);
            this.closeButton = view.findViewById(R.id.iv_close);
            this.nextStepText = view.findViewById(R.id.tv_next_step);
            this.dividerView2 = view.findViewById(R.id.dividerView2);
            this.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getItem() is read at click time, so the editor opens with the remark labels
                    // and extra signature of whichever item is bound when tapped.
                    getCallback().openEditTagAndSig(getItem().remark, getItem().extra);
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    perfectInfoCard.setVisibility(View.GONE);
                    // The close is remembered in shared preferences under a key suffixed with the
                    // current role value, so each role keeps its own flag. The tracking event
                    // sends p=0 for closing, while the next-step handler below sends p=2.
                    SP.get().putBoolean("key_close_perfect_hint" + UserManager.getRole().get(), true);
                    EventTracker.obtain().action("profile-edit").param("p", "0").send();
                }
            });
            nextStepText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.obtain().action("profile-edit").param("p", "2").send();
                    getCallback().openEditBasicInfo();
                }
            });
        }

        @Override
        public void setItem(DetailItemModel item) {
            super.setItem(item);

            // A negative count is clamped to 0 before the suffix is appended, so -3 shows as 0.
            viewNumText.setText((item.timestamp >= 0 ? item.timestamp : 0) + "次浏览");
            titleText.setText(item.title);
            // Location and subtitle are joined with a middle-dot separator. The next line attaches
            // the VIP drawable at the right only when editable is true, and passing 0 clears it on
            // a recycled view.
            bossTitleText.setText(StringUtils2.join(" · ", item.location, item.subtitle));
            //boss-vip
            bossTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.editable ? R.drawable.ic_vip : 0, 0);
            boolean isOwner = UserManager.isBoss() && UserManager.getUid() == item.userId;
            // All three conditions are required: the viewer is the owner, the callback does not
            // hide labels, and the callback asks for a divider. So a non-owner never sees the edit
            // row, even when the divider is on.
            tagAndSigLayout.setVisibility(isOwner && !getCallback().isHideLabels() && getCallback().isShowDivider() ? View.VISIBLE : View.GONE);
            dividerView.setVisibility(getCallback().isShowDivider() ? View.VISIBLE : View.GONE);
            // Old tag views are removed first so that a recycled holder does not stack labels from
            // a previous item.
            labelsLayout.removeAllViews();
            if (!TextUtils.isEmpty(item.remark)) {
                // labels are joined with "#&#"
                List<String> iterable = new ArrayList<>(Arrays.asList(item.remark.split("#&#")));
                // String.split drops trailing empty pieces, so a remark made only of separators,
                // such as "#&#", yields an empty list and hides the layout. A remark like "a#&#b"
                // produces two tag views.
                if (LList.getCount(iterable) == 0) {
                    labelsLayout.setVisibility(View.GONE);
                } else {
                    labelsLayout.setVisibility(View.VISIBLE);
                    for (String tagName : iterable) {
                        MTextView textView = (MTextView) LayoutInflater.from(getContext()).inflate(R.layout.item_my_personality_tag2, labelsLayout, false);
                        textView.setText(tagName);
                        labelsLayout.addView(textView);
                    }
                }
            } else {
                labelsLayout.setVisibility(View.GONE);
            }
            signatureText.setText(item.extra);
            signatureGroup.setVisibility(TextUtils.isEmpty(item.extra) ? View.GONE : View.VISIBLE);

            // The second divider shows if any of the labels, the completion card or the signature
            // is visible. The card's visibility is not set in setItem, so here it reflects the
            // layout default or an earlier close tap.
            dividerView2.setVisibility(labelsLayout.getVisibility() == View.GONE &&
                    perfectInfoCard.getVisibility() == View.GONE &&
                    signatureGroup.getVisibility() == View.GONE
                    ? View.GONE : View.VISIBLE);
        }
    }

}
