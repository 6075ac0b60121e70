/*
 * Lets the user change their nickname. The screen is pre-filled from the incoming extras, and the
 * entry is checked locally before being sent to the server. The toolbar "save" text and the tv_btn
 * button both lead to saveNickname, which trims and validates the text and then calls
 * ApiClient.saveNickname. On success the new name is returned to the caller with setResult, and
 * the activity finishes. Views are bound by ButterKnife before initView runs, because
 * that method builds the listeners that use mImageViewDelte.
 */
package com.garrolia.dkw.activity.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.FinalContainsEmojiEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称
 */
public class ResetNicknameActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.image_delete)
	ImageView mImageViewDelte;
	/**
	 * oldNickname and resultNickname come from the "nickname" and "result" extras. newNickname
	 * holds the last trimmed entry that was sent, and onSuccess reads it.
	 */
	private String oldNickname,newNickname,resultNickname;
	private TextView confirmButton;
	private FinalContainsEmojiEditText nicknameEdit;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_reset_nickname);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		if (intent.hasExtra("nickname")) {
			oldNickname = intent.getStringExtra("nickname");
		}
		// When both extras are present, resultNickname wins when the field is pre-filled.
		if (intent.hasExtra("result")) {
			resultNickname = intent.getStringExtra("result");
		}
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ResetNicknameActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ResetNicknameActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initStatusBar() {
		ImmersionBar.with(this).statusBarDarkFont(true, 0).statusBarColor(R.color.white).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init();
	}

	@OnClick({R.id.image_delete})
	public void onResetNicknameClick(View view) {
		switch (view.getId()) {
			case R.id.image_delete:
				nicknameEdit.setText("");
				break;
			default:
				break;
		}
	}

	/**
	 * Configures the toolbar and the save action, then finds the nickname field, limits it to 10
	 * characters, pre-fills it and attaches the watcher that shows or hides the delete icon.
	 */
	private void initView() {
		setToolbarTitle(getResources().getString(R.string.text_reset_nikename));
		setToolbarTitleColor(getResources().getColor(R.color.black));
		setToolbarBackground(R.color.white);
		setLeftImage(R.mipmap.new_ic_back_black);
		setRightTextWithListener(getResources().getString(R.string.save), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(nicknameEdit.getText().toString())) {
					// An unchanged nickname is reported as saved and the screen closes without any
					// request. Any other text goes through full validation.
					if (nicknameEdit.getText().toString().equals(oldNickname)) {
						ToastUtils.show(getResources().getString(R.string.reset_succeed));
						finish();
					} else {
						saveNickname();
					}
				} else {
					ToastUtils.show(getResources().getString(R.string.nickname_null));
				}
			}
		});
		((TextView) findViewById(R.id.right_tv)).setTextColor(getResources().getColor(R.color.color_ffa64c));
		nicknameEdit = (FinalContainsEmojiEditText) findViewById(R.id.et_nickname);
		CommonUtils.addEmojiFilter(nicknameEdit);
		nicknameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		if (!TextUtils.isEmpty(resultNickname)) {
			nicknameEdit.setText(resultNickname);
		} else {
			nicknameEdit.setText(oldNickname);
		}
		// Puts the cursor after the pre-filled text.
		nicknameEdit.setSelection(nicknameEdit.getText().length());
		confirmButton = (TextView) findViewById(R.id.tv_btn);
		confirmButton.setOnClickListener(this);

		nicknameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The delete icon is shown only while the field has text, e.g. after the delete
				// icon clears the field, the icon hides itself.
				if (s.length() > 0) {
					mImageViewDelte.setVisibility(View.VISIBLE);
				} else {
					mImageViewDelte.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * Returns true on the first character Character.isDigit accepts. That includes non-ASCII
	 * Unicode digits, so "abc1" and names with full-width digits are both rejected. An empty
	 * string returns false.
	 */
	public static boolean containsDigit(String s) {
		boolean containsDigit = false;
		for (int i = 0; i < s.length(); i++) {
			if (Character.isDigit(s.charAt(i))) {
				containsDigit = true;
				break;
			}
		}
		return containsDigit;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_btn:
				saveNickname();
				break;
		}
	}

	/**
	 * Validation order is: empty, then length, then digits. Only the first failed check is
	 * reported, and no request is made.
	 */
	public void saveNickname() {
		newNickname = nicknameEdit.getText().toString().trim();
		//昵称不能为空
		if (TextUtils.isEmpty(newNickname)) {
			ToastUtils.show(getResources().getString(R.string.nickname_null));
			return;
		}
		//昵称长度需大于3小于21并且不包含任何数字
		if (newNickname.length() < 4 || nicknameEdit.length() > 20) {
			ToastUtils.show("用户名长度不符合格式");
			return;
		} else if (containsDigit(newNickname)) {
			ToastUtils.show("昵称不可以有数字哦");
			return;
		}
		//呼叫接口(修改昵称)
		Map<String, String> parames = new HashMap<>();
		// The account is identified by the phone number held in UserSession.
		parames.put("accountId", UserSession.getInstance().getPhoneNumber());
		parames.put("nickName", newNickname);
		ApiClient.saveNickname(ResetNicknameActivity.this, parames, new ResponseCallback<String>() {
			@Override
			public void onStart(Context context) {

			}

			@Override
			public void onSuccess(Context context, String s) {
				Intent intent = new Intent();
				intent.putExtra("Result", newNickname);
				// The caller reads the new name under "Result", a
				// different key from the incoming "result" extra.
				setResult(RESULT_OK, intent);
				ToastUtils.show(getResources().getString(R.string.reset_succeed));
                finish();
			}

			@Override
			public void onFailure(Context context, String s) {
				// The server's message is shown and the activity stays open, so the user can edit
				// and retry.
				ToastUtils.show(s);
			}
		});
	}
}
