/*
 * Feeds PanItemBean entries to a GridView. Each cell shows a top icon and a title, plus an
 * optional "new" dot. The dot appears only when the bean asks for a hint and a per-account boolean
 * preference keyed by the item type allows it. That preference defaults to true. Each cell view
 * also carries its item type under the R.id.tag key.
 */
package com.mitera.hunter.common.view.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;
import com.lordera.app.AppGlobals;
import com.lordera.ui.DotUtils;

import java.util.ArrayList;
import java.util.List;

/*package */

class PanItemAdapter extends BaseAdapter {

    private final List<PanItemBean> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public PanItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * When LList.isEmpty reports the incoming list empty, the current items stay and no refresh
     * happens.
     */
    public void setItems(List<PanItemBean> items) {
        if (!LList.isEmpty(items)) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getView, this goes through LList.getElement, which MyGrideView relies on for
        // positions such as -1.
        return LList.getElement(items, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PanViewHolder viewHolder = null;
        if (convertView == null) {
            // Cells are reused through the view-holder pattern, so bind must set every field,
            // including the hint view's visibility.
            convertView = inflater.inflate(R.layout.item_pan, null);
            viewHolder = new PanViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_pan);
            viewHolder.hintView = convertView.findViewById(R.id.view_hint);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PanViewHolder) convertView.getTag();
        }

        viewHolder.bind(items.get(position));


        PanItemBean element = LList.getElement(items, position);

        if (element != null) {
            // This stores the type under a keyed tag, so the holder kept with the plain setTag is
            // left in place.
            convertView.setTag(R.id.tag, element.getType());
        }


        return convertView;
    }

    static class PanViewHolder {
        TextView titleView;
        View hintView;

        public void bind(PanItemBean panItemBean) {
            SP sp = SP.get();
            // The key is the enum constant's name followed by the account uid, for example
            // "TYPE_AUDIO" plus the uid. A missing key counts as showing the hint.
            boolean showHint = sp.getBoolean(panItemBean.getType().toString() + AppGlobals.getAccountUid(), true);
            Drawable drawable = ContextCompat.getDrawable(titleView.getContext(), panItemBean.getIconResId());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
            titleView.setCompoundDrawables(null, drawable, null, null); //设置顶部图标
            titleView.setText(panItemBean.getTitle());


            if (hintView != null) {
                if (panItemBean.isHint() && showHint) {
                    hintView.setVisibility(View.VISIBLE);
                    DotUtils.showNew(titleView.getContext(), hintView);
                } else {
                    hintView.setVisibility(View.GONE);
                }
            }
        }
    }

}
