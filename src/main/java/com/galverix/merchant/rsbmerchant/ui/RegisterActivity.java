/*
 * The registration screen collects an ID number, a settlement card number, a phone number and an
 * SMS code. The send button runs SmsSendTask, which asks MerchantDao for a code. On success it
 * stores the returned code in verifyCode and starts a 60-second countdown on the button, driven by
 * runnableTime on myHandler. The Next button checks the entered code locally against verifyCode,
 * then opens SelectMerchantActivity with the ID and card numbers only. The time field is shared by
 * the runnable, onJudge and the task; the value 60 means no countdown is running.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galverix.merchant.R;
import com.galverix.merchant.common.Actions;
import com.galverix.merchant.common.AppException;
import com.galverix.merchant.interfaces.AsyncTaskLoaderResult;
import com.galverix.merchant.interfaces.LoadingDataAsyncTask;
import com.galverix.merchant.rsbmerchant.bean.SendSms;
import com.galverix.merchant.rsbmerchant.dao.MerchantDao;
import com.galverix.merchant.rsbmerchant.widget.LoadDialog;
import com.galverix.merchant.support.util.AppUtil;
import com.galverix.merchant.support.util.MyActivityManager;
import com.galverix.merchant.support.util.SharedUtil;
import com.galverix.merchant.support.util.ToastUtility;

/**
 * 注册界面
 */
public class RegisterActivity extends Activity {
	@InjectView(R.id.id_number)
	EditText idNumber;

	@InjectView(R.id.login_phone)
	EditText loginPhone;

	@InjectView(R.id.login_code)
	EditText loginCode;

	@InjectView(R.id.login_send_code)
	TextView loginSendCode;

	@InjectView(R.id.bound_next)
	TextView boundNext;

	@InjectView(R.id.card_no)
	EditText cardNo;

	@InjectView(R.id.reg_title)
	TextView regTitle;

	@InjectView(R.id.rl_register_back)
	RelativeLayout rlRegisterBack;

	/**
	 * Seconds left in the resend countdown, reset to 60 when it reaches zero.
	 */
	private int time = 60;
	private MyHandler myHandler = new MyHandler();
	/**
	 * The code returned by the last successful send; while empty, Next refuses to continue.
	 */
	private String verifyCode = "";

