/*
 * Lets the user pick a three-level job category and returns it to the caller as a RESULT_OK
 * result. The user can tap a third-level entry in the tree view or a suggestion from the search
 * box; either way returnSelectedLevels puts the three levels and the current search text on the
 * result. onCreate reads the extras, builds the title bar and views, then observes the shared
 * level LiveData. Each time that data arrives, setLevelData fills the tree and connects the search
 * callbacks, which switch between the tree and the search list as the input changes.
 */
package com.mitera.hunter.common.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.hunter.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.threelevel.JobIntentTreeView;
import com.mitera.bradelia.views.threelevel.ThreeLevelClickCallBack;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;
import com.mitera.hunter.common.view.HunterSearchMatchView;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.net.bean.HunterJobNameSuggestItemBean;
import com.mitera.hunter.net.bean.HunterLevelBean;

import java.util.List;

public class HunterThreeLevelPositionPickActivity extends BaseActivity {

    /**
     * Extra key for the job name that is written into the search box when the page opens.
     */
    public static final String KEY_INPUT_STRING = ConfigKeys.packageName + ".KEY_INPUT_STRING";
    /**
     * Extra key for the caller's mode; when it is missing the code reads it as 0, and only 1
     * changes behaviour.
     */
    public static final String KEY_FROM_CODE = ConfigKeys.packageName + ".KEY_FROM_CODE";
    private ProgressBar loadingBar;
    private HunterSearchMatchView searchMatchView;
    private ListView searchListView;
    private JobIntentTreeView levelView;
    private TipBar tipBar;
    private AppTitleView titleView;
    private String inputString;
    private int fromCode = 0;


    /**
     * Uses the fixed request code 2 and no mode extra, so fromCode stays 0.
     */
    public static void start(Context context, String jobName) {
        Intent intent = new Intent(context, HunterThreeLevelPositionPickActivity.class);
        intent.putExtra(KEY_INPUT_STRING, jobName);
        ActivityNavigator.startActivityForResult(context, intent, 2);
    }

    public static void start(Context context, String jobName, int requestCode) {
        Intent intent = new Intent(context, HunterThreeLevelPositionPickActivity.class);
        intent.putExtra(KEY_INPUT_STRING, jobName);
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }

    public static void start(Context context, String jobName, int requestCode, int fromCode) {
        Intent intent = new Intent(context, HunterThreeLevelPositionPickActivity.class);
        intent.putExtra(KEY_INPUT_STRING, jobName);
        intent.putExtra(KEY_FROM_CODE, fromCode);
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // Both extras are read before initTitleBar runs, because initTitleBar checks fromCode to
        // decide whether to add the action button.
        inputString = getIntent().getStringExtra(KEY_INPUT_STRING);
        fromCode = getIntent().getIntExtra(KEY_FROM_CODE, 0);
        setContentView(R.layout.hunter_activity_three_level_position_pick);
        initTitleBar();
        initViews();
        loadLevelData();
    }

