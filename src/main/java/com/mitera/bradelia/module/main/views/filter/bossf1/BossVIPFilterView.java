/*
 * Builds the VIP-only block of a recruiter's filter panel and tracks what the user picks in it.
 * loadVipStatus reads the VIP status and appends up to four rows to the container, each from the
 * shared filter config: degree, an age range bar, job-hopping frequency and colleague resume
 * exchange. It then, for non-VIP users, routes taps to a blocking overlay. onFilterChanged applies
 * the degree rule and shows per-row tips that a Handler clears three seconds later. The remaining
 * public methods read or restore selections, so they must run after loadVipStatus has built the
 * adapters.
 */
package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.config.FilterConfigManager;
import com.mitera.bradelia.module.main.VipPurchaseListener;
import com.mitera.bradelia.module.main.views.filter.FilterSelectable;
import com.mitera.bradelia.module.main.views.filter.MultiSelectFilterRuleVipAdapter;
import com.mitera.bradelia.module.main.views.filter.SingleSelectFilterRuleVipAdapter;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.request.UserGrayFeatureManager;
import com.mitera.bradelia.views.ExpandableKeywordsView;
import com.mitera.bradelia.views.RangeSeekBarView2;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.bradelia.api.GetBossBlockVipStatusResponse;

/**
 * Because adapters and the seek bar are created only in loadVipStatus, the null checks throughout
 * make every setter a no-op before it runs.
 */
public class BossVIPFilterView extends RelativeLayout {

    private View containerFrame;
    private LinearLayout containerLayout;
    private TextView upgradeView;
    private ImageView buyVipView;
    /**
     * Kept for the LayoutInflater calls that build each row after construction.
     */
    private Context context;
    private TextView vipTipView;
    /**
     * False only after the degree selection holds no allowed id; setEnable ANDs it in so a degree
     * row disabled by that rule stays disabled.
     */
    private boolean degreeEnabled = true;

    /**
     * Used only as the parameter sent with the block-opened tracking event.
     */
    private long jobId;
    private SingleSelectFilterRuleVipAdapter firstFilterAdapter;
    private SingleSelectFilterRuleVipAdapter secondFilterAdapter;
    /**
     * Copied from the VIP status response; stays false when no response is available, which puts
     * the view into blocked mode.
     */
    public boolean functionAvailable;
    private RangeSeekBarView2 ageSeekBar;
    /**
     * Each row's adapter mapped to a copy of its config bean with code, name and paramName but no
     * sub items; the ArrayMap grows past its initial size of 2 when three rows exist.
     */
    private ArrayMap<FilterSelectable, FilterBean> filterAdapters = new ArrayMap<>(2);
    private TextView switchJobTipsView;
    private TextView exchangeTipsView;
    private TextView schoolTipsView;
    private MultiSelectFilterRuleVipAdapter degreeFilterAdapter;
    // Bachelor (203), master (204) and doctor (205): the degrees the VIP degree filter accepts
    private static final int[] allowedDegreeIds = new int[]{203, 204, 205};

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    private VipPurchaseListener vipPurchaseListener;

    public void setVipPurchaseCallback(VipPurchaseListener callback) {
        vipPurchaseListener = callback;
    }

    public BossVIPFilterView(Context context) {
        this(context, null);
    }

