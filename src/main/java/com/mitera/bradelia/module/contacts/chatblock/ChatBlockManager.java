/*
 * Asks the server whether chatting with the user identified by securityId is blocked and, when the
 * reply says it is and carries a page, shows a bottom dialog that offers the first two cards of
 * that page. The flow runs from requestChatBlock through the ChatBlockRequest callback to
 * showBlockDialog, where ChatBlockHolder fills the views and wires the clicks. Pressing the action
 * button closes the dialog, reports the selected card to the listener, and then either sends a
 * BlockUserCardRequest or follows the card button's URL, opening the pay page for some URLs. The
 * dialog field is the only "showing" flag, and both requests share one progress dialog. sourceId
 * and sourceType only feed tracking events, so they must be set before the response arrives.
 */
package com.mitera.bradelia.module.contacts.chatblock;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;
import java.util.Map;

import net.bradelia.api.BlockUserCardRequest;
import net.bradelia.api.ChatBlockRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.UnlockChatResponse;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerVipItemBean;
import net.bradelia.base.ApiRequestCallback;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class ChatBlockManager {
    private BlockItemListener listener;
    private BottomViewDialog dialog;
    /**
     * Sent with both the block check and the block-card request.
     */
    private String securityId;
    private Context context;
    /**
     * Defaults to 0 and is only read when tracking events are built.
     */
    private long sourceType;
    private long sourceId;
    /**
     * Created once, in the constructor, for the given context, and reused by both network
     * requests.
     */
    private ProgressDialog progressDialog;

    public ChatBlockManager(Context context, String securityId, BlockItemListener listener) {
        this.securityId = securityId;
        this.context = context;
        this.listener = listener;
        progressDialog = new ProgressDialog(this.context);
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceType(long sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Skips the request while a dialog is current, so a second call cannot stack another dialog on
     * top of it.
     */
    public void requestChatBlock() {
        if (isDialogShowing()) return;
        ChatBlockRequest blockRequest = new ChatBlockRequest(new ApiRequestCallback<UnlockChatResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                progressDialog.show("加载中");
            }

            @Override
            public void onSuccess(HttpResponse2<UnlockChatResponse> data) {
                // Checked again here because another request may have opened a dialog while this
                // one was in flight.
                if (isDialogShowing()) return;
                UnlockChatResponse response = data.data;
                // A dialog is shown only when block is true and a page is present; otherwise the
                // call ends silently apart from the progress dialog.
                if (response.block && response.page != null) {
                    showBlockDialog(response.page);
                }
            }

            @Override
            public void onComplete() {
                // Leaves the progress dialog alone once the hosting BaseActivity reports it is
                // destroyed, so no dialog call is made on a finished screen.
                if (context instanceof BaseActivity) {
                    if (((BaseActivity) context).isDestroy) return;
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        blockRequest.securityId = securityId;
        HttpExecutor.execute(blockRequest);
    }

    /**
     * The view is inflated with no parent and bound before the dialog wraps it; assigning the
     * dialog field here is what makes isDialogShowing true.
     */
    private void showBlockDialog(ServerBlockPage page) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_chat_block, null);
        new ChatBlockHolder(view, page).bind();
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(false);
    }

    /**
     * True from showBlockDialog until dismissDialog, whether or not the user can still see the
     * dialog.
     */
    private boolean isDialogShowing() {
        return null != dialog;
    }

    /**
     * The field is cleared even when it is already null, so the next requestChatBlock is allowed
     * to run; the close and action buttons both call this.
     */
    public void dismissDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Holds the dialog's views for one page and tracks which of the two cards is selected;
     * selectedCard stays null if bind returns early.
     */
    private class ChatBlockHolder {
        private ServerBlockPage page;
        private MTextView titleText, descText;
        private ImageView closeButton, answerButton, arrowIcon;
        private LinearLayout leftContainer, rightContainer, coverLayout, container;
        private MTextView leftIconText, leftTitleText, leftPriceText;
        private MTextView rightIconText, rightTitleText, rightPriceText, rightValidateText;
        private MTextView actionButton;
        private View rightDivider;
        private ServerVipItemBean selectedCard;


        public ChatBlockHolder(View view, ServerBlockPage page) {
            this.page = page;
            titleText = view.findViewById(R.id.tv_title);
            descText = view.findViewById(R.id.tv_desc);
            closeButton = view.findViewById(R.id.iv_close);
            answerButton = view.findViewById(R.id.iv_answer);
            leftContainer = view.findViewById(R.id.ll_left);
            leftIconText = view.findViewById(R.id.tv_left_icon);
            leftTitleText = view.findViewById(R.id.tv_left_title);
            leftPriceText = view.findViewById(R.id.tv_left_price);
            rightDivider = view.findViewById(R.id.tv_right_divider);
            rightIconText = view.findViewById(R.id.tv_right_icon);
            rightTitleText = view.findViewById(R.id.tv_right_title);
            rightPriceText = view.findViewById(R.id.tv_right_price);
            rightValidateText = view.findViewById(R.id.tv_right_validate);
            rightContainer = view.findViewById(R.id.ll_right);
            actionButton = view.findViewById(R.id.tv_btn);
            arrowIcon = view.findViewById(R.id.iv_arrow);
            coverLayout = view.findViewById(R.id.ll_cover);
            container = view.findViewById(R.id.ll_container);
            // Deferred with post so the width is read after layout; read right away, the
            // unmeasured width of 0 would give a negative column width.
            container.post(this::adjustCardWidth);
        }

        // Splits the container width between the two cards, each with a 0.8 height ratio
        private void adjustCardWidth() {
            // Example: a measured width of 700px with 17dp at density 2 (34px) gives (700 - 34) /
            // 2 = 333px wide and (int)(333 * 0.8) = 266px high for each card.
            int columnWidth = (container.getMeasuredWidth() - Scale.dip2px(App.getAppContext(), 17.0F)) / 2;
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) leftContainer.getLayoutParams();
            // Falls back to wrap-content params, whose size is overwritten just below anyway.
            if (marginLayoutParams == null) marginLayoutParams = new MarginLayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            marginLayoutParams.width = columnWidth;
            marginLayoutParams.height = (int) ((double) columnWidth * 0.8D);
            leftContainer.setLayoutParams(marginLayoutParams);

            marginLayoutParams = (MarginLayoutParams) rightContainer.getLayoutParams();
            if (marginLayoutParams == null) marginLayoutParams = new MarginLayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            marginLayoutParams.width = columnWidth;
            marginLayoutParams.height = (int) ((double) columnWidth * 0.8D);
            rightContainer.setLayoutParams(marginLayoutParams);
        }

        public void bind() {
            List<ServerVipItemBean> cardList = page.cardList;
            ServerVipItemBean leftItem = LList.getElement(cardList, 0);
            ServerVipItemBean rightItem = LList.getElement(page.cardList, 1);
            // When either of the first two cards is null, nothing is filled or wired: no texts, no
            // click listeners, no tracking event.
            if (null == leftItem || null == rightItem) return;

            // The left card is preselected only when it still has free uses; otherwise the right
            // card starts selected, and the red background marks whichever card is selected.
            if (leftItem.freeCount > 0) {
                leftContainer.setBackgroundResource(R.drawable.bg_red_corner_with_solide);
                rightContainer.setBackgroundResource(R.drawable.bg_gray_empty_corner);
                selectedCard = leftItem;
            } else {
                selectedCard = rightItem;
                leftContainer.setBackgroundResource(R.drawable.bg_gray_empty_corner);
                rightContainer.setBackgroundResource(R.drawable.bg_red_corner_with_solide);
            }

            // p2 joins both card ids with a comma, for example "13,15" for cards 13 and 15.
            EventTracker.obtain().action("geek_chat_block")
                    .param("p", sourceId + "")
                    .param("p2", leftItem.cardId + "," + rightItem.cardId)
                    .param("p3", sourceType + "")
                    .send();

            titleText.setText(page.title);
            descText.setText(page.subTitle);
            leftTitleText.setText(leftItem.itemNote);
            leftPriceText.setText(leftItem.itemName);
            boolean isLeftBlockCard = leftItem.cardId == 13;
            int leftFreeCount = leftItem.freeCount;
            // The free-count text is set only when the count is positive, but showing the icon
            // depends on the card id check below.
            if (leftFreeCount > 0) {
                leftIconText.setText("今日还有" + leftFreeCount + "次免费");
            }
            if (isLeftBlockCard) {
                leftIconText.setVisibility(View.VISIBLE);
                // ORs in the strike-through flag so the paint's other flags are kept.
                leftPriceText.getPaint().setFlags(leftPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            rightTitleText.setText(rightItem.itemName);
            rightPriceText.setText(rightItem.itemNote);
            boolean isRightBlockCard = rightItem.cardId == 15;
            // Only one of the two icons is made visible here: the right icon is hidden whenever
            // the left one shows, and otherwise shows only for card id 15.
            if (leftIconText.getVisibility() == View.VISIBLE) {
                rightIconText.setVisibility(View.GONE);
            } else {
                rightIconText.setVisibility(isRightBlockCard ? View.VISIBLE : View.GONE);
            }
            boolean isRightWithValidate = !LText.empty(rightItem.expireDesc);
            rightValidateText.setTextWithVisibility(rightItem.expireDesc, View.GONE);
            // The divider follows the expire text, visible only when expireDesc is non-empty.
            rightDivider.setVisibility(isRightWithValidate ? View.VISIBLE : View.GONE);

            // Run once after the initial selection so the button matches the preselected card;
            // each card click repeats it.
            updateActionButton();

            leftContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCard = leftItem;
                    rightContainer.setBackgroundResource(R.drawable.bg_gray_empty_corner);
                    leftContainer.setBackgroundResource(R.drawable.bg_red_corner_with_solide);
                    updateActionButton();
                }
            });
            rightContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCard = rightItem;
                    leftContainer.setBackgroundResource(R.drawable.bg_gray_empty_corner);
                    rightContainer.setBackgroundResource(R.drawable.bg_red_corner_with_solide);
                    updateActionButton();
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
            answerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the cover: a second tap hides it, and tapping the cover itself also
                    // hides it.
                    if (coverLayout.getVisibility() == View.VISIBLE) {
                        coverLayout.setVisibility(View.GONE);
                    } else {
                        // Before the cover opens, the arrow's left margin is set to the answer
                        // button's left offset within its parent, which places the arrow under the
                        // button.
                        int answerButtonLeft = answerButton.getLeft();
                        MarginLayoutParams lp = (MarginLayoutParams) arrowIcon.getLayoutParams();
                        if (lp == null) {
                            lp = new MarginLayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        }
                        lp.leftMargin = answerButtonLeft;
                        arrowIcon.setLayoutParams(lp);
                        coverLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            coverLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    coverLayout.setVisibility(View.GONE);
                }
            });
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed and the listener is told about the card before the
                    // button check, so both happen even when the card has no button.
                    dismissDialog();
                    if (null != listener) listener.onBlockItemSelected(selectedCard);
                    if (selectedCard.button == null) return;
                    boolean isBlockUserCard = selectedCard.button.actionType == 15;
                    // Action type 15 reports p2 "1" for card 13 and "2" otherwise; action type 14
                    // reports p2 "1" for card 14 and "2" otherwise, in a separate event.
                    if (selectedCard.button.actionType == 15) {
                        EventTracker.obtain().action("geek_chat_block_use")
                                .param("p", sourceId + "")
                                .param("p2", selectedCard.cardId == 13 ? "1" : "2")
                                .param("p3", sourceType + "")
                                .send();
                    }
                    if (selectedCard.button.actionType == 14) {
                        EventTracker.obtain().action("geek_chat_block_gm")
                                .param("p", sourceId + "")
                                .param("p2", selectedCard.cardId == 14 ? "1" : "2")
                                .param("p3", sourceType + "")
                                .send();
                    }
                    // Action type 15 sends a block-card request; every other action type is
                    // handled by routing the button URL.
                    if (isBlockUserCard) {
                        BlockUserCardRequest blockUserCardRequest = new BlockUserCardRequest(new ApiRequestCallback<SuccessResponse>() {
                            @Override
                            public void onStart() {
                                progressDialog.show("加载中");
                            }

                            @Override
                            public void onSuccess(HttpResponse2<SuccessResponse> data) {
                                SuccessResponse response = data.data;
                                String toast = response.toast;
                                // The server toast is shown only when it is non-empty; an empty or
                                // null toast gives no feedback.
                                if (!LText.empty(toast)) T.ss(toast);
                            }

                            @Override
                            public void onComplete() {
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onFailed(HttpError error) {
                                T.ss(error.getErrorReason());
                            }
                        });
                        blockUserCardRequest.securityId = securityId;
                        // A null bag id is replaced by a single space before sending.
                        blockUserCardRequest.encryptBlockBagId = selectedCard.encryptBlockBagId != null ? selectedCard.encryptBlockBagId : " ";
                        HttpExecutor.execute(blockUserCardRequest);
                    } else {
                        ServerButtonBean naviButton = selectedCard.button;
                        Map<String, String> params = ZPProtocolRouter.ProtocolUtils.parseQueryParams(naviButton.url);
                        ZPProtocolRouter router = new ZPProtocolRouter(context, naviButton.url);
                        // For URLs the router classifies this way, the "ba" and "params" query
                        // values and the card's priceId build the pay parameters for
                        // PayBusinessCenterActivity; any other URL goes to the router's generic
                        // handling.
                        if (router.isBlockBzbpo()) {
                            EventTracker.trackBa(params.get("ba"));
                            PayParams2 params2 = PayParams2.getBlockPayParams(params.get("params"), selectedCard.priceId);
                            PayBusinessCenterActivity.start(context, params2);
                        } else {
                            router.handleProtocol();
                        }
                    }
                }
            });
        }

        /**
         * Card 13 gets red text on an outlined background, and every other card gets white text on
         * a filled red one. A card without a button leaves the text and style from the previous
         * selection unchanged.
         */
        private void updateActionButton() {
            boolean isBlockCard = selectedCard.cardId == 13;
            if (selectedCard.button != null) {
                actionButton.setText(selectedCard.button.text);
                if (isBlockCard) {
                    actionButton.setTextColor(ContextCompat.getColor(context, R.color.app_red));
                    actionButton.setBackgroundResource(R.drawable.bg_red_empty_with_corner_8);
                } else {
                    actionButton.setTextColor(ContextCompat.getColor(context, R.color.app_white));
                    actionButton.setBackgroundResource(R.drawable.bg_red_with_corner_8_angle);
                }
            }
        }
    }

    /**
     * Receives the card that was selected when the action button was pressed; it may be called
     * with a card that has no button.
     */
    public interface BlockItemListener {
        void onBlockItemSelected(ServerVipItemBean selectedCard);
    }
}
