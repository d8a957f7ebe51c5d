/*
 * Shows a grid of cities loaded by the view model, lets the user jump to a section through a
 * letter index bar, and returns the tapped city to the caller as a result. A caller opens it
 * through start with the current city code, which observeViewModel passes to loadCities after the
 * views and observers are in place. Three LiveData streams feed the screen: index letters go to
 * the index bar, and city items and section labels go to the adapter. Location starts in onResume
 * if permission is already held, or after the user taps the location entry and grants permission;
 * the located city name is then stored in the view model and the list is redrawn.
 */
package com.mitera.hunter.common;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.login.views.QuickIndexView;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.common.adapter.HCitySelectAdapter;
import com.mitera.hunter.common.bean.HCityItemBean;
import com.mitera.hunter.common.bean.TypedLabelBean;
import com.mitera.hunter.common.viewmodel.HunterCitySelectViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.foundation.utils.HunterTextUtils;
import com.mitera.hunter.net.bean.HunterLevelBean;
import com.zalsara.lbase.util.Scale;

import java.util.List;

/**
 * 猎头修改城市
 */
public class HCitySelectActivity extends HunterBaseActivity<HunterCitySelectViewModel> implements PermissionHelper.PermissionResultCallback, LocationService.LocationCallback, HCitySelectAdapter.OnCitySelectListener {
    /**
     * Coarse and fine location are always checked and requested as a pair.
     */
    String[] locationPermissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Created in onCreate and used only to request locationPermissions, so onLocationSelected
     * depends on onCreate having run.
     */
    PermissionHelper cameraHelper;

    private QuickIndexView quickIndexView;
    private MTextView overlayText;
    private RecyclerView cityRecyclerView;
    private HCitySelectAdapter cityAdapter;
    /**
     * Non-null only while a location request is running; every path that ends a request sets it
     * back to null so startLocation can create a fresh one.
     */
    private LocationService locationService;

    /**
     * The code is stored under ConfigKeys.dataInt and read back in observeViewModel, where a
     * missing extra becomes 0; the chosen city returns to the caller under requestCode.
     */
    public static void start(Context context, int cityCode, int requestCode) {
        Intent intent = new Intent(context, HCitySelectActivity.class);
        intent.putExtra(ConfigKeys.dataInt, cityCode);
        ActivityNavigator.startForResult(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraHelper = new PermissionHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the settings screen with permission granted
        // starts location without another tap; startLocation ignores the call if a request is
        // already running.
        if (PermissionHelper.hasPermissions(this, locationPermissions)) {
            startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any running request and detaches this activity as its callback before the activity
        // goes away.
        if (locationService != null) {
            locationService.stop();
            locationService.setCallback(null);
            locationService = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_city_select;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views must exist before observing, because the observers write straight into
        // quickIndexView and cityAdapter.
        initViews();
        observeViewModel();
    }

    private void initViews() {

        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.hunter_select_city);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.close(HCitySelectActivity.this);
            }
        });
        overlayText = findViewById(R.id.tv_overlay);
        quickIndexView = findViewById(R.id.quickIndexView);
        quickIndexView.setIndexTextSize(Scale.dip2px(this, 10f));
        quickIndexView.setIndexTextColor(getResources().getColor(R.color.hunter_color_12ADA9));

        quickIndexView.setOnIndexChangeListener(new QuickIndexView.IndexChangeListener() {
            @Override
            public void onIndexChanged(int counts, String targetText) {
                // The overlay shows the touched letter until onIndexReleased hides it again.
                overlayText.setVisibility(View.VISIBLE);
                overlayText.setText(targetText);

                // Each section's type is used as the adapter position where that section starts;
                // the loop takes the first section whose label matches the touched letter,
                // ignoring case.
                List<TypedLabelBean> cityDatas = ((HCitySelectAdapter) cityRecyclerView.getAdapter()).getSelectedCities();
                int targetPosition = -1;

                for (int i = 0; i < cityDatas.size(); i++) {
                    TypedLabelBean section = cityDatas.get(i);
                    // The "#" letter also matches the section labelled 热门城市, so touching "#"
                    // scrolls to the hot-cities block.
                    if (HunterTextUtils.equalsIgnoreCase(targetText, "#") && HunterTextUtils.equalsIgnoreCase("热门城市", section.label)) {
                        targetPosition = section.type;
                        break;
                    }
                    if (HunterTextUtils.equalsIgnoreCase(targetText, section.label)) {
                        targetPosition = section.type;
                        break;
                    }
                }
                // A letter with no matching section, e.g. one that has no cities, leaves the list
                // where it is.
                if (targetPosition == -1) {
                    return;
                }
                ((LinearLayoutManager) cityRecyclerView.getLayoutManager()).scrollToPositionWithOffset(targetPosition, 0);
            }

            @Override
            public void onIndexReleased() {
                overlayText.setVisibility(View.GONE);
            }
        });

        cityRecyclerView = findViewById(R.id.rv_cities);