    public BossVIPFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossVIPFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Inflates the static frame before bindViews looks up its children; the filter rows are
        // added later by loadVipStatus.
        inflate(context, R.layout.item_filter_vip, this);
        bindViews();
    }


    /**
     * 填充学历、年龄、跳槽频率及同事交换简历筛选项
     *
     * @param needAllDegree false时移除code为1105的学历项
     * @param needCutSkill  true时不添加跳槽频率筛选项
     */
    public void loadVipStatus(boolean needAllDegree, boolean needCutSkill) {
        // When the response is null, functionAvailable and privilegeUrl keep their current values,
        // false and the empty string on a new view.
        GetBossBlockVipStatusResponse response = UserGrayFeatureManager.getInstance().getBossVipStatus();
        if (response != null) {
            this.functionAvailable = response.isFunctionAvailable();
            this.privilegeUrl = response.privilegeUrl;
        }

        // Call order sets the vertical order of rows in the container. Each call appends fresh
        // rows and adapters without removing earlier ones, so this method is meant to run once per
        // view.
        addDegreeFilter(needAllDegree);
        addAgeFilter();

        if (!needCutSkill) {
            addFirstFilter();
        }

        addSecondFilter();

        // The interceptors must be installed after the adapters exist, because
        // setItemClickListener skips any adapter that is still null.
        if (!functionAvailable) {
            setItemClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVipFilterBlock();
                }
            });

            if (ageSeekBar != null) {
                // Returning true consumes every touch, so the range bar never moves for non-VIP
                // users and each touch reopens the block.
                ageSeekBar.setOnTouchListener((v, event) -> {
                    showVipFilterBlock();
                    return true;
                });
            }
        }
    }

    //VIP点击地址
    private String privilegeUrl = "";

    public void setVIPStatus(GetBossBlockVipStatusResponse.PrivilegeBean privilegeBean) {
        // A missing bean or one without the senior screen gift hides the upgrade banner; otherwise
        // it shows the gift text and opens the same purchase flow as the buy button.
        if (privilegeBean == null || !privilegeBean.hasSeniorScreenGift) {
            upgradeView.setVisibility(GONE);
            return;
        }
        vipTipView.setText(privilegeBean.seniorScreenGiftDesc);
        upgradeView.setVisibility(VISIBLE);
        upgradeView.setOnClickListener(buyVipClickListener);
    }

    /**
     * Reached only from the non-VIP listeners, so setEnable receives false and greys out every
     * row.
     */
    private void showVipFilterBlock() {
        //添加阻断层
        LayoutParams frameLayoutParams = new LayoutParams(containerFrame.getLayoutParams());
        // The overlay is sized to cover the filter rows plus the VIP header; for example, rows of
        // 600 px and a header of 120 px give a 720 px overlay.
        frameLayoutParams.height = containerLayout.getHeight() + findViewById(R.id.vip_rl).getHeight();
        containerFrame.setLayoutParams(frameLayoutParams);
        containerFrame.setVisibility(VISIBLE);
        setEnable(functionAvailable);
        EventTracker.obtain().action("open-vip-filter-block").param("", String.valueOf(jobId)).send();
    }


    /*添加跳槽频率*/
    private void addFirstFilter() {
        FilterBean model = FilterConfigManager.getInstance().getSwitchJobFrequencyFilter();
        if (model == null) {
            return;
        }
        // The row is inflated without attaching (false) so it can be added to the container rather
        // than to this RelativeLayout.
        View item1 = LayoutInflater.from(context).inflate(R.layout.layout_filter_item_vip_job_hopping, this, false);
        TextView label = item1.findViewById(R.id.tv_label);
        TextView tipsView = item1.findViewById(R.id.tv_tips);
        switchJobTipsView = item1.findViewById(R.id.tv_disable_tips);

        label.setText(model.name);
        tipsView.setText("");
        ExpandableKeywordsView keywords = item1.findViewById(R.id.kv_keywords);
        firstFilterAdapter = new SingleSelectFilterRuleVipAdapter(context);
        firstFilterAdapter.setItems(model.subFilterConfigModel);
        keywords.setAdapter(firstFilterAdapter);
        firstFilterAdapter.setTitle(model.paramName);
        FilterBean filterBean = new FilterBean(model.code, model.name, model.paramName, model.tip);
        this.filterAdapters.put(firstFilterAdapter, filterBean);

        containerLayout.addView(item1);
    }

    /*添加是否同事交换简历*/
    private void addSecondFilter() {
        FilterBean model = FilterConfigManager.getInstance().getExchangeResumeFilter();
        if (model == null) {
            return;
        }
        View item1 = LayoutInflater.from(context).inflate(R.layout.layout_filter_item_vip_job_hopping, this, false);
        TextView label = item1.findViewById(R.id.tv_label);
        TextView tipsView = item1.findViewById(R.id.tv_tips);
        exchangeTipsView = item1.findViewById(R.id.tv_disable_tips);

        label.setText(model.name);
        ExpandableKeywordsView keywords = item1.findViewById(R.id.kv_keywords);
        secondFilterAdapter = new SingleSelectFilterRuleVipAdapter(context);
        secondFilterAdapter.setItems(model.subFilterConfigModel);
        keywords.setAdapter(secondFilterAdapter);
        secondFilterAdapter.setTitle(model.paramName);
        FilterBean filterBean = new FilterBean(model.code, model.name, model.paramName, model.tip);
        this.filterAdapters.put(secondFilterAdapter, filterBean);

        containerLayout.addView(item1);
    }

    /**
     * Handles every selection change from the three adapters; rows are told apart by paramName.
     */
    public void onFilterChanged(FilterSelectable filterSlectable, int groupPosition) {
        List<FilterBean> selectedItems = filterSlectable.getSelectedItems();

        // An empty degree selection lifts the degree restriction; empty selections in other rows
        // need no handling.
        if (LList.isEmpty(selectedItems)) {

            if (degreeFilterAdapter != null && filterSlectable.getParamName() != null && filterSlectable.getParamName().equals("degree")) {
                //没有选中任何学历的时候
                degreeFilterAdapter.setItemsEnabled(true);
                //消除提示信息
                schoolTipsView.setText("");
                degreeEnabled = true;
            }
            return;
        }

        //操作最后一项
        FilterBean filterItem = selectedItems.get(selectedItems.size() - 1);
        if (!TextUtils.isEmpty(filterSlectable.getParamName())) {
            if (filterSlectable.getParamName().equals("degree")) {
                degreeEnabled = false;
                // Any one allowed id is enough: selecting 202 and 204 enables the row because 204
                // is listed, while 202 alone disables it.
                for (FilterBean filterBean : selectedItems) {
                    if (containsId(allowedDegreeIds, (int) filterBean.code)) {
                        degreeEnabled = true;
                        break;
                    }
                }
                if (degreeEnabled) {
                    degreeFilterAdapter.setItemsEnabled(true);
                    //消除提示信息
                    schoolTipsView.setText("");
                } else {
                    // For VIP users the invalid selection is cleared and the row locked; message
                    // 102 is cancelled first so the pending auto-clear cannot wipe the warning.
                    if (functionAvailable) {//已开通vip
                        degreeFilterAdapter.clearSelection();
                        degreeFilterAdapter.setItemsEnabled(false);
                        //显示置灰
                        handler.removeMessages(102);
                        schoolTipsView.setText("请您选择本科及以上学历后进行筛选");
                    }
                }
            } else if (filterSlectable.getParamName().equals("switchJobFrequency")) {
                if (!TextUtils.isEmpty(filterItem.tip)) {
                    switchJobTipsView.setText(filterItem.tip);
                    // Cancelling the pending clear before posting a new one makes the tip vanish 3
                    // s after the latest change; changes 1 s apart clear 3 s after the second.
                    handler.removeMessages(101);
                    Message message = Message.obtain();
                    message.what = 101;
                    handler.sendMessageDelayed(message, 3000);
                }
            } else if (filterSlectable.getParamName().equals("exchangeResumeWithColleague")) {
                if (!TextUtils.isEmpty(filterItem.tip)) {
                    exchangeTipsView.setText(filterItem.tip);
                    handler.removeMessages(103);
                    Message message = Message.obtain();
                    message.what = 103;
                    handler.sendMessageDelayed(message, 3000);
                }
            } else if (filterSlectable.getParamName().equals("school")) {
                if (!TextUtils.isEmpty(filterItem.tip)) {
                    schoolTipsView.setText(filterItem.tip);
                    handler.removeMessages(102);
                    Message message = Message.obtain();
                    message.what = 102;
                    handler.sendMessageDelayed(message, 3000);
                }
            }

        }
    }

    /**
     * Linear scan; the list holds three ids.
     */
    private boolean containsId(int[] kepts, int id) {
        for (int i : kepts) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }

    private void addAgeFilter() {
        FilterBean model = FilterConfigManager.getInstance().getAgeFilter();
        if (model == null) {
            return;
        }
        View item1 = LayoutInflater.from(context).inflate(R.layout.layout_filter_item_vip_age, this, false);
        // The range bar is the only age control; setSelectedItems, getAgeSelectionFilterBean and
        // clearAgeSelection all act on it.
        ageSeekBar = item1.findViewById(R.id.range_degree);
        // buildLevelBeans returns null when the config has no sub items, so the bar may receive
        // null data.
        ageSeekBar.setData(buildLevelBeans(model));

        containerLayout.addView(item1);
    }

    public void setAgeSeekBarOnSeekChangeListener(RangeSeekBarView2.SeekChangeCallback callback) {
        if (null != ageSeekBar) {
            ageSeekBar.setOnSeekbarChangeCallBack(callback);
        }
    }

    /**
     * Handler(Callback) binds to the looper of the thread that builds the view. Message what 101,
     * 102 and 103 clear the job-hopping, degree and exchange tip views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 101) {
                switchJobTipsView.setText("");
            } else if (msg.what == 102) {
                schoolTipsView.setText("");
            } else if (msg.what == 103) {
                exchangeTipsView.setText("");
            }
            return true;
        }
    });

    private void setEnable(boolean enable) {
        if (firstFilterAdapter != null) {
            firstFilterAdapter.setItemsEnabled(enable);
        }
        // The degree row is toggled only for VIP users; in blocked mode its taps are still stopped
        // by the interceptor set in loadVipStatus.
        if (degreeFilterAdapter != null && functionAvailable) {
            degreeFilterAdapter.setItemsEnabled(enable && degreeEnabled);
        }
        if (secondFilterAdapter != null) {
            secondFilterAdapter.setItemsEnabled(enable);
        }
        if (ageSeekBar != null) {
            ageSeekBar.setEnable(enable);
        }
    }

    private void setItemClickListener(OnClickListener onClickListener) {
        if (firstFilterAdapter != null) {
            firstFilterAdapter.setFilterItemInterceptor(onClickListener);
        }
        if (secondFilterAdapter != null) {
            secondFilterAdapter.setFilterItemInterceptor(onClickListener);
        }
        if (degreeFilterAdapter != null) {
            degreeFilterAdapter.setFilterItemInterceptor(onClickListener);
        }
    }

    private void bindViews() {
        containerLayout = findViewById(R.id.ly_container);
        containerFrame = findViewById(R.id.ly_container_frame);
        upgradeView = findViewById(R.id.tv_upgrade);
        vipTipView = findViewById(R.id.tv_vip_tip);
        buyVipView = findViewById(R.id.txt_buy_vip);
        buyVipView.setOnClickListener(buyVipClickListener);
    }

    private OnClickListener buyVipClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (vipPurchaseListener != null) {
                vipPurchaseListener.onVipPurchase(privilegeUrl);
            }

        }
    };

    private void addDegreeFilter(boolean needAllDegree) {
        FilterBean model = FilterConfigManager.getInstance().getDegreeFilter();
        if (model == null || LList.isEmpty(model.subFilterConfigModel)) {
            return;
        }
        // Copying the list keeps the removal below from changing the list held by the config
        // manager.
        List<FilterBean> mList = new ArrayList<>(model.subFilterConfigModel);
        if (!needAllDegree) {
            Iterator<FilterBean> iterator = mList.iterator();
            while (iterator.hasNext()) {
                FilterBean filterBean = iterator.next();
                if (filterBean != null && filterBean.code == 1105) {
                    iterator.remove();
                }
            }
        }
        // The degree row reuses the job-hopping layout; its disable-tips view becomes
        // schoolTipsView, which onFilterChanged and the handler write to.
        View item1 = LayoutInflater.from(context).inflate(R.layout.layout_filter_item_vip_job_hopping, this, false);
        TextView label = item1.findViewById(R.id.tv_label);
        schoolTipsView = item1.findViewById(R.id.tv_disable_tips);

        label.setText(model.name);
        ExpandableKeywordsView keywords = item1.findViewById(R.id.kv_keywords);
        degreeFilterAdapter = new MultiSelectFilterRuleVipAdapter(context);
        degreeFilterAdapter.setItems(mList);
        keywords.setAdapter(degreeFilterAdapter);
        degreeFilterAdapter.setTitle(model.paramName);
        // Built without a tip, unlike the other two rows.
        FilterBean filterBean = new FilterBean(model.code, model.name, model.paramName);
        this.filterAdapters.put(degreeFilterAdapter, filterBean);

        containerLayout.addView(item1);
    }

    public ArrayMap<FilterSelectable, FilterBean> getFilterAdapters() {
        return filterAdapters;
    }

    private List<LevelBean> buildLevelBeans(FilterBean model) {
        if (model == null || LList.isEmpty(model.subFilterConfigModel)) {
            return null;
        }
        final List<LevelBean> beanList = new ArrayList<>(model.subFilterConfigModel.size());
        for (FilterBean filterBean : model.subFilterConfigModel) {
            LevelBean bean = new LevelBean();
            bean.code = filterBean.code;
            bean.name = filterBean.name;
            beanList.add(bean);
        }
        return beanList;
    }

    /**
     * Restores only items whose paramName is "age"; the first two sub items become the range ends,
     * and any other item is ignored.
     */
    public void setSelectedItems(ArrayList<FilterBean> items) {
        if (LList.isEmpty(items)) {
            return;
        }

        for (FilterBean item : items) {
            if (item == null) {
                continue;
            }
            if (!TextUtils.isEmpty(item.paramName) && item.paramName.equals("age")) {
                LevelBean fromLevel = new LevelBean();
                // Fewer than two sub items, or no range bar, leaves the current age selection as
                // it is.
                if (item.subFilterConfigModel.size() >= 2 && ageSeekBar != null) {
                    fromLevel.code = item.subFilterConfigModel.get(0).code;
                    fromLevel.name = item.subFilterConfigModel.get(0).name;

                    LevelBean toLevel = new LevelBean();
                    toLevel.code = item.subFilterConfigModel.get(1).code;
                    toLevel.name = item.subFilterConfigModel.get(1).name;
                    ageSeekBar.setSelection(fromLevel, toLevel);
                }
            }
        }
    }

    /**
     * Wraps the bar's two selected ends as sub items of an "age" bean, or returns null when
     * nothing is selected.
     */
    public FilterBean getAgeSelectionFilterBean() {
        FilterBean filterBean = new FilterBean(0, "", "age");
        List<LevelBean> selectedList = ageSeekBar == null ? null : ageSeekBar.getSelectedData();
        if (null != selectedList && selectedList.size() >= 2) {
            LevelBean fromBean = selectedList.get(0);
            LevelBean toBean = selectedList.get(1);
            // Returns null only when the from code is 16 and the to code is -1; any other pair is
            // reported as a selection.
            if ((fromBean != null && fromBean.code != 16) || (toBean != null && toBean.code != -1)) {
                filterBean.subFilterConfigModel.add(new FilterBean(fromBean.code, fromBean.name));
                filterBean.subFilterConfigModel.add(new FilterBean(toBean.code, toBean.name));
                return filterBean;
            }
        }
        return null;
    }

    public void clearAgeSelection() {
        if (null != ageSeekBar) {
            ageSeekBar.reset();
        }
    }

    /**
     * Must be called after loadVipStatus, since adapters created later would not receive the
     * listener.
     */
    public void setOnItemSelectedListener(FilterSelectable.SelectionListener selectionListener) {
        if (degreeFilterAdapter != null) {
            degreeFilterAdapter.setSelectionListener(selectionListener);
        }
        if (firstFilterAdapter != null) {
            firstFilterAdapter.setOnSelectListener(selectionListener);
        }
        if (secondFilterAdapter != null) {
            secondFilterAdapter.setOnSelectListener(selectionListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending tip clears so they do not run against a view that has left the window.
        if (handler != null) {
            handler.removeMessages(101);
            handler.removeMessages(102);
            handler.removeMessages(103);
        }
    }
}
