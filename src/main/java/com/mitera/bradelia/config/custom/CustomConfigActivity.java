/*
 * Debug screen for picking which host address pair the app uses. It shows the current API and MQTT
 * hosts and lets the user choose another entry from HostConfig's address list in a spinner. On
 * confirmation it saves that choice or resets it. setupListeners sets selectedAddr from
 * HostConfig.currentAddr before setupSpinner reads it, and the spinner listener then replaces it
 * with each pick. Both confirm paths call HostSwitchHandler.onHostSwitch, store the result through
 * DebugConfigUtils, and end with DebugConfigUtils.exitApp, which tears the process down.
 */
package com.mitera.bradelia.config.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.HostConfig;

import java.util.ArrayList;
import java.util.List;

public class CustomConfigActivity extends Activity {
    private TextView apiHostText; //当前自定义api
    private TextView mqttHostText; //当前自定义mqtt
    private TextView builtinApiHostText; //内网api
    private TextView builtinMqttHostText; // 内网mqtt
    private Spinner builtinSpinner;
    private Button saveButton;
    private Button resetButton;
    /**
     * Address the save button stores; it starts as HostConfig.currentAddr and then follows the
     * spinner selection.
     */
    private HostConfig.Addr selectedAddr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_config);

        // bindViews must run first, because setupListeners attaches listeners to the views it
        // looks up and fills them with text.
        bindViews();
        setupListeners();
    }

    private void bindViews() {
        apiHostText = (TextView) findViewById(R.id.tv_current_api_host);
        mqttHostText = (TextView) findViewById(R.id.tv_current_chat_host);
        builtinApiHostText = (TextView) findViewById(R.id.tv_buildin_api_host);
        builtinMqttHostText = (TextView) findViewById(R.id.tv_buildin_chat_host);

        builtinSpinner = (Spinner) findViewById(R.id.spinner_buildin);

        saveButton = (Button) findViewById(R.id.bt_save);
        resetButton = (Button) findViewById(R.id.bt_reset);
    }

    private void setupListeners() {
        // Must be assigned before setupSpinner runs, since setupSpinner compares every list entry
        // against selectedAddr's type.
        selectedAddr = HostConfig.currentAddr;
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CustomConfigActivity.this);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (selectedAddr == null) {
                            Toast.makeText(CustomConfigActivity.this, "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // saveConfig stores only the selected address's type, not its hosts.
                            // exitApp then finishes the tracked activities and kills the process,
                            // so this activity does not carry on afterwards.
                            HostSwitchHandler.onHostSwitch(CustomConfigActivity.this);
                            DebugConfigUtils.saveConfig(CustomConfigActivity.this, selectedAddr);
                            DebugConfigUtils.exitApp(CustomConfigActivity.this);
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setTitle("");
                builder.setMessage("确定要更新域名配置么");
                builder.setCancelable(true);
                builder.create().show();
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CustomConfigActivity.this);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Reset ignores the spinner selection. resetConfig writes a fixed type,
                        // then the app exits the same way as on save.
                        HostSwitchHandler.onHostSwitch(CustomConfigActivity.this);
                        DebugConfigUtils.resetConfig(CustomConfigActivity.this);
                        DebugConfigUtils.exitApp(CustomConfigActivity.this);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setTitle("");
                builder.setMessage("确定要重置域名配置么");
                builder.setCancelable(true);
                builder.create().show();
            }
        });
        // This top pair shows the address in effect when the screen opened and is never updated
        // here; the built-in pair below follows the spinner.
        apiHostText.setText(HostConfig.currentAddr.getApiAddr());
        mqttHostText.setText(HostConfig.currentAddr.getMqttAddr());

        setupSpinner();
        //设置默认选中当前自定义配置
        builtinApiHostText.setText(HostConfig.currentAddr.getApiAddr());
        builtinMqttHostText.setText(HostConfig.currentAddr.getMqttAddr());
    }

    /**
     * Puts selectedAddr at position 0, followed by every address whose type differs, so the
     * current entry is listed only once. Example: types [1, 2, 3] with current type 2 give filter
     * [current, type 1, type 3], and the spinner shows their names in that order.
     */
    private void setupSpinner() {
        List<HostConfig.Addr> filtered = HostConfig.getAddrList();
        List<HostConfig.Addr> filter = new ArrayList<>();
        int SIZE = filtered.size();
        for (int i = 0; i < SIZE; i++) {
            if (filtered.get(i).getType() != selectedAddr.getType()) {
                filter.add(filtered.get(i));
            }
        }
        filter.add(0, selectedAddr);

        List<String> items = new ArrayList<>(filter.size());
        for (HostConfig.Addr addr : filter) {
            items.add(addr.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        builtinSpinner.setAdapter(adapter);
        builtinSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // filter and the adapter's items share the same index order, so a spinner position
                // maps straight to its address; position 0 restores the original selection.
                selectedAddr = filter.get(position);
                //设置内网配置
                builtinApiHostText.setText(selectedAddr.getApiAddr());
                builtinMqttHostText.setText(selectedAddr.getMqttAddr());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }


}
