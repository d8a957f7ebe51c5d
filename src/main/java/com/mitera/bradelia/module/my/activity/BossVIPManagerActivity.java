/*
 * Builds a VIP settings screen from a list the server returns, adding one row per item to a
 * LinearLayout container. Items of type 1 become tappable rows that hand their url to
 * ZPProtocolRouter. Items of type 2 become rows with an on/off image, and any other type is
 * skipped. Tapping a switch sends the opposite state to the server, and the row updates its stored
 * state, icon and description only when the request succeeds. The isSwitchOn field is shared by
 * every switch row and is overwritten each time a row is built or updated, just before its icon is
 * refreshed.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.BossVIPAssistantManagerListResponse;
import net.bradelia.api.BossVIPManagerListItem;
import net.bradelia.api.BossVIPSettingListRequest;
import net.bradelia.api.BossVIPSwitchRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class BossVIPManagerActivity extends BaseActivity {

  /**
   * Static entry point: other screens open this activity by passing any Context here.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, BossVIPManagerActivity.class);
    ActivityNavigator.startActivity(context, intent);
  }
  private LinearLayout containerLayout;
  /**
   * Holds the state of whichever switch row was built or updated last. refreshSwitchImage reads
   * it, so it must be set before each call.
   */
  private boolean isSwitchOn;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.boss_activity_vip_manager);
    initView();
    // initView must run first, because addSettingItems adds rows to containerLayout, which
    // initView assigns.
    loadSettings();
  }

  private void loadSettings() {
    BossVIPSettingListRequest request = new BossVIPSettingListRequest(new ApiRequestCallback<BossVIPAssistantManagerListResponse>() {
      @Override
      public void onComplete() {

      }

      @Override
      public void onFailed(HttpError error) {

      }

      @Override
      public void onSuccess(HttpResponse2<BossVIPAssistantManagerListResponse> response) {
        // Missing data or an empty list leaves the container empty, and a failed request changes
        // nothing because onFailed is empty.
        if (response.data == null || LList.isEmpty(response.data.settingList)) {
          return;
        }
        addSettingItems(response.data.settingList);
      }
    });
    HttpExecutor.execute(request);
  }

  private void addSettingItems(List<BossVIPManagerListItem> settingList) {
    for (BossVIPManagerListItem bossVIPManagerListItem : settingList) {
      View itemView = null;
      // Rows appear in list order. For example, types 1, 3, 2 yield a normal row followed by a
      // switch row.
      if (bossVIPManagerListItem.type == 1) {
        itemView = createNormalItem(bossVIPManagerListItem);
      } else if (bossVIPManagerListItem.type == 2) {
        itemView = createSwitchItem(bossVIPManagerListItem);
      }
      if (itemView != null) {
        containerLayout.addView(itemView);
      }
    }

  }

  private View createNormalItem(BossVIPManagerListItem bossVIPManagerListItem) {
    // Inflated without a parent; addSettingItems attaches the row to the container afterwards.
    View view = LayoutInflater.from(this).inflate(R.layout.boss_activity_vip_manager_item_normal, null);
    MTextView tvTitle = view.findViewById(R.id.tv_title);
    tvTitle.setText(bossVIPManagerListItem.synopsis);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The item's url is read at tap time and handed to the router.
        new ZPProtocolRouter(BossVIPManagerActivity.this, bossVIPManagerListItem.url).handleProtocol();
      }
    });
    return view;
  }

  private View createSwitchItem(BossVIPManagerListItem bossVIPManagerListItem) {
    View view = LayoutInflater.from(this).inflate(R.layout.boss_activity_vip_manager_item_with_switch, null);
    MTextView tvTitle = view.findViewById(R.id.tv_title);
    tvTitle.setText(bossVIPManagerListItem.synopsis);
    MTextView tvDesc = view.findViewById(R.id.tv_desc);
    ImageView ivSwitch = view.findViewById(R.id.iv_switch);
    // The default tag holds the item and the tv_desc-keyed tag holds the description view, so
    // updateSwitch can recover both from the image alone.
    ivSwitch.setTag(bossVIPManagerListItem);
    ivSwitch.setTag(R.id.tv_desc, tvDesc);
    // A state of 1 means on, and any other value is shown as off.
    isSwitchOn = bossVIPManagerListItem.state == 1;
    refreshSwitchImage(ivSwitch);
    tvDesc.setText(isSwitchOn ? bossVIPManagerListItem.onIllustration : bossVIPManagerListItem.offIllustration);
    ivSwitch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The row's state, the description text and the icon only change once the server
        // accepts the change.
        if (bossVIPManagerListItem.state == 1) {
          // A stored state of 1 sends 0, and any other value, such as 0 or 2, sends 1.
          updateSwitch(ivSwitch, 0, bossVIPManagerListItem.settingId);
        } else {
          updateSwitch(ivSwitch, 1, bossVIPManagerListItem.settingId);
        }
      }
    });
    return view;
  }

  @Override
  protected boolean isSwipeBackEnabled() {
    return true;
  }

  private void initView() {
    AppTitleView titleView = findViewById(R.id.title_view);
    titleView.setTitle("VIP功能管理");
    titleView.applyDefaultStyle();
    containerLayout = findViewById(R.id.ly_container);
  }

  /**
   * The parameter i is the state being requested, either 0 or 1, and is also what the row adopts
   * on success.
   */
  private void updateSwitch(ImageView ivSwitch, int i, int settingId) {
    BossVIPSwitchRequest request = new BossVIPSwitchRequest(new ApiRequestCallback<SuccessResponse>() {
      @Override
      public void onComplete() {

      }

      @Override
      public void onFailed(HttpError error) {
        // On failure the row's stored state, icon and text stay as they were.
        T.ss(error.getErrorReason());
      }

      @Override
      public void onSuccess(HttpResponse2<SuccessResponse> response) {
        // The row takes the state that was sent with this request.
        isSwitchOn = i == 1;
        // isSwitchOn must be set first because refreshSwitchImage chooses the icon from it.
        refreshSwitchImage(ivSwitch);
        BossVIPManagerListItem item = (BossVIPManagerListItem) ivSwitch.getTag();
        // Updating the stored state makes the next tap send the opposite value.
        item.state = i;
        ((MTextView) ivSwitch.getTag(R.id.tv_desc)).setText(isSwitchOn ? item.onIllustration : item.offIllustration);
      }
    });
    // The request fields are filled after the callback is attached and before execute sends the
    // request.
    request.settingId = settingId;
    request.state = i;
    HttpExecutor.execute(request);
  }

  private void refreshSwitchImage(ImageView ivSwitch) {
    // The icon follows the shared isSwitchOn field rather than the item's own state.
    int resid = isSwitchOn ? R.mipmap.ic_online_switch_on :
        R.mipmap.ic_online_switch_off;
    ivSwitch.setImageResource(resid);
  }

}
