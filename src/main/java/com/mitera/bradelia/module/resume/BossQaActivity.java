/*
 * Shows a job's boss questions and answers as a plain vertical list of inflated rows, with no
 * adapter. The list arrives in the launching intent. onCreate reads it back and adds one row per
 * non-null entry through addQaRow, which HunterQAActivity also uses for its rows.
 */
package com.mitera.bradelia.module.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerBossQaBean;

/**
 * All questions the boss answered for a job, each with its answer.
 */
public class BossQaActivity extends BaseActivity {

    /**
     * The list travels in the intent as an ArrayList; null shows an empty page.
     */
    public static Intent createIntent(Context context, List<ServerBossQaBean> qaList) {
        Intent intent = new Intent(context, BossQaActivity.class);
        // Copying into an ArrayList gives putExtra a Serializable value; a null list becomes an
        // empty one so onCreate still finds a list.
        intent.putExtra(ConfigKeys.dataEntity, qaList == null ? new ArrayList<ServerBossQaBean>() : new ArrayList<>(qaList));
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_list);
        initTitle(getString(R.string.string_boss_qa_title), true);
        Serializable data = getIntent().getSerializableExtra(ConfigKeys.dataEntity);
        // The instanceof check turns a missing or non-list extra into null instead of failing the
        // cast.
        List<ServerBossQaBean> qaList = data instanceof List ? (List<ServerBossQaBean>) data : null;
        LinearLayout listLayout = findViewById(R.id.ll_qa_list);
        int count = LList.getCount(qaList);
        for (int i = 0; i < count; i++) {
            ServerBossQaBean bean = qaList.get(i);
            // Null entries are skipped, so a list of three entries with one null shows two rows.
            if (bean == null) {
                continue;
            }
            addQaRow(this, listLayout, bean.questionTitle, bean.answer);
        }
    }

    /**
     * Adds one question and answer row to the list.
     */
    static void addQaRow(Context context, LinearLayout listLayout, String question, String answer) {
        // Inflating with attachToRoot false keeps the parent's layout params on the row. Each row
        // is then appended last, so rows keep the list's order.
        View row = LayoutInflater.from(context).inflate(R.layout.item_qa_row, listLayout, false);
        MTextView questionView = row.findViewById(R.id.tv_qa_question);
        MTextView answerView = row.findViewById(R.id.tv_qa_answer);
        questionView.setText(question);
        answerView.setText(answer);
        listLayout.addView(row);
    }
}
