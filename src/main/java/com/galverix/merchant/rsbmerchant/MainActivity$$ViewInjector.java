/*
 * Binds the views behind MainActivity's @InjectView fields, and unbinds them again. inject
 * resolves each view id through ButterKnife's Finder against the given source and casts the view
 * to the field's declared type. reset sets the same sixteen fields back to null. MainActivity runs
 * inject through ButterKnife.inject(this) right after setContentView, so the layout is already
 * inflated when the lookups happen.
 */
package com.galverix.merchant.rsbmerchant;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galverix.merchant.R;
import com.galverix.merchant.rsbmerchant.widget.PullToRefreshLayout;
import com.youth.banner.Banner;

public class MainActivity$$ViewInjector {
  /**
   * Every lookup is "required". If an id is absent from the source, the finder fails and reports
   * the quoted field description, so all sixteen ids must exist in the inflated layout. A view
   * whose actual class differs from the field type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.galverix.merchant.rsbmerchant.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_trans_list, "field 'btnTransList'");
    target.btnTransList = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_about_us, "field 'btnAboutUs'");
    target.btnAboutUs = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_merchant_manage, "field 'llMerchantManage'");
    target.llMerchantManage = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_staff_manage, "field 'llStaffManage'");
    target.llStaffManage = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.main_item_setting, "field 'mainItemSetting'");
    target.mainItemSetting = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_trans_count, "field 'btnTransCount'");
    target.btnTransCount = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.main_trans_recyclerview, "field 'mainTransRecyclerview'");
    target.mainTransRecyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.main_sum_amount, "field 'mainSumAmount'");
    target.mainSumAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.main_sum_count, "field 'mainSumCount'");
    target.mainSumCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.main_sum_fee, "field 'mainSumFee'");
    target.mainSumFee = (TextView) view;
    // This id must be backed by the app's own PullToRefreshLayout widget in the layout, or the
    // cast on the next line fails.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.ll_call_phone, "field 'llCallPhone'");
    target.llCallPhone = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_main_wealth, "field 'llMainWealth'");
    target.llMainWealth = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.today_sum_line, "field 'todaySumLine'");
    target.todaySumLine = (TextView) view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = (Banner) view;
  }

  /**
   * Clears all sixteen references that inject set, so the target stops holding the views. Any of
   * these fields read afterwards is null.
   */
  public static void reset(com.galverix.merchant.rsbmerchant.MainActivity target) {
    target.btnTransList = null;
    target.more = null;
    target.btnAboutUs = null;
    target.llMerchantManage = null;
    target.llStaffManage = null;
    target.mainItemSetting = null;
    target.btnTransCount = null;
    target.mainTransRecyclerview = null;
    target.mainSumAmount = null;
    target.mainSumCount = null;
    target.mainSumFee = null;
    target.refreshLayout = null;
    target.llCallPhone = null;
    target.llMainWealth = null;
    target.todaySumLine = null;
    target.banner = null;
  }
}
