/*
 * Screen where the user enters a login password twice and submits it to complete registration. The
 * confirm button starts gray and disabled, and one shared TextWatcher enables it only while both
 * fields hold more than five characters. A tap runs verifyPwd, which checks that the entries match
 * and fit Actions.PWD_REGULER, stores the password in inputPassword and starts RegisterVerifyTask.
 * That task sends the password with the merchantNo and memberNo intent extras and the saved
 * mobileNo through MerchantDao. On success it opens LoginMainActivity and closes every activity
 * that MyActivityManager tracks.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galverix.merchant.R;
import com.galverix.merchant.common.Actions;
import com.galverix.merchant.common.AppException;
import com.galverix.merchant.interfaces.AsyncTaskLoaderResult;
import com.galverix.merchant.interfaces.LoadingDataAsyncTask;
import com.galverix.merchant.rsbmerchant.bean.RegisterDataRequest;
import com.galverix.merchant.rsbmerchant.bean.UserRegister;
import com.galverix.merchant.rsbmerchant.dao.MerchantDao;
import com.galverix.merchant.rsbmerchant.widget.LoadDialog;
import com.galverix.merchant.support.util.AppUtil;
import com.galverix.merchant.support.util.MyActivityManager;
import com.galverix.merchant.support.util.SharedUtil;
import com.galverix.merchant.support.util.ToastUtility;

public class SettingLoginPwdActivity extends Activity {


	@InjectView(R.id.et_input_password_one)
	EditText etInputPasswordOne;
	@InjectView(R.id.cb_pwd_show_one)
	CheckBox cbPwdShowOne;
	@InjectView(R.id.et_input_password_two)
	EditText etInputPasswordTwo;
	@InjectView(R.id.cb_pwd_show_two)
	CheckBox cbPwdShowTwo;
	@InjectView(R.id.bt_setting_pwd_confirm)
	Button btSettingPwdConfirm;
	@InjectView(R.id.rl_setting_pwd_back)
	RelativeLayout rlSettingPwdBack;

	/**
	 * Written by verifyPwd just before the task starts and read by doTaskInBackground, so the
	 * request carries the value that passed both checks.
	 */
	private String inputPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_login_pwd);
		// Must run before initView, initData and onListener, because all three dereference the
		// injected fields, which are null until then.
		ButterKnife.inject(this);

		initView();
		initData();
		onListener();
	}

	/**
	 * Also called by textChange to put the button back into its gray, disabled state, so each such
	 * call pushes this activity to MyActivityManager again.
	 */
	private void initView() {
		//在启动的activity前放入栈中,加入activity的生命周期管理
		MyActivityManager mam = MyActivityManager.getInstance();
		mam.pushOneActivity(this);

		btSettingPwdConfirm
				.setTextColor(getResources().getColor(R.color.button_next_off));
		btSettingPwdConfirm
				.setBackgroundResource(R.drawable.button_gray_selector);
		btSettingPwdConfirm.setEnabled(false);
	}

	private void initData() {
		// A single watcher serves both fields. It re-reads both lengths on every change, so it
		// does not matter which field fired.
		textChange tc = new textChange();
		etInputPasswordOne.addTextChangedListener(tc);
		etInputPasswordTwo.addTextChangedListener(tc);
	}

	private void onListener() {
		btSettingPwdConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				verifyPwd();
			}
		});
		cbPwdShowOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Checked shows the password as plain text and unchecked masks it. setSelection
				// then places the cursor at the end of the text after the display change.
				if (cbPwdShowOne.isChecked()) {
					etInputPasswordOne
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					etInputPasswordOne.setSelection(etInputPasswordOne.getText().length());
				} else {
					etInputPasswordOne.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					etInputPasswordOne.setSelection(etInputPasswordOne.getText().length());
				}
			}
		});

		cbPwdShowTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (cbPwdShowTwo.isChecked()) {
					etInputPasswordTwo
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					etInputPasswordTwo.setSelection(etInputPasswordTwo.getText().length());
				} else {
					etInputPasswordTwo.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					etInputPasswordTwo.setSelection(etInputPasswordTwo.getText().length());
				}
			}
		});

		rlSettingPwdBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * 本地验证输入的两次密码是否相同,如果相同,则进行注册业务
	 */
	private void verifyPwd() {
		// The match is checked before the format, so mismatched entries such as "abc123" and
		// "abc124" show the mismatch toast, and the pattern is never tested.
		if(!etInputPasswordOne.getText().toString().equals(etInputPasswordTwo.getText().toString())){
			ToastUtility.showShort(this, "输入的2次密码不同");
		}else{
			inputPassword = etInputPasswordOne.getText().toString();
			// Only an input that matches the Actions.PWD_REGULER pattern starts the network
			// request. Any other input shows the format error.
			boolean verifyPwd = AppUtil.isCorrect(Actions.PWD_REGULER, inputPassword);
			if(verifyPwd){
				new RegisterVerifyTask(this).execute();
			}else{
				ToastUtility.showShort(this, "密码格式有误!");
			}
		}
	}

	/**
	 * 注册业务
	 */
	private class RegisterVerifyTask extends LoadingDataAsyncTask<Activity, String ,UserRegister>{

		/**
		 * A new task object is created for each tap, so every request gets its own dialog.
		 */
		LoadDialog loadDialog = new LoadDialog();

		public RegisterVerifyTask(Activity af) {
			super(af);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown before the background work starts and is dismissed in
			// onPostExecute after the base class handles the result.
			loadDialog.initDialog("注册中...", SettingLoginPwdActivity.this);
		}

		@Override
		public void onPostExecute(AsyncTaskLoaderResult<UserRegister>  result) {
			super.onPostExecute(result);
			loadDialog.dismiss();
		}

		@Override
		public UserRegister doTaskInBackground(String... params) throws AppException {
			RegisterDataRequest request = new RegisterDataRequest();
			// getStringExtra returns null when the launching intent lacks the extra, and the
			// request then carries null for that number.
			String merchantNo = getIntent().getStringExtra("merchantNo");
			String memberNo = getIntent().getStringExtra("memberNo");

			request.setDeviceId("");
			// The mobile number is read from shared preferences under "mobileNo", not from this
			// screen.
			request.setMobile(SharedUtil.getShared(SettingLoginPwdActivity.this, "mobileNo", ""));
			request.setPassword(inputPassword);
			request.setMerchantNo(merchantNo);
			request.setMemberNo(memberNo);
			MerchantDao merchantDao = new MerchantDao();
			return merchantDao.requestRegisterUser(request);
		}
		@Override
		public void doStuffWithResult(
				AsyncTaskLoaderResult<UserRegister> result) {
			UserRegister data = result.data;
			AppException appException = result.exception;
			// A thrown AppException and a null response both produce the network toast. A
			// server-side refusal shows the server's own message instead.
			if(appException==null && data!=null){
				if(data.getResponse().isOk()){//设置密码成功，注册成功，跳转到登录界面
					Toast.makeText(SettingLoginPwdActivity.this, "注册成功,请登录!", Toast.LENGTH_LONG).show();
					startActivity(new Intent(SettingLoginPwdActivity.this,LoginMainActivity.class));
					// finishAllActivity closes the tracked activities, including this one, which
					// initView pushed. The login screen started just before stays open.
					MyActivityManager.getInstance().finishAllActivity();
					finish();
				}else{
					ToastUtility.showShort(SettingLoginPwdActivity.this, data.getResponse().getMessage());
				}
			}else{
				ToastUtility.showShort(SettingLoginPwdActivity.this, "网络有问题，连不上");
			}
		}
	}

	class textChange implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// "> 5" means at least six characters. With lengths 6 and 5 the button falls back to
			// disabled, and with 6 and 6 it is enabled.
			boolean Sign1 = etInputPasswordOne.getText().length() > 5;
			boolean Sign2 = etInputPasswordTwo.getText().length() > 5;
			// The non-short-circuit & evaluates both flags, which are already computed, so it
			// gives the same result as &&.
			if (Sign1 & Sign2) {
				btSettingPwdConfirm.setTextColor(getResources().getColor(
						R.color.white));
				btSettingPwdConfirm
						.setBackgroundResource(R.drawable.button_login_selector);
				btSettingPwdConfirm.setEnabled(true);
			} else {
				// Falls back to initView to restore the disabled state whenever either field is
				// shorter than six characters.
				initView();
			}
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	}

}
