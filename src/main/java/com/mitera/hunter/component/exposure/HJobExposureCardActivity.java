/*
 * Shows the exposure-card purchase page for one item: the view model loads cards for the item ID
 * and page source from the launching intent, the adapter lists them, and two observers fill the
 * list and show the price of the meal the view model posts. Tapping a meal through the adapter
 * updates the shared selectedMeal, its price and its discount rows, and the buy button hands
 * selectedMeal's item ID and the view model's current job to the payment page. A job picker
 * launched with request code 100 returns the chosen job, and a result for request code 10000 is
 * forwarded to this page's own caller before the page closes.
 */
package com.mitera.hunter.component.exposure;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.exposure.adpter.HJobExposureCardAdapter;
import com.mitera.hunter.component.exposure.viewmodel.HJobExposureCardViewModel;
import com.mitera.hunter.component.pay.HunterPayBusinessActivity;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.foundation.widget.text.JobExposureImageSpanTextView;
import com.mitera.hunter.net.bean.buy.HBuyItemBean;
import com.mitera.hunter.net.bean.buy.HDiscountBean;
import com.mitera.hunter.net.bean.buy.exposure.HJobBean;
import com.mitera.hunter.net.bean.buy.exposure.HJobExposureMealBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.track.aspect.ViewOnClickAspect;
import com.lordera.analysis.aspect.ViewOnClickListenerAspect;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描述：曝光页面
 */
public class HJobExposureCardActivity extends HunterBaseActivity<HJobExposureCardViewModel> implements View.OnClickListener, HJobExposureCardAdapter.OnCardItemClickListener {

    RecyclerView recyclerView;// 职位信息
    MTextView originPriceView, discountPriceView;//原价
    /**
     * Meal whose price is shown and which the buy button purchases. It is set by the meal observer
     * and by onMealClick, and stays null until one of them runs; while it is null, tapping buy
     * only produces a prompt.
     */
    private HJobExposureMealBean selectedMeal;
    HJobExposureCardAdapter adapter;
    JobExposureImageSpanTextView imageSpanTextView;
    View itvContainer;
    ImageView showAllImageView;
    /**
     * Source code passed in by start(). It defaults to 1 when the extra is missing, and is
     * forwarded to the view model, the purchase event and the payment page.
     */
    private int pageSource;

