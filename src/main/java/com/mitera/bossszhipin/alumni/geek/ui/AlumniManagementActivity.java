/*
 * Lists the user's schools from GeekGetSchoolManageListRequest, one row each with a badge, a name
 * and a status toggle. Tapping a toggle sends the opposite status with
 * GeekPostSchoolUpdateStatusRequest, and only after success is the local value flipped and the
 * list redrawn. Both requests show a progress dialog while they run and show the error reason as a
 * toast on failure. finish always returns RESULT_OK to the caller.
 */
package com.mitera.bossszhipin.alumni.geek.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.GeekGetSchoolManageListRequest;
import net.bradelia.api.GeekGetSchoolManageListResponse;
import net.bradelia.api.GeekPostSchoolUpdateStatusRequest;
import net.bradelia.api.GeekPostSchoolUpdateStatusResponse;
import net.bradelia.base.ApiRequestCallback;

public class AlumniManagementActivity extends BaseActivity {
    private Adapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expand_activity_management);
        initViews();
        loadSchools();
    }

    private void initViews(){
        AppTitleView appTitleView = findViewById(R.id.atv);
        appTitleView.setDefaultBackAction();
        // Back clicks go through ActivityNavigator.goBack instead of the title view's default.
        appTitleView.setBackClickListener(view -> {
            ActivityNavigator.goBack((Context) this);
        });
        RecyclerView recyclerView = findViewById(R.id.rv_schools);
        // Turns off nested-scroll dispatch from this list to its parents.
        ViewCompat.setNestedScrollingEnabled(recyclerView,false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 15dp gap under every row, the last one included.
                outRect.bottom = Scale.dip2px(App.getAppContext(),15);
            }
        });
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void finish() {
        // Set on every exit through finish, whether or not any status changed.
        setResult(RESULT_OK);
        super.finish();
    }

    private void loadSchools(){
        GeekGetSchoolManageListRequest request = new GeekGetSchoolManageListRequest(new ApiRequestCallback<GeekGetSchoolManageListResponse>(){
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("获取校友圈列表…");
            }

            @Override
            public void onSuccess(HttpResponse2<GeekGetSchoolManageListResponse> json) {
                // Replaces the adapter's list reference; json.data is used without a null check.
                adapter.setSchools(json.data.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.execute();
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }


    private class Adapter extends RecyclerView.Adapter<Adapter.Holder>{
        /**
         * Null until the first list request succeeds.
         */
        private List<GeekGetSchoolManageListResponse.School> schools;
        class Holder extends RecyclerView.ViewHolder{
            SimpleDraweeView logo;
            MTextView nameView;
            ImageView toggle;
            public Holder(@NonNull View itemView) {
                super(itemView);
                logo = itemView.findViewById(R.id.sdv_school);
                nameView = itemView.findViewById(R.id.tv_school_name);
                toggle = itemView.findViewById(R.id.iv_toggle);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.expand_recycler_item_school,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // A missing element leaves the holder as it is and attaches no click listener.
            GeekGetSchoolManageListResponse.School school = LList.getElement(schools,position);
            if (school == null) return;
            holder.logo.setImageURI(school.badge);
            holder.nameView.setText(school.name);
            // Status 1 picks one switch image and any other value picks the other.
            holder.toggle.setImageResource(school.status == 1? R.drawable.ic_online_switch_off : R.drawable.ic_online_switch_on);
            holder.toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GeekPostSchoolUpdateStatusRequest request = new GeekPostSchoolUpdateStatusRequest(new ApiRequestCallback<GeekPostSchoolUpdateStatusResponse>(){

                        @Override
                        public void onStart() {
                            super.onStart();
                            showProgressDialog("处理中…");
                        }

                        @Override
                        public void onSuccess(HttpResponse2<GeekPostSchoolUpdateStatusResponse> json) {
                            // The local status changes only after the server accepts it: 1 becomes
                            // 0 and any other value becomes 1, matching the value sent in the
                            // request.
                            school.status = school.status == 1? 0 : 1;
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onFailed(HttpError error) {
                            T.ss(error.getErrorReason());
                        }
                    });
                    request.schoolId = String.valueOf(school.schoolId);
                    // Sends the flipped value of the status as it is when tapped: status 1 sends
                    // "0", anything else sends "1".
                    request.status = String.valueOf(school.status == 1? 0 : 1);
                    request.execute();
                }
            });
        }

        @Override
        public int getItemCount() {
            return LList.getCount(schools);
        }

        public void setSchools(List<GeekGetSchoolManageListResponse.School> schools) {
            this.schools = schools;
        }
    }

}