    private void initTitleBar() {
        titleView = (AppTitleView) this.findViewById(R.id.title_view);
        titleView.applyDefaultStyle();
        titleView.setBackClickListener(this::onBackClicked);
        // In mode 1, the title action finishes the page with all three levels set to null, so the
        // caller receives a result with no category chosen.
        if (fromCode == 1) {
            titleView.setActionButton("不限职类", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnSelectedLevels(null, null, null);
                }
            });
        }

    }

    /**
     * 用于设置数据
     */
    private void setLevelData(List<LevelBean> levels) {
        // This runs on every LiveData emission, so a later emission replaces the tree data and
        // installs a new match callback in place of the old one.
        levelView.setData(levels);
        searchMatchView.setMatchCallBack(new HunterSearchMatchView.MatchCallBack() {
            @Override
            public void onSuggestItemClick(HunterJobNameSuggestItemBean object, boolean closePage) {
                // The page only returns when the suggestion carries all three levels; otherwise
                // the tap is ignored and the page stays open, and the closePage argument is not
                // read.
                if (object.pConfigLevel3 != null && object.pConfigLevel2 != null
                        && object.pConfigLevel1 != null) {
                    returnSelectedLevels(object.pConfigLevel1, object.pConfigLevel2, object.pConfigLevel3);
                }
            }

            @Override
            public void onInputChanged(boolean empty) {
                // Empty input brings back the category tree, and any text switches to the search
                // result list.
                if (empty) {
                    showLevelView();
                } else {
                    showSearchList();
                }
            }

            @Override
            public void onClear() {
            }

            @Override
            public void onMatchEmpty(boolean empty) {
                // The tip tells the user there is no exact match; when it shows, the tree is also
                // made visible so the user can choose from the categories instead.
                tipBar.setVisibility(empty ? View.VISIBLE : View.GONE);
                if (empty) {
                    showLevelView();
                }
            }
        });
    }

    private void initViews() {
        loadingBar = (ProgressBar) this.findViewById(R.id.pb_loading);
        searchMatchView = this.findViewById(R.id.rl_search);
        searchListView = (ListView) this.findViewById(R.id.lv_search0);
        searchMatchView.bindSearchListView(searchListView);
        // The search view must be bound to its list before the prefill, so that any matching
        // triggered by the text has a list to fill.
        searchMatchView.setInputString(inputString);

        levelView = this.findViewById(R.id.mLevelView);
        tipBar = this.findViewById(R.id.tip_bar);
        // The tip text is set once here and hidden straight away; from then on only onMatchEmpty
        // changes its visibility.
        TipManager.Tip tip = new TipManager.Tip();
        tip.content = "暂无精准匹配职位，请在下方的类别中选择添加";
        tipBar.showTip(tip);
        tipBar.setVisibility(View.GONE);

        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        // The cast chooses the OnOffsetChangedListener overload for the method reference.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
        levelView.setOnThreeLevelClickCallBack(levelClickCallback);
        TextView textTitle = findViewById(R.id.mTextTitle);
        TextView textDesc = findViewById(R.id.mTextDesc);
        textTitle.setText("选择职位类型");
        textDesc.setText("选择职位名称所对应的类型");
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The title is reached when the app bar has collapsed fully. For example, with a scroll
        // range of 200, an offset of -200 shows the divider and title, while -150 hides the
        // divider and blanks the title.
        boolean reachTop = Math.abs(offset) >= appBarLayout.getTotalScrollRange();
        titleView.setDividerVisibility(reachTop ? View.VISIBLE : View.INVISIBLE);
        titleView.setTitle(reachTop ? "选择职位类型" : "");
    }

    /**
     * Only a third-level tap finishes the page; taps on the first and second levels do nothing
     * here.
     */
    private ThreeLevelClickCallBack levelClickCallback = new ThreeLevelClickCallBack() {
        @Override
        public void onLevelOneClick(AdapterView<?> adapterView, LevelBean levelOneBean, int levelOneIndex) {
        }

        @Override
        public void onLevelTwoClick(AdapterView<?> adapterView, LevelBean levelOneBean, int levelOneIndex, LevelBean levelTwoBean, int levelTwoIndex) {
        }

        @Override
        public void onLevelThreeClick(AdapterView<?> adapterView,
                      LevelBean levelOneBean, int levelOneIndex,
                      LevelBean levelTwoBean, int levelTwoIndex,
                      LevelBean levelThreeBean, int levelThreeIndex) {
            if (levelOneBean != null && levelTwoBean != null && levelThreeBean != null) {
                // The tree's LevelBean values are converted into the HunterLevelBean type that
                // returnSelectedLevels puts into the result.
                HunterLevelBean levelOne = HunterLevelBean.transfer(levelOneBean);
                HunterLevelBean levelTwo = HunterLevelBean.transfer(levelTwoBean);
                HunterLevelBean levelThree = HunterLevelBean.transfer(levelThreeBean);
                returnSelectedLevels(levelOne, levelTwo, levelThree);
            }
        }
    };

    private void showLevelView() {
        levelView.setVisibility(View.VISIBLE);
        searchListView.setVisibility(View.GONE);
    }

    private void showSearchList() {
        levelView.setVisibility(View.GONE);
        searchListView.setVisibility(View.VISIBLE);
    }

    private void loadLevelData() {
        // The spinner stays visible until the first emission reaches onLevelDataLoaded.
        loadingBar.setVisibility(View.VISIBLE);
        // The observer is bound to this activity's lifecycle, so updates stop when the page is
        // destroyed.
        ServiceManager.getInstance().getUserService().getLevelsLiveData().observe(this, this::onLevelDataLoaded);
    }

    private void onLevelDataLoaded(List<LevelBean> data) {
        setLevelData(data);
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void returnSelectedLevels(HunterLevelBean levelOne, HunterLevelBean levelTwo, HunterLevelBean levelThree) {
        // The launching intent is reused as the result, so the caller also gets back the original
        // input and mode extras alongside the selection.
        Intent intent = this.getIntent();
        intent.putExtra(ConfigKeys.firstPositionItem, levelOne);
        intent.putExtra(ConfigKeys.secondPositionItem, levelTwo);
        intent.putExtra(ConfigKeys.thirdPositionItem, levelThree);
        // Returns whatever is in the search box at the moment of the pick, which may differ from
        // the prefilled job name.
        intent.putExtra(ConfigKeys.dataString, searchMatchView.getInputString());
        setResult(RESULT_OK, intent);
        ActivityNavigator.finishActivity((Context) this);
    }

    private void onBackClicked(View view) {
        ActivityNavigator.hideKeyboard(this);
        ActivityNavigator.finishActivity((Context) this);
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }
}
