package com.mitera.bossszhipin.alumni.boss.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bossszhipin.alumni.boss.geekcard.GeekCardView2;
import com.mitera.bossszhipin.alumni.boss.ui.adapter.PagingAdapter;
import com.mitera.bossszhipin.alumni.common.AlumniFragment;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.JobCommendHelper;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.resume.GeekResumePagerActivity;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetSchoolGeekRequest;
import net.bradelia.api.GetSchoolGeekResponse;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerParamBean;
import net.bradelia.base.ApiRequestCallback;

public class AlumniGeekFragment extends AlumniFragment implements SwipeRefreshRecyclerView.OnAutoLoadingListener {

    private SwipeRefreshRecyclerView recyclerView;
    private Adapter adapter;
    private MTextView emptyView;

    private int page = 1;
    private boolean loading;

    private ArrayList<ParamBean> paramList = new ArrayList<>();
    private JobCommendHelper commendHelper = new JobCommendHelper(activity);

    private final ApiRequestCallback<GetSchoolGeekResponse> firstPageCallback = new ApiRequestCallback<GetSchoolGeekResponse>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(HttpResponse2<GetSchoolGeekResponse> result) {
            handleFirstPage(result.data);
        }

        @Override
        public void onFailed(HttpError error) {
            T.ss(error.getErrorReason());
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onComplete() {
            recyclerView.completeLoading();
        }

    };

    private final ApiRequestCallback<GetSchoolGeekResponse> moreCallback = new ApiRequestCallback<GetSchoolGeekResponse>() {
        @Override
        public void onStart() {
            super.onStart();
            loading = true;
        }

        @Override
        public void onSuccess(HttpResponse2<GetSchoolGeekResponse> result) {
            handleMorePages(result.data);
        }

        @Override
        public void onFailed(HttpError error) {
            page--;
            sendGreeting(false, paramList, null, false);
        }

        @Override
        public void onComplete() {
            recyclerView.completeLoading();
        }
    };

    @Override
    public View getTabView() {
        return getEmptyView();
    }

    private void handleFirstPage(GetSchoolGeekResponse result) {
        List<ServerGeekCardBean> geekList = result.geekCardList;

        if (geekList != null && geekList.size() > 0) {
            adapter.setItems(geekList);
            paramList.addAll(toParamList(geekList));
            adapter.hasMore = result.hasMore;
            recyclerView.notifyDataSetChanged();
        }

        recyclerView.setOnAutoLoadingListener(result.hasMore ? this : null);

        emptyView.setVisibility(LList.getCount(geekList) > 0 ? View.GONE : View.VISIBLE);
        List<JobBean> list = UserManager.getJobList(UserManager.getLoginUser());
        emptyView.setText(LList.getCount(list) > 0 ? "当前无匹配的校友" : "未开启职位，暂无匹配的校友牛人");
    }

    private void handleMorePages(GetSchoolGeekResponse result) {
        List<ServerGeekCardBean> geekList = result.geekCardList;
        boolean hasMore = result.hasMore;
        if (geekList != null && geekList.size() > 0) {
            List<ParamBean> list = toParamList(geekList);
            ParamBean paramBean = null;
            if (list != null && !list.isEmpty()) {
                paramBean = list.get(0);
                paramList.addAll(list);
            }

            adapter.addItems(geekList);
            adapter.hasMore = hasMore;
            recyclerView.notifyDataSetChanged();

            sendGreeting(true, paramList, paramBean, hasMore);
        }

        recyclerView.setOnAutoLoadingListener(result.hasMore ? this : null);
    }

