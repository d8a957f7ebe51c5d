package com.mitera.bradelia.module.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.resume.adapter.MyResumeAdapter;
import com.mitera.bradelia.module.resume.listener.ResumeActionListener;

/**
 * The geek's own resume as others see it, built by {@link MyResumeAdapter} from the signed-in
 * user's data. Retrying after a failed row builds the list again from the current user.
 */
public class MyResumeActivity extends BaseActivity implements ResumeActionListener {

    private MyResumeAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyResumeActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resume);
        initTitle(getString(R.string.title_my_resume), true);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyResumeAdapter(this, UserManager.getLoginUser(), 0);
        adapter.setActionListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume may have been edited on another screen meanwhile.
        adapter.refreshData(UserManager.getLoginUser(), 0);
    }

    @Override
    public void onRetry() {
        adapter.refreshData(UserManager.getLoginUser(), 0);
    }
}