	/**
	 * Built by a field initializer while the activity is constructed on the main thread, so
	 * runnables posted to it run on the UI thread and may touch views.
	 */
	class MyHandler extends Handler {
		public MyHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	Runnable runnableTime = new Runnable() {
		@Override
		public void run() {
			// Trace: the first tick shows "( 60S )" and leaves time at 59; the tick that shows "(
			// 1S )" leaves it at 0; the next tick restores the resend text, resets time to 60 and
			// makes the button clickable again.
			if (time > 0) {
				try {
					// The next tick is scheduled before the text is updated, so each tick re-posts
					// itself until time reaches zero.
					myHandler.postDelayed(this, 1000);
					loginSendCode.setText("( " + time-- + "S )");
					loginSendCode.setTextColor(getResources().getColor(R.color.tv_three_open));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				loginSendCode.setText("再次发送");
				loginSendCode.setTextColor(getResources().getColor(R.color.red_button));
				time = 60;
				loginSendCode.setClickable(true);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Must follow setContentView and come before initData and initListener, because both use
		// the injected fields.
		ButterKnife.inject(this);
		initData();
		initListener();

		MyActivityManager activityManager = MyActivityManager.getInstance();
		activityManager.pushOneActivity(RegisterActivity.this);
	}

	@Override
	protected void onDestroy() {
		// Stops the self-reposting countdown so it cannot update views after the activity is gone.
		myHandler.removeCallbacks(runnableTime);
		super.onDestroy();
	}

	public void initData() {
		Intent intent = getIntent();
		String type = intent.getStringExtra("type");
		if (type != null && "0".equals(type)) {
			regTitle.setText("重新绑定商户");
		}
	}

	public void initListener() {
		boundNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String etId = idNumber.getText().toString();
				String etCard = cardNo.getText().toString();
				String etMobile = loginPhone.getText().toString();
				String etCode = loginCode.getText().toString();

				// The checks run in order, and the first failure shows its toast and stops.
				if ("".equals(etId)) {
					ToastUtility.showShort(RegisterActivity.this, "身份证号不能为空");
				} else if ("".equals(etCard)) {
					ToastUtility.showShort(RegisterActivity.this, "结算卡号不能为空");
				} else if ("".equals(etMobile)) {
					ToastUtility.showShort(RegisterActivity.this, "手机号不能为空");
				} else if ("".equals(etCode)) {
					ToastUtility.showShort(RegisterActivity.this, "验证码不能为空");
				} else if ("".equals(verifyCode)) {
					ToastUtility.showShort(RegisterActivity.this, "请获取验证码");
				} else if (!etCode.equals(verifyCode)) {
					ToastUtility.showShort(RegisterActivity.this, "验证码错误");
				} else {
					Intent intent = new Intent(RegisterActivity.this, SelectMerchantActivity.class);
					intent.putExtra("idNumber", etId);
					intent.putExtra("cardNo", etCard);
					startActivity(intent);
				}
			}
		});

		loginSendCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobileNo = loginPhone.getText().toString();
				// The number must be non-empty and match Actions.PHONE_NUMBER before any request
				// is sent.
				if (!"".equals(mobileNo)) {
					if (AppUtil.isCorrect(Actions.PHONE_NUMBER, mobileNo)) {
						new SmsSendTask(RegisterActivity.this).execute();
					} else {
						ToastUtility.showShort(RegisterActivity.this, "手机号格式错误");
					}

				} else {
					ToastUtility.showShort(RegisterActivity.this, "手机号不能为空");
				}

			}
		});

		rlRegisterBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 判断是否短信发送可点击状态
	 */
	private void onJudge() {
		String s = loginPhone.getText().toString();
		// Changes the button only while no countdown is running, so it never overwrites the
		// countdown text.
		if (time == 60) {
			if (s.length() > 0) {
				loginSendCode.setTextColor(getResources().getColor(R.color.red_button));
				loginSendCode.setEnabled(true);
			} else {
				loginSendCode.setTextColor(getResources().getColor(R.color.button_next_off));
				loginSendCode.setEnabled(false);
			}
		}
	}


	private class SmsSendTask extends LoadingDataAsyncTask<Activity, String, SendSms> {
		/**
		 * A new dialog is made for each task, so each send shows and dismisses its own dialog.
		 */
		LoadDialog loadDialog = new LoadDialog();

		public SmsSendTask(Activity af) {
			super(af);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			loadDialog.initDialog("发送中...", RegisterActivity.this);

		}

		@Override
		public void onPostExecute(AsyncTaskLoaderResult<SendSms> result) {
			super.onPostExecute(result);
			loadDialog.dismiss();
		}

		@Override
		public SendSms doTaskInBackground(String... params) throws AppException {
			// Reads the current field text instead of params, so an edit made after the button was
			// tapped changes the number that is sent.
			String mobile = loginPhone.getText().toString();

			MerchantDao dao = new MerchantDao();
			return dao.requestSmsData(mobile);
		}

		@Override
		public void doStuffWithResult(AsyncTaskLoaderResult<SendSms> result) {

			SendSms data = result.data;
			AppException exception = result.exception;
			// A thrown AppException and a null reply lead to the same network-error toast.
			if (exception != null || data == null) {
				ToastUtility.showShort(RegisterActivity.this, "网络有问题，连不上");
			} else {
				if (data.getResponse().isOk()) {
					loginSendCode.setText("( " + time + "S )");
					// Blocks repeated sends during the countdown; runnableTime makes the button
					// clickable again when it ends.
					loginSendCode.setClickable(false);
					// The first tick runs after 100 ms and writes the same "( 60S )" again before
					// the count starts going down.
					myHandler.postDelayed(runnableTime, 100);
					// This stored code is what the Next button compares the entered code against.
					verifyCode = data.getData();
					ToastUtility.showShort(RegisterActivity.this, "发送成功");
					// Saves the number with SharedUtil under the key mobileNo.
					SharedUtil.putShared(RegisterActivity.this, "mobileNo", loginPhone.getText().toString());
				} else {
					ToastUtility.showShort(RegisterActivity.this, data.getResponse().getMessage());
				}
			}

		}
	}

}
