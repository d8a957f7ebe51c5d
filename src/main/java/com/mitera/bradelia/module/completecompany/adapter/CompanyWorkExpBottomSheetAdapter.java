/*
 * Renders brand work-experience entries (BrandWorkTasteVO) as read-only cards, each with avatar,
 * name, user title with work years, and the entry's content text. Tapping a card opens its forward
 * URL through ZPProtocolRouter.
 */
package com.mitera.bradelia.module.completecompany.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.bean.ContentBean;

public class CompanyWorkExpBottomSheetAdapter extends RecyclerView.Adapter<CompanyWorkExpBottomSheetAdapter.VH> {
    private Context context;
    private List<GetBrandInfoResponse.BrandWorkTasteVO> items;

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_work_exp_bottom_sheet, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final GetBrandInfoResponse.BrandWorkTasteVO item = LList.getElement(items, position);
        if (item == null) {
            return;
        }
        String title = item.getTitle();
        String userName = item.getUserName();
        String userTitle = item.getUserTitle();
        String avatar = item.getHeadPic();
        holder.bossAvatar.setImageURI(avatar);
        holder.bossName.setText(userName);
        holder.title.setText(title);
        // Work years is appended exactly as the item holds it; no unit or formatting is added
        // here.
        holder.bossTitle.setText(userTitle + " ·在职 " + item.getWorkYears());
        StringBuffer text = new StringBuffer();
        // Unlike the main work-experience list, titles and descs are appended without emptiness
        // checks. Every content entry therefore yields exactly two lines, so two entries give four
        // lines, each ending in a line break.
        for (ContentBean text1 : item.getContent()) {
            text.append(text1.getTitle() + "\n");
            text.append(text1.getDesc() + "\n");
        }
        holder.content.setText(text.toString());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (new ZPProtocolRouter(context, item.getForwardUrl())).handleProtocol();
            }
        });
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    /**
     * Holds the five card views, looked up once by id from item_company_work_exp_bottom_sheet.
     */
    class VH extends RecyclerView.ViewHolder {
        MTextView bossName;
        MTextView bossTitle;
        MTextView title;
        MTextView content;
        SimpleDraweeView bossAvatar;

        public VH(View itemView) {
            super(itemView);
            bossName = itemView.findViewById(R.id.boss_name);
            bossTitle = itemView.findViewById(R.id.boss_title);
            title = itemView.findViewById(R.id.title_tv);
            content = itemView.findViewById(R.id.content_tv);
            bossAvatar = itemView.findViewById(R.id.bossAvatar);
        }
    }
}
