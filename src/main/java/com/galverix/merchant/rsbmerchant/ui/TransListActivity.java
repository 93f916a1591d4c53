/*
 * Shows a merchant's transactions as a paged list with pull-to-refresh and load-more, and opens a
 * detail screen for a tapped row. onCreate binds the views, initData sets up the list and starts
 * the first-page load, and initListener wires the retry, search and back controls. Each load runs
 * a BalanceDetailListTask that reads the shared merchantNo, page and size fields in the
 * background. The task then replaces the list (select true) or appends to it, and keeps tab as the
 * number of the last page merged. The loading panel, the empty text and the retry control are
 * switched on or off from each task's result.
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
import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.galverix.merchant.R;
import com.galverix.merchant.common.AppException;
import com.galverix.merchant.interfaces.AsyncTaskLoaderResult;
import com.galverix.merchant.interfaces.LoadingDataAsyncTask;
import com.galverix.merchant.rsbmerchant.adapter.TransListAdapter;
import com.galverix.merchant.rsbmerchant.bean.TransListBean;
import com.galverix.merchant.rsbmerchant.bean.UserLogin;
import com.galverix.merchant.rsbmerchant.dao.MerchantDao;
import com.galverix.merchant.rsbmerchant.dao.TransListDao;
import com.galverix.merchant.rsbmerchant.widget.AlertDialogSimple;
import com.galverix.merchant.rsbmerchant.widget.DividerItemDecoration;
import com.galverix.merchant.rsbmerchant.widget.LoadDialog;
import com.galverix.merchant.support.util.MyActivityManager;
import com.galverix.merchant.support.util.SharedUtil;
import com.galverix.merchant.support.util.ToastUtility;
import com.hr.nipuream.NRecyclerView.view.NRecyclerView;
import com.hr.nipuream.NRecyclerView.view.base.BaseLayout;

import java.util.ArrayList;
import java.util.List;

public class TransListActivity extends Activity implements BaseLayout.RefreshAndLoadingListener{
    private NRecyclerView mRecyclerView;
    /**
     * Backing list shared with the adapter. It is only cleared and appended in place and is
     * assigned once in initData, so the adapter always sees this same instance.
     */
    private List<TransListBean.ListBean> mDatas;
    private TransListAdapter transListAdapter;
    private String merchantNo;
    /**
     * Number of the last page merged into mDatas. load asks for tab + 1, and tab moves only when a
     * page with rows arrives, so a failed or empty load-more is retried at the same page.
     */
    private int tab;
    /**
     * Page and size for the next BalanceDetailListTask. They are read when its background work
     * runs, so each caller sets them before calling execute.
     */
    private int page;
    private int size;
    private long exitTime = 0;
    private AlertDialogSimple simpleDialog;
    private SpeechSynthesizer mSpeechSynthesizer;

    @InjectView(R.id.id_recyclerview)
    NRecyclerView idRecyclerview;
    @InjectView(R.id.tv_no_trans)
    TextView tvNoTrans;
    @InjectView(R.id.trans_list_title)
    RelativeLayout transListTitle;
    @InjectView(R.id.pb_circle_withdraw)
    ProgressBar pbCircleWithdraw;
    @InjectView(R.id.trans_loading)
    LinearLayout transLoading;
    @InjectView(R.id.no_bound)
    TextView noBound;
    @InjectView(R.id.bt_new_loading)
    TextView btNewLoading;
    @InjectView(R.id.rl_trans_back)
    RelativeLayout rlTransBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_list);
        // Must run before initData and initListener, because both read the injected view fields.
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    private void initListener() {
        noBound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Passes on the merchant number taken from the launching intent; it is null if
                // that extra was absent.
                intent.putExtra("merchantNo", merchantNo);
                intent.setClass(TransListActivity.this,TransSearchActivity.class);
                startActivity(intent);
            }
        });
        btNewLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the retry control and empty text and shows the loading panel before
                // reloading, which is the same state initData sets before the first load.
                btNewLoading.setVisibility(View.GONE);
                tvNoTrans.setVisibility(View.GONE);
                transLoading.setVisibility(View.VISIBLE);
                // Always a replacing load of the first page with select true, even after a
                // load-more has raised the page.
                page = 1;
                new BalanceDetailListTask(TransListActivity.this,true).execute();
            }
        });
        rlTransBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransListActivity.this.finish();
            }
        });
    }

    private void initItem() {
        transListAdapter.setOnItemClickListener(new TransListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mDatas directly, so this relies on the adapter showing mDatas
                // in the same order with no extra rows.
                TransListBean.ListBean transDetail = mDatas.get(position);
                Intent intent = new Intent();
                intent.setClass(TransListActivity.this,TransDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("transDetail",transDetail);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    protected void initData() {
        tab = 1;
        page = 1;
        size = 15;
        SharedUtil.getShared(this, "merchantNo", "");
        // merchantNo comes only from the launching intent, and every list request and the search
        // screen use this value.
        merchantNo =  getIntent().getStringExtra("merchantNo");
        btNewLoading.setVisibility(View.GONE);
        tvNoTrans.setVisibility(View.GONE);
        transLoading.setVisibility(View.VISIBLE);
        mDatas = new ArrayList<>();
        // Same view id as the injected idRecyclerview; this reference is the one used for every
        // list call below.
        mRecyclerView = (NRecyclerView) findViewById(R.id.id_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL),2);
        mRecyclerView.setOnRefreshAndLoadingListener(this);
        transListAdapter = new TransListAdapter(this, mDatas);
        mRecyclerView.setAdapter(transListAdapter);
        // First load: select true makes a non-empty result replace the still-empty list and set
        // tab to 1.
        new BalanceDetailListTask(this,true).execute();

    }

    @Override
    public void refresh() {
        // Pull-to-refresh restarts at page 1 and turns load-more back on, which an empty load-more
        // page turns off.
        page = 1;
        size = 15;
        mRecyclerView.setPullLoadEnable(true);
        new BalanceDetailListTask(this,true).execute();
    }

    @Override
    public void load() {
        // Worked example: after the first page tab is 1, so this asks for page 2. If page 2 has
        // rows, tab becomes 2 and the next load asks for page 3; if not, tab stays 1.
        page = tab + 1;
        Log.e("Tag", page + "");
        size = 15;
        // select false makes a non-empty result append to mDatas instead of replacing it.
        new BalanceDetailListTask(this,false).execute();
    }
    /**
     * 退出登录确认对话框
     */
    private void initNOBound() {
        simpleDialog = new AlertDialogSimple(this,R.style.selectCardDialog,new AlertDialogSimple.LeaveMyDialogListener(){
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_simple_left:
                        simpleDialog.dismiss();
                        break;
                    case R.id.bt_simple_right:
                        simpleDialog.dismiss();
                        new LoginExitTask(TransListActivity.this).execute();
                        break;
                    default:
                        break;
                }
            }
        });
        simpleDialog.show();
        simpleDialog.setTitleText("您确定退出当前账号?");
        simpleDialog.setButtonLeft("取消",getResources().getColor(R.color.white_btn_text));
        simpleDialog.setButtonRight("确定", getResources().getColor(R.color.red_button));
    }

    /**
     * 初始化语音模块
     */
    private void startTTS(){
        // 获取语音合成对象实例
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(this);
        // 设置开发者信息：appId, apiKey, secretKey
        mSpeechSynthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");
        mSpeechSynthesizer.setAppId("YOUR_APP_ID");
        AuthInfo authInfo = mSpeechSynthesizer.auth(TtsMode.MIX);
        if (authInfo.isSuccess()) {
            Log.e("aaaa", "授权成功");
        } else {
            Log.e("aaaa", "授权失败");
        }
        mSpeechSynthesizer.initTts(TtsMode.ONLINE);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");
    }
    /**
     * Logs the user out with the mobile number and password stored in shared preferences, and
     * shows a progress dialog from onPreExecute until onPostExecute.
     */
    private class LoginExitTask extends LoadingDataAsyncTask<Activity,String,UserLogin> {

        LoadDialog loadDialog = new LoadDialog();
        public LoginExitTask(Activity af) {
            super(af);
        }

        @Override
        public void onPreExecute(){
            super.onPreExecute();
            loadDialog.initDialog("退出中...", TransListActivity.this);
        }
        @Override
        public void onPostExecute(AsyncTaskLoaderResult<UserLogin> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }
        @Override
        public UserLogin doTaskInBackground(String ... params) throws AppException {
            MerchantDao dao = new MerchantDao();
            String mobileNo = SharedUtil.getShared(TransListActivity.this, "mobileNo", "");
            String password = SharedUtil.getShared(TransListActivity.this, "password", "");
            return dao.requestExitUser(mobileNo,password);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<UserLogin> result) {
            AppException appException = result.exception;
            UserLogin data = result.data;
            // A good response clears the stored merchant number, starts the login screen and
            // finishes the tracked activities and this one. A refusal from the server shows its
            // message, and an exception or null data shows a generic network toast.
            if (appException == null && data != null) {
                if (data.getResponse().isOk()) {
                    SharedUtil.putShared(TransListActivity.this, "merchantNo","");
                    Intent intent = new Intent();
                    intent.setClass(TransListActivity.this, LoginMainActivity.class);
                    startActivity(intent);
                    MyActivityManager.getInstance().finishAllActivity();
                    TransListActivity.this.finish();
                } else {
                    ToastUtility.showShort(TransListActivity.this, data.getResponse().getMessage());
                }
            } else {
                ToastUtility.showShort(TransListActivity.this, "网络有问题，连不上");
            }
        }
    }
    private class BalanceDetailListTask extends LoadingDataAsyncTask<Activity, String, TransListBean> {
        /**
         * True for a replacing first-page load (initial, refresh or retry); false for a load-more
         * that appends.
         */
        private boolean select;
        public BalanceDetailListTask(Activity af,boolean select) {
            super(af);
            this.select = select;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<TransListBean> result) {
            super.onPostExecute(result);
            // Both indicators are ended whatever kind of request this was, and then the adapter is
            // told to redraw.
            mRecyclerView.endRefresh();
            mRecyclerView.endLoadingMore();
            transListAdapter.notifyDataSetChanged();
        }

        @Override
        public TransListBean doTaskInBackground(String... params) throws AppException {
            TransListDao dao = new TransListDao();
            // Uses the merchantNo, page and size fields as they are when this runs, not as they
            // were when the task was created.
            return dao.requestTransList(merchantNo, page,size);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<TransListBean> result) {
            TransListBean data = result.data;
            AppException appException = result.exception;
            // Any exception or null data falls through to the failure branch at the end.
            if(appException==null&&data!=null){
                transLoading.setVisibility(View.GONE);
                if(data.getResponse().isOk()){
                    if(data.getList()!=null){
                       if(data.getList().size()>0){
                           // A replacing load clears the old rows and notifies the adapter before
                           // the new rows are added. tab goes back to 1 because only page 1 is now
                           // shown.
                           if(select){
                               mDatas.clear();
                               transListAdapter.notifyDataSetChanged();
                               tab = 1;
                           }else{
                               // Appended page: tab advances to the page that was just fetched.
                               tab+=1;
                           }
                           mDatas.addAll(data.getList());
                           btNewLoading.setVisibility(View.GONE);
                           tvNoTrans.setVisibility(View.GONE);
                           // Sets the row click listener again after each non-empty page.
                           initItem();
                       }else{
                           // Empty page: on a replacing load the empty text and the retry control
                           // are shown. On a load-more, further pull-loading is turned off until
                           // refresh turns it back on.
                           if (select) {
                               btNewLoading.setVisibility(View.VISIBLE);
                               tvNoTrans.setVisibility(View.VISIBLE);
                               ToastUtility.show(TransListActivity.this, "本月交易列表为空", Toast.LENGTH_SHORT);
                           } else {
                               mRecyclerView.setPullLoadEnable(false);
                               ToastUtility.show(TransListActivity.this, "本月没有更多交易", Toast.LENGTH_SHORT);
                           }
                       }
                    }else{
                       // A null list shows the retry control only when nothing is displayed yet;
                       // rows already shown stay in place.
                       if(mDatas.size()==0){
                          btNewLoading.setVisibility(View.VISIBLE);
                       }
                        ToastUtility.show(TransListActivity.this, "绑定异常", Toast.LENGTH_SHORT);
                    }
                }else{
                    // The server refused the request: the same retry rule applies, and the toast
                    // shows the server's own message.
                    if(mDatas.size()==0){
                        btNewLoading.setVisibility(View.VISIBLE);
                    }
                    ToastUtility.show(TransListActivity.this, data.getResponse().getMessage(), Toast.LENGTH_SHORT);
                }
            }else {
                // The failure path hides the loading panel here too, because the hide at the top
                // of the success branch was skipped.
                if(mDatas.size()==0){
                    btNewLoading.setVisibility(View.VISIBLE);
                }
                transLoading.setVisibility(View.GONE);
                ToastUtility.show(TransListActivity.this, "网络有问题，连不上", Toast.LENGTH_SHORT);
            }
        }
    }
}
