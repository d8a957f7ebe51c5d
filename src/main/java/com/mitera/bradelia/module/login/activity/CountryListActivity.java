/*
 * Lets the user pick a phone region from a fixed table and returns it to the caller. onCreate
 * turns each REGIONS row into a LevelBean and a label in the same order, so the tapped list
 * position indexes the bean to return. A pick sets RESULT_OK with the bean and closes the screen.
 */
package com.mitera.bradelia.module.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker of the phone region. The chosen region goes back to the caller as a LevelBean (code
 * without "+", name) under ConfigKeys.dataEntity, with request code 0.
 */
public class CountryListActivity extends BaseActivity {
    /** Request code the result comes back with. */
    public static final int REQUEST_CODE = 0;

    /** The regions offered: calling code and name. */
    private static final Object[][] REGIONS = {
            {86L, "中国大陆"},
            {852L, "中国香港"},
            {853L, "中国澳门"},
            {886L, "中国台湾"},
            {1L, "美国"},
            {44L, "英国"},
            {81L, "日本"},
            {82L, "韩国"},
            {65L, "新加坡"},
            {61L, "澳大利亚"},
    };

    /**
     * Filled in onCreate together with the labels; entry i here is row i of the list.
     */
    private final List<LevelBean> regions = new ArrayList<>();

    /**
     * Opens the picker for a result.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CountryListActivity.class);
        // Started for a result so the caller's onActivityResult receives the pick under
        // REQUEST_CODE.
        ActivityNavigator.startActivityForResult(activity, intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);
        // Back closes without setResult, so the caller gets RESULT_CANCELED and no data.
        findViewById(R.id.iv_back).setOnClickListener(v -> ActivityNavigator.finishActivity(this));
        List<String> labels = new ArrayList<>();
        for (Object[] region : REGIONS) {
            // Each row must hold a boxed Long code and a String name; a row written with an int
            // literal, such as 86 instead of 86L, makes this cast throw ClassCastException.
            LevelBean bean = new LevelBean((Long) region[0], (String) region[1]);
            regions.add(bean);
            // A label is the name, two spaces and "+code": the row {852L, ...} shows its name
            // followed by "  +852".
            labels.add(bean.name + "  +" + bean.code);
        }
        ListView listView = findViewById(R.id.lv_country);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The bean carries the code without "+"; GetStartedActivity2 adds it back when
                // showing the pick.
                data.putExtra(ConfigKeys.dataEntity, regions.get(position));
                setResult(Activity.RESULT_OK, data);
                ActivityNavigator.finishActivity(CountryListActivity.this);
            }
        });
    }
}
