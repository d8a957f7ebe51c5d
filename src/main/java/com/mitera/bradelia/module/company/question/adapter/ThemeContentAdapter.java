/*
 * Binds each QuestionAnswerBean row of a theme detail list: author header, like and reply counts,
 * theme tag, text, image grid and touch handlers. convert casts every item to QuestionAnswerBean,
 * and bindContent runs the bind helpers in turn on a recycled holder, so each helper must reset
 * any view state it changes. The bean's type field picks which text, count and target page are
 * used, with type 1 handled apart from the rest. Taps on the card or plain text open a question or
 * answer page, long presses show the report menu through the shared reportManager, and the update
 * methods change a bean in mData found by topicId, then redraw the list.
 */
package com.mitera.bradelia.module.company.question.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.PhoneClickableSpan;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.company.circle.report.ShareReportManager;
import com.mitera.bradelia.module.company.circle.bean.CircleImage;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;
import com.mitera.bradelia.module.company.circle.helper.CirclePostHelper;
import com.mitera.bradelia.module.company.question.QuestionAnswerActivity;
import com.mitera.bradelia.module.company.question.QuestionDetailActivity;
import com.mitera.bradelia.module.company.question.bean.QuestionAnswerBean;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.ImageGridView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import zpui.lib.ui.utils.listener.GestureListenerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题详情内容 adapter
 */

public class ThemeContentAdapter extends BaseQuickAdapter {