        // Three columns: an item whose type is 0 fills one column, and any other item, or a
        // missing one, is handled below. For example, a header followed by five cities lays out as
        // one full-width row, a row of three and a row of two.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A null item takes one column; a non-null item with a type other than 0 spans all
                // three.
                HCityItemBean bean = cityAdapter.getItem(position);
                return bean == null || bean.type == 0 ? 1 : 3;
            }
        });
        cityRecyclerView.setLayoutManager(layoutManager);

        cityAdapter = new HCitySelectAdapter();
        cityRecyclerView.setAdapter(cityAdapter);
        cityAdapter.setOnCityClickListener(this);
    }

    private void observeViewModel() {
        // Raw Observers are used, so each callback casts the value to the list type it expects.
        viewModel.indexLetters.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                updateIndexers((List<String>) o);
            }

            public void updateIndexers(List<String> indexers) {
                // A null letter list is ignored and the current index bar stays.
                if (indexers == null) {
                    return;
                }
                quickIndexView.setIndexer(indexers);
            }
        });
        viewModel.cityListData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                updateCities((List<HCityItemBean>) o);
            }

            public void updateCities(List<HCityItemBean> cities) {
                // A null or empty list is ignored, so the cities already on screen stay.
                if (cities == null || cities.isEmpty()) {
                    return;
                }
                cityAdapter.setCityItems(cities);
                cityAdapter.notifyDataSetChanged();
            }
        });

        viewModel.sectionListData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                updateSections((List<TypedLabelBean>) o);
            }

            public void updateSections(List<TypedLabelBean> sections) {
                if (sections == null) {
                    return;
                }
                cityAdapter.addSelectedCities(sections);
            }
        });


        Intent intent = getIntent();
        // A missing extra gives 0, which is still passed to loadCities.
        int defaultCode = intent.getIntExtra(ConfigKeys.dataInt, 0);

        viewModel.loadCities(defaultCode);
    }

    private void startLocation() {
        // The null check keeps a second service from being created while one is still running.
        if (locationService == null) {
            locationService = new LocationService(getApplicationContext());
            locationService.setCallback(HCitySelectActivity.this);
            locationService.start();
        }
    }

    @Override
    public void onCitySelected(HCityItemBean city) {
        // The selected code and name are wrapped in a HunterLevelBean and put on the launching
        // intent under ConfigKeys.dataEntity, so the caller receives the original extras plus the
        // selection.
        HunterLevelBean h = new HunterLevelBean();
        h.code = city.code;
        h.name = city.name;

        Intent intent = getIntent();
        intent.putExtra(ConfigKeys.dataEntity, h);

        setResult(RESULT_OK, intent);
        ActivityNavigator.close(HCitySelectActivity.this);
    }

    @Override
    public void onLocationSelected() {
        // Permission is requested only when the GPS provider is on; otherwise a dialog offers the
        // system location settings, and after the user returns, onResume checks permissions again.
        if (isGpsEnabled(this)) {
            cameraHelper.request(locationPermissions, HCitySelectActivity.this);
        } else {
            new DialogUtils.DialogBuilder(this)
                    .init()
                    .setMessage(R.string.hunter_no_gps_close)
                    .setPositiveButton(R.string.hunter_open, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 100);
                        }
                    })
                    .setNegativeButton(R.string.hunter_cancel)
                    .create()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean success, boolean hasAsked) {
        // On grant, location starts at once; on refusal, a dialog can open this app's details page
        // in system settings, found by its package name.
        if (success) {
            startLocation();
        } else {
            new DialogUtils.DialogBuilder(this)
                    .init()
                    .setMessage(R.string.hunter_no_location_permission)
                    .setPositiveButton(R.string.hunter_open, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent();
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            mIntent.setData(Uri.fromParts("package", getApplication().getPackageName(), null));
                            startActivityForResult(mIntent, 100);
                        }
                    })
                    .setNegativeButton(R.string.hunter_cancel)
                    .create()
                    .show();
        }
    }

    @Override
    public void onLocationCallback(boolean locationOnly, LocationService.LocationBean bean) {
        // A null result leaves the list unchanged but still ends the request below.
        if (bean != null) {
            String locCityName = StringUtils2.formatCityName(bean.city);

            // Stores the formatted city name in the view model, then redraws the whole list so the
            // location entry shows it.
            viewModel.setLocatedCity(0, locCityName);

            cityAdapter.notifyDataSetChanged();
        }
        if (locationService != null) {
            // When locationOnly is true, stop is skipped; in either case the callback is detached
            // and the field is cleared, so the next startLocation builds a new service.
            if (!locationOnly) {
                locationService.stop();
            }
            locationService.setCallback(null);
            locationService = null;
        }
    }

    /**
     * Checks only the GPS provider, so network-based location being on does not count as enabled.
     */
    public static final boolean isGpsEnabled(Context context) {
        return ((LocationManager) context.getSystemService(LOCATION_SERVICE))
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }
}
