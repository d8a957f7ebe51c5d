/*
 * Binds a list of question-answer beans into three row layouts: a question header (view type 0),
 * answer rows (type 1) and a closing hint row (type 3). bindView dispatches on the view type to
 * helpers that fill the avatar, like, reply count, text and image grid. Rows and text bodies get
 * gesture handling: a long press shows the menu from the shared touchHelper for that bean, and a
 * single tap goes to openAnswer. The public mutators edit the bean list in place, adjust the
 * counter on the first itemType 0 bean, and refresh the whole list. The source value fixed at
 * construction decides where openAnswer navigates.
 */
package com.mitera.bradelia.module.company.question.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.PhoneClickableSpan;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.company.circle.bean.CircleImage;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;
import com.mitera.bradelia.module.company.circle.helper.CirclePostHelper;
import com.mitera.bradelia.module.company.circle.report.ShareReportManager;
import com.mitera.bradelia.module.company.question.QuestionAnswerActivity;
import com.mitera.bradelia.module.company.question.bean.QuestionAnswerBean;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.ImageGridView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import zpui.lib.ui.utils.listener.GestureListenerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问广场话题详情adapter
 */
public class QuestionDetailAdapter extends BaseMultiItemQuickAdapter<QuestionAnswerBean, BaseViewHolder> {

    /**
     * Built once in the constructor; every long-press callback uses it to show the menu for the
     * pressed bean at the touch event.
     */
    private final ShareReportManager touchHelper;

    /**
     * Read only by openAnswer: 0 goes through ActivityNavigator.start, and any other value
     * launches QuestionAnswerActivity for the bean's topicId.
     */
    private int source;

    public QuestionDetailAdapter(Context context, int source) {
        // Starts with no data; beans arrive later through the base adapter's data list, addItem or
        // insertItem.
        super(null);

        touchHelper = new ShareReportManager(context);
        this.source = source;

        // These numbers are matched against each bean's item type; bindView fills only types 0 and
        // 1, so a type 3 row shows its layout as inflated.
        addItemType(0, R.layout.item_question_detail_head);
        addItemType(1, R.layout.item_question_detail_answer);
        addItemType(3, R.layout.item_no_more_comment);      //最后的提示item
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionAnswerBean item) {
        bindView(helper, item);
    }

    //设置数据
    protected void bindView(BaseViewHolder baseViewHolder, final QuestionAnswerBean item) {
        int itemViewType = baseViewHolder.getItemViewType();
        if (itemViewType == 0) {     //话题
            bindAvatar(baseViewHolder, item);
            bindLike(baseViewHolder, item);
            bindCommentCount((MTextView) baseViewHolder.getView(R.id.tv_question_detail_head_comment), item);
            bindHeadInfo(baseViewHolder, item);
            // The click on the comment count goes to the item child click listener registered on
            // this adapter from outside.
            baseViewHolder.addOnClickListener(R.id.tv_question_detail_head_comment);
            bindPics(item, mContext, baseViewHolder);
            setupItemTouch(item, baseViewHolder.getView(R.id.cl_question_detail_parent));
            baseViewHolder.setText(R.id.tv_question_answer_date, item.showTime);

        } else if (itemViewType == 1) {     //回答
            // The flag is cleared only when the fade ends, so a rebind within the 400 ms delay
            // plus the 1500 ms fade queues another fade.
            if (item.isHeightLight()) {
                //设置回答的高亮颜色
                highlightItem(baseViewHolder, item);
            }
            bindAvatar(baseViewHolder, item);
            bindLike(baseViewHolder, item);
            bindCommentCount((MTextView) baseViewHolder.getView(R.id.tv_question_detail_comment), item);
            bindContent(baseViewHolder, item);
            setupItemTouch(item, baseViewHolder.getView(R.id.cl_question_answer_parent));
        }
    }

    //对回答item选中颜色
    private void highlightItem(BaseViewHolder baseViewHolder, final QuestionAnswerBean item) {
        // Posting on the row view runs the fade on the UI thread 400 ms after binding.
        baseViewHolder.itemView.postDelayed(() -> animateHighlight(baseViewHolder, item), 400);
    }