    public void sendGreeting(boolean result, List<ParamBean> paramList, ParamBean paramBean, boolean hasMore) {
        if (this.loading) {
            JobCommendHelper commendHelper1 = new JobCommendHelper(this.activity);
            if (!result) {
                commendHelper1.showMessage("请求失败");
                return;
            }
            if (paramBean == null) {
                commendHelper1.showMessage("数据错误");
                return;
            }
            commendHelper1.greet(paramList, paramBean.securityId, paramBean.from, hasMore);
            this.loading = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commendHelper.getListener().setOnResult((actionType, geekName) -> onActionResult(actionType, geekName));
    }

    private void onActionResult(int actionType, String geekName) {
        // 收到类型 8 的回调时加载下一页
        if (actionType == 8) {
            onAutoLoad();
        }
    }

    public MTextView getEmptyView() {
        return emptyView;
    }

    @Override
    public void onDestroy() {
        commendHelper.release();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.expand_boss_fragment_geek_alumni, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (SwipeRefreshRecyclerView) findView(view, R.id.rv_list);
        emptyView = (MTextView) findView(view, R.id.emptyView);
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnPullRefreshListener(null);

        requestPage(firstPageCallback);
    }

    public static AlumniGeekFragment newInstance() {
        Bundle bundle = new Bundle();
        AlumniGeekFragment geekFragment = new AlumniGeekFragment();
        geekFragment.setArguments(bundle);
        return geekFragment;
    }

    @Override
    public void onAutoLoad() {
        page++;
        requestPage(moreCallback);
    }

    private void requestPage(ApiRequestCallback<GetSchoolGeekResponse> callback) {
        GetSchoolGeekRequest request = new GetSchoolGeekRequest(callback);
        request.page = page;
        request.pageSize = 15;
        HttpExecutor.execute(request);
    }

    private List<ParamBean> toParamList(List<ServerGeekCardBean> list) {
        List<ParamBean> paramBeenList = null;
        if (!LList.isEmpty(list)) {
            paramBeenList = new ArrayList<>(list.size());
            for (ServerGeekCardBean bean : list) {
                if (bean == null) continue;
                paramBeenList.add(toParamBean(bean));
            }
        }
        return paramBeenList;
    }

    private ParamBean toParamBean(ServerGeekCardBean serverGeekCardBean) {
        ParamBean paramBean = new ParamBean();
        paramBean.userId = serverGeekCardBean.geekId;
        paramBean.jobId = serverGeekCardBean.jobId;
        paramBean.expectId = serverGeekCardBean.expectId;
        paramBean.securityId = serverGeekCardBean.securityId;
        paramBean.from = 8;
        paramBean.lid = serverGeekCardBean.lid;

        paramBean.geekAvatar = serverGeekCardBean.geekAvatar;
        paramBean.geekGender = serverGeekCardBean.geekGender;
        paramBean.geekName = serverGeekCardBean.geekName;
        if (serverGeekCardBean.middleContent != null) {
            paramBean.geekDesc = serverGeekCardBean.middleContent.content;
        }
        paramBean.matchCount = LList.getCount(serverGeekCardBean.hlmatches);
        paramBean.listSourceType = serverGeekCardBean.getListNlpSourceType();
        return paramBean;
    }

    @Override
    public String getTabName() {
        return "校友牛人";
    }

    private class Adapter extends PagingAdapter<ServerGeekCardBean, Adapter.Holder> {

        boolean hasMore;

        @Override
        public int getLayoutId() {
            return R.layout.expand_item_alumni_geek;
        }

        @Override
        public Holder createViewHolder(View root) {
            return new Holder(root);
        }

        @Override
        public void bindItem(Holder holder, ServerGeekCardBean item) {
            holder.cardView.bind(item);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServerParamBean paramBean = new ServerParamBean();
                    paramBean.securityId = item.securityId;
                    paramBean.userId = item.geekId;
                    paramBean.jobId = item.jobId;
                    paramBean.expectId = item.expectId;
                    paramBean.from = 8;
                    paramBean.hasMoreData = hasMore;
                    GeekResumePagerActivity.launch(holder.itemView.getContext(), toParamList(getItems()), paramBean);
                }
            });
        }

        class Holder extends RecyclerView.ViewHolder {

            GeekCardView2 cardView;

            Holder(View itemView) {
                super(itemView);
                cardView = new GeekCardView2(itemView.getContext(), itemView.findViewById(R.id.geek_card_view));
            }
        }
    }

}
