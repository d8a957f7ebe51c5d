/*
 * Builds the boss home page edit list out of five renderers. Each renderer matches one item model
 * class and turns taps on its rows into calls on the shared BossEditCallback. The adapter only
 * registers them; the items and their order come from the caller's list. Three holder classes do
 * the view lookups, and the two experience renderers rebuild their child rows on every bind
 * through ExpSectionHolder.addExpRow.
 */
package com.mitera.bradelia.module.boss.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.ExtraDataAdapter;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.module.boss.callback.BossEditCallback;
import com.mitera.bradelia.module.boss.entity.ContactItemModel;
import com.mitera.bradelia.module.boss.entity.EducationalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.KeyValueItemModel;
import com.mitera.bradelia.module.boss.entity.NoteItemModel;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;
import com.mitera.bradelia.views.wheelview.format.DateRangeFormatter;
import com.zalsara.lbase.util.LText;

import java.util.List;

/**
 * The rows of the boss home page edit screen: the background image (NoteItemModel, tap: pick a
 * photo), the avatar (KeyValueItemModel), the text rows (ContactItemModel: name = title, phone =
 * value, email = hint, level = edit type, not visible = edited only by the admin) and the work and
 * education experiences (tap one: edit it; the add row: add one).
 */
public class BossHomeEditPageAdapter extends RendererRecyclerViewAdapter<AdapterItem> {

    /**
     * Each renderer is built with the same callback, so every tap in the list ends up as a call on
     * that single object.
     */
    public BossHomeEditPageAdapter(List<AdapterItem> items, Context context, BossEditCallback callback) {
        super(items, context);
        registerRenderer(new BackgroundRenderer(context, callback));
        registerRenderer(new AvatarRenderer(context, callback));
        registerRenderer(new TextRowRenderer(context, callback));
        registerRenderer(new WorkExpRenderer(context, callback));
        registerRenderer(new EduExpRenderer(context, callback));
    }

    /** The background image; tapping it opens the photo picker. */
    private static class BackgroundRenderer extends ExtraDataAdapter<NoteItemModel, ImageRowHolder<NoteItemModel>, BossEditCallback> {

        BackgroundRenderer(Context context, BossEditCallback callback) {
            super(context, callback);
        }

        @Override
        protected boolean matchesItem(@NonNull AdapterItem item) {
            // Matching is by model class, so which renderer draws a row depends only on the item's
            // type.
            return item instanceof NoteItemModel;
        }

        @Override
        public ImageRowHolder<NoteItemModel> createViewHolder(@NonNull ViewGroup parent) {
            return new ImageRowHolder<NoteItemModel>(inflate(R.layout.item_home_edit_image_row, parent, false)) {
                @Override
                public void setItem(NoteItemModel item) {
                    super.setItem(item);
                    titleView.setText("背景图");
                    // For this row, the note field holds the image URI that is shown.
                    imageView.setImageURI(item.note);
                }

                @Override
                public void onClick(View v) {
                    // A tap anywhere on the row opens the photo picker.
                    getExtra().openPhotoPicker();
                }
            };
        }
    }

    /** The avatar, changed only where the profile is managed. */
    private static class AvatarRenderer extends ExtraDataAdapter<KeyValueItemModel, ImageRowHolder<KeyValueItemModel>, BossEditCallback> {

        AvatarRenderer(Context context, BossEditCallback callback) {
            super(context, callback);
        }

        @Override
        protected boolean matchesItem(@NonNull AdapterItem item) {
            return item instanceof KeyValueItemModel;
        }

        @Override
        public ImageRowHolder<KeyValueItemModel> createViewHolder(@NonNull ViewGroup parent) {
            return new ImageRowHolder<KeyValueItemModel>(inflate(R.layout.item_home_edit_image_row, parent, false)) {
                @Override
                public void setItem(KeyValueItemModel item) {
                    super.setItem(item);
                    // An empty key falls back to the label "头像".
                    titleView.setText(TextUtils.isEmpty(item.key) ? "头像" : item.key);
                    imageView.setImageURI(item.value);
                }

                @Override
                public void onClick(View v) {
                    // Tapping the avatar never edits it; it only shows the admin hint.
                    getExtra().showEditInAdminHint();
                }
            };
        }
    }

    /** A title with its value (or hint); editable rows report their type, others the admin hint. */
    private static class TextRowRenderer extends ExtraDataAdapter<ContactItemModel, TextRowHolder, BossEditCallback> {

        TextRowRenderer(Context context, BossEditCallback callback) {
            super(context, callback);
        }

        @Override
        protected boolean matchesItem(@NonNull AdapterItem item) {
            return item instanceof ContactItemModel;
        }

        @Override
        public TextRowHolder createViewHolder(@NonNull ViewGroup parent) {
            return new TextRowHolder(inflate(R.layout.item_home_edit_text_row, parent, false)) {
                @Override
                public void onClick(View v) {
                    ContactItemModel item = getItem();
                    // A tap with no bound item is ignored.
                    if (item == null) {
                        return;
                    }
                    // The visible flag decides whether a row can be edited here. For example,
                    // visible true with level 3 calls onEditItemClick(3), while visible false
                    // shows the admin hint whatever the level.
                    if (item.visible) {
                        getExtra().onEditItemClick(item.level);
                    } else {
                        getExtra().showEditInAdminHint();
                    }
                }
            };
        }
    }

    /** The work experiences, each opening its editor, and the row that adds one. */
    private static class WorkExpRenderer extends ExtraDataAdapter<ProfessionalBackgroundItemModel, ExpSectionHolder<ProfessionalBackgroundItemModel>, BossEditCallback> {

