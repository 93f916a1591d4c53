/*
 * Binds SelectMerchantActivity's views: inject looks up five ids in source and casts each view
 * into the matching field of target, and reset sets those fields back to null. The activity's
 * ButterKnife.inject(this) in onCreate leads here, so the fields are filled before initData and
 * initListener use them.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galverix.merchant.R;

public class SelectMerchantActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a missing id fails with the quoted field name instead of
   * leaving a null field, and a view of another type fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.galverix.merchant.rsbmerchant.ui.SelectMerchantActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.merchant_list_recyclerview, "field 'merchantListRecyclerview'");
    target.merchantListRecyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.cancel_button, "field 'cancelButton'");
    target.cancelButton = (TextView) view;
    view = finder.findRequiredView(source, R.id.bound_button, "field 'boundButton'");
    target.boundButton = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_loading, "field 'merchantListLoading'");
    target.merchantListLoading = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_select_merchant_back, "field 'rlSelectMerchantBack'");
    target.rlSelectMerchantBack = (RelativeLayout) view;
  }

  public static void reset(com.galverix.merchant.rsbmerchant.ui.SelectMerchantActivity target) {
    target.merchantListRecyclerview = null;
    target.cancelButton = null;
    target.boundButton = null;
    target.merchantListLoading = null;
    target.rlSelectMerchantBack = null;
  }
}
