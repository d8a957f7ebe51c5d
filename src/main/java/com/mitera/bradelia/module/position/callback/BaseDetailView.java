/*
 * Declares the callbacks a detail screen provides on top of BaseView: company and competitive-info
 * clicks, description and list refresh notices, retrying a load, and opening brand pictures at a
 * given index from a source view.
 */
package com.mitera.bradelia.module.position.callback;

import android.view.View;

import com.mitera.bradelia.common.BaseView;

import java.util.ArrayList;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.bean.job.ServerCompetitiveInfoBean;

public interface BaseDetailView extends BaseView {

    void onCompanyInfoClick();

    void onDescriptionChanged();

    void onListUpdated();

    void onRetryLoad();

    void showBrandPictures(ArrayList<GetBrandInfoResponse.BrandPicture> list, int current, View v);

    void onCompetitiveInfoClick(ServerCompetitiveInfoBean bean);
}
