/*
 * Builds a boss profile page as a RecyclerView list of section cards (media, professional
 * background, educational background, talent view), add rows and hint rows. Each card is an
 * AbsBossInfoRenderer. Its holder hosts a nested RecyclerView fed by a SubListAdapter, built from
 * the item's children, whose single sub renderer binds each child. Every renderer shares one
 * BossHomeListener, which receives all taps. Add rows and most header buttons also send
 * EventTracker events. A card holder creates its nested adapter on the first bind and reuses it on
 * every later bind.
 */
package com.mitera.bradelia.module.boss.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.BaseRecyclerAdapter;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.common.adapter.TreeItem;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.decoration.EducationalBackgroundDecoration2;
import com.mitera.bradelia.module.boss.decoration.MediaDecoration;
import com.mitera.bradelia.module.boss.entity.BossTalentViewItemModel;
import com.mitera.bradelia.module.boss.entity.BlankItemModel;
import com.mitera.bradelia.module.boss.entity.DividerItemModel;
import com.mitera.bradelia.module.boss.entity.EducationalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.LoadMoreItemModel;
import com.mitera.bradelia.module.boss.entity.MyMediaItemModel;
import com.mitera.bradelia.module.boss.entity.PlainItemModel;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.StringItemModel;
import com.mitera.bradelia.module.boss.entity.SwitchItemModel;
import com.mitera.bradelia.module.boss.entity.server.Labels;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.TimeFormatter;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpUtil;
import com.mitera.bradelia.views.wheelview.workexp.DateRangeFormatter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerBossMediaBean;

public class BossHomePageAdapter extends RendererRecyclerViewAdapter {
    /**
     * Every renderer gets the same context and listener, so taps from every row and every nested
     * list end at this one BossHomeListener. Each renderer claims rows with an instanceof check on
     * a single model class.
     */
    public BossHomePageAdapter(List<AdapterItem> data, Context context, BossHomeListener listener) {
        super(data, context);
        registerRenderer(new MyMediaRenderer(context, listener));
        registerRenderer(new ProfessionalBackgroundRenderer(context, listener));
        registerRenderer(new EducationalBackgroundRenderer(context, listener));
        registerRenderer(new BossTalentViewRenderer(context, listener));
        registerRenderer(new NoContentHintRenderer(context, listener));
        registerRenderer(new PartialContentHintRenderer(context, listener));
        registerRenderer(new AddMyPersonalityTagRenderer(context, listener));
        registerRenderer(new AddProfessionalBackgroundRenderer(context, listener));
        registerRenderer(new AddEducationalBackgroundRenderer(context, listener));
        registerRenderer(new AddBossTalentViewRenderer(context, listener));
    }

    /**
     * Add row for the talent view section. The bound StringItemModel's text is handed to
     * onUrlClick as the target.
     */
    private static class AddBossTalentViewRenderer extends BossRendererBase<StringItemModel, AbsHolder<StringItemModel>> {
        public AddBossTalentViewRenderer(Context context, BossHomeListener listener) {
            super(context, listener);
        }

