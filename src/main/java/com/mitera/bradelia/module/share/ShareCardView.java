/*
 * A FrameLayout that inflates the share card layout into itself and fills it from a
 * GetWjdSharePictureResponse. bindData takes a background image and a progress-bar tint from a
 * static style table indexed by backGroundNumber. It shows the year and monthAndDays on two lines,
 * a circular avatar built from the response bitmap, and the QR bitmap.
 */
package com.mitera.bradelia.module.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.drawable.RoundedBitmapDrawable;
import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.GetWjdSharePictureResponse;

public class ShareCardView extends FrameLayout {
    /**
     * Static, so one table filled in the static block below is shared by every instance.
     */
    private static SparseArray<CardStyle> styles = new SparseArray<>();

    private ImageView positionImage;
    private MTextView yearText;
    private MTextView mainTitleText;

    private View subtitleDash;
    private ImageView avatarImage;
    private MTextView subTitleText;
    private MTextView nameText;

    private MTextView brandTitleText;
    private MTextView shareTextOne;
    private MTextView shareTextTwo;
    private MTextView shareTextThree;

    private ProgressBar progressBar;
    private ImageView qrCodeImage;

    static {
        styles.put(0, new CardStyle(R.drawable.bg_wjd_share0, Color.parseColor("#333A4A")));
        styles.put(1, new CardStyle(R.drawable.bg_wjd_share1, Color.parseColor("#4A90E2")));
        styles.put(2, new CardStyle(R.drawable.bg_wjd_share2, Color.parseColor("#2DB4B4")));
        styles.put(3, new CardStyle(R.drawable.bg_wjd_share3, Color.parseColor("#8A6FD8")));
    }

    public ShareCardView(@NonNull Context context) {
        super(context);
        initViews();
    }


    public ShareCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShareCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Each constructor calls this, so the layout is always inflated with this view as parent, and
     * every field lookup happens before any bindData call.
     */
    private void initViews() {
        inflate(getContext(), R.layout.share_position_card, this);

        positionImage = findViewById(R.id.iv_showing_position_card);

        yearText = findViewById(R.id.tv_year);
        mainTitleText = findViewById(R.id.tv_main_title);

        subtitleDash = findViewById(R.id.v_subtitle_dash);
        subTitleText = findViewById(R.id.tv_sub_title);
        avatarImage = findViewById(R.id.iv_avatar);
        nameText = findViewById(R.id.tv_name);

        brandTitleText = findViewById(R.id.tv_brand_and_title);
        shareTextOne = findViewById(R.id.tv_share_text_one);
        shareTextTwo = findViewById(R.id.tv_share_text_two);
        shareTextThree = findViewById(R.id.tv_share_text_three);

        progressBar = findViewById(R.id.pb);
        qrCodeImage = findViewById(R.id.iv_qr_code);
    }

    public void bindData(@NonNull GetWjdSharePictureResponse data) {
        // Only backGroundNumber values 0 to 3 have a style.
        CardStyle style = styles.get(data.backGroundNumber);

        positionImage.setImageResource(style.backgroundRes);

        // The newline stacks the two parts, e.g. year on the first line and monthAndDays below it.
        yearText.setText(data.year + "\n" + data.monthAndDays);

        mainTitleText.setText(data.mainTitle);
        // The dash before the subtitle is hidden when the subtitle is empty, so no lone dash
        // appears.
        subtitleDash.setVisibility(LText.empty(data.subTitle) ? GONE : VISIBLE);
        // The avatar bitmap is wrapped in a drawable that is clipped to a circle.
        RoundedBitmapDrawable drawable = new RoundedBitmapDrawable(getResources(), data.avatar);
        drawable.setCircle(true);
        avatarImage.setImageDrawable(drawable);

        subTitleText.setText(data.subTitle);
        nameText.setText(data.bossName);

        // Puts brandName and bossTitle on one line through StringUtils2.join.
        brandTitleText.setText(StringUtils2.join("", data.brandName, data.bossTitle));
        shareTextOne.setText(data.shareTextOne);
        shareTextTwo.setText(data.shareTextTwo);
        shareTextThree.setText(data.shareTextThree);

        qrCodeImage.setImageBitmap(data.url2Qrcode);

        // SRC_IN keeps the progress drawable's shape but paints it entirely in the style's tint
        // colour.
        progressBar.getProgressDrawable().setColorFilter(style.tintColor, PorterDuff.Mode.SRC_IN);
    }

    private static class CardStyle {
        final int backgroundRes;
        final int tintColor;
        CardStyle(int backgroundRes, int tintColor) {
            this.backgroundRes = backgroundRes;
            this.tintColor = tintColor;
        }
    }
}
