/*
 * Shows one staff member passed in from the staff list and lets the merchant change that member's
 * enabled state or delete them. onCreate binds the views, then initData reads the serialized list
 * entry from the "staffDetail" extra, fills the name, mobile and state texts, and stores the id
 * and state that both background tasks read. Clicking the stop or delete text starts a fresh task.
 * Each task shows its own loading dialog, calls MerchantDao off the UI thread, then shows the
 * server's outcome in a toast and closes this screen when the response is ok.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galverix.merchant.R;
import com.galverix.merchant.common.AppException;
import com.galverix.merchant.interfaces.AsyncTaskLoaderResult;
import com.galverix.merchant.interfaces.LoadingDataAsyncTask;
import com.galverix.merchant.rsbmerchant.bean.DataDefaultBean;
import com.galverix.merchant.rsbmerchant.bean.StaffListBean;
import com.galverix.merchant.rsbmerchant.dao.MerchantDao;
import com.galverix.merchant.rsbmerchant.widget.LoadDialog;
import com.galverix.merchant.support.util.ToastUtility;

public class StaffDetailActivity extends Activity {

	@InjectView(R.id.rl_staff_detail_back)
	RelativeLayout rlStaffDetailBack;
	@InjectView(R.id.detail_staff_name_label)
	TextView detailStaffNameLabel;
	@InjectView(R.id.detail_staff_name)
	TextView detailStaffName;
	@InjectView(R.id.detail_staff_mobile_label)
	TextView detailStaffMobileLabel;
	@InjectView(R.id.detail_staff_mobile)
	TextView detailStaffMobile;
	@InjectView(R.id.detail_staff_state_label)
	TextView detailStaffStateLabel;
	@InjectView(R.id.detail_staff_state)
	TextView detailStaffState;
	@InjectView(R.id.staff_stop)
	TextView staffStop;
	@InjectView(R.id.staff_delete)
	TextView staffDelete;
	/**
	 * Id of the displayed entry, set in initData and sent by both the update and delete requests.
	 */
	private long staffId;
	/**
	 * Holds "true" or "false", copied from the entry's enabled flag when the screen opened. It is
	 * passed unchanged to requestUpdateStaff.
	 */
	private String enable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staff_detail);
		// Injection has to come before initData and initListener, because both write to or attach
		// listeners on the injected views and would hit null fields otherwise.
		ButterKnife.inject(this);
		initView();
		initData();
		initListener();
	}

	private void initView() {
	}

	/**
	 * Requires the "staffDetail" extra. If it is missing, getSerializableExtra returns null and
	 * the first getter call throws.
	 */
	private void initData() {
		Intent intent = getIntent();
		StaffListBean.ListBean staffDetail = (StaffListBean.ListBean) intent.getSerializableExtra("staffDetail");
		detailStaffName.setText(staffDetail.getName());
		detailStaffMobile.setText(staffDetail.getMobileNo());
		// The state text and the stop button's label are always set to opposite values. For an
		// enabled entry the state reads "正常" and the button reads "禁用", so the button names the
		// state it leads to.
		if (staffDetail.isEnable()) {
			detailStaffState.setText("正常");
			staffStop.setText("禁用");
			enable = "true";
		} else {
			detailStaffState.setText("禁用");
			staffStop.setText("正常");
			enable = "false";
		}

		staffId = staffDetail.getId();
	}

	private void initListener() {
		rlStaffDetailBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		staffDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new task is built on every click because an AsyncTask instance can only be
				// executed once.
				staffDeleteTask deleteTask = new staffDeleteTask(StaffDetailActivity.this);
				deleteTask.execute();
			}
		});
		staffStop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				staffUpdateTask updateTask = new staffUpdateTask(StaffDetailActivity.this);
				updateTask.execute();
			}
		});
	}

	/**
	 * Sends the stored id and enable string to the server, then reports the outcome.
	 */
	private class staffUpdateTask extends LoadingDataAsyncTask<Activity, String, DataDefaultBean> {
		/**
		 * One dialog per task instance. It is shown in onPreExecute and dismissed in
		 * onPostExecute, so each click gets its own dialog.
		 */
		LoadDialog loadDialog = new LoadDialog();

		public staffUpdateTask(Activity component) {
			super(component);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			loadDialog.initDialog("修改中...", StaffDetailActivity.this);
		}

		@Override
		public void onPostExecute(AsyncTaskLoaderResult<DataDefaultBean> result) {
			super.onPostExecute(result);
			loadDialog.dismiss();
		}

		@Override
		public DataDefaultBean doTaskInBackground(String... params) throws AppException {
			MerchantDao merchantDao = new MerchantDao();
			// Reads the outer activity's staffId and enable at run time. These were set in
			// initData before any click could happen.
			return merchantDao.requestUpdateStaff(staffId, enable);
		}

		@Override
		public void doStuffWithResult(AsyncTaskLoaderResult<DataDefaultBean> result) {
			DataDefaultBean dataBean = result.data;
			AppException e = result.exception;
			// A thrown AppException or a null body both count as a connection failure. Otherwise
			// the response's ok flag decides between a success toast plus finish, and a toast
			// showing the server's message.
			if (e == null && dataBean != null) {
				if (dataBean.getResponse().isOk()) {
					ToastUtility.showShort(StaffDetailActivity.this, "修改成功");
					StaffDetailActivity.this.finish();
				} else {
					ToastUtility.showShort(StaffDetailActivity.this, dataBean.getResponse().getMessage());
				}
			} else {
				ToastUtility.showShort(StaffDetailActivity.this, "网络有问题，连不上");
			}
		}
	}

	/**
	 * Same flow as staffUpdateTask, but it sends only the id to the delete request.
	 */
	private class staffDeleteTask extends LoadingDataAsyncTask<Activity, String, DataDefaultBean> {
		LoadDialog loadDialog = new LoadDialog();

		public staffDeleteTask(Activity component) {
			super(component);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			loadDialog.initDialog("删除中...", StaffDetailActivity.this);
		}

		@Override
		public void onPostExecute(AsyncTaskLoaderResult<DataDefaultBean> result) {
			super.onPostExecute(result);
			loadDialog.dismiss();
		}

		@Override
		public DataDefaultBean doTaskInBackground(String... params) throws AppException {
			MerchantDao merchantDao = new MerchantDao();
			// Runs off the UI thread and reads the outer staffId field.
			return merchantDao.requestDeleteStaff(staffId);
		}

		@Override
		public void doStuffWithResult(AsyncTaskLoaderResult<DataDefaultBean> result) {
			DataDefaultBean dataBean = result.data;
			AppException e = result.exception;
			// Finishing only on an ok response leaves the screen open after a failure, so the user
			// can try again.
			if (e == null && dataBean != null) {
				if (dataBean.getResponse().isOk()) {
					ToastUtility.showShort(StaffDetailActivity.this, "删除成功");
					StaffDetailActivity.this.finish();
				} else {
					ToastUtility.showShort(StaffDetailActivity.this, dataBean.getResponse().getMessage());
				}
			} else {
				ToastUtility.showShort(StaffDetailActivity.this, "网络有问题，连不上");
			}
		}
	}
}
