/*
 * Shows a screen with three rows: one closes it, one opens TransListActivity with the merchant
 * number passed on from the launching intent, and one runs a background task that fetches the
 * transaction list for that merchant number. When that fetch succeeds with a non-empty list, its
 * first entry is handed to TransDetailActivity as a serializable extra, and every other outcome
 * ends in a toast. The injected layout fields must be bound in onCreate before initListener
 * attaches click listeners to them.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galverix.merchant.R;
import com.galverix.merchant.common.AppException;
import com.galverix.merchant.interfaces.AsyncTaskLoaderResult;
import com.galverix.merchant.interfaces.LoadingDataAsyncTask;
import com.galverix.merchant.rsbmerchant.bean.TransListBean;
import com.galverix.merchant.rsbmerchant.dao.TransListDao;
import com.galverix.merchant.rsbmerchant.widget.LoadDialog;
import com.galverix.merchant.support.util.ToastUtility;

public class PrintTransActivity extends Activity {

    @InjectView(R.id.rl_print_trans_back)
    RelativeLayout rlPrintTransBack;
    @InjectView(R.id.rl_note_print)
    RelativeLayout rlNotePrint;
    @InjectView(R.id.rl_note_any)
    RelativeLayout rlNoteAny;

    /**
     * Starts as an empty bean and is replaced by the first fetched entry just before it is sent to
     * the detail screen.
     */
    private TransListBean.ListBean transDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_trans);
        // Must follow setContentView so the ids can be found, and must come before initListener,
        // which dereferences the bound fields.
        ButterKnife.inject(this);

        initData();
        initListener();
    }

    private void initData() {
        transDetail = new TransListBean.ListBean();
    }

    private void initListener() {
        rlPrintTransBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintTransActivity.this.finish();
            }
        });

        rlNotePrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TransLastPrintTask(PrintTransActivity.this, true).execute();
            }
        });

        rlNoteAny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Forwards the merchant number unchanged, and getStringExtra yields null when the
                // launching intent carried none.
                intent.putExtra("merchantNo", getIntent().getStringExtra("merchantNo"));
                intent.setClass(PrintTransActivity.this, TransListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取交易流水
     */
    private class TransLastPrintTask extends LoadingDataAsyncTask<Activity, String, TransListBean> {
        /**
         * Shown in onPreExecute and dismissed in onPostExecute, so the dialog stays up across the
         * background request.
         */
        LoadDialog loadDialog = new LoadDialog();

        public TransLastPrintTask(Activity activity, boolean cacheFlag) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("加载中...", PrintTransActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<TransListBean> result) {
            super.onPostExecute(result);

            loadDialog.dismiss();
        }

        @Override
        public TransListBean doTaskInBackground(String... params) throws AppException {
            TransListDao transListDao = new TransListDao();
            // Uses the merchant number from the activity's launching intent with the fixed
            // arguments 1 and 1.
            return transListDao.requestTransList(getIntent().getStringExtra("merchantNo"), 1, 1);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<TransListBean> result) {
            TransListBean transListBean = result.data;
            // Branches in order: a thrown exception or missing data gives a connection-failure
            // toast, a response that is not ok shows the server's message, a null list shows a
            // request error, an empty list says this month has no transactions, and otherwise the
            // first entry is opened.
            if(result.exception == null && transListBean != null){
                if(transListBean.getResponse().isOk()){
                    if(transListBean.getList() != null){
                        if(transListBean.getList().size() > 0){
                            PrintTransActivity.this.transDetail = transListBean.getList().get(0);
                            Intent intent = new Intent();
                            intent.setClass(PrintTransActivity.this, TransDetailActivity.class);
                            Bundle bundle = new Bundle();
                            // ListBean must be Serializable for putSerializable to accept it.
                            bundle.putSerializable("transDetail", PrintTransActivity.this.transDetail);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else{
                            ToastUtility.show(PrintTransActivity.this, "本月交易为空!", Toast.LENGTH_SHORT);
                        }
                    }else{
                        ToastUtility.show(PrintTransActivity.this, "请求异常", Toast.LENGTH_SHORT);
                    }
                }else{
                    ToastUtility.show(PrintTransActivity.this, transListBean.getResponse().getMessage(), Toast.LENGTH_SHORT);
                }

            }else{
                ToastUtility.show(PrintTransActivity.this, "网络有问题，连不上", Toast.LENGTH_SHORT);
            }
        }
    }
}
