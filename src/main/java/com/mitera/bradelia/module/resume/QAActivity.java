/*
 * Shows every question a job seeker answered, grouped by category, with each answer under it. Both
 * start methods refuse to open the screen when the bean is null or has no categories. onCreate
 * reads the bean back from the intent, checks it again and closes itself if empty. Otherwise it
 * titles the screen with the bean's answer count and appends one row per non-null item, in
 * category order, through BossQaActivity.addQaRow.
 */
package com.mitera.bradelia.module.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerQuestionBean;
import net.bradelia.api.bean.ServerQuestionCategoryBean;
import net.bradelia.api.bean.ServerQuestionItemBean;

/**
 * All questions a job seeker answered, category by category, each with the answer.
 */
public class QAActivity extends BaseActivity {

    /**
     * Opens the answers of the seeker userId. Nothing opens without questions.
     */
    public static void start(Context context, long userId, ServerQuestionBean questionBean) {
        // This avoids launching a screen that would only close again; an empty category list
        // counts as nothing to show.
        if (questionBean == null || LList.isEmpty(questionBean.questList)) {
            return;
        }
        Intent intent = new Intent(context, QAActivity.class);
        intent.putExtra(ConfigKeys.dataId, userId);
        // The bean travels as a Serializable extra and is read back in onCreate under the same
        // key.
        intent.putExtra(ConfigKeys.dataEntity, questionBean);
        ActivityNavigator.startActivity(context, intent);
    }

    /** Opens the signed-in seeker's own answers. */
    public static void start(Context context, UserBean user, ServerQuestionBean questionBean) {
        // A null user is passed on as id 0, so only the questions decide whether the screen opens.
        start(context, user == null ? 0 : user.id, questionBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields null here, which the next check turns into closing the screen.
        ServerQuestionBean questionBean = (ServerQuestionBean) getIntent().getSerializableExtra(ConfigKeys.dataEntity);
        if (questionBean == null || LList.isEmpty(questionBean.questList)) {
            // Finishing before setContentView means no layout is inflated for an empty bean; the
            // cast picks the overload that takes a Context.
            ActivityNavigator.finishActivity((Context) this);
            return;
        }
        setContentView(R.layout.activity_qa_list);
        // The count comes from the bean's answerCount, not from counting the rows added below.
        initTitle(getString(R.string.string_question_count_in_question_detail, questionBean.answerCount), true);
        LinearLayout listLayout = findViewById(R.id.ll_qa_list);
        for (ServerQuestionCategoryBean category : questionBean.questList) {
            // A null category, or one without items, is skipped and the loop goes on to the next
            // category.
            if (category == null || category.geekQuestItems == null) {
                continue;
            }
            for (ServerQuestionItemBean item : category.geekQuestItems) {
                if (item != null) {
                    BossQaActivity.addQaRow(this, listLayout, item.title, item.answerNote);
                }
            }
        }
    }
}
