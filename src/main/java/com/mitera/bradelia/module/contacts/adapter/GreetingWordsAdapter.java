/*
 * Lists greeting templates and marks the one whose templateId equals selectedTemplateId with a
 * checked icon. Each row's demo text is shown plain, or with matching bracketed tags turned into
 * inline images through Html.fromHtml. Only templates of type 4 show edit and delete buttons,
 * whose clicks report the row's template to the registered GreetingListener. getNextTemplateId
 * returns a template other than the selected one when asked about the selected id.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.DrawableUtils;
import com.mitera.bradelia.utils.EmotionProvider;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;

import net.bradelia.api.bean.ServerGreetingWordBean;

public class GreetingWordsAdapter extends LBaseAdapter {

    static class GreetingViewHolder {
        ImageView icon;
        MTextView title;
        MTextView editButton, deleteButton;
    }

    /**
     * Delete clicks call onTemplateSelected with the row's id; edit clicks call
     * onTemplateSelectedWithDemo with the id and its demo text.
     */
    public interface GreetingListener {
        void onTemplateSelected(long templateId);

        void onTemplateSelectedWithDemo(long templateId, String demo);
    }

    /**
     * Starts at 0; setting it does not redraw rows, so the icons change on the next bind.
     */
    private long selectedTemplateId;
    private GreetingListener listener;

    @Override
    public View getView(int i, View view, Object o, LayoutInflater layoutInflater) {
        return bindView(i, view, (ServerGreetingWordBean) o, layoutInflater);
    }

    public void setListener(GreetingListener listener) {
        this.listener = listener;
    }

    public View bindView(int position, View convertView, final ServerGreetingWordBean greetingWordBean, LayoutInflater inflater) {
        GreetingViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_greeting_words, null);
            holder = new GreetingViewHolder();
            holder.icon = convertView.findViewById(R.id.img_checked);
            holder.title = convertView.findViewById(R.id.tv_greeting_words);
            holder.editButton = convertView.findViewById(R.id.tv_edit);
            holder.deleteButton = convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (GreetingViewHolder) convertView.getTag();
        }
        if (greetingWordBean != null) {
            setDemoText(holder.title, greetingWordBean.demo);
            holder.icon.setImageResource(greetingWordBean.templateId == selectedTemplateId ? R.mipmap.ic_greeting_checked : R.mipmap.ic_greeting_unchecked);
            // Both branches set visibility so a recycled row of another type does not keep the
            // buttons.
            if (greetingWordBean.type == 4) {
                holder.editButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.editButton.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
            }
            // The click listeners are replaced on each bind, so a recycled row reports the bean it
            // now shows rather than the one it was created for.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTemplateSelected(greetingWordBean.templateId);
                    }
                }
            });
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTemplateSelectedWithDemo(greetingWordBean.templateId, greetingWordBean.demo);
                    }
                }
            });
        }
        return convertView;
    }

    public void setSelectedTemplateId(long selectedTemplateId) {
        this.selectedTemplateId = selectedTemplateId;
    }

    /**
     * It only searches when currTemplateId is the selected id, returning the first non-null
     * template with a different id and otherwise the selection. For example, with selected 7 and
     * ids [7, 9, 12], asking for 7 gives 9, asking for 5 gives 7, and a list holding only 7 gives
     * 7.
     */
    public long getNextTemplateId(long currTemplateId) {
        if (this.selectedTemplateId == currTemplateId) {
            List<ServerGreetingWordBean> templateList = getData();
            if (templateList != null) {
                for (int i = 0; i < templateList.size(); ++i) {
                    ServerGreetingWordBean element = LList.getElement(templateList, i);
                    if (element != null && element.templateId != this.selectedTemplateId) {
                        return element.templateId;
                    }
                }
            }
        }
        return selectedTemplateId;
    }

    private void setDemoText(MTextView tvChatText, String chatText) {
        if (LText.empty(chatText)) {
            tvChatText.setText("");
        } else if (chatText.contains("[") && chatText.contains("]")) {
            String mChatText = replaceEmojiTags(chatText);
            // The image getter parses each img src back into the integer resource id that
            // replaceEmojiTags wrote.
            tvChatText.setText(Html.fromHtml(mChatText, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    return DrawableUtils.getDrawable(LText.getInt(source), tvChatText);
                }
            }, null));
        } else {
            tvChatText.setText(chatText);
        }
    }

    /**
     * Finds each "[" and the next "]" after it and looks up the tag, brackets included, with
     * EmotionProvider. When the tag maps to a positive resource id, every occurrence of it is
     * replaced by an img element; unknown tags stay as text. For example, "hi[x]" gives start 2
     * and "]" at 4, so the tag is substring(2, 5).
     */
    private String replaceEmojiTags(String chatText) {
        int start = -1;
        int end;
        // start begins at -1, which indexOf treats as 0; end is advanced past the "]" so the
        // substring includes it.
        while ((start = chatText.indexOf("[", start)) >= 0 && (end = chatText.indexOf("]", start)) >= 0) {
            String resName = chatText.substring(start, ++end);
            // Moving start past this "[" lets the next search find a later tag, and the inserted
            // img text contains no "[" to be scanned again.
            start++;
            EmotionProvider emotionProvider = new EmotionProvider();
            int resId = emotionProvider.findEmotionResource(resName);
            if (resId > 0) {
                // <img src='id'/>
                chatText = chatText.replace(resName, "<img src='" + resId + "'/>");
            }
        }
        return chatText;
    }
}