        WorkExpRenderer(Context context, BossEditCallback callback) {
            super(context, callback);
        }

        @Override
        protected boolean matchesItem(@NonNull AdapterItem item) {
            return item instanceof ProfessionalBackgroundItemModel;
        }

        @Override
        public ExpSectionHolder<ProfessionalBackgroundItemModel> createViewHolder(@NonNull ViewGroup parent) {
            return new ExpSectionHolder<ProfessionalBackgroundItemModel>(inflate(R.layout.item_home_edit_exp_section, parent, false)) {
                @Override
                public void setItem(ProfessionalBackgroundItemModel item) {
                    super.setItem(item);
                    titleView.setText("工作经历");
                    addView.setText("添加工作经历");
                    // The add row calls the same handler with null, which marks a new experience
                    // rather than an existing one.
                    addView.setOnClickListener(v -> getExtra().onWorkExpClick(null));
                    // Holders are recycled, so the rows from the previous bind are removed before
                    // this item's children are added.
                    listLayout.removeAllViews();
                    List<? extends AdapterItem> children = item.getChildren();
                    // With no children, only the title and the add row are shown.
                    if (children == null) {
                        return;
                    }
                    for (AdapterItem child : children) {
                        // The cast expects each child of a work section to be a PBSubItemModel;
                        // any other type would throw ClassCastException.
                        ProfessionalBackgroundItemModel.PBSubItemModel work = (ProfessionalBackgroundItemModel.PBSubItemModel) child;
                        // The company is the row title and the position is its description. The
                        // tapped sub-item itself goes to the editor.
                        addExpRow(work.company, work.positionName, work.startDate, work.endDate,
                                v -> getExtra().onWorkExpClick(work));
                    }
                }
            };
        }
    }

    /** The education experiences, each opening its editor, and the row that adds one. */
    private static class EduExpRenderer extends ExtraDataAdapter<EducationalBackgroundItemModel, ExpSectionHolder<EducationalBackgroundItemModel>, BossEditCallback> {

        EduExpRenderer(Context context, BossEditCallback callback) {
            super(context, callback);
        }

        @Override
        protected boolean matchesItem(@NonNull AdapterItem item) {
            return item instanceof EducationalBackgroundItemModel;
        }

        @Override
        public ExpSectionHolder<EducationalBackgroundItemModel> createViewHolder(@NonNull ViewGroup parent) {
            return new ExpSectionHolder<EducationalBackgroundItemModel>(inflate(R.layout.item_home_edit_exp_section, parent, false)) {
                @Override
                public void setItem(EducationalBackgroundItemModel item) {
                    super.setItem(item);
                    titleView.setText("教育经历");
                    addView.setText("添加教育经历");
                    // The add row passes null to mark a new education entry, as the work section
                    // does.
                    addView.setOnClickListener(v -> getExtra().onEduExpClick(null));
                    listLayout.removeAllViews();
                    List<? extends AdapterItem> children = item.getChildren();
                    if (children == null) {
                        return;
                    }
                    for (AdapterItem child : children) {
                        // The cast expects each child of an education section to be an
                        // EBSubItemModel; any other type would throw ClassCastException.
                        EducationalBackgroundItemModel.EBSubItemModel edu = (EducationalBackgroundItemModel.EBSubItemModel) child;
                        // The school is the row title and the major is its description. The tapped
                        // sub-item itself goes to the editor.
                        addExpRow(edu.school, edu.major, edu.startDate, edu.endDate,
                                v -> getExtra().onEduExpClick(edu));
                    }
                }
            };
        }
    }

    /** A title with an image. */
    static class ImageRowHolder<M extends AdapterItem> extends AbsHolder<M> {
        /**
         * The generic model type lets the background and avatar rows share one holder and layout.
         */
        final TextView titleView;
        final SimpleDraweeView imageView;

        ImageRowHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.rowTitle);
            imageView = itemView.findViewById(R.id.rowImage);
        }
    }

    /** A title with its value, or the hint while the value is empty. */
    static class TextRowHolder extends AbsHolder<ContactItemModel> {
        final TextView titleView;
        final TextView contentView;

        TextRowHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.rowTitle);
            contentView = itemView.findViewById(R.id.rowContent);
        }

        @Override
        public void setItem(ContactItemModel item) {
            super.setItem(item);
            // The fields are used by position, not by name. For example, name "公司", phone "" and
            // email "请填写" shows the title 公司 and, because the text is empty, the hint 请填写.
            titleView.setText(item.name);
            contentView.setText(item.phone);
            contentView.setHint(item.email);
        }
    }

    /** A titled list of experiences with an add row below. */
    static class ExpSectionHolder<M extends AdapterItem> extends AbsHolder<M> {
        final TextView titleView;
        final LinearLayout listLayout;
        final TextView addView;

        ExpSectionHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.sectionTitle);
            listLayout = itemView.findViewById(R.id.expList);
            addView = itemView.findViewById(R.id.addExp);
        }

        /** Adds one experience: where, what, and its time span (yyyyMM). */
        void addExpRow(String title, String desc, String start, String end, View.OnClickListener listener) {
            // The row is inflated without attaching so it gets listLayout's layout params, and it
            // is added to the list once, below.
            View row = inflate(R.layout.item_home_edit_exp_row, listLayout, false);
            ((TextView) row.findViewById(R.id.expTitle)).setText(title);
            ((TextView) row.findViewById(R.id.expDesc)).setText((desc == null ? "" : desc + " ")
                    + DateRangeFormatter.format(LText.getInt(start), LText.getInt(end)));
            row.setOnClickListener(listener);
            listLayout.addView(row);
        }
    }
}
