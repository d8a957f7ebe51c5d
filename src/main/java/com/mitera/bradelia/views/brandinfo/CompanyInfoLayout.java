/*
 * Extends LinearLayout into the company block of a job page, building every child in code. The
 * block has a header row and a horizontal picture list beneath it. The header holds the logo, a
 * name line with a certificate badge, a facts line and an arrow. Setters fill each part, and
 * setJumpEnabled decides whether the header acts as a link. The picture row's
 * BrandMediaInfoAdapter is created on the first setMediaList call and reused afterwards.
 */
package com.mitera.bradelia.views.brandinfo;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The company block on a job page: logo, company name with its certificate mark, a line of
 * company facts, an arrow to the company page, and a row of the brand's pictures.
 */
public class CompanyInfoLayout extends LinearLayout {

    private SimpleDraweeView logoView;
    private MTextView nameView;
    private ImageView certificateView;
    private MTextView infoView;
    private ImageView arrowView;
    /**
     * Holds the whole header row, so the jump tap covers the logo and texts, not just the arrow.
     */
    private View headerView;
    private RecyclerView mediaList;
    private BrandMediaInfoAdapter mediaAdapter;
    /**
     * Only stored here for callers to read back through getBrandId; nothing in this class uses it.
     */
    private long brandId;

    public CompanyInfoLayout(Context context) {
        super(context);
        init(context);
    }

    public CompanyInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompanyInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        headerView = header;
        logoView = new SimpleDraweeView(context);
        // Sizes go through dp(), so a 48 dp logo is 144 px on a screen of density 3.
        LayoutParams logoParams = new LayoutParams(dp(48), dp(48));
        logoParams.rightMargin = dp(12);
        header.addView(logoView, logoParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        LinearLayout nameRow = new LinearLayout(context);
        nameRow.setOrientation(HORIZONTAL);
        nameRow.setGravity(Gravity.CENTER_VERTICAL);
        nameView = new MTextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameView.setTextColor(Color.parseColor("#333333"));
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 lets the name take the free space and end in an ellipsis,
        // keeping the 14 dp badge visible right after it.
        nameRow.addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        certificateView = new ImageView(context);
        certificateView.setImageResource(R.drawable.views_ic_certificate);
        certificateView.setVisibility(GONE);
        LayoutParams certificateParams = new LayoutParams(dp(14), dp(14));
        certificateParams.leftMargin = dp(4);
        nameRow.addView(certificateView, certificateParams);
        texts.addView(nameRow);
        infoView = new MTextView(context);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        infoView.setTextColor(Color.parseColor("#999999"));
        texts.addView(infoView);
        // The text column also takes weight 1, which pushes the arrow to the right edge of the
        // header.
        header.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.views_ic_arrow_right);
        arrowView.setVisibility(GONE);
        header.addView(arrowView, new LayoutParams(dp(16), dp(16)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mediaList = new RecyclerView(context);
        mediaList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The list stays hidden until setMediaList receives at least one item.
        mediaList.setVisibility(GONE);
        LayoutParams mediaParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(90));
        mediaParams.topMargin = dp(12);
        addView(mediaList, mediaParams);
    }

    public void setCompanyName(String name) {
        nameView.setText(name);
    }

    /** The line of company facts (stage, scale, industry...). */
    public void setCompanyInfo(String info) {
        infoView.setTextWithVisibility(info, GONE);
    }

    public void setLogo(String url) {
        // An empty or null url sets a null Uri, which clears the logo rather than keeping the
        // previous one.
        logoView.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public long getBrandId() {
        return brandId;
    }

    /**
     * Whether the block leads to the company page. The arrow and the tap both need jumpEnabled
     * and canJump; without them the listener is not set.
     */
    public void setJumpEnabled(boolean jumpEnabled, boolean canJump, OnClickListener listener) {
        boolean enabled = jumpEnabled && canJump;
        arrowView.setVisibility(enabled ? VISIBLE : GONE);
        // The listener is taken only when both flags are true, for example (true, false, l) leaves
        // the header with no listener.
        headerView.setOnClickListener(enabled ? listener : null);
        // setOnClickListener makes a view clickable even when given null, so clickability is set
        // explicitly afterwards to turn the tap feedback off.
        headerView.setClickable(enabled);
    }

    public void setBrandCertificateVisible(boolean visible) {
        certificateView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The brand's pictures (their urls); none hides the row. */
    public void setMediaList(List<Object> items) {
        // Copying into a new list means later changes to the caller's list do not reach the
        // adapter; null becomes an empty list, which hides the row.
        List<Object> data = items == null ? new ArrayList<>() : new ArrayList<>(items);
        if (mediaAdapter == null) {
            mediaAdapter = new BrandMediaInfoAdapter(data);
            mediaList.setAdapter(mediaAdapter);
        } else {
            // The adapter is created once and fed new data after that, so callers holding it
            // through getBrandMediaInfoAdapter keep a valid reference.
            mediaAdapter.setNewData(data);
        }
        mediaList.setVisibility(data.isEmpty() ? GONE : VISIBLE);
    }

    /** The adapter of the picture row, or null before {@link #setMediaList(List)}. */
    public BrandMediaInfoAdapter getBrandMediaInfoAdapter() {
        return mediaAdapter;
    }

    /** Scrolls the picture row to the picture at the position. */
    public void setMediaPosition(int position) {
        // Positions outside 0..itemCount-1 are ignored, as are calls made before any list was set.
        if (mediaAdapter != null && position >= 0 && position < mediaAdapter.getItemCount()) {
            mediaList.scrollToPosition(position);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The picture row: one picture per url; a tap is a child click on the picture. */
    public static class BrandMediaInfoAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        public BrandMediaInfoAdapter(List<Object> data) {
            super(R.layout.views_item_brand_media, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Object item) {
            SimpleDraweeView image = helper.getView(R.id.iv_brand_media);
            // Items that are not Strings bind a null url and show an empty picture.
            String url = item instanceof String ? (String) item : null;
            image.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
            // The tap is registered as a child click of iv_brand_media, so it reaches the
            // adapter's child-click listener rather than its item-click listener.
            helper.addOnClickListener(R.id.iv_brand_media);
        }
    }
}
