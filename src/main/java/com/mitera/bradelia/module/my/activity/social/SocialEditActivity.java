package com.mitera.bradelia.module.my.activity.social;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.commend.entity.SocialBean;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.TextLimitHelper;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

/**
 * 社交主页编辑页
 */
public class SocialEditActivity extends BaseActivity
{
	private SocialBean socialBean;
	private TextLimitHelper textLimiter;
	private MEditText inputEdit;
	private MTextView countView;
	/**
	 * Passed in by the caller and echoed back unchanged, so the caller can tell which entry was
	 * edited; -1 when absent.
	 */
	private int sourcePosition;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		socialBean = (SocialBean) intent.getSerializableExtra(AppConstants.KEY_DATA_ENTITY);
		// A missing bean finishes before any layout is set, so no view or helper is ever created.
		if(socialBean == null)
		{
			T.ss("数据错误");
			ActivityNavigator.finishActivity(this, 3);
			return;
		}

		// Caps the input at 50 characters and drives the counter text updated after each change.
		textLimiter = new TextLimitHelper(this, 50);
		sourcePosition = intent.getIntExtra(AppConstants.KEY_DATA_INT, -1);

		setContentView(R.layout.activity_social_edit);
		initTitle("编辑社交主页", true, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivityNavigator.finishActivity(SocialEditActivity.this, 3);
					}
				},
				R.mipmap.ic_action_done, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						submitUrl();
					}
				}, 0, null, null, null);
		initViews();
	}

	private void initViews()
	{
		inputEdit = (MEditText) findViewById(R.id.et_input);
		countView = (MTextView) findViewById(R.id.tv_input_count);

		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String resume = "";
				if(s != null)
				{
					resume = s.toString().trim();
				}
				if(!TextUtils.isEmpty(resume))
				{
					if(resume.equals(socialBean.socialUrl))
					{
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				String resume = s != null ? s.toString() : "";
				textLimiter.updateCount(countView, resume);
			}
		});

		if(socialBean != null)
		{
			if(!TextUtils.isEmpty(socialBean.socialUrl))
			{
				// The cursor goes after the existing URL so typing continues at the end; an empty
				// URL leaves the field blank.
				inputEdit.setText(socialBean.socialUrl);
				inputEdit.setSelection(socialBean.socialUrl.length());
			}
		}
	}

	private void submitUrl()
	{
		String url = inputEdit.getText().toString().trim();
		if(TextUtils.isEmpty(url))
		{
			ErrorTipUtils.showError(inputEdit);
			return;
		}

		if(!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("ftp://"))
		{
			url = "http://" + url;
		}

		if(!LText.isWebSite(url))
		{
			ErrorTipUtils.showTip(inputEdit, "请输入合法的网址");
			return;
		}

		// The edit goes into the bean received from the caller, which is then sent back on the
		// original intent rather than a new one.
		socialBean.socialUrl = url;
		Intent data = getIntent();
		data.putExtra(AppConstants.KEY_DATA_ENTITY, socialBean);
		data.putExtra(AppConstants.KEY_DATA_INT, sourcePosition);
		setResult(100, data);
		ActivityNavigator.finishActivity(this, 3);
	}

}
