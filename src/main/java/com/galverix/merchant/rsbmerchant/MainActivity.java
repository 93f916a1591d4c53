/*
 * Drives the merchant home screen: it shows today's transaction totals and per-item list, a
 * rotating ad banner and buttons that open other screens, and it checks for an app update.
 * onCreate inflates and binds the views, hides the summary list, seeds it from an optional
 * "todayData" extra, starts the version and ad requests, and starts the banner with no images.
 * Each onStart reloads merchantNo from shared preferences, re-attaches the click listeners and
 * fetches today's totals again. Pull-to-refresh repeats the totals and ad requests. Three
 * LoadingDataAsyncTask subclasses do the network work, and their doStuffWithResult methods write
 * back into the shared mDatas list, the summary TextViews, the banner and the version dialogs.
 */
package com.galverix.merchant.rsbmerchant;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galverix.merchant.R;
import com.galverix.merchant.common.AppException;
import com.galverix.merchant.interfaces.AsyncTaskLoaderResult;
import com.galverix.merchant.interfaces.LoadingDataAsyncTask;
import com.galverix.merchant.rsbmerchant.adapter.MainTransAdapter;
import com.galverix.merchant.rsbmerchant.bean.AppAdsPicBean;
import com.galverix.merchant.rsbmerchant.bean.AppVersionBean;
import com.galverix.merchant.rsbmerchant.bean.TodaySumBean;
import com.galverix.merchant.rsbmerchant.dao.MerchantDao;
import com.galverix.merchant.rsbmerchant.dao.TransListDao;
import com.galverix.merchant.rsbmerchant.ui.AboutUsActivity;
import com.galverix.merchant.rsbmerchant.ui.MerchantInfoActivity;
import com.galverix.merchant.rsbmerchant.ui.PrintTransActivity;
import com.galverix.merchant.rsbmerchant.ui.QrCodeItem;
import com.galverix.merchant.rsbmerchant.ui.SettingActivity;
import com.galverix.merchant.rsbmerchant.ui.StaffManageActivity;
import com.galverix.merchant.rsbmerchant.ui.TransListActivity;
import com.galverix.merchant.rsbmerchant.ui.WealthCircleActivity;
import com.galverix.merchant.rsbmerchant.widget.AlertDialogSimple;
import com.galverix.merchant.rsbmerchant.widget.AlertDialogSimpleOne;
import com.galverix.merchant.rsbmerchant.widget.GlideImageLoader;
import com.galverix.merchant.rsbmerchant.widget.PullToRefreshLayout;
import com.galverix.merchant.support.util.MyActivityManager;
import com.galverix.merchant.support.util.SharedUtil;
import com.galverix.merchant.support.util.ToastUtility;
import com.youth.banner.Banner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends Activity {
    @InjectView(R.id.btn_trans_list)
    LinearLayout btnTransList;
    @InjectView(R.id.more)
    LinearLayout more;
    @InjectView(R.id.btn_about_us)
    LinearLayout btnAboutUs;
    @InjectView(R.id.ll_merchant_manage)
    LinearLayout llMerchantManage;
    @InjectView(R.id.ll_staff_manage)
    LinearLayout llStaffManage;
    @InjectView(R.id.main_item_setting)
    LinearLayout mainItemSetting;
    @InjectView(R.id.btn_trans_count)
    LinearLayout btnTransCount;
    @InjectView(R.id.main_trans_recyclerview)
    RecyclerView mainTransRecyclerview;
    @InjectView(R.id.main_sum_amount)
    TextView mainSumAmount;
    @InjectView(R.id.main_sum_count)
    TextView mainSumCount;
    @InjectView(R.id.main_sum_fee)
    TextView mainSumFee;
    @InjectView(R.id.refresh_layout)
    PullToRefreshLayout refreshLayout;
    @InjectView(R.id.ll_call_phone)
    LinearLayout llCallPhone;
    @InjectView(R.id.ll_main_wealth)
    LinearLayout llMainWealth;
    @InjectView(R.id.today_sum_line)
    TextView todaySumLine;
    @InjectView(R.id.banner)
    Banner banner;
    /**
     * Built once in initData over mDatas. TodaySumTask later clears and refills mDatas and then
     * calls notifyDataSetChanged on this adapter.
     */
    private MainTransAdapter mainTransAdapter;
    /**
     * Rows of today's per-item summary. They start empty, may be filled from the launch intent,
     * and are replaced on each successful TodaySumTask.
     */
    private List<TodaySumBean.TransSumListBean> mDatas;
    /**
     * Read from shared preferences under "merchantNo" in every onStart, or an empty string if
     * unset. The click listeners read this field at click time, so they see the latest value.
     */
    private String merchantNo;
    /**
     * Kept in a field so the dialog's own button listener can dismiss it.
     */
    private AlertDialogSimple callDialog;
    /**
     * Starts as an empty bean so the field is not null before VersionTask answers; it is replaced
     * only when the server returns data.
     */
    private AppVersionBean versionData;
    private AlertDialogSimple versionDialog;
    /**
     * One-button variant, used only for status "1" (forced update).
     */
    private AlertDialogSimpleOne versionDialogOne;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because the generated injector looks each view up in the
        // inflated layout and fails on any missing one.
        ButterKnife.inject(this);
        // initView hides the summary section before initData may show it again, so the list stays
        // hidden when the launch intent carries no data.
        initView();
        initData();
        initBanner();
    }
    /**
     * Empty list given to the banner at start; the ad URLs arrive later through updateBanner.
     */
    private List<Object> images=new ArrayList<>();
    private void initBanner() {
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.start();
        // Fetches the ad pictures in the background; on success AdsPicTask replaces the banner's
        // images and its slide delay.
        new AdsPicTask(this).execute();
    }
    private void updateBanner(List<Object> ads){
        banner.update(ads);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopAutoPlay in onStop, so the banner rotates only while the screen is
        // visible.
        banner.startAutoPlay();
        merchantNo = SharedUtil.getShared(this, "merchantNo", "");
        // Listeners are set again on every start. Each setOnClickListener call replaces the
        // earlier listener, so they do not pile up.
        initListener();
        // Totals are fetched again every time the screen returns to the foreground, not only at
        // creation.
        new TodaySumTask(this, merchantNo).execute();
    }
    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }
    /**
     * Opens the QR screen, passing the current merchantNo under the key "merchantId" rather than
     * "merchantNo".
     */
    public  void goQr(View view){
        Intent intent=new Intent(this, QrCodeItem.class);
        intent.putExtra("merchantId",merchantNo);
        startActivity(intent);
    }
    /**
     * true shows both the summary header line and the list. false sets them to GONE, so they take
     * no layout space. Callers pass true only when mDatas has rows.
     */
    private void initShow(boolean type){
        if(type){
            todaySumLine.setVisibility(View.VISIBLE);
            mainTransRecyclerview.setVisibility(View.VISIBLE);
        }else{
            todaySumLine.setVisibility(View.GONE);
            mainTransRecyclerview.setVisibility(View.GONE);
        }
    }
    private void initData() {
        versionData = new AppVersionBean();

        new VersionTask(this).execute();
        MyActivityManager mam = MyActivityManager.getInstance();
        mam.pushOneActivity(this);
        mDatas = new ArrayList<>();
        // Optional summary from the launching screen. When it is absent, the totals keep their
        // layout text and the list stays hidden until TodaySumTask answers.
        TodaySumBean todayData = (TodaySumBean) getIntent().getSerializableExtra("todayData");
        if (todayData != null) {
           
            // Expects a bean from the intent to carry a non-null list; an empty list hides the
            // section.
            mDatas.addAll(todayData.getTransSumList());
            if(mDatas.isEmpty()){
                initShow(false);
            }else{
                initShow(true);
            }
            initTodaySum(todayData);
        }
        mainTransAdapter = new MainTransAdapter(this, mDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mainTransRecyclerview.setLayoutManager(layoutManager);
        mainTransRecyclerview.setAdapter(mainTransAdapter);
    }
    private  void initTodaySum(TodaySumBean todaySumBean){
        // Amounts are divided by 100 and shown with two decimals. A transAmount of 12345 becomes
        // "￥123.45", and 5 becomes "￥0.05".
        DecimalFormat df=new DecimalFormat("0.00");
        mainSumAmount.setText("￥"+df.format(todaySumBean.getTransAmount() / 100.0));
        mainSumFee.setText("￥"+df.format(todaySumBean.getFeeAmount() / 100.0));
        // The count is shown unchanged, followed by the unit character; for example, 7 becomes
        // "7笔".
        mainSumCount.setText(todaySumBean.getTransCount() + "笔");
    }
    private void initView() {
        initShow(false);
    }

    private void initListener() {
        btnTransList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("merchantNo", merchantNo);
                intent.setClass(MainActivity.this, TransListActivity.class);
                startActivity(intent);
            }
        });
        btnTransCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigates through ARouter to the route "/web/tcount", passing type 1 and the
                // merchant number as extras.
                ARouter.getInstance().build("/web/tcount")
                        .withInt("type",1)
                        .withString("merchantNo",merchantNo).navigation();
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("merchantNo", merchantNo);
                intent.setClass(MainActivity.this, PrintTransActivity.class);
                startActivity(intent);
            }
        });
        btnAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, AboutUsActivity.class);
                startActivity(intent);
            }
        });
        llMerchantManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("merchantNo", merchantNo);
                intent.setClass(MainActivity.this, MerchantInfoActivity.class);
                startActivity(intent);
            }
        });
        llStaffManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("merchantNo", merchantNo);
                intent.setClass(MainActivity.this, StaffManageActivity.class);
                startActivity(intent);
            }
        });
        mainItemSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("merchantNo", merchantNo);
                intent.setClass(MainActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });
        llMainWealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, WealthCircleActivity.class);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                new TodaySumTask(MainActivity.this, merchantNo).execute();
                new AdsPicTask(MainActivity.this).execute();
            }
        });
        llCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initCallDialog();
            }
        });
    }

    /**
     * A new dialog is built on every tap. The right button places the call; the left one only
     * dismisses.
     */
    private void initCallDialog() {
        callDialog = new AlertDialogSimple(this, R.style.selectCardDialog, new AlertDialogSimple.LeaveMyDialogListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.bt_simple_left:
                        callDialog.dismiss();
                        break;
                    case R.id.bt_simple_right:
                        // ACTION_CALL dials without further user input and needs the CALL_PHONE
                        // permission. If starting it throws, the exception is caught and a toast
                        // shown, and the dialog is closed in both cases.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + "4000000000");
                        intent.setData(data);
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtility.showShort(MainActivity.this, "请稍后再拨");
                        }
                        callDialog.dismiss();
                        break;
                }
            }
        });
        callDialog.show();
        callDialog.setTitleText("确定拨打:" + getString(R.string.phone_number) + "?");
        callDialog.setButtonLeft("取消", getResources().getColor(R.color.gray));
        callDialog.setButtonRight("确定", getResources().getColor(R.color.app_main_bg));
    }

    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none yet.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit the app. Because exitTime starts at 0, the first
            // press always shows the hint. Example: a hint at 10,000 ms followed by a press at
            // 11,500 ms gives a gap of 1,500, which is not over 2,000, so the app exits. A press
            // at 12,500 ms instead shows the hint again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // The back press is consumed in both branches, so the default back handling never
            // runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //初始化版本显示
    private void initVersionDialog() {
        // Called only after VersionTask has replaced a null status with "0". Status "1" shows a
        // one-button dialog, "0" offers "later" or "now", and any other value shows nothing.
        if ("1".equals(versionData.getData().getStatus())) {
            versionDialogOne = new AlertDialogSimpleOne(this, R.style.selectCardDialog, new AlertDialogSimpleOne.LeaveMyDialogListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.bt_simple_right:
                            Intent intent = new Intent();//定义Intent
                            intent.setAction("android.intent.action.VIEW");
                            Date dt = new Date();//创建Date对象dt
                            Long time = dt.getTime();
                            // The current time in milliseconds is appended as a query parameter,
                            // so each opened download URL differs. The VIEW intent passes it to
                            // whatever app handles the URL.
                            Uri content_url = Uri.parse(getString(R.string.download_url) + "?time=" + time);//将下载地址包装成Uri对象
                            intent.setData(content_url);//设定数据
                            startActivity(intent);
                            break;
                    }
                }
            });
            // Returning true consumes every key, back included, so no key press can dismiss the
            // forced-update dialog. Its only button opens the download page without dismissing it.
            versionDialogOne.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        /* do nothing */
                    }
                    return true;
                }
            });
            versionDialogOne.show();
            versionDialogOne.setTitleText(versionData.getData().getTitle());
            versionDialogOne.setInitContent(versionData.getData().getContent());
            versionDialogOne.setButtonRight("马上更新", getResources().getColor(R.color.app_main_bg));
        } else if ("0".equals(versionData.getData().getStatus())) {
            versionDialog = new AlertDialogSimple(this, R.style.selectCardDialog, new AlertDialogSimple.LeaveMyDialogListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.bt_simple_left:
                            // Dismissing is the only effect of "later"; the check runs again the
                            // next time this activity is created.
                            versionDialog.dismiss();
                            break;
                        case R.id.bt_simple_right:
                            Date dt = new Date();//创建Date对象dt
                            Long time = dt.getTime();
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(getString(R.string.download_url) + "?time=" + time);//将下载地址包装成Uri对象
                            intent.setData(content_url);//设定数据
                            startActivity(intent);
                            break;
                    }
                }
            });
            versionDialog.show();
            versionDialog.setTitleText(versionData.getData().getTitle());
            versionDialog.setInitContent(versionData.getData().getContent());
            versionDialog.setButtonLeft("稍后更新", getResources().getColor(R.color.gray));
            versionDialog.setButtonRight("马上更新", getResources().getColor(R.color.app_main_bg));
        }
    }

    /**
     * 请求版本更新
     */
    private class VersionTask extends LoadingDataAsyncTask<Activity, String, AppVersionBean> {
        public VersionTask(Activity af) {
            super(af);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<AppVersionBean> result) {
            super.onPostExecute(result);
        }

        @Override
        public AppVersionBean doTaskInBackground(String... params) throws AppException {
            MerchantDao dao = new MerchantDao();
            return dao.requestVersion("android");
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<AppVersionBean> result) {
            AppException appException = result.exception;
            AppVersionBean data = result.data;
            // A task exception or a null bean gives the network-error toast. A non-OK response
            // shows the server's message. An OK response with null data or a null code does
            // nothing.
            if (appException == null && data != null) {
                if (data.getResponse().isOk()) {
                    if (data.getData() != null) {
                        versionData = data;
                        if (data.getData().getCode() != null) {
                            // The dialog appears only when the server's code differs from the
                            // app's version string. Any difference counts, not only a newer
                            // version.
                            if (!getString(R.string.version).equals(data.getData().getCode())) {
                                //当用户没有接到返回的这3个参数时候设定默认值
                                if (versionData.getData().getContent() == null) {
                                    versionData.getData().setContent("");
                                }
                                if (versionData.getData().getTitle() == null) {
                                    versionData.getData().setTitle("");
                                }
                                // A missing status defaults to "0", so the optional-update dialog
                                // is shown.
                                if (versionData.getData().getStatus() == null) {
                                    versionData.getData().setStatus("0");
                                }
                                initVersionDialog();
                            }
                        }
                    }
                } else {
                    ToastUtility.showShort(MainActivity.this, data.getResponse().getMessage());
                }
            } else {
                ToastUtility.showShort(MainActivity.this, "网络有问题，连不上");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled; a RESULT_OK result with data shows its "codedContent"
        // extra in a long toast.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                if(data!=null) {
                    String content = data.getStringExtra("codedContent");
                    Toast.makeText(this, "扫码结果：" + content, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    /**
     * 今日汇总
     */
    private class TodaySumTask extends LoadingDataAsyncTask<Activity, String, TodaySumBean> {
        /**
         * Captured at creation, so each task keeps the merchant number it was started with even if
         * merchantNo changes later.
         */
        private String taskMerchantNo;
        public TodaySumTask(Activity af, String merchantNo) {
            super(af);
            this.taskMerchantNo = merchantNo;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<TodaySumBean> result) {
            super.onPostExecute(result);
            // After the base class's post-execute handling, tells the adapter to re-read mDatas.
            mainTransAdapter.notifyDataSetChanged();
        }

        @Override
        public TodaySumBean doTaskInBackground(String... params) throws AppException {
            TransListDao dao = new TransListDao();
            return dao.requestTodaySum(taskMerchantNo);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<TodaySumBean> result) {
            TodaySumBean data = result.data;
            AppException appException = result.exception;
            if (appException == null && data != null) {
                if (data.getResponse().isOk()) {
                    //防止数据重复叠加
                    mDatas.clear();
                    // Notifying right after clear keeps the adapter in step with the emptied list.
                    // If the server then returns no list, the rows stay cleared and the section's
                    // visibility is left as it was.
                    mainTransAdapter.notifyDataSetChanged();

                    if (data.getTransSumList() != null) {
                        mDatas.addAll(data.getTransSumList());
                        if(mDatas.isEmpty()){
                            initShow(false);
                        }else{
                            initShow(true);
                        }
                        // The totals are updated only when a list came back.
                        initTodaySum(data);
                        //添加成功后停止刷新，提示数据加载完毕
                        refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        // Every failure path finishes the refresh with FAIL; only a loaded list
                        // finishes with SUCCEED.
                        refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                } else {
                    refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
            } else {
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            }
        }
    }
    /**
     * 请求广告图片
     */
    private class AdsPicTask extends LoadingDataAsyncTask<Activity, String, AppAdsPicBean> {
        public AdsPicTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<AppAdsPicBean> result) {
            super.onPostExecute(result);
        }

        @Override
        public AppAdsPicBean doTaskInBackground(String... params) throws AppException {
            MerchantDao dao = new MerchantDao();
            return dao.requestAdsPic();
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<AppAdsPicBean> result) {
            AppAdsPicBean data = result.data;
            AppException appException = result.exception;
            if (appException == null && data != null) {
                if (data.getResponse().isOk()) {
                    List<Object> ads=new ArrayList<>();
                    // Builds one URL per ad from the base URL and the picture path. The loop
                    // trusts total, so the ads list must hold at least that many entries; for
                    // example, total 2 gives baseUrl?path=pic0 and baseUrl?path=pic1.
                    final int size = data.getData().getTotal();
                    for (int i = 0; i < size; i++) {
                        String url = data.getData().getBaseUrl()+"?path="+data.getData().getAds().get(i).getPic();
                        ads.add(url);
                    }
                    // The server's period becomes the banner's delay between slides, set before
                    // the new images are applied.
                    banner.setDelayTime(data.getData().getPeriod());
                    updateBanner(ads);
                } else {
                    ToastUtility.show(MainActivity.this, data.getResponse().getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtility.show(MainActivity.this, "网络有问题，连不上", Toast.LENGTH_SHORT);
            }
        }
    }
}
