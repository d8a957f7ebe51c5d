/*
 * Collects a job title and hire date for a workplace experience and returns them to the activity
 * that started it. launch passes the WorkExpBean as a serializable extra and starts the screen for
 * a result. onCreate prefills both fields from the bean, and confirm validates the input and
 * finishes with RESULT_OK.
 */
package com.mitera.bradelia.module.completecompany.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.completecompany.bean.WorkExpBean;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

/**
 * Asks for what a workplace experience still lacks before it is published: the writer's job title
 * and hire date. Both go back to the caller as "userTitle" and "hireDate".
 */
public class CompanyWorkExpConfirmActivity extends BaseActivity {
    /**
     * Extra key under which launch stores the bean and onCreate reads it back.
     */
    private static final String KEY_BEAN = "key_work_exp_bean";

    private MEditText titleInput;
    private MEditText hireDateInput;

    public static void launch(Activity activity, WorkExpBean bean, int requestCode) {
        Intent intent = new Intent(activity, CompanyWorkExpConfirmActivity.class);
        intent.putExtra(KEY_BEAN, bean);
        ActivityNavigator.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_work_exp_confirm);
        titleInput = findViewById(R.id.et_user_title);
        hireDateInput = findViewById(R.id.et_hire_date);
        MTextView confirm = findViewById(R.id.tv_confirm);
        // Without a bean, the fields start empty and the screen still works.
        WorkExpBean bean = (WorkExpBean) getIntent().getSerializableExtra(KEY_BEAN);
        if (bean != null) {
            titleInput.setText(bean.useTitile);
            hireDateInput.setText(bean.hireDate);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        // Trimmed so that input of only spaces counts as empty; a missing value shows a prompt and
        // keeps the screen open.
        String userTitle = titleInput.getTextContent().trim();
        String hireDate = hireDateInput.getTextContent().trim();
        if (TextUtils.isEmpty(userTitle) || TextUtils.isEmpty(hireDate)) {
            T.ss("请填写职位和入职时间");
            return;
        }
        Intent data = new Intent();
        data.putExtra("userTitle", userTitle);
        data.putExtra("hireDate", hireDate);
        // Leaving by back sets no result, so the caller gets the default cancel code and no
        // extras.
        setResult(RESULT_OK, data);
        ActivityNavigator.finish(this);
    }
}
