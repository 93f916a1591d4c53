/*
 * Shows paged transaction search results for the request passed in the searchData extra. initData
 * reads that request, sets up the list and adapter, and starts the first BalanceDetailListTask;
 * pull-to-refresh and load-more start further tasks through refresh and load. Each task writes the
 * current page and size into the shared request, queries TransListDao in the background, then
 * either replaces mDatas or appends to it, depending on its select flag. The tab counter records
 * the last page added, so load-more knows which page to ask for next.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.android.common.logging.Log;
import com.galverix.merchant.R;
import com.galverix.merchant.common.AppException;
import com.galverix.merchant.interfaces.AsyncTaskLoaderResult;
import com.galverix.merchant.interfaces.LoadingDataAsyncTask;
import com.galverix.merchant.rsbmerchant.adapter.TransListAdapter;
import com.galverix.merchant.rsbmerchant.bean.TransListBean;
import com.galverix.merchant.rsbmerchant.bean.TransRequest;
import com.galverix.merchant.rsbmerchant.dao.TransListDao;
import com.galverix.merchant.rsbmerchant.widget.DividerItemDecoration;
import com.galverix.merchant.support.util.SharedUtil;
import com.galverix.merchant.support.util.ToastUtility;
import com.hr.nipuream.NRecyclerView.view.NRecyclerView;
import com.hr.nipuream.NRecyclerView.view.base.BaseLayout;

import java.util.ArrayList;
import java.util.List;

public class TransSearchListActivity extends Activity implements BaseLayout.RefreshAndLoadingListener{
    @InjectView(R.id.rl_trans_back)
    RelativeLayout rlTransBack;
    @InjectView(R.id.trans_list_title)
    RelativeLayout transListTitle;
    private TransListAdapter transListAdapter;
    /**
     * page is the page number the next task sends; tab is the last page added to mDatas; size is
     * the page size, always set to 15 before a task runs.
     */
    private int page;
    private int tab;
    private int size;
    private String merchantNo;
    @InjectView(R.id.no_bound)
    TextView noBound;
    @InjectView(R.id.text_trans_list_title)
    TextView textTransListTitle;
    @InjectView(R.id.bt_new_loading)
    TextView btNewLoading;
    @InjectView(R.id.tv_no_trans)
    TextView tvNoTrans;
    @InjectView(R.id.id_recyclerview)
    NRecyclerView idRecyclerview;
    /**
     * Found again by the same id in initData; every list call in this class goes through this
     * field rather than idRecyclerview.
     */
    private NRecyclerView mRecyclerView;
    @InjectView(R.id.trans_loading)
    LinearLayout transLoading;
    /**
     * Passed to TransListAdapter; tasks clear or extend it and then call notifyDataSetChanged, and
     * item clicks index into it by position.
     */
    private List<TransListBean.ListBean> mDatas;
    @InjectView(R.id.pb_circle_withdraw)
    ProgressBar pbCircleWithdraw;
    /**
     * Deserialized from the searchData extra; every task overwrites its page and size before
     * querying.
     */
    TransRequest request;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_list);
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    private void initListener() {
        // Opens a new search screen; initData hides this view.
        noBound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(TransSearchListActivity.this,TransSearchActivity.class);
                startActivity(intent);
            }
        });
        btNewLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the loading state shown during the first load before retrying.
                btNewLoading.setVisibility(View.GONE);
                tvNoTrans.setVisibility(View.GONE);
                transLoading.setVisibility(View.VISIBLE);
                // Reloads the first page with select true, so a non-empty result replaces the
                // list instead of appending to it.
                page = 1;
                BalanceDetailListTask balanceDetailListTask = new BalanceDetailListTask(TransSearchListActivity.this,true);
                balanceDetailListTask.execute();
            }
        });
        rlTransBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initItem() {
        // Runs after every non-empty load and sets the listener again; the position is used as an
        // index into mDatas, so it must match the adapter's rows.
        transListAdapter.setOnItemClickListener(new TransListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TransListBean.ListBean listBean = mDatas.get(position);
                Intent intent = new Intent();
                intent.setClass(TransSearchListActivity.this,TransDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("transDetail",listBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    protected void initData(){
        request = (TransRequest) getIntent().getSerializableExtra("searchData");
        textTransListTitle.setText("交易搜索列表");
        noBound.setVisibility(View.GONE);
        tvNoTrans.setText("交易列表为空");
        // The first page is page 1, and tab starts at 1, matching the value a successful first
        // load would set.
        tab = 1;
        page = 1;
        size = 15;
        SharedUtil.getShared(this,"merchantNo","");
        merchantNo = getIntent().getStringExtra("merchantNo");
        btNewLoading.setVisibility(View.GONE);
        tvNoTrans.setVisibility(View.GONE);
        transLoading.setVisibility(View.VISIBLE);
        mDatas = new ArrayList<TransListBean.ListBean>();
        mRecyclerView = (NRecyclerView) findViewById(R.id.id_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL),2);
        mRecyclerView.setOnRefreshAndLoadingListener(this);
        transListAdapter = new TransListAdapter(this,mDatas);
        mRecyclerView.setAdapter(transListAdapter);
        // First query; until it returns, only the loading view is visible.
        BalanceDetailListTask balanceDetailListTask = new BalanceDetailListTask(this,true);
        balanceDetailListTask.execute();
    }

    @Override
    public void refresh() {
        // Re-enables load-more, which an empty load-more page turns off, and reloads from page 1
        // so the results replace the list.
        page = 1;
        size = 15;
        mRecyclerView.setPullLoadEnable(true);
        BalanceDetailListTask balanceDetailListTask = new BalanceDetailListTask(this,true);
        balanceDetailListTask.execute();
    }

    @Override
    public void load() {
        // Asks for the page after the last one added: with tab at 2, page becomes 3. tab only
        // grows on a non-empty append, so a failed or empty load-more requests the same page next
        // time.
        page = tab + 1;
        Log.e("Tag",page + "");
        size = 15;
        BalanceDetailListTask balanceDetailListTask = new BalanceDetailListTask(this,false);
        balanceDetailListTask.execute();
    }

    private class BalanceDetailListTask extends LoadingDataAsyncTask<Activity, String, TransListBean> {

        /**
         * True for first-page loads that replace the list and reset tab; false for load-more pages
         * that append and advance tab.
         */
        private boolean select;

        public BalanceDetailListTask(Activity activity, boolean select) {
            super(activity);
            this.select = select;
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<TransListBean> result) {
            super.onPostExecute(result);
            // Both indicators are ended, whichever one started this task.
            mRecyclerView.endRefresh();
            mRecyclerView.endLoadingMore();
            transListAdapter.notifyDataSetChanged();

        }

        @Override
        public TransListBean doTaskInBackground(String... params) throws AppException {
            TransListDao listDao = new TransListDao();
            request.setPage(page);
            request.setSize(size);
            return listDao.requestTransSearchList(request);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<TransListBean> result) {
            TransListBean resData = result.data;
            AppException exception = result.exception;
            // On an error or no data, the retry button appears only if nothing is listed yet, so
            // existing rows stay usable.
            if (exception != null || resData == null){
                if (mDatas.size() == 0) {
                    btNewLoading.setVisibility(View.VISIBLE);
                }
                transLoading.setVisibility(View.GONE);
                ToastUtility.show(TransSearchListActivity.this, "网络有问题，连不上", Toast.LENGTH_SHORT);
                return;
            }

            transLoading.setVisibility(View.GONE);
            if (resData.getResponse().isOk()) {

                if (resData.getList() != null) {
                    if (resData.getList().size() > 0) {
                        // A replacing load clears old rows and resets tab to 1; an appending load
                        // moves tab to the page just added.
                        if (select) {
                            mDatas.clear();
                            transListAdapter.notifyDataSetChanged();
                            tab = 1;
                        } else {
                            tab = tab + 1;
                        }
                        mDatas.addAll(resData.getList());
                        btNewLoading.setVisibility(View.GONE);
                        tvNoTrans.setVisibility(View.GONE);
                        initItem();

                    } else {
                        // An empty first page shows the empty text and retry button; an empty
                        // later page means the end, so load-more is turned off until refresh.
                        if (select) {
                            btNewLoading.setVisibility(View.VISIBLE);
                            tvNoTrans.setVisibility(View.VISIBLE);
                            ToastUtility.show(TransSearchListActivity.this, "交易列表为空", Toast.LENGTH_SHORT);
                        } else {
                            mRecyclerView.setPullLoadEnable(false);
                            ToastUtility.show(TransSearchListActivity.this, "没有更多交易", Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    // A null list is treated as an error distinct from an empty one.
                    if (mDatas.size() == 0) {
                        btNewLoading.setVisibility(View.VISIBLE);
                    }
                    ToastUtility.show(TransSearchListActivity.this, "绑定异常", Toast.LENGTH_SHORT);
                }
            } else {
                // A response that is not ok shows the server's message.
                if (mDatas.size() == 0) {
                    btNewLoading.setVisibility(View.VISIBLE);
                }
                ToastUtility.show(TransSearchListActivity.this, resData.getResponse().getMessage(), Toast.LENGTH_SHORT);
            }

        }

    }
}
