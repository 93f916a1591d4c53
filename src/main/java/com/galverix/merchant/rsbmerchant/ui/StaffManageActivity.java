/*
 * Lists a merchant's staff and leads to the detail and add screens. onCreate binds the views and
 * shows the loading panel. It also registers the activity with MyActivityManager and builds the
 * adapter over mDatas. onStart launches StaffListTask every time the screen becomes visible, so
 * coming back from the detail or add screen reloads the list. The task refills mDatas from the
 * server and hides the loading panel when it ends. Any failure reveals a retry button that resets
 * the panel and fetches again.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galverix.merchant.R;
import com.galverix.merchant.common.AppException;
import com.galverix.merchant.interfaces.AsyncTaskLoaderResult;
import com.galverix.merchant.interfaces.LoadingDataAsyncTask;
import com.galverix.merchant.rsbmerchant.adapter.StaffListAdapter;
import com.galverix.merchant.rsbmerchant.bean.StaffListBean;
import com.galverix.merchant.rsbmerchant.dao.MerchantDao;
import com.galverix.merchant.support.util.MyActivityManager;
import com.galverix.merchant.support.util.ToastUtility;

import java.util.ArrayList;
import java.util.List;

public class StaffManageActivity extends Activity {

	@InjectView(R.id.img_back)
	ImageView imgBack;
	@InjectView(R.id.text_back)
	TextView textBack;
	@InjectView(R.id.rl_staff_manage_back)
	RelativeLayout rlStaffManageBack;
	@InjectView(R.id.staff_manage_title)
	RelativeLayout staffManageTitle;
	@InjectView(R.id.btn_add_staff)
	TextView btnAddStaff;
	@InjectView(R.id.staff_list_recyclerview)
	RecyclerView staffListRecyclerview;
	@InjectView(R.id.pb_circle_withdraw)
	ProgressBar pbCircleWithdraw;
	@InjectView(R.id.staff_list_loading)
	LinearLayout staffListLoading;
	@InjectView(R.id.bt_new_loading)
	TextView btNewLoading;
	/**
	 * Filled in place with clear and addAll rather than replaced. The item click handler looks
	 * entries up in it by position, so its contents must match the rows the adapter shows.
	 */
	private List<StaffListBean.ListBean> mDatas;
	/**
	 * Taken from the "merchantNo" extra and sent with every list request. It stays null if the
	 * extra is absent.
	 */
	private String merchantNo;
	private String memberNo;

	private StaffListAdapter staffListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staff_manage);
		ButterKnife.inject(this);
		initView();
		// initData must run before initListener, because initListener registers the item click
		// listener on the adapter that initData creates.
		initData();
		initListener();
	}

	private void initData() {

		MyActivityManager mam = MyActivityManager.getInstance();
		mam.pushOneActivity(this);
		merchantNo = getIntent().getStringExtra("merchantNo");

		mDatas = new ArrayList<StaffListBean.ListBean>();

		// The adapter is built on the same list object that StaffListTask later clears and fills.
		staffListAdapter = new StaffListAdapter(this, mDatas);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		staffListRecyclerview.setLayoutManager(manager);
		staffListRecyclerview.setAdapter(staffListAdapter);

	}

	/**
	 * Puts the screen into its loading state: panel visible, retry button hidden. The retry click
	 * calls this again before refetching.
	 */
	private void initView() {

		staffListLoading.setVisibility(View.VISIBLE);
		btNewLoading.setVisibility(View.GONE);

	}

	@Override
	protected void onStart() {
		super.onStart();
		StaffListTask task = new StaffListTask(this);
		task.execute();
	}

	private void initListener() {
		rlStaffManageBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		staffListAdapter.setOnItemClickListener(new StaffListAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// The position comes from the adapter, so it indexes mDatas directly. The selected
				// entry is passed on as the Serializable extra that StaffDetailActivity reads.
				StaffListBean.ListBean bean = mDatas.get(position);
				Intent intent = new Intent();
				intent.setClass(StaffManageActivity.this, StaffDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("staffDetail", bean);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		btNewLoading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restores the loading panel and hides this button before starting a new fetch.
				initView();
				StaffListTask task = new StaffListTask(StaffManageActivity.this);
				task.execute();
			}
		});

		btnAddStaff.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StaffManageActivity.this, StaffAddActivity.class);
				startActivity(intent);
			}
		});
	}

	private class StaffListTask extends LoadingDataAsyncTask<Activity, String, StaffListBean> {

		public StaffListTask(Activity component) {
			super(component);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public void onPostExecute(AsyncTaskLoaderResult<StaffListBean> result) {
			// Hides the loading panel and refreshes the adapter whatever the outcome, so rows
			// reflect the latest contents of mDatas.
			super.onPostExecute(result);
			staffListLoading.setVisibility(View.GONE);
			staffListAdapter.notifyDataSetChanged();
		}

		@Override
		public StaffListBean doTaskInBackground(String... params) throws AppException {
			MerchantDao dao = new MerchantDao();
			return dao.requestStaffList(merchantNo);
		}

		@Override
		public void doStuffWithResult(AsyncTaskLoaderResult<StaffListBean> result) {

			StaffListBean dataBean = result.data;
			AppException e = result.exception;
			// Outcomes by case: three entries returned means mDatas is cleared and those three are
			// added. An empty list clears mDatas and shows an empty-list toast. A null list leaves
			// mDatas as it was and shows a connection toast. A non-ok response, an exception or a
			// null body shows the retry button with a message.
			if (e == null && dataBean != null) {
				if (dataBean.getResponse().isOk()) {
					if (dataBean.getList() != null) {
						if (dataBean.getList().size() > 0) {
							mDatas.clear();
							// Notifies right after clearing, so the adapter sees the empty list
							// before the new entries are appended. The appended rows appear
							// through the notify in onPostExecute.
							staffListAdapter.notifyDataSetChanged();
							mDatas.addAll(dataBean.getList());
						} else {
							mDatas.clear();
							ToastUtility.show(StaffManageActivity.this, "员工列表为空", Toast.LENGTH_SHORT);
						}
					} else {
						ToastUtility.show(StaffManageActivity.this, "连接异常！", Toast.LENGTH_SHORT);
					}
				} else {
					// Only this branch and the exception branch reveal the retry button. The
					// null-list case shows a toast but offers no retry.
					btNewLoading.setVisibility(View.VISIBLE);
					ToastUtility.show(StaffManageActivity.this, dataBean.getResponse().getMessage(),
									Toast.LENGTH_SHORT);

				}
			} else {
				btNewLoading.setVisibility(View.VISIBLE);
				ToastUtility.show(StaffManageActivity.this, "网络有问题，连不上", Toast.LENGTH_SHORT);
			}
		}

	}
}
