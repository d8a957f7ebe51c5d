/*
 * Binds work-experience posts into a RecyclerView list, one row per ContentListBean, showing
 * author, title, joined content text, review status, first picture, read count and a like toggle.
 * setData replaces the whole backing list, and onBindViewHolder then renders each row and wires
 * three actions. Tapping the row opens its forward URL through ZPProtocolRouter. The more icon is
 * handed to one WorkExpClickMoreManager shared by all rows. The like count sends a
 * CompanyWorkExpLikeRequest. Deletions reported by the manager and like results from the server
 * both write back into the same items list, so the model stays in step with what the rows show.
 */
package com.mitera.bradelia.module.completecompany.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.completecompany.activity.CompanyWorkExpActivity;
import com.mitera.bradelia.module.completecompany.manager.workexp.WorkExpClickMoreManager;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.CompanyWorkExpLikeRequest;
import net.bradelia.api.bean.ContentBean;
import net.bradelia.api.bean.ContentListBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class CompanyWorkExpAdapter extends RecyclerView.Adapter<CompanyWorkExpAdapter.VH> {
    OnAdapterChangeListener listener;
    /**
     * Backing list owned by the adapter; setData copies entries into it and deletions remove from
     * it, so a caller's own list is not changed by the adapter.
     */
    private List<ContentListBean> items = new ArrayList<>();
    private Context context;
    /**
     * One manager serves every row; each bind first sets its content to the row being bound and
     * then attaches that row's more icon.
     */
    public WorkExpClickMoreManager clickMoreManager;

    public CompanyWorkExpAdapter(Context context) {
        super();
        this.context = context;
        // The cast means the adapter must be built with a FragmentActivity; any other Context
        // throws ClassCastException here.
        clickMoreManager = new WorkExpClickMoreManager((FragmentActivity) context);
    }

    public void setData(List<ContentListBean> dataList) {
        // A null list is ignored and the current rows stay shown, while an empty list clears them.
        if (dataList == null) {
            return;
        }
        items.clear();
        items.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_work_exp, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final ContentListBean item = LList.getElement(items, position);
        if (item == null) {
            return;
        }
        final String title = item.getTitle();
        String userName = item.getUserName();
        String userTitle = item.getUserTitle();
        clickMoreManager.setContent(item);
        ImageView moreIcon = holder.moreIcon;
        String brandId = context instanceof CompanyWorkExpActivity ? String.valueOf(((CompanyWorkExpActivity) context).getBrandId()) : "0";
        clickMoreManager.bindMoreView(moreIcon,
                item.getId(), item.isEditPermit(), item.isDeletePermit(), position, brandId, -1, new WorkExpClickMoreManager.OnDeleteListener() {
                    @Override
                    public void onDelete(int originPosition, int position) {
                        // The positions passed in are not used; the item is looked up again
                        // because earlier removals shift indexes after this row was bound. With
                        // rows A, B and C bound at 0, 1 and 2, deleting A and then C finds C at 1
                        // rather than 2. An item already gone gives -1 and is skipped.
                        position = items.indexOf(item);
                        if (position < 0 || position >= items.size()) {
                            return;
                        }
                        items.remove(LList.getElement(items, position));
                        // notifyItemRemoved updates just this row instead of rebinding the whole
                        // list.
                        notifyItemRemoved(position);
                    }
                });
        holder.bossAvatar.setImageURI(item.getHeadPic());
        holder.title.setText(title);
        // Each content entry adds its title and its desc as separate lines and skips empty parts,
        // so title "Duties" with an empty desc yields "Duties\n".
        StringBuffer text = new StringBuffer();
        for (ContentBean text1 : item.getContent()) {
            if (!TextUtils.isEmpty(text1.getTitle())) {
                text.append(text1.getTitle() + "\n");
            }
            if (!TextUtils.isEmpty(text1.getDesc())) {
                text.append(text1.getDesc() + "\n");
            }
        }
        holder.content.setText(text.toString());
        holder.bossName.setText(userName + " · " + userTitle);
        // Status 0 gets a gray badge and status 2 a red one; any other status hides the badge.
        if (item.getStatus() == 0) {
            holder.status.setText("审核中");
            holder.status.setTextColor(Color.parseColor("#666666"));
            holder.status.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_gray_circle));
            holder.status.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 2) {
            holder.status.setText("已驳回");
            holder.status.setTextColor(Color.parseColor("#FF4A55"));
            holder.status.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_red_circle));
            holder.status.setVisibility(View.VISIBLE);
        } else {
            holder.status.setVisibility(View.GONE);
        }
        // Read and like counts appear only for status 1.
        holder.readLikeLayout.setVisibility(item.getStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (new ZPProtocolRouter(holder.itemView.getContext(), item.getForwardUrl())).handleProtocol();
            }
        });
        // A like count of zero or less shows blank text rather than a number.
        holder.likeCount.setText(item.getLikeCount() > 0 ? item.getLikeCount() + "" : "");
        holder.readCount.setText(item.getSeeCount() + "阅读");
        if (item.isLike()) {
            holder.likeCount.setTextColor(Color.parseColor("#FF4A55"));
            holder.likeCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_sel, 0, 0, 0);
        } else {
            holder.likeCount.setTextColor(Color.parseColor("#666666"));
            holder.likeCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_unsel, 0, 0, 0);
        }
        holder.likeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyWorkExpLikeRequest request = new CompanyWorkExpLikeRequest(
                        new ApiRequestCallback<HttpResponse>() {
                            @Override
                            public void onStart() {
                                // The like view stays disabled until onComplete, so repeat taps
                                // cannot send overlapping requests.
                                holder.likeCount.setEnabled(false);
                            }

                            @Override
                            public void onSuccess(HttpResponse2<HttpResponse> response) {
                                // If the holder was recycled or now shows another item, only the
                                // model is toggled, and the next bind of this item draws the new
                                // state. For example, a liked item with 5 likes becomes unliked
                                // with 4.
                                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION
                                        || LList.getElement(items, holder.getAdapterPosition()) != item) {
                                    item.setLike(!item.isLike());
                                    item.setLikeCount(item.getLikeCount() + (item.isLike() ? 1 : -1));
                                    return;
                                }
                                // The toggle runs before the branch, so isLike here is already the
                                // new state. The text is written from the old count plus or minus
                                // one, and only then is the model updated. Unliking from 1 shows
                                // blank text and stores 0.
                                item.setLike(!item.isLike());
                                if (item.isLike()) {
                                    holder.likeCount.setText((item.getLikeCount() + 1) + "");
                                    item.setLikeCount(item.getLikeCount() + 1);
                                    holder.likeCount.setTextColor(Color.parseColor("#FF4A55"));
                                    holder.likeCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_sel, 0, 0, 0);
                                } else {
                                    holder.likeCount.setText((item.getLikeCount() - 1 > 0 ? item.getLikeCount() - 1 : "") + "");
                                    item.setLikeCount(item.getLikeCount() - 1);
                                    holder.likeCount.setTextColor(Color.parseColor("#666666"));
                                    holder.likeCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_unsel, 0, 0, 0);
                                }
                            }

                            @Override
                            public void onComplete() {
                                holder.likeCount.setEnabled(true);
                            }

                            @Override
                            public void onFailed(HttpError health) {
                                // On failure the like state and count stay unchanged, and the
                                // error reason is passed to T.ss.
                                T.ss(health.getErrorReason());
                            }
                        }
                );
                request.brandWorkTasteId = item.getId();
                // State 1 is sent when the item is not liked yet and 0 when it is; the model is
                // toggled only in onSuccess.
                request.state = item.isLike() ? 0 : 1;
                HttpExecutor.execute(request);
            }
        });
        if (!TextUtils.isEmpty(item.getPics())) {
            // Pics holds comma-separated entries, and only the first one is shown.
            String[] imgs = item.getPics().split(",");
            holder.workExpImage.setImageURI(imgs[0]);
            holder.workExpImage.setVisibility(View.VISIBLE);
        } else {
            holder.workExpImage.setVisibility(View.GONE);
        }
        if (!LList.isEmpty(item.getTags())) {
            // Tag 1 hides the status badge and shows the quality icon, while any other tag hides
            // the icon. The last tag therefore decides the icon: [1, 3] ends hidden and [3, 1]
            // ends shown.
            for (Integer tag : item.getTags()) {
                if (tag == 1) {
                    holder.status.setVisibility(View.GONE);
                    holder.highQualityIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.highQualityIcon.setVisibility(View.GONE);
                }
            }
        } else {
            // a recycled view may still show the icon of a previous item
            holder.highQualityIcon.setVisibility(View.GONE);
        }
        // Pending or rejected items never show the quality icon, whatever the tag loop set.
        if (item.getStatus() == 0 || item.getStatus() == 2) {
            holder.highQualityIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    public void setListener(OnAdapterChangeListener listener) {
        this.listener = listener;
    }

    public interface OnAdapterChangeListener {

    }

    /**
     * Looks up the row's child views by id once per inflated row, so binding does not search the
     * view tree again.
     */
    class VH extends RecyclerView.ViewHolder {
        MTextView bossName;
        MTextView status;
        MTextView title;
        MTextView content;
        MTextView likeCount;
        MTextView readCount;
        ImageView moreIcon;
        ImageView highQualityIcon;
        SimpleDraweeView bossAvatar, workExpImage;
        RelativeLayout readLikeLayout;

        public VH(View itemView) {
            super(itemView);
            bossName = itemView.findViewById(R.id.boss_name);
            status = itemView.findViewById(R.id.status_tv);
            title = itemView.findViewById(R.id.title_tv);
            content = itemView.findViewById(R.id.content_tv);
            likeCount = itemView.findViewById(R.id.like_tv);
            readCount = itemView.findViewById(R.id.read_count_tv);
            moreIcon = itemView.findViewById(R.id.more_iv);
            highQualityIcon = itemView.findViewById(R.id.high_quality_iv);
            bossAvatar = itemView.findViewById(R.id.bossAvatar);
            workExpImage = itemView.findViewById(R.id.work_exp_iv);
            readLikeLayout = itemView.findViewById(R.id.read_like_rl);
        }
    }
}