    /**
     * Launches the page for a result with request code 1004, carrying the item ID and the page
     * source in the shared ConfigKeys extras that initView reads back.
     */
    public static void start(Context context, String itemId, int pageSource) {
        Intent intent = new Intent(context, HJobExposureCardActivity.class);
        intent.putExtra(ConfigKeys.dataString, itemId);
        intent.putExtra(ConfigKeys.dataInt, pageSource);
        ActivityNavigator.startForResult(context, intent, 1004);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_job_exposure_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        pageSource = getIntent().getIntExtra(ConfigKeys.dataInt, 1);
        // Loading starts before the observers below are registered. LiveData delivers its latest
        // value once observation begins, so results that arrive first are not lost.
        viewModel.loadExposureCard(getIntent().getStringExtra(ConfigKeys.dataString), pageSource);
        AppTitleView appTitleView = findViewById(R.id.title_view);
        appTitleView.setTitle("");
        appTitleView.setBackStyle(1);
        // The back button closes the page through the navigator. The two aspect calls sit in
        // nested finally blocks, so both receive the join point even if finishing throws.
        appTitleView.setBackButton("BACK_ICON", new View.OnClickListener() {
            // Join point data for the woven click aspects
            private final JoinPoint.StaticPart Ajc$tjp_0 = createStaticPart();

            private JoinPoint.StaticPart createStaticPart() {
                Factory factory = new Factory("HJobExposureCardActivity.java", getClass());
                return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.hunter.component.exposure.HJobExposureCardActivity$1", "android.view.View", "v", "", "void"), 85);
            }

            @Override
            public void onClick(View v) {
                JoinPoint joinPoint = Factory.makeJP(Ajc$tjp_0, this, this, v);
                try {
                    try {
                        ActivityNavigator.finish(HJobExposureCardActivity.this);
                    } finally {
                        ViewOnClickAspect.getAspect().onViewClick(joinPoint);
                    }
                } finally {
                    ViewOnClickListenerAspect.aspectOf().onViewClick(joinPoint);
                }
            }
        });
        imageSpanTextView = findViewById(R.id.itv_text);
        // The text view reports a single-line flag. When the flag is true the expand arrow is
        // shown; otherwise it is made INVISIBLE, which keeps its space in the layout.
        imageSpanTextView.setTextViewLineListener(new JobExposureImageSpanTextView.OnViewSingleLineListener() {
            @Override
            public void onViewSingleLine(boolean isNoneMultipleLine) {
                if (isNoneMultipleLine) {
                    showAllImageView.setVisibility(View.VISIBLE);
                } else {
                    showAllImageView.setVisibility(View.INVISIBLE);
                }
            }
        });
        itvContainer = findViewById(R.id.fl_itv_container);
        showAllImageView = findViewById(R.id.iv_show_all_image_text);
        showAllImageView.setOnClickListener(this);
        recyclerView = findViewById(R.id.rv_job_exposure);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HJobExposureCardAdapter();
        adapter.setJobExposureCardItemClickListener(this);
        recyclerView.setAdapter(adapter);
        originPriceView = findViewById(R.id.tv_origin_price);
        // Strike-through marks the original price as crossed out. The flag is OR-ed in so that the
        // other paint flags stay set.
        originPriceView.getPaint().setFlags(originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        discountPriceView = findViewById(R.id.tv_discount_price);
        findViewById(R.id.btn_buy).setOnClickListener(this);
        findViewById(R.id.iv_show_all_image_text).setOnClickListener(this);
        viewModel.cardItems.observe(this, new Observer<List<HBuyItemBean>>() {
            @Override
            public void onChanged(List<HBuyItemBean> hBuyItemBeans) {
                submitItems(hBuyItemBeans);
            }

            public void submitItems(List<HBuyItemBean> hBuyItemBeans) {
                // When LList reports the list empty, the adapter keeps its current items instead
                // of being cleared.
                if (LList.isEmpty(hBuyItemBeans)) return;
                adapter.setItems(hBuyItemBeans);
            }
        });
        viewModel.mealLiveData.observe(this, new Observer<HJobExposureMealBean>() {
            @Override
            public void onChanged(HJobExposureMealBean hJobExposureMealBean) {
                showMealPrice(hJobExposureMealBean);
            }

            // Example: originPrice 100 and actualAmount 80 show a struck 100 beside 80, while two
            // amounts of 80 hide the original price with INVISIBLE so the layout does not shift.
            // The meal then becomes selectedMeal, which refreshDiscounts reads, so those last two
            // steps must stay in this order.
            public void showMealPrice(HJobExposureMealBean mealBean) {
                if (mealBean == null) return;
                originPriceView.setText(getString(R.string.hunter_pay_price_string, StringUtils2.formatAmount(mealBean.originPrice, false)));
                originPriceView.getPaint().setFlags(originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                discountPriceView.setText(getString(R.string.hunter_pay_price_string, StringUtils2.formatAmount(mealBean.actualAmount, false)));
                if (mealBean.actualAmount == mealBean.originPrice) {
                    originPriceView.setVisibility(View.INVISIBLE);
                } else {
                    originPriceView.setVisibility(View.VISIBLE);
                }
                selectedMeal = mealBean;
                refreshDiscounts();
            }
        });
    }

    /**
     * Builds the bottom discount strip from selectedMeal, so callers must set selectedMeal first.
     * It passes one bottomDiscountDesc per discount, in list order, to the image-span text view,
     * and sets the container to GONE when there are no discounts.
     */
    private void refreshDiscounts() {
        List<HDiscountBean> discountBeans = selectedMeal.discountInfo;
        if (LList.isEmpty(discountBeans)) {
            itvContainer.setVisibility(View.GONE);
            return;
        }

        List<String> texts = new ArrayList<>();
        for (HDiscountBean discountBean : discountBeans) {
            texts.add(discountBean.bottomDiscountDesc);
        }
        if (texts.isEmpty()) {
            itvContainer.setVisibility(View.GONE);
            return;
        }
        itvContainer.setVisibility(View.VISIBLE);
        imageSpanTextView.setListText(texts);
    }

    @Override
    public void onMealClick(HJobExposureMealBean itemData, LinearLayout mealContainer, ConstraintLayout discountCardLayout, View mealItemView) {
        View lastMealItemView = (View) mealContainer.getTag();
        if (lastMealItemView != null) {
            if (lastMealItemView == mealItemView) {
                return;
            }
            lastMealItemView.setSelected(false);
        }

        mealItemView.setSelected(true);
        mealContainer.setTag(mealItemView);
        // Uses the same price display as the meal observer, hiding the original price when it
        // equals the actual amount.
        originPriceView.setText(getString(R.string.hunter_pay_price_string, StringUtils2.formatAmount(itemData.originPrice, false)));
        originPriceView.getPaint().setFlags(originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        discountPriceView.setText(getString(R.string.hunter_pay_price_string, StringUtils2.formatAmount(itemData.actualAmount, false)));
        if (itemData.actualAmount == itemData.originPrice) {
            originPriceView.setVisibility(View.INVISIBLE);
        } else {
            originPriceView.setVisibility(View.VISIBLE);
        }
        if (selectedMeal != null) {
            selectedMeal.checked = false;
        }
        selectedMeal = itemData;
        selectedMeal.checked = true;
        // The card's discount rows are rebuilt from scratch. removeAllViews drops the previous
        // meal's rows before one inflated row per discount is added, so rows never pile up across
        // taps.
        List<HDiscountBean> discountBeans = itemData.discountInfo;
        if (LList.isEmpty(discountBeans)) {
            discountCardLayout.setVisibility(View.GONE);
        } else {
            discountCardLayout.setVisibility(View.VISIBLE);
            LinearLayout discountContainer = discountCardLayout.findViewById(R.id.ll_discount_container);
            discountContainer.removeAllViews();
            for (HDiscountBean discountBean : discountBeans) {
                View itemView = View.inflate(this, R.layout.hunter_item_mall_discount, null);
                MTextView tipView = itemView.findViewById(R.id.tv_coupon_tip);
                MTextView descView = itemView.findViewById(R.id.tv_coupon_tip_desc);
                tipView.setTextWithVisibility(discountBean.tipDesc, View.GONE);
                descView.setTextWithVisibility(discountBean.discountDesc, View.GONE);
                discountContainer.addView(itemView);
            }
        }
        // Runs after selectedMeal is updated, so the bottom strip matches the tapped meal.
        refreshDiscounts();
    }

    @Override
    public void onChangePositionClick() {
        // With no jobs to choose from, the picker is not opened. Otherwise an event with the
        // current job and lid is sent, and the picker starts with request code 100, which
        // onActivityResult matches.
        if (LList.isEmpty(viewModel.jobList)) return;
        EventTracker.obtain().action("hunter-jobitem-choose-job-click")
                .param("p", viewModel.getJobId())
                .param("p3", viewModel.lid)
                .send();
        HJobOnLineCanSellActivity.start(this, viewModel.jobList, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the chosen job under dataEntity. The view model switches to that job,
        // and only the row at selectedJobIndex is redrawn. The old job ID is read before selectJob
        // so that the event can report both the previous job and the new one.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            HJobBean selectedJob = (HJobBean) data.getSerializableExtra(ConfigKeys.dataEntity);
            if (selectedJob != null) {
                String oldJobId = viewModel.getJobId();
                viewModel.selectJob(selectedJob);
                adapter.notifyItemChanged(viewModel.selectedJobIndex);
                EventTracker.obtain().action("hunter-jobitem-choose-job-done")
                        .param("p", oldJobId)
                        .param("p2", viewModel.getJobId())
                        .param("p3", viewModel.lid)
                        .send();
            }
        }
        // A successful result for request code 10000 is copied into this page's own result before
        // the page closes, so the intent reaches whoever started this page.
        if (resultCode == RESULT_OK && requestCode == 10000 && data != null) {
            setResult(RESULT_OK, data);
            ActivityNavigator.finish(this);
        }
    }

    /**
     * Static join point shared by every call of onClick. The static initializer below fills it
     * once, before any instance exists.
     */
    private static JoinPoint.StaticPart Ajc$tjp_0 = null;

    private static void Ajc$preClinit() {
        Factory factory = new Factory("HJobExposureCardActivity.java", HJobExposureCardActivity.class);
        Ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.hunter.component.exposure.HJobExposureCardActivity", "android.view.View", "v", "", "void"), 229);
    }

    static {
        Ajc$preClinit();
    }


    @Override
    public void onClick(View view) {
        // The click logic runs inside nested try/finally blocks, so both click aspects receive the
        // join point afterwards, even when a branch throws.
        JoinPoint joinPoint = Factory.makeJP(Ajc$tjp_0, this, this, view);
        try {
            try {
                int viewId = view.getId();
                if (viewId == R.id.btn_buy) {
                    // Buying needs a selected meal. The purchase event and the payment page both
                    // receive its item ID, the current job, pageSource and lid.
                    if (selectedMeal != null) {
                        EventTracker.obtain().action("hunter-jobitem-sale-now-click")
                                .param("p", selectedMeal.itemId)
                                .param("p2", viewModel.getJobId())
                                .param("p3", viewModel.lid)
                                .param("p4", pageSource)
                                .send();
                        HunterPayBusinessActivity.start(this, selectedMeal.itemId, viewModel.getJobId(), pageSource, viewModel.lid);
                    } else {
                        // With no meal selected nothing is bought, and only T.ss is called with
                        // the prompt text.
                        T.ss("请选择套餐");
                    }
                } else if (viewId == R.id.iv_show_all_image_text) {
                    // Toggles the discount strip between one and two lines. More than one line
                    // collapses it to 1 with the up arrow, and anything else expands it to 2 with
                    // the down arrow.
                    if (imageSpanTextView.getMaxLines() > 1) {
                        showAllImageView.setImageResource(R.drawable.hunter_icon_gray_arrow_up);
                        imageSpanTextView.setMaxLines(1);
                    } else {
                        imageSpanTextView.setMaxLines(2);
                        showAllImageView.setImageResource(R.drawable.hunter_icon_gray_arrow_down);
                    }
                }
            } finally {
                ViewOnClickAspect.getAspect().onViewClick(joinPoint);
            }
        } finally {
            ViewOnClickListenerAspect.aspectOf().onViewClick(joinPoint);
        }
    }
}