    /**
     * Created once from the constructor's context and shared by every row's long-press handler to
     * show the question-answer menu.
     */
    private final ShareReportManager reportManager;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every item in the data list must be a QuestionAnswerBean; any other type fails this
        // cast.
        bindContent(baseViewHolder, (QuestionAnswerBean) o);
    }

    public ThemeContentAdapter(Context context) {
        super(R.layout.item_theme_comtent);
        this.reportManager = new ShareReportManager(context);
    }

    /**
     * Called on every bind of a recycled row; each helper writes only its own views, from user
     * header through text and images to the touch targets.
     */
    protected void bindContent(BaseViewHolder holder, QuestionAnswerBean bean) {
        bindUserInfo(holder, bean);
        bindLikeButton(holder, bean);
        bindThemeTag(holder, bean);
        bindCommentCount(holder.getView(R.id.tv_theme_coment), bean);
        bindMedia(bean, mContext, holder);
        bindClickTargets(holder, bean);
        bindClickTargets(holder, bean);
    }

    private void bindUserInfo(BaseViewHolder holder, QuestionAnswerBean bean) {
        SimpleDraweeView avatarView = holder.getView(R.id.sdv_theme_avatar);
        UserInfoBean userInfo = bean.userInfo;
        // Without userInfo the avatar, VIP badge, name and title are left as they were and no
        // avatar click is registered.
        if (userInfo == null) {
            return;
        }
        avatarView.setImageURI(userInfo.avatar);
        // The VIP badge shows only when bossCert is true. For identity 0 the name comes from
        // CirclePostHelper.getDisplayNickname and the subtitle joins expectJob, experience and
        // expectSalary; for any other identity the name joins nickname and title and the subtitle
        // joins brandName and certInfo, all separated by " · ". The avatar tap goes to the
        // adapter's child click listener.
        holder.setGone(R.id.iv_theme_vip, userInfo.bossCert)
                .setText(R.id.tv_theme_name,
                        bean.identity == 0
                                ? CirclePostHelper.getDisplayNickname(bean)
                                : StringUtils2.join(" · ", userInfo.nickname, userInfo.title))
                .setText(R.id.tv_theme_title,
                        bean.identity == 0
                                ? StringUtils2.join(" · ", userInfo.expectJob, userInfo.experience, userInfo.expectSalary)
                                : StringUtils2.join(" · ", userInfo.brandName, userInfo.certInfo))
                .addOnClickListener(R.id.sdv_theme_avatar);
    }

    private void bindLikeButton(BaseViewHolder holder, QuestionAnswerBean bean) {
        MTextView likeView = holder.getView(R.id.tv_theme_like);
        // Icon state and count come from likeStatus and likeNum, the two fields updateLikes
        // changes.
        CirclePostHelper.bindLikeView(likeView, bean.likeStatus, bean.likeNum);
        holder.addOnClickListener(R.id.tv_theme_like);
    }

    private void bindCommentCount(MTextView commentView, QuestionAnswerBean bean) {
        // Type 1 items show answerNum and pass true to the helper; every other type shows
        // commentNum, the only count updateCommentCount changes.
        boolean isType1 = bean.type == 1;
        CirclePostHelper.bindReplyCount(commentView, isType1 ? bean.answerNum : bean.commentNum, isType1);
    }

    private void bindThemeTag(BaseViewHolder holder, QuestionAnswerBean bean) {
        // The "@" text is set even when themeTag is empty, but its row is then hidden with
        // setVisible, which keeps the row's space in the layout.
        holder.setText(R.id.tv_theme_at, "@" + bean.themeTag)
                .setVisible(R.id.ll_theme_at, !LText.isEmptyOrNull(bean.themeTag))
                .setText(R.id.tv_theme_answer_num, bean.answerNum + "个回答");

        bindAnswerText(holder, bean);
    }

    private void bindAnswerText(BaseViewHolder holder, QuestionAnswerBean bean) {
        final boolean isBoss = (bean.type == 1);
        GestureMTextView answerView = holder.getView(R.id.tv_theme_answer);
        GestureMTextView contentView = holder.getView(R.id.tv_theme_content);
        // answerView always receives content. For type 1 the content view shows that same content
        // and answerView is set GONE so the text does not appear twice; other types show
        // questionContent above the answer.
        answerView.setContentText(bean.content, 1);
        contentView.setContentText(isBoss ? bean.content : bean.questionContent, 1);
        if (isBoss) {
            answerView.setVisibility(View.GONE);
        } else {
            answerView.setVisibility(View.VISIBLE);
        }

        // Touch handlers and the no-underline span come after the text is set, because
        // applyNoUnderline spans only the text present at that moment; text set later would not
        // carry it.
        bindTextTouch(bean, answerView);
        bindTextTouch(bean, contentView);
        applyNoUnderline(answerView);
        applyNoUnderline(contentView);


    }

    /**
     * Builds the grid from comma-separated URL strings, media holding full images and tinyMedia
     * thumbnails, each side falling back to the other when empty. Example: media "a,b" with
     * tinyMedia empty gives both arrays ["a","b"] and two cells; tinyMedia "t1,t2" with media "p1"
     * gives lengths 2 and 1, so the grid is hidden.
     */
    private void bindMedia(QuestionAnswerBean bean, Context activity, BaseViewHolder holder) {
        ImageGridView view = holder.getView(R.id.igv_theme);
        String tinyUrlStr = bean.tinyMedia;
        String picUrlStr = bean.media;

        if (LText.empty(picUrlStr) && LText.empty(tinyUrlStr)) {
            view.setVisibility(View.GONE);
            return;
        }

        String[] tinyUrls, picUrls;

        if (!LText.empty(tinyUrlStr)) {
            tinyUrls = tinyUrlStr.split(",");
        } else if (!LText.empty(picUrlStr)) {
            tinyUrls = picUrlStr.split(",");
        } else {
            tinyUrls = null;
        }

        if (!LText.empty(picUrlStr)) {
            picUrls = picUrlStr.split(",");
        } else if (!LText.empty(tinyUrlStr)) {
            picUrls = tinyUrlStr.split(",");
        } else {
            picUrls = null;
        }

        // Thumbnails and full images are paired by index, so the grid shows only when both arrays
        // exist and have the same non-zero length.
        if (tinyUrls != null && picUrls != null && tinyUrls.length > 0 && tinyUrls.length == picUrls.length) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            return;
        }


        LinearLayout.LayoutParams igvLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // -1 is MATCH_PARENT; resetting it on every bind undoes the half-screen width a previous
        // single-image row may have left on this recycled view.
        igvLayoutParams.width = -1;

        int length = tinyUrls.length;

        List<Image> list = new ArrayList<>();

        // A single image with exactly one CircleImage in tinyMediaList gets that width and height
        // and the grid shrinks to half the screen; with no tinyMediaList entries it is added
        // without dimensions at full width; with more than one entry no image is added.
        if (length == 1) {
            List<CircleImage> tinyMediaList = bean.tinyMediaList;
            if (tinyMediaList == null || tinyMediaList.size() == 0) {
                Image image = Image.obj()
                        .url(picUrls[0])
                        .tinyUrl(tinyUrls[0]);
                list.add(image);
            } else if (tinyMediaList.size() == 1) {
                CircleImage circleImage = tinyMediaList.get(0);

                Image image = Image.obj()
                        .url(picUrls[0])
                        .tinyUrl(tinyUrls[0])
                        .dimens(circleImage.width, circleImage.height);

                list.add(image);

                igvLayoutParams.width = getImageWidth();
            }
        } else {
            for (int i = 0; i < length; i++) {
                Image image = Image.obj()
                        .url(picUrls[i])
                        .tinyUrl(tinyUrls[i]);
                list.add(image);
            }
        }

        view.setImages(list);
        // A tap on an image opens the preview with the grid's list and the tapped position; the
        // context passed in here is mContext.
        view.setCallback((trendsTinyUrlList, position) -> openImagePreview(activity, trendsTinyUrlList, position));
    }

    /**
     * The context is cast to Activity, so the adapter must be built with an Activity context for
     * the preview to open. The list is copied into an ArrayList of Image for the builder, with
     * indicator and download enabled and the tapped position passed in ExtraParams.
     */
    private static void openImagePreview(Context activity, List list, int position) {
        ArrayList<Image> imageList = new ArrayList<Image>(list);
        ImagePreviewActivity.launch((Activity) activity, ImagePreviewBuilder.with((Activity) activity)
                .setShowIndicator(true)
                .setImages(imageList)
                .setCanDownload(true)
                .setExtra(new ExtraParams(position, null))
                .build()
        );
    }

    private int getImageWidth() {
        // Half the display width, for example 540 pixels on a screen 1080 pixels wide.
        return (int) (App.get().getDisplayWidth() * 1.0F / 2.0F);
    }

    /**
     * Both the card root and the grid's RecyclerView get the card gestures, so a tap in the image
     * area outside an image still opens the question page and a long press shows the menu. Only
     * type 2 items register a child click on the answer count.
     */
    private void bindClickTargets(BaseViewHolder holder, QuestionAnswerBean bean) {
        ImageGridView view = holder.getView(R.id.igv_theme);
        bindCardTouch(bean, holder.getView(R.id.cl_theme_parent));
        bindCardTouch(bean, view.getRecycleView());
        if (bean.type == 2) {
            holder.addOnClickListener(R.id.tv_theme_answer_num);
        }
    }

    private void bindCardTouch(QuestionAnswerBean bean, View view) {
        GestureListenerHelper.bind(mContext, view, new GestureListenerHelper.TouchCallback() {
            @Override
            public void onLongPress(View v, MotionEvent event) {
                reportManager.showQuestionAnswerMenu(bean, event);
            }

            @Override
            public void onClick(View v, MotionEvent event) {
                openQuestionPage(bean);
            }
        });
    }

    private void bindTextTouch(QuestionAnswerBean bean, GestureMTextView textView) {

        GestureListenerHelper.bind(mContext, textView, new GestureListenerHelper.TouchCallback() {
            @Override
            public void onClick(View v, MotionEvent event) {
                // Converts the touch to a character offset: total padding is removed and scroll
                // added to get layout coordinates, then the line and the offset within it are
                // found. Example: a tap at x 120 with 20 pixels of left padding and no scroll
                // gives x 100 in the layout.
                int x = (int) event.getX();// 获取点击的坐标
                int y = (int) event.getY();
                x -= textView.getTotalPaddingLeft();
                y -= textView.getTotalPaddingTop();
                x += textView.getScrollX();
                y += textView.getScrollY();
                Layout layout = textView.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                if (textView.getText() instanceof Spannable) {
                    Spannable spannable = (Spannable) textView.getText();
                    if (spannable != null) {
                        // With start and end both at the offset, getSpans returns the spans
                        // covering the tapped character; only the first is used, cast to
                        // GestureMTextView.LinkSpan.
                        ClickableSpan[] clickableSpans1 = spannable.getSpans(off, off,
                                ClickableSpan.class);
                        if (clickableSpans1 != null && clickableSpans1.length > 0) {
                            GestureMTextView.LinkSpan clickable = (GestureMTextView.LinkSpan) clickableSpans1[0];


                            ZPProtocolRouter zpProtocolRouter = new ZPProtocolRouter(mContext, clickable.getUrl());
                            // Scheme and web URLs go to the protocol router; any other link text
                            // is passed to PhoneClickableSpan's action dialog.
                            if (zpProtocolRouter.isSchemeType() || zpProtocolRouter.isWebType()) {
                                zpProtocolRouter.handleProtocol();
                            } else {
                                PhoneClickableSpan.showActionDialog(mContext, clickable.getUrl());
                            }
                        } else {
                            // A tap that hits no link, or on text that is not Spannable, acts like
                            // a card tap.
                            openQuestionPage(bean);
                        }
                    }
                } else {
                    openQuestionPage(bean);
                }
            }

            @Override
            public void onLongPress(View v, MotionEvent event) {
                reportManager.showQuestionAnswerMenu(bean, event);
            }
        });
    }

    private void openQuestionPage(QuestionAnswerBean bean) {
        // Type 1 opens QuestionDetailActivity and every other type opens QuestionAnswerActivity,
        // both with topicId and 2.
        if (bean.type == 1) {
            QuestionDetailActivity.start(mContext, bean.topicId, 2);
        } else {
            QuestionAnswerActivity.launch(mContext, bean.topicId, 2);
        }
    }

    private void applyNoUnderline(TextView textView) {
        CharSequence text = textView.getText();
        // Only Spannable text can carry the span, which covers the whole text from 0 to its
        // length.
        if (text instanceof Spannable) {
            ((Spannable) textView.getText()).setSpan(new GestureMTextView.NoUnderlineSpan(), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Updates the first bean whose topicId matches and redraws every row; nothing happens when
     * mData is null or no bean matches.
     */
    public void updateLikes(long topicId, int likeNum, int likeStatus) {
        if (mData == null) {
            return;
        }
        QuestionAnswerBean bean = findBeanByTopicId(topicId);
        if (bean == null) {
            return;
        }
        bean.likeNum = likeNum;
        bean.likeStatus = likeStatus;

        notifyDataSetChanged();
    }

    public void updateCommentCount(long topicId, int commentNum) {
        if (mData == null) {
            return;
        }
        QuestionAnswerBean bean = findBeanByTopicId(topicId);
        if (bean == null) {
            return;
        }
        // Only types 0 and 2 store commentNum, matching the count bindCommentCount shows for them;
        // the list is redrawn for type 1 all the same.
        if (bean.type == 2 || bean.type == 0) {
            bean.commentNum = commentNum;
        }
        notifyDataSetChanged();
    }

    public void updateAnswerCount(long topicId, int answerNum) {
        if (mData == null) {
            return;
        }
        QuestionAnswerBean bean = findBeanByTopicId(topicId);
        if (bean == null) {
            return;
        }
        // Only type 1 items take the new answerNum, which bindCommentCount uses as their reply
        // count.
        if (bean.type == 1) {
            bean.answerNum = answerNum;
        }
        notifyDataSetChanged();
    }

    public void removeAnswer(long topicId) {
        if (mData == null) {
            return;
        }
        QuestionAnswerBean bean = findBeanByTopicId(topicId);
        if (bean == null) {
            return;
        }
        // Removes the first bean with this topicId; with duplicate topicIds the later ones stay.
        mData.remove(bean);
        notifyDataSetChanged();
    }

    /**
     * Linear scan returning the first bean whose topicId matches, or null when none does; every
     * item is cast, so mData must hold only QuestionAnswerBean.
     */
    private QuestionAnswerBean findBeanByTopicId(long topicId) {
        QuestionAnswerBean targetBean = null;
        for (Object o : mData) {
            final QuestionAnswerBean bean = (QuestionAnswerBean) o;
            if (topicId == bean.topicId) {
                targetBean = bean;
                break;
            }
        }
        return targetBean;
    }
}
