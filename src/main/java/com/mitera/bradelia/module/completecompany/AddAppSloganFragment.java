/*
 * Edits the app's slogan, limited to 30 characters, and saves it with one request. A text watcher
 * turns the next button on only while the field has text and keeps the character counter up to
 * date. There are two ways to submit: the title save action finishes the activity, and the next
 * button moves on through goNext. Both go through submitSlogan, which checks the length, posts the
 * slogan, and on success copies it into the current app bean.
 */
package com.mitera.bradelia.module.completecompany;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.company.entity.BrandAppBean;
import com.mitera.bradelia.module.completecompany.base.BaseAppServiceFragment;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.ProductionSolganRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class AddAppSloganFragment extends BaseAppServiceFragment implements View.OnClickListener {
	private AppTitleView titleView;
	private MTextView countText, nextText;
	private MEditText contentEdit;

	private TextLengthLimiter limitHelper;

	/**
	 * Fires on every edit, including text filled in from setupViews, so the next button state and
	 * the counter always match the field.
	 */
	private final TextWatcher textWatcher = new TextWatcher(){
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String text = s.toString();
			if (LText.empty(text)) {
				nextText.setEnabled(false);
			} else {
				nextText.setEnabled(true);
			}
			// The counter is refreshed on each change, using the limiter created in onAttach.
			limitHelper.updateCount(countText, text);
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Built in onAttach, before onCreateView attaches the watcher, because the watcher calls
		// limitHelper on its first change.
		limitHelper = new TextLengthLimiter(activity, 30);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_add_app_solgan, container, false);
		countText = contentView.findViewById(R.id.tv_count);
		nextText = contentView.findViewById(R.id.tv_next);
		titleView = contentView.findViewById(R.id.appTitleView);
		contentEdit = contentView.findViewById(R.id.tv_content);

		nextText.setOnClickListener(this);

		contentEdit.addTextChangedListener(textWatcher);
		return contentView;
	}

	/**
	 * Called from setupViews instead of onCreateView, so the title listeners are bound each time
	 * the views are set up.
	 */
	private void bindTitleActions() {
		titleView.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});
		titleView.setActionButton("", ContextCompat.getColor(activity, R.color.text_c6), 16.0F, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The save action rejects an empty slogan up front; otherwise it submits with
				// finish set to true.
				if (LText.empty(contentEdit.getTextContent())) {
					T.ss("产品的Slogan不能为空");
				} else {
					submitSlogan(true);
				}
			}
		});
	}

	@Override
	public void setupViews() {
		bindTitleActions();
		BrandAppBean appBean = getCurrentApp();
		if (appBean != null) {
			contentEdit.setTextWithSelection(appBean.appSlogan);
			// The counter is updated directly so it shows the stored slogan's length even if the
			// watcher does not run.
			limitHelper.updateCount(countText, appBean.appSlogan);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_next:
				// Passing false means a successful save moves to the next step instead of closing
				// the activity.
				submitSlogan(false);
				EventTracker.obtain().action("brand-information-next")
						.param("", getBrandId() + "")
						.param("", "11").send();
				break;
		}
	}

	@Override
	public boolean shouldShowKeyboard() {
		return true;
	}

	/**
	 * 提交标语
	 * */
	private void submitSlogan(final boolean finish) {
		// Text that the 30-character limiter counts as too long is refused before any request, so
		// the server never gets an oversized slogan.
		if (limitHelper.isOverLimit(contentEdit.getTextContent())) {
			T.ss("最多可输入30个字符");
			return;
		}
		ProductionSolganRequest request = new ProductionSolganRequest(new ApiRequestCallback<SuccessResponse>() {
			@Override
			public void onStart() {
				super.onStart();
				showProgressDialog("");
			}

			@Override
			public void onSuccess(HttpResponse2<SuccessResponse> response) {
				// The saved text is copied into the app bean, created if needed, so other steps
				// see the new slogan.
				getCurrentAppOrCreate().appSlogan = contentEdit.getText().toString();
				if (finish) {
					EventTracker.obtain().action("brand-information-save")
							.param("", getBrandId() + "")
							.param("", "11")
							.param("", "1").send();
					activity.finish();
				} else {
					goNext();
				}
			}

			@Override
			public void onComplete() {
				dismissProgressDialog();
			}

			@Override
			public void onFailed(HttpError error) {
				T.ss(error.getErrorReason());
				// A failed save event is logged only on the save path; a failed next click shows
				// just the error message.
				if (finish) {
					EventTracker.obtain().action("brand-information-save")
							.param("", getBrandId() + "")
							.param("", "11")
							.param("", "2").send();
				}
			}
		});
		// The slogan is attached to the brand and production IDs provided by the base fragment.
		request.brandId = getBrandId();
		request.productionId = getProductionId();
		request.slogan = contentEdit.getTextContent();
		HttpExecutor.execute(request);
	}
}
