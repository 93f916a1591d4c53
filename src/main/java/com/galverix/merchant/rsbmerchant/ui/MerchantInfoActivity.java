/*
 * Shows a merchant's profile, bank card and fee rates for the merchant number stored under the
 * merchantNo shared key. onCreate sets the layout and injects the views. onStart then puts the
 * screen into its loading state, starts MerchantInfoTask and attaches the click listeners. The
 * task fetches the data through MerchantDao in the background, then either fills the views and
 * reveals the content or shows a retry control with a toast. The header and terminal rows open
 * ARouter routes using stored numbers, and the back row closes the screen.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galverix.merchant.R;
import com.galverix.merchant.common.AppException;
import com.galverix.merchant.interfaces.AsyncTaskLoaderResult;
import com.galverix.merchant.interfaces.LoadingDataAsyncTask;
import com.galverix.merchant.rsbmerchant.bean.MerchantInfo;
import com.galverix.merchant.rsbmerchant.dao.MerchantDao;
import com.galverix.merchant.support.util.SharedUtil;
import com.galverix.merchant.support.util.ToastUtility;

public class MerchantInfoActivity extends Activity {

    /**
     * The fields are package-private because the injector assigns them directly. Each must keep
     * the id used there.
     */
    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.text_back)
    TextView textBack;
    @InjectView(R.id.rl_minfo_back)
    RelativeLayout rlMinfoBack;
    @InjectView(R.id.merchant_name)
    TextView merchantName;
    @InjectView(R.id.img_merchant_logo)
    ImageView imgMerchantLogo;
    @InjectView(R.id.merchant_name_more)
    ImageView merchantNameMore;
    @InjectView(R.id.rl_personal_head)
    RelativeLayout rlPersonalHead;
    @InjectView(R.id.merchant_state)
    TextView merchantState;
    @InjectView(R.id.merchant_all_name)
    TextView merchantAllName;
    @InjectView(R.id.merchant_address)
    TextView merchantAddress;
    @InjectView(R.id.merchant_linkman)
    TextView merchantLinkman;
    @InjectView(R.id.merchant_mobile)
    TextView merchantMobile;
    @InjectView(R.id.merchant_account_name)
    TextView merchantAccountName;
    @InjectView(R.id.merchant_account_no)
    TextView merchantAccountNo;
    @InjectView(R.id.merchant_open_bank)
    TextView merchantOpenBank;
    @InjectView(R.id.merchant_bank_no)
    TextView merchantBankNo;
    @InjectView(R.id.merchant_sfeeD)
    TextView merchantSfeeD;
    @InjectView(R.id.merchant_sfeeC)
    TextView merchantSfeeC;
    @InjectView(R.id.merchant_sfeeD0)
    TextView merchantSfeeD0;
    @InjectView(R.id.merchant_sfeeD0Cash)
    TextView merchantSfeeD0Cash;
    @InjectView(R.id.merchant_sfeeAlipay)
    TextView merchantSfeeAlipay;
    @InjectView(R.id.merchant_sfeeWxpay)
    TextView merchantSfeeWxpay;
    @InjectView(R.id.merchant_sfeeQqpay)
    TextView merchantSfeeQqpay;
    /**
     * The loading panel is shown by initView and hidden once the task finishes, whatever the
     * outcome.
     */
    @InjectView(R.id.minfo_loading)
    LinearLayout minfoLoading;
    /**
     * The retry control is visible only after a failed or rejected load. Clicking it runs initView
     * and a new task.
     */
    @InjectView(R.id.btn_minfo_new_loading)
    TextView btnMinfoNewLoading;
    /**
     * The content area stays hidden until a successful response has been written into the views.
     */
    @InjectView(R.id.sv_all_minfo)
    ScrollView svAllMinfo;
    /**
     * initAllData hides these fee sections when their rates are missing. initView makes them
     * visible again before each load.
     */
    @InjectView(R.id.ll_pos_fees)
    LinearLayout llPosFees;
    @InjectView(R.id.ll_qr_code)
    LinearLayout llQrCode;
    @InjectView(R.id.rl_terminal_list)
    RelativeLayout rlTerminalList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_info);
        // This must follow setContentView, because every lookup in the injector is required and
        // would fail before the layout exists.
        ButterKnife.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running these here rather than in onCreate reloads the data each time the activity
        // returns to the foreground. Setting the listeners again replaces the earlier ones.
        initView();
        initData();
        initListener();
    }

    /**
     * Puts the screen into its loading state. Setting both fee sections visible undoes any hiding
     * from an earlier load, so a later response with complete fees shows them again.
     */
    private void initView() {
        svAllMinfo.setVisibility(View.GONE);
        minfoLoading.setVisibility(View.VISIBLE);
        btnMinfoNewLoading.setVisibility(View.GONE);
        llPosFees.setVisibility(View.VISIBLE);
        llQrCode.setVisibility(View.VISIBLE);
    }

    private void initData() {
        MerchantInfoTask merchantInfoTask = new MerchantInfoTask(this);
        // The task runs with no parameters. doTaskInBackground ignores params and reads the
        // merchant number itself.
        merchantInfoTask.execute();
    }

    /**
     * 商户信息请求的AsyncTask
     */
    private class MerchantInfoTask extends LoadingDataAsyncTask<Activity, String, MerchantInfo> {

        public MerchantInfoTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<MerchantInfo> result) {
            super.onPostExecute(result);
            // This runs after the superclass's onPostExecute, for success and failure alike.
            // doStuffWithResult also hides the panel on success.
            minfoLoading.setVisibility(View.GONE);
        }

        @Override
        public MerchantInfo doTaskInBackground(String... params) throws AppException {
            MerchantDao merchantDao = new MerchantDao();
            // An empty string is the default when no merchant number is stored, and it goes into
            // the request unchanged.
            String merchantNo = SharedUtil.getShared(MerchantInfoActivity.this, "merchantNo", "");
            // An AppException from the request propagates out of this method.
            return merchantDao.requestMerchantInfo(merchantNo);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<MerchantInfo> result) {
            AppException exception = result.exception;
            MerchantInfo merchantInfo = result.data;
            // There are three outcomes. If there is no exception and the response is OK, the
            // screen is filled. If the response is not OK, the server's message and the retry
            // control are shown. If there is an exception or null data, a fixed network-error
            // toast and the retry control are shown. In both failure cases the content area stays
            // hidden, as initView left it.
            if (exception == null && merchantInfo != null) {
                if (merchantInfo.getResponse().isOk()) {
                    // The views are filled before the content area is made visible.
                    initAllData(merchantInfo);
                    svAllMinfo.setVisibility(View.VISIBLE);
                    minfoLoading.setVisibility(View.GONE);
                    btnMinfoNewLoading.setVisibility(View.GONE);
                } else {
                    btnMinfoNewLoading.setVisibility(View.VISIBLE);
                    ToastUtility.showShort(MerchantInfoActivity.this, merchantInfo.getResponse().getMessage());
                }
            } else {
                btnMinfoNewLoading.setVisibility(View.VISIBLE);
                ToastUtility.showShort(MerchantInfoActivity.this, "网络有问题，连不上");
            }
        }
    }

    private void initAllData(MerchantInfo merchantInfo) {
        // When getData() is null nothing is written, and the views keep their earlier text.
        if (merchantInfo.getData() != null) {
            MerchantInfo.DataBean.MerchantBOBean minfo = merchantInfo.getData().getMerchantBO();
            MerchantInfo.DataBean.BankCardBOBean bcard = merchantInfo.getData().getBankCardBO();
            MerchantInfo.DataBean.FeeBOBean fee = merchantInfo.getData().getFeeBO();
            merchantName.setText(minfo.getAbbr());
            // Calling equals on the literal means a null status takes the else branch, like any
            // code other than "0".
            if ("0".equals(minfo.getStatus())) {
                merchantState.setText("正常");
            } else {
                merchantState.setText("不正常");
            }
            merchantAllName.setText(minfo.getName());
            merchantAddress.setText(minfo.getBusinessAddr());
            merchantLinkman.setText(minfo.getLegalName());
            merchantMobile.setText(minfo.getLegalPhone());
            merchantAccountName.setText(bcard.getAccountName());
            // Only the stored last digits are shown, behind eight asterisks. For example, a
            // cardNoLast of 1234 displays as ********1234.
            merchantAccountNo.setText("********" + bcard.getCardNoLast());
            merchantOpenBank.setText(bcard.getBankName());
            // Without a bank number this view keeps whatever text it already had.
            if (bcard.getBankNo() != null) {
                merchantBankNo.setText(bcard.getBankNo());
            }
            // The debit rate and its cap must both be present for the POS section to show. For
            // sfeeD 5.5 and sfeeDtop 20 the text reads "5.5‰ , 20元封顶". sfeeC, sfeeD0 and
            // sfeeD0Cash are filled only inside this branch, so a missing cap hides them together
            // with the section.
            if (fee.getSfeeD() != null && fee.getSfeeDtop() != null) {
                merchantSfeeD.setText(fee.getSfeeD() + "‰" + " , " + fee.getSfeeDtop() + "元封顶");
                if (fee.getSfeeC() != null) {
                    merchantSfeeC.setText(fee.getSfeeC() + "‰");
                }
                if (fee.getSfeeD0() != null) {
                    merchantSfeeD0.setText(fee.getSfeeD0() + "‰");
                }
                if (fee.getSfeeD0Cash() != null) {
                    // sfeeD0Cash is shown with the 元 unit, while the other rates use per mille.
                    merchantSfeeD0Cash.setText(fee.getSfeeD0Cash() + "元");
                }
            } else {
                llPosFees.setVisibility(View.GONE);
            }
            // All three QR rates are required. If any one is null, the whole QR section is hidden
            // and no partial rates are shown.
            if (fee.getSfeeAlipay() != null && fee.getSfeeWxpay() != null && fee.getSfeeQq() != null) {
                merchantSfeeAlipay.setText(fee.getSfeeAlipay() + "‰");
                merchantSfeeWxpay.setText(fee.getSfeeWxpay() + "‰");
                merchantSfeeQqpay.setText(fee.getSfeeQq() + "‰");
            } else {
                llQrCode.setVisibility(View.GONE);
            }
            // The legal name is saved under the legalName shared key only when present. An absent
            // name leaves any earlier stored value in place.
            if (minfo.getLegalName() != null) {
                SharedUtil.putShared(this, "legalName", minfo.getLegalName());
            }
        }
    }

    //监听
    private void initListener() {
        rlMinfoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back row closes the activity.
                finish();
            }
        });

        btnMinfoNewLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initView runs first to bring back the loading state and hide the retry control.
                // A new task object is built for each retry.
                initView();
                MerchantInfoTask merchantInfoTask = new MerchantInfoTask(MerchantInfoActivity.this);
                merchantInfoTask.execute();
            }
        });
        // Opens the /web/merchant/switch route with the stored mobile and merchant numbers. Each
        // number defaults to an empty string when not stored.
        rlPersonalHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ARouter的页面跳转
                ARouter.getInstance().build("/web/merchant/switch")
                        .withString("mobileNo", SharedUtil.getShared(MerchantInfoActivity.this, "mobileNo", ""))
                        .withString("merchantNo", SharedUtil.getShared(MerchantInfoActivity.this, "merchantNo", ""))
                        .navigation();
            }
        });
        // Opens the /web/terminal route, passing only the stored merchant number, or an empty
        // string when none is stored.
        rlTerminalList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ARouter的页面跳转
                ARouter.getInstance().build("/web/terminal")
                        .withString("merchantNo", SharedUtil.getShared(MerchantInfoActivity.this, "merchantNo", ""))
                        .navigation();
            }
        });
    }
}
