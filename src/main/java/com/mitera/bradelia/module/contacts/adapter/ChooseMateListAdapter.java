/*
 * Renders each colleague entry as a reusable list row with avatar, name, position and mail. The
 * base adapter passes an untyped item to getView, which casts it and hands it to bindView. The row
 * layout is inflated once per row view, and its child views are cached in a holder stored as the
 * view's tag.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LText;

public class ChooseMateListAdapter extends LBaseAdapter {

    @Override
    public View getView(int position, View cView, Object data, LayoutInflater inflater) {
        // Items must be CompanyMateBean; any other type throws ClassCastException here.
        return bindView(position, cView, (CompanyMateBean) data, inflater);
    }


    public View bindView(int position, View cView, CompanyMateBean item, LayoutInflater inflater) {

        ChooseMateViewHolder holder;
        // Only a new row is inflated; a recycled row reuses the holder from its tag.
        if (cView == null) {
            cView = LayoutInflater.from(getContext()).inflate(R.layout.item_choose_mate, null);
            holder = new ChooseMateViewHolder();
            holder.avatarView = (SimpleDraweeView) cView.findViewById(R.id.iv_avatar);
            holder.nameView = cView.findViewById(R.id.tv_name);
            holder.positionView =  cView.findViewById(R.id.tv_position);
            holder.mailView = cView.findViewById(R.id.tv_mail);
            holder.splitView =  cView.findViewById(R.id.tv_split);
            holder.dividerView = cView.findViewById(R.id.view_divider);
            cView.setTag(holder);
        } else {
            holder = (ChooseMateViewHolder) cView.getTag();
        }

        // A null item leaves a recycled row showing the texts and avatar of its previous item.
        if (item != null) {
            holder.nameView.setText(item.name);
            holder.positionView.setText(item.position);
            holder.avatarView.setImageURI(StringUtils2.toUri(item.tiny));

            // The separator appears only when both name and position have text; for example, name
            // "Ann" with an empty position gives an empty separator.
            if (LText.empty(item.name) || LText.empty(item.position)) {
                holder.splitView.setText("");
            } else {
                holder.splitView.setText("丨");
            }

            holder.mailView.setText(item.mail);
        }

        // For example, with 5 rows only position 4 hides the divider. It is set on every bind
        // because a recycled row can move between the last position and any other.
        boolean isLast = (getCount() - 1) == position;
        holder.dividerView.setVisibility(isLast ? View.GONE : View.VISIBLE);

        return cView;
    }

    static class ChooseMateViewHolder {
        SimpleDraweeView avatarView;
        TextView nameView;
        TextView positionView;
        TextView mailView;
        TextView splitView;
        View dividerView;
    }
}
