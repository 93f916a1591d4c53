/*
 * Binds the views of MerchantInfoActivity's layout to its fields and clears them again. inject
 * looks up each view id with the given ButterKnife.Finder, casts it to the field's widget type and
 * stores it directly on target. reset sets the same 29 fields back to null. inject has to run
 * after the layout is in place, because every lookup is required. A field added to one method has
 * to be added to the other.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galverix.merchant.R;

public class MerchantInfoActivity$$ViewInjector {
  /**
   * ButterKnife.inject(this) in MerchantInfoActivity.onCreate passes the activity as both target
   * and source. The fields are assigned directly, so they must stay non-private and in this
   * package.
   */
  public static void inject(ButterKnife.Finder finder, final MerchantInfoActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, and the quoted description names
    // the field in that error. A missing id therefore stops injection at that point and does not
    // leave a null field behind.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    // The cast is checked only at run time. If the layout declares this id on a different widget
    // type, a ClassCastException is thrown here.
    target.imgBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_back, "field 'textBack'");
    target.textBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_minfo_back, "field 'rlMinfoBack'");
    target.rlMinfoBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.merchant_name, "field 'merchantName'");
    target.merchantName = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_merchant_logo, "field 'imgMerchantLogo'");
    target.imgMerchantLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.merchant_name_more, "field 'merchantNameMore'");
    target.merchantNameMore = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_personal_head, "field 'rlPersonalHead'");
    target.rlPersonalHead = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.merchant_state, "field 'merchantState'");
    target.merchantState = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_all_name, "field 'merchantAllName'");
    target.merchantAllName = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_address, "field 'merchantAddress'");
    target.merchantAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_linkman, "field 'merchantLinkman'");
    target.merchantLinkman = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_mobile, "field 'merchantMobile'");
    target.merchantMobile = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_account_name, "field 'merchantAccountName'");
    target.merchantAccountName = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_account_no, "field 'merchantAccountNo'");
    target.merchantAccountNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_open_bank, "field 'merchantOpenBank'");
    target.merchantOpenBank = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_bank_no, "field 'merchantBankNo'");
    target.merchantBankNo = (TextView) view;
    // The fee text fields are bound like the profile fields. initAllData fills them only when the
    // matching rates are present.
    view = finder.findRequiredView(source, R.id.merchant_sfeeD, "field 'merchantSfeeD'");
    target.merchantSfeeD = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_sfeeC, "field 'merchantSfeeC'");
    target.merchantSfeeC = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_sfeeD0, "field 'merchantSfeeD0'");
    target.merchantSfeeD0 = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_sfeeD0Cash, "field 'merchantSfeeD0Cash'");
    target.merchantSfeeD0Cash = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_sfeeAlipay, "field 'merchantSfeeAlipay'");
    target.merchantSfeeAlipay = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_sfeeWxpay, "field 'merchantSfeeWxpay'");
    target.merchantSfeeWxpay = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_sfeeQqpay, "field 'merchantSfeeQqpay'");
    target.merchantSfeeQqpay = (TextView) view;
    // The loading panel, retry control, content scroll view and the two fee sections are bound
    // like the display fields. The activity switches their visibility during loading and retries.
    view = finder.findRequiredView(source, R.id.minfo_loading, "field 'minfoLoading'");
    target.minfoLoading = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_minfo_new_loading, "field 'btnMinfoNewLoading'");
    target.btnMinfoNewLoading = (TextView) view;
    view = finder.findRequiredView(source, R.id.sv_all_minfo, "field 'svAllMinfo'");
    target.svAllMinfo = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.ll_pos_fees, "field 'llPosFees'");
    target.llPosFees = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_qr_code, "field 'llQrCode'");
    target.llQrCode = (LinearLayout) view;
    // This is the last lookup. The terminal-list row only gets a click listener and is never
    // written to.
    view = finder.findRequiredView(source, R.id.rl_terminal_list, "field 'rlTerminalList'");
    target.rlTerminalList = (RelativeLayout) view;
  }

  /**
   * Drops every reference that inject set, so the views can be released together with the layout.
   * After this call, any access to these fields through target sees null.
   */
  public static void reset(MerchantInfoActivity target) {
    target.imgBack = null;
    target.textBack = null;
    target.rlMinfoBack = null;
    target.merchantName = null;
    target.imgMerchantLogo = null;
    target.merchantNameMore = null;
    target.rlPersonalHead = null;
    target.merchantState = null;
    target.merchantAllName = null;
    target.merchantAddress = null;
    target.merchantLinkman = null;
    target.merchantMobile = null;
    target.merchantAccountName = null;
    target.merchantAccountNo = null;
    target.merchantOpenBank = null;
    target.merchantBankNo = null;
    target.merchantSfeeD = null;
    target.merchantSfeeC = null;
    target.merchantSfeeD0 = null;
    target.merchantSfeeD0Cash = null;
    target.merchantSfeeAlipay = null;
    target.merchantSfeeWxpay = null;
    target.merchantSfeeQqpay = null;
    target.minfoLoading = null;
    target.btnMinfoNewLoading = null;
    target.svAllMinfo = null;
    target.llPosFees = null;
    target.llQrCode = null;
    target.rlTerminalList = null;
  }
}