    private void animateHighlight(BaseViewHolder baseViewHolder, final QuestionAnswerBean item) {
        final int highlightColor = Color.parseColor("#F8F8F8");
        final int normalColor = Color.parseColor("#FFFFFF");
        // Animates through setBackgroundColor, fading from light grey F8F8F8 to white under the
        // ARGB evaluator.
        ObjectAnimator animator = ObjectAnimator.ofObject(baseViewHolder.itemView, "backgroundColor",
                new ArgbEvaluator(), highlightColor, normalColor);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(1500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Puts the selector drawable back in place of the solid white the animator left,
                // then clears the flag so later binds skip the fade.
                baseViewHolder.itemView.setBackground(ResourcesCompat.getDrawable(baseViewHolder.itemView.getResources(), R.drawable.bg_selector_relativelayout_item, null));
                item.setHeightLight(false);
            }
        });
        animator.start();
    }

    private void bindAvatar(BaseViewHolder baseViewHolder, QuestionAnswerBean item) {
        SimpleDraweeView sdvHeader = baseViewHolder.getView(R.id.sdv_question_detail_avatar);
        UserInfoBean userInfo = item.userInfo;
        // Without user info nothing in this row is touched, not even the avatar click
        // registration.
        if (userInfo == null) return;

        sdvHeader.setImageURI(userInfo.avatar);

        // Identity 0 shows the display nickname with "expectJob · experience · expectSalary"; any
        // other identity shows "nickname · title" with "brandName · certInfo". The badge's
        // visibility follows bossCert.
        baseViewHolder
                .setGone(R.id.iv_question_detail_vip, userInfo.bossCert)
                .setText(R.id.tv_question_detail_name, item.identity == 0 ? CirclePostHelper.getDisplayNickname(item) : StringUtils2.join(" · ", userInfo.nickname, userInfo.title))
                .setText(R.id.tv_question_detail_title, item.identity == 0 ? StringUtils2.join(" · ", userInfo.expectJob, userInfo.experience, userInfo.expectSalary) : StringUtils2.join(" · ", userInfo.brandName, userInfo.certInfo))
                .addOnClickListener(R.id.sdv_question_detail_avatar);
    }

    private void bindLike(BaseViewHolder baseViewHolder, QuestionAnswerBean item) {
        MTextView tvLikeCount = baseViewHolder.getView(R.id.tv_question_detail_like);
        CirclePostHelper.bindLikeView(tvLikeCount, item.likeStatus, item.likeNum);
        baseViewHolder.addOnClickListener(R.id.tv_question_detail_like);
    }

    private void bindCommentCount(MTextView mTvReply, QuestionAnswerBean item) {
        // Type 1 beans show totalNum with the parent-count flag set; all others show their own
        // commentNum.
        boolean showParentCount = item.type == 1;
        CirclePostHelper.bindReplyCount(mTvReply, showParentCount ? item.totalNum : item.commentNum, showParentCount);
    }

    /**
     * 设置问题标题,回答数量
     * @param baseViewHolder
     * @param item
     */
    private void bindHeadInfo(BaseViewHolder baseViewHolder, QuestionAnswerBean item) {
        // The "@" row is hidden when themeTag is empty or null. The count line reads "暂无回答" for 0,
        // and for example "5个回答" for 5, while the other comments label always shows the number.
        baseViewHolder
                .setText(R.id.tv_question_detail_at, "@" + item.themeTag)
                .setVisible(R.id.ll_question_detail_at, !LText.isEmptyOrNull(item.themeTag))
                .setText(R.id.tv_question_detail_comments, item.totalNum + "个回答")
                .setText(R.id.tv_question_detail_num, item.totalNum == 0
                        ? "暂无回答"
                        : item.totalNum + "个回答")
                .addOnClickListener(R.id.ll_question_detail_at);

        GestureMTextView tvTitle = baseViewHolder.getView(R.id.tv_question_detail_question);
        tvTitle.setContentText(item.content, 1);
        setupTextTouch(item, tvTitle);
        // Must run after setContentText, because it spans whatever text the view holds at that
        // moment.
        removeUnderline(tvTitle);
    }

    private void bindContent(BaseViewHolder baseViewHolder, QuestionAnswerBean item) {
        GestureMTextView tvContent = baseViewHolder.getView(R.id.tv_question_content);
        tvContent.setContentText(item.content, 1);
        setupTextTouch(item, tvContent);
        removeUnderline(tvContent);
    }

    private void bindPics(QuestionAnswerBean item, Context context, final BaseViewHolder baseViewHolder) {
        ImageGridView imageGridView = baseViewHolder.getView(R.id.igv_question_detail_pics);
        // Attached before the early returns, so the grid's inner list carries the item gestures
        // even when the grid ends up hidden.
        setupItemTouch(item, imageGridView.getRecycleView());
        String tinyMedias = item.tinyMedia;
        String medias = item.media;
        if (LText.empty(medias) && LText.empty(tinyMedias)) {
            imageGridView.setVisibility(View.GONE);
            return;
        }
        // Each list falls back to the other string, so a bean with only media uses the same URLs
        // for thumbnail and full image.
        String[] tinyMediasList = null;
        if (!LText.empty(tinyMedias)) {
            tinyMediasList = tinyMedias.split(",");
        } else if (!LText.empty(medias)) {
            tinyMediasList = medias.split(",");
        }

        String[] mediasList = null;
        if (!LText.empty(medias)) {
            mediasList = medias.split(",");
        } else if (!LText.empty(tinyMedias)) {
            mediasList = tinyMedias.split(",");
        }

        // Unequal counts hide the grid. For example, tinyMedia "a,b" against media "a,b,c" gives 2
        // against 3, and nothing is shown.
        if (tinyMediasList == null || mediasList == null || tinyMediasList.length == 0 || tinyMediasList.length != mediasList.length) {
            imageGridView.setVisibility(View.GONE);
            return;
        }

        imageGridView.setVisibility(View.VISIBLE);
        // Assumes a LinearLayout parent. The width is reset to MATCH_PARENT on every bind, so a
        // recycled grid that was narrowed for a single image widens again.
        LinearLayout.LayoutParams llp = ((LinearLayout.LayoutParams) imageGridView.getLayoutParams());
        llp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        int count = tinyMediasList.length;
        List<Image> images = new ArrayList<>();
        // Single image: with exactly one tinyMediaList entry, its width and height are passed and
        // the grid takes half the screen. With a null or empty list, the image is added without
        // dimensions at full width. With more entries, the image list stays empty.
        if (count == 1) {
            List<CircleImage> mediaList = item.tinyMediaList;
            if (mediaList != null && mediaList.size() != 0) {
                if (mediaList.size() == 1) {
                    CircleImage circleImage = mediaList.get(0);
                    images.add(Image.obj().url(mediasList[0]).tinyUrl(tinyMediasList[0])
                            .dimens(circleImage.width, circleImage.height));
                    llp.width = getHalfScreenWidth();
                }
            } else {
                images.add(Image.obj().url(mediasList[0]).tinyUrl(tinyMediasList[0]));
            }
        } else {
            for (int i = 0; i < count; i++) {
                images.add(Image.obj().url(mediasList[i]).tinyUrl(tinyMediasList[i]));
            }
        }

        imageGridView.setImages(images);
        // The grid passes its own image collection and the tapped index.
        imageGridView.setCallback((imageCollection, index) -> {
            openImagePreview(context, imageCollection, index);
        });
    }

    private static void openImagePreview(android.content.Context context, List<Image> imageCollection, int index) {

        // The collection is copied before it goes to the builder. The context must be an Activity,
        // or the cast throws.
        List<Image> images = new ArrayList<>(imageCollection);
        Activity activity = ((Activity) context);

        ImagePreviewActivity
                .start(activity, ImagePreviewBuilder.with(activity)
                        .showIndicator(true)
                        .images(images)
                        .savable(true)
                        .extraParams(new ExtraParams(index, null))
                        .build());
    }

    private void setupItemTouch(QuestionAnswerBean item, View view) {
        GestureListenerHelper.attach(mContext, view, new GestureListenerHelper.TouchCallback() {
            @Override
            public void onLongPress(View view, MotionEvent event) {
                touchHelper.showQuestionAnswerMenu(item, event);
            }

            @Override
            public void onSingleTap(View view, MotionEvent event) {
                // A row tap only navigates for type 2 beans; see openAnswer.
                openAnswer(item);
            }
        });
    }

    private void setupTextTouch(QuestionAnswerBean item, GestureMTextView textView) {
        GestureListenerHelper.attach(mContext, textView, new GestureListenerHelper.TouchCallback() {

            @Override
            public void onSingleTap(View view, MotionEvent event) {
                // Maps the touch point into layout coordinates: subtract the padding, add the
                // scroll, then find the line and character offset. For example, a tap at x 50 with
                // left padding 20 and no scroll lands at layout x 30.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= textView.getTotalPaddingLeft();
                y -= textView.getTotalPaddingTop();

                x += textView.getScrollX();
                y += textView.getScrollY();

                Layout layout = textView.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                if (textView.getText() instanceof Spannable) {
                    Spannable spanned = (Spannable) textView.getText();
                    if (spanned != null) {
                        // Takes the spans covering the tapped offset. The first one is cast to
                        // LinkSpan, so any ClickableSpan in these views must be a LinkSpan or the
                        // cast throws.
                        ClickableSpan[] links = spanned.getSpans(off, off, ClickableSpan.class);
                        if (links != null && links.length > 0) {
                            GestureMTextView.LinkSpan link = (GestureMTextView.LinkSpan) links[0];
                            ZPProtocolRouter protocolRouter = new ZPProtocolRouter(mContext, link.getUrl());
                            // Scheme and web URLs go to the protocol router; any other span URL
                            // opens the phone action dialog.
                            if (protocolRouter.isSchemeType() || protocolRouter.isWebType()) {
                                protocolRouter.handleProtocol();
                            } else {
                                PhoneClickableSpan.showActionDialog(mContext, link.getUrl());
                            }
                        } else {
                            // Taps that miss a link, or text that is not Spannable, fall back to
                            // opening the answer.
                            openAnswer(item);
                        }
                    }
                } else {
                    openAnswer(item);
                }
            }

            @Override
            public void onLongPress(View view, MotionEvent event) {
                touchHelper.showQuestionAnswerMenu(item, event);
            }
        });
    }

    private void removeUnderline(TextView textview) {
        CharSequence text = textview.getText();
        // Covers the whole current text with one NoUnderlineSpan, so links set by setContentText
        // lose their underline.
        if (text instanceof Spannable) {
            ((Spannable) textview.getText()).setSpan(new GestureMTextView.NoUnderlineSpan(),
                    0,
                    text.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    private void openAnswer(QuestionAnswerBean item) {
        // Only type 2 beans navigate; taps on any other type do nothing.
        if (item.type == 2) {
            //跳转到对应话题
            if (source == 0) {
                ActivityNavigator.start(mContext);
            } else {
                QuestionAnswerActivity.launch(mContext, item.topicId, 0);
            }
        }
    }

    /**
     * 获取到图片的大小宽度
     */
    private int getHalfScreenWidth() {
        // Half the display width, for example 1080 gives 540.
        return (int) ((App.get().getDisplayWidth() * 1.f) / 2);
    }

    /**
     * Appends the bean, then raises totalNum on the first itemType 0 bean. Returns that new count,
     * or -1 when no such bean exists.
     */
    public int addItem(QuestionAnswerBean item) {
        LList.addElement(getData(), item);
        int commentNum = incrementTotalNum(0);
        notifyDataSetChanged();
        return commentNum;
    }

    public int insertItem(int position, QuestionAnswerBean replyItem) {
        // Same as addItem but inserts at the given position; the header count is raised whatever
        // the new bean's type.
        LList.addElement(getData(), replyItem, position);
        int commentNum = incrementTotalNum(0);
        notifyDataSetChanged();
        return commentNum;
    }

    /**
     * Matches on itemType, not type, and changes only the first match. Returns -1 without changing
     * anything when there is none.
     */
    public int incrementTotalNum(int type) {
        for (QuestionAnswerBean item : getData()) {
            if (item.itemType == type) {
                item.totalNum++;
                return item.totalNum;
            }
        }
        return -1;
    }

    /**
     * Mirror of incrementTotalNum: lowers only the first matching bean's totalNum and returns it,
     * or -1 if none matches.
     */
    public int decrementTotalNum(int type) {
        for (QuestionAnswerBean item : getData()) {
            if (item.itemType == type) {
                item.totalNum--;
                return item.totalNum;
            }
        }
        return -1;
    }

    public void updateLike(long topicIdOrVid, int likeNum, int likeStatus) {
        // The null check on mData runs before findById reads the list.
        if (mData == null) return;
        QuestionAnswerBean item = findById(topicIdOrVid);
        if (item == null) return;
        item.likeNum = likeNum;
        item.likeStatus = likeStatus;
        notifyDataSetChanged();
    }

    public void updateCommentNum(long vidOrTopicId, int commentNum) {
        if (mData == null) return;
        QuestionAnswerBean item = findById(vidOrTopicId);
        if (item == null) return;
        // Only type 2 and type 0 beans take the new number, but the list is refreshed either way.
        if (item.type == 2 || item.type == 0) {
            item.commentNum = commentNum;
        }
        notifyDataSetChanged();
    }

    public void removeItem(long topicIdOrVid) {
        if (mData == null) return;
        QuestionAnswerBean item = findById(topicIdOrVid);
        if (item == null) return;
        // Removes the bean, then lowers the first itemType 0 bean's count, whatever type the
        // removed bean had.
        mData.remove(item);
        decrementTotalNum(0);
        notifyDataSetChanged();
    }

    private QuestionAnswerBean findById(long id) {
        for (QuestionAnswerBean item : getData()) {
            // Compares topicId and returns the first match, so with duplicate ids only the
            // earliest bean is updated or removed.
            if (id == item.topicId) return item;
        }
        return null;
    }
}