        @Override
        public AbsHolder<StringItemModel> createHolder(ViewGroup parent) {
            return new Holder(inflate2(R.layout.item_add_boss_talent_view, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof StringItemModel;
        }

        private class Holder extends AbsHolder<StringItemModel> {
            public Holder(View itemView) {
                super(itemView);
            }

            /**
             * Tracking uses action boss-profile-plus. Here p is 5, naming this section, and p2 is
             * 0 for an add row. The same section's header button sends p2 1, so the two entry
             * points can be told apart.
             */
            @Override
            public void onClick(View v) {
                super.onClick(v);
                getListener().onUrlClick(getItem().text);
                EventTracker.obtain().action("boss-profile-plus").param("p", "5").param("p2", "0").send();
            }
        }
    }

    /**
     * Add row for educational background. It passes null to onEducationalBackgroundClick, while a
     * tapped education row passes its bound EBSubItemModel instead.
     */
    private static class AddEducationalBackgroundRenderer extends BossRendererBase<DividerItemModel, AbsHolder<DividerItemModel>> {
        public AddEducationalBackgroundRenderer(Context context, BossHomeListener listener) {
            super(context, listener);
        }

        @Override
        public AbsHolder<DividerItemModel> createHolder(ViewGroup parent) {
            return new Holder(inflate2(R.layout.item_add_educational_background, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof DividerItemModel;
        }

        private class Holder extends AbsHolder<DividerItemModel> {
            public Holder(View itemView) {
                super(itemView);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                getListener().onEducationalBackgroundClick(null);
                // Same event as the other add rows, with p 4 for this section and p2 0 for the add
                // row.
                EventTracker.obtain().action("boss-profile-plus").param("p", "4").param("p2", "0").send();
            }
        }
    }

    /**
     * Add row for professional background. It passes null to onProfessionalBackgroundClick and
     * tracks p 3, p2 0.
     */
    private static class AddProfessionalBackgroundRenderer extends BossRendererBase<BlankItemModel, AbsHolder<BlankItemModel>> {
        public AddProfessionalBackgroundRenderer(Context context, BossHomeListener listener) {
            super(context, listener);
        }

        @Override
        public AbsHolder<BlankItemModel> createHolder(ViewGroup parent) {
            return new Holder(inflate2(R.layout.item_add_professional_background, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof BlankItemModel;
        }

        private class Holder extends AbsHolder<BlankItemModel> {
            public Holder(View itemView) {
                super(itemView);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                getListener().onProfessionalBackgroundClick(null);
                EventTracker.obtain().action("boss-profile-plus").param("p", "3").param("p2", "0").send();
            }
        }
    }

    /**
     * Add row for personality tags. It is the only caller of onPersonalityTagClick in this adapter
     * and always passes null; it tracks p 2, p2 0.
     */
    private static class AddMyPersonalityTagRenderer extends BossRendererBase<LoadMoreItemModel, AbsHolder<LoadMoreItemModel>> {
        public AddMyPersonalityTagRenderer(Context context, BossHomeListener listener) {
            super(context, listener);
        }

        @Override
        public AbsHolder<LoadMoreItemModel> createHolder(ViewGroup parent) {
            return new Holder(inflate2(R.layout.item_add_my_personality_tag, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof LoadMoreItemModel;
        }

        private class Holder extends AbsHolder<LoadMoreItemModel> {
            public Holder(View itemView) {
                super(itemView);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                getListener().onPersonalityTagClick(null);
                EventTracker.obtain().action("boss-profile-plus").param("p", "2").param("p2", "0").send();
            }
        }
    }

    /**
     * Hint row for a partly filled profile. Its only interactive view is addMoreButton, which
     * shows only while the bound SwitchItemModel is checked.
     */
    private static class PartialContentHintRenderer extends BossRendererBase<SwitchItemModel, AbsHolder<SwitchItemModel>> {
        public PartialContentHintRenderer(Context context, BossHomeListener listener) {
            super(context, listener);
        }

        @Override
        public AbsHolder<SwitchItemModel> createHolder(ViewGroup parent) {
            return new Holder(inflate2(R.layout.item_partial_content_hint, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof SwitchItemModel;
        }

        private class Holder extends AbsHolder<SwitchItemModel> {
            private final MTextView addMoreButton;

            public Holder(View itemView) {
                super(itemView);
                addMoreButton = itemView.findViewById(R.id.addMoreButton);
                // The holder itself is the button's listener, so taps on it arrive in the onClick
                // below, next to any click the base holder routes there.
                addMoreButton.setOnClickListener(this);
            }

            @Override
            public void setItem(SwitchItemModel item) {
                super.setItem(item);
                // Visibility is set on every bind because a recycled holder keeps the previous
                // row's state. GONE also removes the button's space from the layout.
                addMoreButton.setVisibility(item.checked ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // The id check limits reporting to the button. The null check skips a tap that
                // lands before any item has been bound.
                if (v.getId() == R.id.addMoreButton) {
                    SwitchItemModel item = getItem();
                    if (item != null) {
                        getListener().onPartialContentClick(item);
                        EventTracker.obtain().action("boss-profile-plus-more").send();
                    }
                }
            }
        }
    }

    /**
     * Static hint row for PlainItemModel. It binds nothing beyond what the base holder does.
     */
    private static class NoContentHintRenderer extends BossRendererBase<PlainItemModel, AbsHolder<PlainItemModel>> {
        public NoContentHintRenderer(Context context, BossHomeListener listener) {
            super(context, listener);
        }

        @Override
        public AbsHolder<PlainItemModel> createHolder(ViewGroup parent) {
            return new Holder(inflate2(R.layout.item_no_content_hint, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof PlainItemModel;
        }

        private static class Holder extends AbsHolder<PlainItemModel> {
            public Holder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Talent view card whose rows come from the item's BTVSubItemModel children. The header button
     * shows only while spanCount is above zero, e.g. 0 hides it and 2 shows it.
     */
    private static class BossTalentViewRenderer extends AbsBossInfoRenderer<BossTalentViewItemModel> {
        public BossTalentViewRenderer(Context context, BossHomeListener listener) {
            super(context, listener);
        }

        @Override
        protected String getTitle() {
            return getContext3().getString(R.string.string_boss_talent_view);
        }

        @Override
        protected void onMoreClick(BossTalentViewItemModel item) {
            // The header button passes the item's headerTitle to onUrlClick and tracks p 5, p2 1.
            getListener().onUrlClick(item.headerTitle);
            EventTracker.obtain().action("boss-profile-plus").param("p", "5").param("p2", "1").send();
        }

        @Override
        protected boolean shouldShowMore(BossTalentViewItemModel item) {
            return item.spanCount>0;
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof BossTalentViewItemModel;
        }

        @Override
        protected SubListAdapter createSubAdapter(BossTalentViewItemModel item) {
            // The anonymous subclass supplies the sub renderer. That method runs inside the
            // SubListAdapter constructor, so it reads only the outer renderer's context and
            // listener, which are already set.
            return new SubListAdapter(item.getChildren(), getContext3()) {
                @Override
                protected BaseRecyclerAdapter createSubRenderer() {
                    return new BTVSubRenderer(BossTalentViewRenderer.this.getContext3(), BossTalentViewRenderer.this.getListener());
                }
            };
        }

        private static class BTVSubRenderer extends SimpleBossRenderer<BossTalentViewItemModel.BTVSubItemModel> {
            public BTVSubRenderer(Context context, BossHomeListener listener) {
                super(context, listener);
            }

            @Override
            public AbsHolder<BossTalentViewItemModel.BTVSubItemModel> createHolder(ViewGroup parent) {
                return new H(inflate2(R.layout.item_boss_talent_view, parent, false));
            }

            @Override
            public boolean matchesItem(AdapterItem item) {
                return item instanceof BossTalentViewItemModel.BTVSubItemModel;
            }

            private class H extends AbsHolder<BossTalentViewItemModel.BTVSubItemModel> {
                private final LayoutInflater inflater;
                private final View divider;
                private final MTextView titleText;
                private final FlexboxLayout labelsLayout;
                private final MTextView descText;

                public H(View itemView) {
                    super(itemView);
                    inflater = LayoutInflater.from(itemView.getContext());
                    divider = itemView.findViewById(R.id.divider);
                    titleText = itemView.findViewById(R.id.titleText);
                    labelsLayout = itemView.findViewById(R.id.labelsLayout);
                    descText = itemView.findViewById(R.id.descText);
                }

                @Override
                public void setItem(BossTalentViewItemModel.BTVSubItemModel item) {
                    super.setItem(item);
                    // Only the first row of the nested list hides its divider, so dividers sit
                    // between rows but not above the first; e.g. positions 0, 1, 2 give hidden,
                    // shown, shown.
                    divider.setVisibility(getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);
                    titleText.setText(item.title);

                    // Tag views are inflated on each bind, so the layout is emptied first.
                    // Otherwise a recycled holder would keep the tags of the row it showed before.
                    labelsLayout.removeAllViews();
                    List<String> labels = item.answerOptList;
                    // A null or empty list adds nothing, and blank strings are skipped, so a list
                    // of "A", "" and "B" yields two tags.
                    if (!LList.isEmpty(labels)) {
                        for (String label : labels) {
                            if (TextUtils.isEmpty(label)) {
                                continue;
                            }
                            MTextView view = (MTextView) inflater.inflate(R.layout.item_boss_talent_view_tag, labelsLayout, false);
                            view.setText(label);
                            labelsLayout.addView(view);
                        }
                    }
                    // Visibility follows the tags actually added, so a list holding only blank
                    // labels still hides the layout.
                    labelsLayout.setVisibility(labelsLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);

                    descText.setTextWithVisibility(item.answerNote, View.GONE);
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    // A row tap opens the sub-item's detailUrl through the same onUrlClick used by
                    // the add row.
                    getListener().onUrlClick(getItem().detailUrl);
                }
            }
        }
    }

    /**
     * Educational background card. It uses EducationalBackgroundDecoration2 between rows and keeps
     * the default vertical LinearLayoutManager.
     */
    private static class EducationalBackgroundRenderer extends AbsBossInfoRenderer<EducationalBackgroundItemModel> {
        public EducationalBackgroundRenderer(Context context, BossHomeListener listener) {
            super(context, listener);
        }

        @Override
        protected String getTitle() {
            return getContext3().getString(R.string.string_boss_educational_background);
        }

        @Override
        protected void onMoreClick(EducationalBackgroundItemModel item) {
            getListener().onEducationalBackgroundClick(null);
            // The header button opens a new entry (null) and tracks p 4, p2 1.
            EventTracker.obtain().action("boss-profile-plus").param("p", "4").param("p2", "1").send();
        }

        @Override
        protected RecyclerView.ItemDecoration getItemDecoration() {
            return new EducationalBackgroundDecoration2();
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof EducationalBackgroundItemModel;
        }

        @Override
        protected SubListAdapter createSubAdapter(EducationalBackgroundItemModel item) {
            return new SubListAdapter(item.getChildren(), getContext3()) {
                @Override
                protected BaseRecyclerAdapter createSubRenderer() {
                    return new EBSubRenderer(EducationalBackgroundRenderer.this.getContext3(), EducationalBackgroundRenderer.this.getListener());
                }
            };
        }

        private static class EBSubRenderer extends SimpleBossRenderer<EducationalBackgroundItemModel.EBSubItemModel> {
            public EBSubRenderer(Context context, BossHomeListener listener) {
                super(context, listener);
            }

            @Override
            public AbsHolder<EducationalBackgroundItemModel.EBSubItemModel> createHolder(ViewGroup parent) {
                return new H(inflate2(R.layout.item_boss_educational_background, parent, false));
            }

            @Override
            public boolean matchesItem(AdapterItem item) {
                return item instanceof EducationalBackgroundItemModel.EBSubItemModel;
            }

            private class H extends AbsHolder<EducationalBackgroundItemModel.EBSubItemModel> {
                private final MTextView schoolText;
                private final MTextView majorText;
                private final MTextView learningTimeText;
                private final MTextView eduDescText;

                public H(View itemView) {
                    super(itemView);
                    schoolText = itemView.findViewById(R.id.universityNameText);
                    majorText = itemView.findViewById(R.id.majorText);
                    learningTimeText = itemView.findViewById(R.id.learningTimeText);
                    eduDescText = itemView.findViewById(R.id.eduDescText);
                }

                @Override
                public void setItem(EducationalBackgroundItemModel.EBSubItemModel item) {
                    super.setItem(item);
                    schoolText.setText(item.school);
                    // Major and degree name go through StringUtils2.join with a middle-dot
                    // separator, so both appear on one line.
                    majorText.setText(StringUtils2.join(" · ", new String[]{item.major, item.degreeName}));
                    // Start and end dates arrive as strings. They are parsed with LText.getInt
                    // before EducateExpUtil.formatYearRange builds the displayed range.
                    learningTimeText.setText(EducateExpUtil.formatYearRange(LText.getInt(item.startDate), LText.getInt(item.endDate)));
                    eduDescText.setTextWithVisibility(item.eduDesc, View.GONE);
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    // Passes the bound entry so the listener can open that entry; the add row and
                    // header button pass null instead.
                    getListener().onEducationalBackgroundClick(getItem());
                }
            }
        }
    }

    /**
     * Professional background card, with the default vertical layout and no decoration.
     */
    private static class ProfessionalBackgroundRenderer extends AbsBossInfoRenderer<ProfessionalBackgroundItemModel> {
        public ProfessionalBackgroundRenderer(Context context, BossHomeListener listener) {
            super(context, listener);
        }

        @Override
        protected String getTitle() {
            return getContext3().getString(R.string.string_boss_professional_background);
        }

        @Override
        protected void onMoreClick(ProfessionalBackgroundItemModel item) {
            getListener().onProfessionalBackgroundClick(null);
            // The header button opens a new entry (null) and tracks p 3, p2 1.
            EventTracker.obtain().action("boss-profile-plus").param("p", "3").param("p2", "1").send();
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof ProfessionalBackgroundItemModel;
        }

        @Override
        protected SubListAdapter createSubAdapter(ProfessionalBackgroundItemModel item) {
            return new SubListAdapter(item.getChildren(), getContext3()) {
                @Override
                protected BaseRecyclerAdapter createSubRenderer() {
                    return new PBSubRenderer(ProfessionalBackgroundRenderer.this.getContext3(), ProfessionalBackgroundRenderer.this.getListener());
                }
            };
        }

        private static class PBSubRenderer extends SimpleBossRenderer<ProfessionalBackgroundItemModel.PBSubItemModel> {
            public PBSubRenderer(Context context, BossHomeListener listener) {
                super(context, listener);
            }

            @Override
            public AbsHolder<ProfessionalBackgroundItemModel.PBSubItemModel> createHolder(ViewGroup parent) {
                return new H(inflate2(R.layout.item_boss_professional_background, parent, false));
            }

            @Override
            public boolean matchesItem(AdapterItem item) {
                return item instanceof ProfessionalBackgroundItemModel.PBSubItemModel;
            }

            private class H extends AbsHolder<ProfessionalBackgroundItemModel.PBSubItemModel> {
                private final SimpleDraweeView logoImage;
                private final MTextView companyNameText;
                private final MTextView positionText;
                private final MTextView workingTimeText;
                private final MTextView jobContentText;

                public H(View itemView) {
                    super(itemView);
                    logoImage = itemView.findViewById(R.id.companyLogoImage);
                    companyNameText = itemView.findViewById(R.id.companyNameText);
                    positionText = itemView.findViewById(R.id.positionText);
                    workingTimeText = itemView.findViewById(R.id.workingTimeText);
                    jobContentText = itemView.findViewById(R.id.jobContentText);
                }

                @Override
                public void setItem(ProfessionalBackgroundItemModel.PBSubItemModel item) {
                    super.setItem(item);
                    // The Fresco SimpleDraweeView loads the company logo from brandLogo given as a
                    // string URI.
                    logoImage.setImageURI(item.brandLogo);
                    companyNameText.setText(item.company);
                    positionText.setText(item.positionName);
                    // Dates are parsed with LText.getInt and formatted by
                    // DateRangeFormatter.formatRange, the work-experience counterpart of the
                    // education year range.
                    workingTimeText.setText(DateRangeFormatter.formatRange(LText.getInt(item.startDate), LText.getInt(item.endDate)));
                    jobContentText.setTextWithVisibility(item.workDescription, View.GONE);
                }

                @Override
                public void onClick(View v) {
                    // Passes the bound PBSubItemModel, so the listener receives the tapped work
                    // entry.
                    getListener().onProfessionalBackgroundClick(getItem());
                }
            }
        }
    }

    /**
     * Media card. Its nested list scrolls sideways with MediaDecoration between tiles, and its
     * header shows the bmore icon. Right padding depends on the number of tiles.
     */
    private static class MyMediaRenderer extends AbsBossInfoRenderer<MyMediaItemModel> {
        public MyMediaRenderer(Context context, BossHomeListener listener) {
            super(context, listener);
        }

        @Override
        protected String getTitle() {
            return getContext3().getString(R.string.string_my_picture_or_video);
        }

        @Override
        protected void adjustRect(Rect outRect, MyMediaItemModel item) {
            super.adjustRect(outRect, item);
            // Padding is re-read from the view on each bind, and right is derived from left only,
            // so repeated binds never compound. With a left padding of 16px, one tile gives a
            // right padding of 16px and two or more give 48px.
            int count = LList.getCount(item.getChildren());
            if (count == 1) {
                outRect.right = outRect.left;
            } else {
                outRect.right = outRect.left * 3; // 右边多预留一些空间
            }
        }

        @Override
        protected RecyclerView.ItemDecoration getItemDecoration() {
            return new MediaDecoration();
        }

        @Override
        protected RecyclerView.LayoutManager getLayoutManager() {
            // Horizontal and not reversed, so tiles run left to right inside the card.
            return new LinearLayoutManager(getContext3(), RecyclerView.HORIZONTAL, false);
        }

        @Override
        protected void onMoreClick(MyMediaItemModel item) {
            // This header button calls onMediaAddClick and, unlike the other sections' header
            // buttons, sends no tracking event.
            getListener().onMediaAddClick();
        }

        @Override
        protected int getMoreIconRes() {
            return R.drawable.bmore;
        }

        @Override
        protected SubListAdapter createSubAdapter(MyMediaItemModel brandZoneItem) {
            return new SubListAdapter(brandZoneItem.getChildren(), getContext3()) {
                @Override
                protected BaseRecyclerAdapter createSubRenderer() {
                    // The this passed here is the SubListAdapter still being constructed.
                    // PVSubRenderer only stores it and reads its items and count at bind and click
                    // time, after the constructor has finished.
                    return new PVSubRenderer(MyMediaRenderer.this.getContext3(), MyMediaRenderer.this.getListener(), this); // 传入当前适配器，用于计算列表的子项数
                }
            };
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof MyMediaItemModel;
        }

        /**
         * Binds media tiles. It keeps the nested adapter so each tile can show its place in the
         * total and gather the full media list when tapped.
         */
        private static class PVSubRenderer extends SimpleBossRenderer<MyMediaItemModel.MMSubItemModel> {
            private final SubListAdapter subAdapter;

            public PVSubRenderer(Context context, BossHomeListener listener, SubListAdapter subAdapter) {
                super(context, listener);
                this.subAdapter = subAdapter;
            }

            @Override
            public AbsHolder<MyMediaItemModel.MMSubItemModel> createHolder(ViewGroup parent) {
                return new H(inflate2(R.layout.item_my_media, parent, false));
            }

            @Override
            public boolean matchesItem(AdapterItem item) {
                return item instanceof MyMediaItemModel.MMSubItemModel;
            }

            private class H extends AbsHolder<MyMediaItemModel.MMSubItemModel> {
                private final ImageView playButton;
                private final SimpleDraweeView coverView;
                private final MTextView viewCountText;
                private final MTextView mediaDescText;
                private final MTextView lengthText;
                private final MTextView indexView;
                /**
                 * Reused buffer for the click payload. The same list object is handed to
                 * onMediaClick on every tap and is refilled on the next one.
                 */
                private final ArrayList<ServerBossMediaBean> mediaList = new ArrayList<>();

                public H(View itemView) {
                    super(itemView);
                    playButton = itemView.findViewById(R.id.playButton);
                    coverView = itemView.findViewById(R.id.mediaCoverView);
                    viewCountText = itemView.findViewById(R.id.viewCountText);
                    mediaDescText = itemView.findViewById(R.id.mediaDescText);
                    lengthText = itemView.findViewById(R.id.lengthText);
                    indexView = itemView.findViewById(R.id.indexView);
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    // The list is rebuilt just before reporting, so it matches the nested
                    // adapter's current items rather than those present at bind time.
                    collectMediaList();
                    getListener().onMediaClick(mediaList, getAdapterPosition()); // 注意：直接使用 getAdapterPosition()
                }

                // 收集全部的视频、图片数据
                private void collectMediaList() {
                    // Cleared before filling, so repeated taps never duplicate entries. Only items
                    // that are ServerBossMediaBean instances are kept, in adapter order.
                    final List<AdapterItem> items = subAdapter.getItems();
                    mediaList.clear();
                    for (AdapterItem item : items) {
                        if (item instanceof ServerBossMediaBean) {
                            mediaList.add((ServerBossMediaBean) item);
                        }
                    }
                }

                @Override
                public void setItem(MyMediaItemModel.MMSubItemModel item) {
                    super.setItem(item);
                    coverView.setImageURI(item.coverUrl);
                    viewCountText.setText(StringUtils2.formatCount(LText.getLong(item.viewCount)));
                    mediaDescText.setTextWithVisibility(item.words, View.GONE);
                    // The counter is hidden when the list holds exactly one tile. For the second
                    // of three tiles it shows the string_indicator format filled with 2 and 3.
                    indexView.setVisibility(subAdapter.getItemCount() == 1 ? View.GONE : View.VISIBLE);
                    indexView.setText(indexView.getResources().getString(R.string.string_indicator, getAdapterPosition() + 1, subAdapter.getItemCount()));

                    // Comparing from the constant side keeps a null type from throwing. Type 1
                    // shows a dimmed cover, the play button and a duration; type 2 clears all
                    // three. Any other value leaves those views as the previous bind set them.
                    if (String.valueOf(1).equals(item.type)) {
                        coverView.setColorFilter(ContextCompat.getColor(coverView.getContext(), R.color.obscuration)); // 预先置灰处理
                        playButton.setVisibility(View.VISIBLE);
                        lengthText.setVisibility(View.VISIBLE);
                        // The duration string is parsed as a long and multiplied by 1000 before
                        // formatting, e.g. "75" becomes 75000.
                        lengthText.setText(TimeFormatter.formatDuration(LText.getLong(item.duration) * 1000));
                    } else if (String.valueOf(2).equals(item.type)) {
                        coverView.clearColorFilter();
                        playButton.setVisibility(View.GONE);
                        lengthText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Shared section card made of a title, a more button and a nested RecyclerView. Subclasses
     * must supply the title, the more action and the sub adapter. The other hooks default to a
     * vertical list, no decoration, no snap helper, an always-shown button, the plus icon and
     * unchanged padding.
     */
    private abstract static class AbsBossInfoRenderer<M extends TreeItem> extends BossRendererBase<M, AbsHolder<M>> {
        public AbsBossInfoRenderer(Context context, BossHomeListener listener) {
            super(context, listener);
        }

        @Override
        public AbsHolder<M> createHolder(ViewGroup parent) {
            // The renderer is passed to the holder so the holder can call these hooks when it is
            // built and on each bind.
            return new Holder<>(inflate2(R.layout.item_boss_info, parent, false), this);
        }

        protected RecyclerView.LayoutManager getLayoutManager() {
            return new LinearLayoutManager(getContext3());
        }

        protected abstract String getTitle();

        /**
         * The default leaves the padding as read from the view. Overrides edit the Rect in place,
         * and the holder then applies it.
         */
        protected void adjustRect(Rect outRect, M item) {
        }

        protected abstract void onMoreClick(M item);

        protected RecyclerView.ItemDecoration getItemDecoration() {
            return null;
        }

        protected boolean shouldShowMore(M item) {
            return true;
        }

        protected SnapHelper getSnapHelper() {
            return null;
        }

        protected abstract SubListAdapter createSubAdapter(M item);

        protected boolean hasFixedSize() {
            return false;
        }

        /**
         * Zero means no custom icon, in which case the holder falls back to the plus drawable.
         */
        protected int getMoreIconRes() {
            return 0;
        }

        private static class Holder<M extends TreeItem> extends AbsHolder<M> {
            private final MTextView titleText;
            private final ImageView moreButton;
            private final RecyclerView recyclerView;
            private final AbsBossInfoRenderer<M> renderer;
            /**
             * Scratch Rect reused on every bind to carry padding through adjustRect without
             * allocating.
             */
            private final Rect padding = new Rect();

            public Holder(View itemView, AbsBossInfoRenderer<M> renderer) {
                super(itemView);
                this.renderer = renderer;
                titleText = itemView.findViewById(R.id.titleText);
                moreButton = itemView.findViewById(R.id.moreButton);
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getItem is read at tap time, so the button acts on whichever item the
                        // holder is bound to at that moment.
                        renderer.onMoreClick(getItem());
                    }
                });
                int moreIcon = renderer.getMoreIconRes();
                if (moreIcon != 0) {
                    moreButton.setImageResource(moreIcon);
                } else {
                    moreButton.setImageResource(R.drawable.plus);
                }
                recyclerView = itemView.findViewById(R.id.infoListRecycler);
                // These hooks take no item and are read once, when the holder is built, so they
                // must give the same answer for every item of the renderer.
                recyclerView.setLayoutManager(renderer.getLayoutManager());
                recyclerView.setHasFixedSize(renderer.hasFixedSize()); // 注意：固定宽高，有利于提高内部控件的性能
                // A decoration is added only when the hook returns one; the default null adds
                // none.
                if (renderer.getItemDecoration() != null) {
                    recyclerView.addItemDecoration(renderer.getItemDecoration());
                }
                // With nested scrolling off, the inner list does not take part in the outer list's
                // nested scroll handling.
                recyclerView.setNestedScrollingEnabled(false);

                final SnapHelper snapHelper = renderer.getSnapHelper();
                if (snapHelper != null) {
                    snapHelper.attachToRecyclerView(recyclerView);
                }
            }

            @Override
            public void setItem(M item) {
                super.setItem(item);
                titleText.setText(renderer.getTitle());

                // The nested adapter is created from the first bound item's children and then
                // reused. Later binds swap in the new children and refresh the whole list, so
                // createSubAdapter runs once per holder.
                SubListAdapter subAdapter = (SubListAdapter) recyclerView.getAdapter();
                if (subAdapter == null) {
                    subAdapter = renderer.createSubAdapter(item);
                    recyclerView.setAdapter(subAdapter);
                } else {
                    subAdapter.setItems(item.getChildren());
                    subAdapter.notifyDataSetChanged();
                }

                padding.set(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
                renderer.adjustRect(padding, item); // 按子项数量调整边距
                recyclerView.setPadding(padding.left, padding.top, padding.right, padding.bottom);

                // INVISIBLE rather than GONE keeps the button's space so the title does not shift.
                // Disabling it also blocks taps while it is hidden.
                boolean showMore = renderer.shouldShowMore(item);
                moreButton.setEnabled(showMore);
                moreButton.setVisibility(showMore ? View.VISIBLE : View.INVISIBLE);
            }
        }

        /**
         * Nested list adapter. Subclasses supply one sub renderer, optionally preceded by extra
         * renderers.
         */
        protected static abstract class SubListAdapter extends RendererRecyclerViewAdapter {
            public SubListAdapter(List<? extends AdapterItem> data, Context context) {
                super(data, context);
                // getExtraRenderers and createSubRenderer are called from this constructor, before
                // any subclass field initializers run, so overrides must rely only on captured
                // outer state. The default null fails the count check, so the loop is skipped.
                final List<BaseRecyclerAdapter> renderers = getExtraRenderers();
                if (LList.getCount(renderers) > 0) {
                    for (BaseRecyclerAdapter renderer : renderers) {
                        registerRenderer(renderer);
                    }
                }
                registerRenderer(createSubRenderer());
            }

            protected List<BaseRecyclerAdapter> getExtraRenderers() {
                return null;
            }

            protected abstract BaseRecyclerAdapter createSubRenderer();
        }

        /**
         * Renderer for children inside a SubListAdapter. Binding forwards the child to the
         * holder's setItem, which does all the view work.
         */
        protected static abstract class SimpleBossRenderer<M extends AdapterItem> extends BossRendererBase<M, AbsHolder<M>> {
            public SimpleBossRenderer(Context context, BossHomeListener listener) {
                super(context, listener);
            }

            @Override
            public void bindViewHolder(M item, AbsHolder<M> holder) {
                holder.setItem(item);
            }
        }
    }

    /**
     * Base of every renderer here. It stores the shared listener and binds by handing each item to
     * the holder's setItem.
     */
    private abstract static class BossRendererBase<M extends AdapterItem, VH extends AbsHolder<M>> extends BaseRecyclerAdapter<M, VH> {
        private final BossHomeListener listener;

        public BossRendererBase(Context context, BossHomeListener listener) {
            super(context);
            this.listener = listener;
        }

        @Override
        public void bindViewHolder(M item, VH holder) {
            holder.setItem(item);
        }

        public BossHomeListener getListener() {
            return listener;
        }
    }

    /**
     * Receives every tap on the page. Add rows and section header buttons pass null, while
     * sub-item holders pass their bound entry.
     */
    public interface BossHomeListener {
        // 这些的 Item 都可能为空，表示添加
        void onEducationalBackgroundClick(EducationalBackgroundItemModel.EBSubItemModel item);

        void onProfessionalBackgroundClick(ProfessionalBackgroundItemModel.PBSubItemModel item);

        /**
         * Receives the partial-content hint row's item, only after the holder has checked that it
         * is not null.
         */
        void onPartialContentClick(SwitchItemModel item);

        /**
         * In this adapter it is called only with null, from the personality tag add row.
         */
        void onPersonalityTagClick(Labels item);

        /**
         * Receives a StringItemModel's text, a talent view item's headerTitle or a talent
         * sub-item's detailUrl.
         */
        void onUrlClick(String url);

        /**
         * mediaList is the tapped holder's reused buffer, and index is the tapped tile's adapter
         * position in the nested list.
         */
        void onMediaClick(ArrayList<ServerBossMediaBean> mediaList, int index);

        /**
         * Fired by the media card's header button.
         */
        void onMediaAddClick();
    }
}
