/*
 * Shows a two-pane job strategy guide. The left list holds category headers and their sections;
 * the right list holds those sections and their articles. requestStrategy fetches the topic tree,
 * and buildItems flattens it into leftItems and rightItems, recording in positionMap where each
 * section sits in both lists. Tapping a left section scrolls the right list to it, and scrolling
 * the right list moves the left selection back through the same map. Read articles are tracked in
 * readMap, loaded from SP as JSON before the first refresh and saved again after each article tap.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.main.adapter.GeekJobStrategyLeftAdapter;
import com.mitera.bradelia.module.main.adapter.GeekJobStrategyRightAdapter;
import com.mitera.bradelia.module.main.entity.PositionBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GeekStrategyRequest;
import net.bradelia.api.GeekStrategyResponse;
import net.bradelia.api.bean.JobStrategyBaseBean;
import net.bradelia.api.bean.JobStrategyBean;
import net.bradelia.api.bean.JobStrategyLineBean;
import net.bradelia.api.bean.JobStrategyNoneBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 职位攻略
 */

public class GJobStrategyFragment extends BaseFragment implements OnRefreshListener {
    public static final String TAG = GJobStrategyFragment.class.getSimpleName();
    private RecyclerView leftList;
    private RecyclerView rightList;
    private ZPUIRefreshLayout refreshLayout;

    private GeekJobStrategyLeftAdapter leftAdapter;
    /**
     * Filled by buildItems with level-0 headers, section beans and JobStrategyNoneBean separators,
     * in tree order.
     */
    private List<JobStrategyBaseBean> leftItems = new ArrayList<>();
    private GeekJobStrategyRightAdapter rightAdapter;
    /**
     * Filled by buildItems with section beans, their articles and JobStrategyLineBean dividers
     * between articles.
     */
    private List<JobStrategyBaseBean> rightItems = new ArrayList<>();
    /**
     * Maps a section id to its indices in the left and right lists. It is not cleared on refresh,
     * so entries are overwritten by id and ids absent from a new response keep their old indices.
     */
    private Map<Integer, PositionBean> positionMap = new HashMap<>();

    /**
     * Keys are article ids as strings; buildItems checks only whether a key is present, and taps
     * always store true.
     */
    private Map<String, Boolean> readMap;
    /**
     * Flips once per section kept during a build, so sections alternate between the two title
     * icons across the whole tree.
     */
    private boolean directionToggle = false;

    public static GJobStrategyFragment newInstance(Bundle args) {
        GJobStrategyFragment fragment = new GJobStrategyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_job_strategy, container, false);

        // Views are set up here, so refreshLayout already exists when onViewCreated calls
        // autoRefresh.
        initViews(root);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the first refresh, because buildItems reads readMap for every article.
        loadReadState();

