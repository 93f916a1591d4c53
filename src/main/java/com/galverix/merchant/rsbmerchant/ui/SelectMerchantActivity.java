/*
 * Lets the user pick one merchant from the list returned for an ID number and settlement card,
 * then opens SettingLoginPwdActivity with the chosen merchantNo and memberNo. onCreate inflates
 * the layout and binds views, then initData reads the Intent extras, attaches an adapter over
 * mDatas and starts MerchantListTask, and initListener wires the clicks. initData must run before
 * initListener, because the item listener is set on merchantListAdapter, which initData creates.
 * The task's result handler appends to mDatas and preselects the first entry, or shows a toast and
 * in some cases finishes the page.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galverix.merchant.R;
import com.galverix.merchant.common.AppException;
import com.galverix.merchant.interfaces.AsyncTaskLoaderResult;
import com.galverix.merchant.interfaces.LoadingDataAsyncTask;
import com.galverix.merchant.rsbmerchant.adapter.MerchantListAdapter;
import com.galverix.merchant.rsbmerchant.bean.MerchantList;
import com.galverix.merchant.rsbmerchant.dao.MerchantDao;
import com.galverix.merchant.support.util.MyActivityManager;
import com.galverix.merchant.support.util.ToastUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商户号界面
 */
public class SelectMerchantActivity extends Activity {
    /**
     * Backing list given to the adapter. It starts empty, is only appended to in
     * doStuffWithResult, and item click positions index into it.
     */
    private List<MerchantList.ListBean> mDatas;
    private MerchantListAdapter merchantListAdapter;
    @InjectView(R.id.merchant_list_recyclerview)
    RecyclerView merchantListRecyclerview;
    @InjectView(R.id.cancel_button)
    TextView cancelButton;
    @InjectView(R.id.bound_button)
    TextView boundButton;
    @InjectView(R.id.merchant_list_loading)
    LinearLayout merchantListLoading;
    @InjectView(R.id.rl_select_merchant_back)
    RelativeLayout rlSelectMerchantBack;

    /**
     * idNumber and cardNo come from the starting Intent and are sent with the list request.
     * merchantNo and memberNo hold the current choice: the first entry after loading, replaced on
     * each item click, and read by the bound button.
     */
    private String idNumber;
    private String cardNo;
    private String merchantNo;
    private String memberNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_merchant);
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    private void initData() {
        //将此Activity添加到MyActivityManager进行管理
        MyActivityManager mam = MyActivityManager.getInstance();
        // Registers with the shared MyActivityManager, the same instance SettingActivity calls
        // finishAllActivity on after logout.
        mam.pushOneActivity(this);
        //接收传递过来的身份证信息和结算卡信息
        idNumber = getIntent().getStringExtra("idNumber");
        cardNo = getIntent().getStringExtra("cardNo");
        // Created before the adapter and the task, since the adapter is built over this list and
        // the task appends to it.
        mDatas = new ArrayList<MerchantList.ListBean>();
        merchantListAdapter = new MerchantListAdapter(this, mDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        merchantListRecyclerview.setLayoutManager(layoutManager);
        merchantListRecyclerview.setAdapter(merchantListAdapter);
        //进行加载merchantList
        new MerchantListTask(this).execute();
    }

    private void initView() {

    }

    private void initListener() {
        //立即绑定，跳转到设置新密码页面
        boundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectMerchantActivity.this, SettingLoginPwdActivity.class);
                // If the list never loaded or came back empty, merchantNo and memberNo are still
                // null when passed on.
                intent.putExtra("merchantNo", merchantNo);
                intent.putExtra("memberNo", memberNo);
                startActivity(intent);
            }
        });
        //取消，销毁当前页面
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //进行选择不同的商户号
        merchantListAdapter.setOnItemClickListener(new MerchantListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is used as an index into mDatas, the list passed to the adapter. The
                // choice is kept only in merchantNo and memberNo.
                ToastUtility.show(SelectMerchantActivity.this, "当前选择商户:" + mDatas.get(position).getAbbr(), Toast.LENGTH_SHORT);
                merchantNo = mDatas.get(position).getMerchantNo();
                memberNo = mDatas.get(position).getMemberNo();
            }
        });
        //反箭头返回点击事件
        rlSelectMerchantBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 加载商户列表
     */
    private class MerchantListTask extends LoadingDataAsyncTask<Activity, String, MerchantList> {

        public MerchantListTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<MerchantList> result) {
            super.onPostExecute(result);
            // Redraws the RecyclerView from mDatas on every outcome, including failures where
            // mDatas is unchanged.
            merchantListAdapter.notifyDataSetChanged();
        }

        @Override
        public MerchantList doTaskInBackground(String... params) throws AppException {
            MerchantDao dao = new MerchantDao();
            // Uses idNumber and cardNo as captured in initData.
            return dao.requestMerchantList("", idNumber, cardNo);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<MerchantList> result) {
            MerchantList merchantList = result.data;
            AppException appException = result.exception;
            // A result counts as usable only with no exception and non-null data. In both branches
            // the loading view is hidden.
            if (appException == null && merchantList != null) {
                merchantListLoading.setVisibility(View.INVISIBLE);
                if (merchantList.getResponse().isOk()) {
                    if (merchantList.getList() != null) {
                        if (merchantList.getList().size() > 0) {
                            mDatas.addAll(merchantList.getList());
                            // Preselects the first entry, so the bound button works without a tap.
                            // For example, with three entries, index 0's numbers are used until
                            // another row is clicked.
                            merchantNo = merchantList.getList().get(0).getMerchantNo();
                            memberNo = merchantList.getList().get(0).getMemberNo();
                        } else {
                            ToastUtility.show(SelectMerchantActivity.this, "商户列表为空", Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtility.show(SelectMerchantActivity.this, "输入的身份证号和结算卡有误！", Toast.LENGTH_SHORT);
                        // A null list, as opposed to an empty one, is reported as a wrong ID or
                        // card and closes the page.
                        finish();
                    }
                } else {
                    // When the response is not ok, the page finishes and the server's message is
                    // shown as a toast.
                    finish();
                    ToastUtility.show(SelectMerchantActivity.this, merchantList.getResponse().getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                merchantListLoading.setVisibility(View.INVISIBLE);
                // Exception or null data: shows a network error and keeps the page open, with an
                // empty list.
                ToastUtility.show(SelectMerchantActivity.this, "网络有问题，连不上", Toast.LENGTH_SHORT);
            }
        }
    }
}
