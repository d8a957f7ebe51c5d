/*
 * Renders a multiple-choice feed card. ChoiceHolder first reuses the image card binding, then
 * shows an optional link and builds one round button per option, with each button tagged with its
 * option. A click changes the option's checked flag, then refreshButtons restyles every button
 * from those flags and calls submitAnswer to toast the result and send a tracking event. The
 * options list is replaced on each setItem and is then changed in place by clicks, so the buttons
 * and the report always read the same objects.
 */
package com.mitera.bradelia.get.adapter.renderer;

import com.mitera.bradelia.common.adapter.AdapterItem;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.ArticleFeedModel;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;

import java.util.List;

import zpui.lib.ui.shadow.roundwidget.RoundButtonDrawable;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class ChoiceRenderer extends FeedRenderer {

    /** Draws the items of its model type (the class names no type arguments to read it from). */
    @Override
    protected boolean matchesItem(AdapterItem item) {
        return item instanceof ArticleFeedModel;
    }

    public ChoiceRenderer(Context context, FeedActionListener listener) {
        super(context, listener);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.get_item_feed_choice;
    }

    @Override
    protected AbsHolder createHolder(View itemView) {
        return createChoiceHolder(itemView);
    }

    protected ChoiceHolder createChoiceHolder(View itemView) {
        // Casts the renderer's extra to the listener the holder passes on to its superclass.
        return new ChoiceHolder(itemView, (FeedActionListener) getExtra());
    }

    /**
     * Extends the image holder with the model type, so the picture grid and its base binding come
     * from ImageHolder.setItem.
     */
    public static class ChoiceHolder extends ImageRenderer.ImageHolder<ArticleFeedModel> {

        /**
         * Options of the currently bound feed; the buttons' tags point at these same objects, so
         * toggling a tag's flag is seen by every loop over this list.
         */
        private List<GetFeed.OptionBean> options;
        private LinearLayout optionLayout;
        private MTextView linkView;

        ChoiceHolder(View itemView, FeedActionListener listener) {
            super(itemView, listener);
            this.optionLayout = itemView.findViewById(R.id.ll_choice);
            this.linkView = itemView.findViewById(R.id.tv_link);
        }

        @Override
        public void setItem(ArticleFeedModel item) {
            super.setItem(item);

            GetFeed feed = item.getFeed();
            String link = feed.getLinkText();
            String url = feed.getLinkUrl();
            // The link row shows only when both the text and the URL are non-empty; otherwise it
            // is hidden.
            if (LText.empty(link) || LText.empty(url)) {
                linkView.setVisibility(View.GONE);
            } else {
                linkView.setVisibility(View.VISIBLE);
                linkView.setText(link);
                linkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is captured from this bind, so a recycled holder opens the link
                        // of its current feed.
                        new ZPProtocolRouter(getContext(), url).handleProtocol();
                    }
                });
            }

            // The holder is recycled, so old buttons must be removed first or the previous card's
            // options would pile up under the new ones.
            optionLayout.removeAllViews();
            options = feed.getOptionList();
            addOptionButtons();
        }

        private void addOptionButtons() {
            for (GetFeed.OptionBean option : options) {
                optionLayout.addView(createOptionButton(option));
            }
        }

        private ZPUIRoundButton createOptionButton(GetFeed.OptionBean option) {

            // Inflated with attachToRoot false; the caller adds the button to optionLayout itself.
            ZPUIRoundButton button = (ZPUIRoundButton) inflate(
                    R.layout.get_item_feed_choice_item, optionLayout, false);

            button.setTag(option);
            button.setText(option.getOptionDesc());
            styleButton(button);
            submitAnswer(false);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once every right option is checked the answer is locked and later taps
                    // change nothing; with no right options at all this is always true.
                    if (isAllCorrectChecked()) {
                        //无需修改已选择的内容
                        return;
                    }

                    clearWrongSelections(option);

                    // Toggles the tapped option, so a second tap on a checked option unchecks it.
                    boolean checked = !option.isChecked();
                    option.setChecked(checked);

                    // Restyles all buttons, not only the tapped one, because clearWrongSelections
                    // may have unchecked other options.
                    refreshButtons();
                }
            });

            return button;
        }

        private boolean isAllCorrectChecked() {
            // Counts checked right options against all right options; for example, with two right
            // options and only one checked it gives 1 versus 2 and returns false.
            int correct = 0;
            int realCorrect = 0;
            for (GetFeed.OptionBean option : options) {
                if (option.isChecked() && isRight(option)) {
                    correct++;
                }
                if (isRight(option)) {
                    realCorrect++;
                }
            }
            return correct == realCorrect;
        }

        private void clearWrongSelections(GetFeed.OptionBean option) {
            // Only picking a right option that is not yet checked clears the wrong picks; tapping
            // a wrong option leaves earlier picks as they are.
            if (isRight(option) && !option.isChecked()) {
                //重置错误选项
                for (GetFeed.OptionBean o : options) {
                    if (o.isChecked() && !isRight(o)) {
                        o.setChecked(false);
                    }
                }
            }
        }

        private void refreshButtons() {
            int childCount = optionLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ZPUIRoundButton roundButton = (ZPUIRoundButton) optionLayout.getChildAt(i);
                styleButton(roundButton);
            }
            submitAnswer(true);
        }

        private void styleButton(ZPUIRoundButton button) {
            // The tag set in createOptionButton links each button back to its option.
            GetFeed.OptionBean optionBean = (GetFeed.OptionBean) button.getTag();

            RoundButtonDrawable background = (RoundButtonDrawable) button.getBackground();

            boolean checked = optionBean.isChecked();
            // A checked right option gets one colour on its text and 1dp border plus a tinted
            // fill, and a checked wrong one gets another colour with a clear fill. An unchecked
            // option falls back to a neutral 0.5dp border.
            if (checked) {

                boolean right = isRight(optionBean);

                button.setTextColor(Color.parseColor(right ? "#12ADA9" : "#FF4A55"));
                background.setStroke(Scale.dip2px(button.getContext(), 1), Color.parseColor(right ? "#12ADA9" : "#FF4A55"));
                background.setColor(right ? Color.parseColor("#1F37C2BC") : Color.TRANSPARENT);
            } else {

                button.setTextColor(Color.parseColor("#333333"));
                background.setStroke(Scale.dip2px(button.getContext(), 0.5f), Color.parseColor("#CECECE"));
                background.setColor(Color.TRANSPARENT);
            }
        }

        private void submitAnswer(boolean fromUserClick) {
            boolean error = false;
            boolean allCorrect = false;
            StringBuilder sb = new StringBuilder();
            int checkCount = 0;
            int correctCount = 0;
            // The loop stops at the first checked wrong option, so correctCount then counts only
            // the right options before it. For example, with A right and checked, B right and
            // unchecked and C wrong, the result is checkCount 1 and correctCount 2, which gives
            // the almost-there toast.
            for (GetFeed.OptionBean option : options) {
                if (option.isChecked()) {
                    checkCount++;
                    sb.append(option.getOptionDesc());
                    sb.append(",");
                }
                if (isRight(option)) {
                    correctCount++;
                } else if (option.isChecked()) {
                    error = true;
                    break;
                }
            }
            // Toasts only for taps, in this order: a wrong pick wins, then all right options
            // chosen, then a partial right answer.
            if(fromUserClick) {
                if (error) {
                    T.ss("哎呀，答错了，重新选择试试看……");
                } else if (checkCount == correctCount) {
                    T.ss("答对了！好厉害！");
                    allCorrect = true;
                } else if (checkCount > 0 && checkCount < correctCount) {
                    T.ss("还差一点就全对了");
                }
            }
            //上报
            try {
                // Drops the trailing separator so the reported text reads like "A,B" rather than
                // "A,B,".
                int endIndex = sb.indexOf(",");
                if (endIndex > 0) {
                    sb.deleteCharAt(sb.lastIndexOf(","));
                }
                if(fromUserClick) {
                    // The event carries the chosen option texts, the feed's content id and "1"
                    // only when the full answer was reached; any failure while building it is
                    // swallowed.
                    EventTracker.obtain().action("get-choose-done")
                            .param("p", sb.toString())
                            .param("p2", getItem().getFeed().getContentId())
                            .param("p3", allCorrect ? "1" : "0")
                            .send();
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Only the value 1 counts as right; any other value marks the option wrong.
         */
        private boolean isRight(GetFeed.OptionBean option) {
            // 1正确
            return option.getIsRight() == 1;
        }
    }
}