        refreshLayout.autoRefresh();
    }

    private void loadReadState() {
        SP sp = SP.get();
        String readState = sp.getString("job_strategy_read", "");

        if (LText.isEmptyOrNull(readState)) {
            readMap = new HashMap<>();
        } else {
            // Restores the map saved by onRightItemClick from its fastjson string.
            readMap = (Map<String, Boolean>) JSON.parse(readState);
        }
    }

    private void initViews(View root) {
        leftList = (RecyclerView) root.findViewById(R.id.rv_job_strategy_left);
        rightList = (RecyclerView) root.findViewById(R.id.rv_job_strategy_right);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        // The guide is fetched in one request, so only pull-to-refresh is offered.
        refreshLayout.setEnableLoadMore(false);

        // Both adapters start without data; requestStrategy hands them the built lists with
        // setNewData.
        leftAdapter = new GeekJobStrategyLeftAdapter(null);
        leftList.setAdapter(leftAdapter);
        rightAdapter = new GeekJobStrategyRightAdapter(null);
        rightList.setAdapter(rightAdapter);
        leftAdapter.setOnItemChildClickListener((adapter, view, position) ->
                GJobStrategyFragment.this.onLeftItemClick(adapter, view, position)
        );

        rightAdapter.setOnItemChildClickListener((adapter, view, position) ->
                GJobStrategyFragment.this.onRightItemClick(adapter, view, position)
        );

        // keep the left selection in sync with the first visible item on the right
        rightList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (!(lm instanceof LinearLayoutManager)) {
                    return;
                }

                LinearLayoutManager llm = (LinearLayoutManager) lm;
                int position = llm.findFirstVisibleItemPosition();

                JobStrategyBaseBean bean = rightAdapter.getItem(position);
                // Only section beans are in positionMap, so when the first visible item is an
                // article or divider the left selection stays as it was.
                if (!(bean instanceof JobStrategyBean)) {
                    return;
                }

                int id = ((JobStrategyBean) bean).id;
                PositionBean posBean = positionMap.get(id);
                if (posBean != null) {
                    leftAdapter.setSelectedPosition(posBean.left);
                }
            }
        });
    }

    /**
     * Headers and separators on the left are not JobStrategyBean sections in positionMap terms and
     * are ignored. An offset of 0 puts the section at the top of the right list, and the scroll
     * listener then confirms the same selection.
     */
    private void onLeftItemClick(BaseQuickAdapter adapter, View view, int position) {
        JobStrategyBaseBean bean = leftAdapter.getItem(position);
        if (!(bean instanceof JobStrategyBean)) {
            return;
        }

        leftAdapter.setSelectedPosition(position);
        int id = ((JobStrategyBean) bean).id;
        PositionBean posBean = positionMap.get(id);
        if (posBean != null) {
            ((LinearLayoutManager) rightList.getLayoutManager()).scrollToPositionWithOffset(posBean.right, 0);
        }

        EventTracker.obtain().action("work-content-lev2")
                .param("p", ((JobStrategyBean) bean).parentTitle)
                .param("p2", ((JobStrategyBean) bean).topicTitle)
                .send();
    }

    private void onRightItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the item's parent view count; other child views in the item are ignored.
        if (view.getId() != R.id.cl_job_strategy_right_parent) {
            return;
        }

        JobStrategyBaseBean bean = rightAdapter.getItem(position);
        if (!(bean instanceof JobStrategyBean)) {
            return;
        }

        // The article is marked read both in readMap, keyed by its id string, and on the bean
        // itself so the adapter shows it at once.
        readMap.put(String.valueOf(((JobStrategyBean) bean).id), true);
        ((JobStrategyBean) bean).read = true;
        rightAdapter.notifyDataSetChanged();

        new ZPProtocolRouter(getActivity(), ((JobStrategyBean) bean).protocolUrl).handleProtocol();

        // The whole map is written back as JSON after every tap, so read state survives restarts
        // and the next buildItems picks it up.
        SP.get().putString("job_strategy_read", JSONObject.toJSONString(readMap));

        EventTracker.obtain().action("work-content-lev3")
                .param("p", ((JobStrategyBean) bean).grandParentTitle)
                .param("p2", ((JobStrategyBean) bean).parentTitle)
                .param("p3", ((JobStrategyBean) bean).topicTitle)
                .send();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestStrategy();
    }

    private void requestStrategy() {
        GeekStrategyRequest request = new GeekStrategyRequest(new ApiRequestCallback<GeekStrategyResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GeekStrategyResponse> response) {
                // On missing data only a message is shown, and both lists keep their previous
                // contents.
                if (response == null || response.data == null) {
                    T.ss("数据错误");
                    return;
                }

                leftItems.clear();
                rightItems.clear();
                // Reset before each build so the first section always gets the direction icon,
                // whatever the previous build ended on.
                directionToggle = false;
                buildItems(response.data.topicList, 0, "", "");

                leftAdapter.setNewData(leftItems);
                rightAdapter.setNewData(rightItems);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        HttpExecutor.execute(request);
    }

    /**
     * Recursively flattens the tree. Children are handled by the branch for their parent's level
     * field, not by recursion depth, and titles are passed down so articles know their section and
     * category names.
     */
    private void buildItems(List<JobStrategyBean> arr, int highLevel, String parentTitle, String grandParentTitle) {
        if (arr == null) {
            return;
        }

        int index = 0;
        for (JobStrategyBean bean : arr) {
            if (highLevel == 0) {
                // A separator goes before every header except the first. It is added before the
                // count check, so it is added even when that header is then left out.
                if (leftItems.size() != 0) {
                    leftItems.add(new JobStrategyNoneBean());
                }

                // Counts sections plus the articles under them. Example: two sections with 3 and 0
                // articles give 2 + 3 = 5; a header with no sections gives 0 and is skipped with
                // its whole subtree.
                int topicCount = LList.getCount(bean.subList);
                if (topicCount > 0) {
                    for (JobStrategyBean subBean : bean.subList) {
                        topicCount += LList.getCount(subBean.subList);
                    }
                }
                if (topicCount > 0) {
                    leftItems.add(bean);
                    buildItems(bean.subList, bean.level, bean.topicTitle, "");
                }

            } else if (highLevel == 1) {
                // Sections with no articles are left out of both lists and of positionMap, and
                // they do not flip directionToggle.
                if (LList.getCount(bean.subList) > 0) {
                    directionToggle = !directionToggle;
                    bean.parentTitle = parentTitle;
                    bean.iconType = directionToggle ?
                            R.drawable.tv_job_strategy_right_title_direction : R.drawable.tv_job_strategy_right_title_strategy;
                    leftItems.add(bean);
                    rightItems.add(bean);
                    // Stores the indices just filled. Example: if this section is the fifth left
                    // item and the eighth right item, it maps to (4, 7).
                    positionMap.put(bean.id, new PositionBean(leftItems.size() - 1, rightItems.size() - 1));
                    buildItems(bean.subList, bean.level, bean.topicTitle, parentTitle);
                }

            } else if (highLevel == 2) {
                // An article counts as read when its id string is present in readMap; the stored
                // value is not checked.
                boolean read = readMap.get(String.valueOf(bean.id)) != null;
                bean.read = read;
                bean.parentTitle = parentTitle;
                bean.grandParentTitle = grandParentTitle;
                rightItems.add(bean);
                // Puts a divider after every article except the last in its section. Example:
                // three articles give A, line, B, line, C.
                index++;
                if (index < arr.size()) {
                    rightItems.add(new JobStrategyLineBean());
                }
            }
        }
    }
}
