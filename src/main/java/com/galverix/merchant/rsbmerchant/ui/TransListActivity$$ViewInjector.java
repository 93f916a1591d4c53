/*
 * Binds the eight annotated view fields of TransListActivity to views found by id in a source
 * object, and clears them again. inject looks up each id through the finder and casts the result
 * to the field's declared type, so each view in the layout must have that type. reset sets the
 * same eight fields back to null.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galverix.merchant.R;
import com.hr.nipuream.NRecyclerView.view.NRecyclerView;

public class TransListActivity$$ViewInjector {
  /**
   * Each lookup is a required one, so an id that is absent from the source is reported by the
   * finder instead of leaving a null field. The quoted text names the field for that report.
   */
  public static void inject(ButterKnife.Finder finder, final com.galverix.merchant.rsbmerchant.ui.TransListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_recyclerview, "field 'idRecyclerview'");
    target.idRecyclerview = (NRecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_no_trans, "field 'tvNoTrans'");
    target.tvNoTrans = (TextView) view;
    view = finder.findRequiredView(source, R.id.trans_list_title, "field 'transListTitle'");
    target.transListTitle = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pb_circle_withdraw, "field 'pbCircleWithdraw'");
    target.pbCircleWithdraw = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.trans_loading, "field 'transLoading'");
    target.transLoading = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.no_bound, "field 'noBound'");
    target.noBound = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_new_loading, "field 'btNewLoading'");
    target.btNewLoading = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_trans_back, "field 'rlTransBack'");
    target.rlTransBack = (RelativeLayout) view;
  }

  public static void reset(com.galverix.merchant.rsbmerchant.ui.TransListActivity target) {
    target.idRecyclerview = null;
    target.tvNoTrans = null;
    target.transListTitle = null;
    target.pbCircleWithdraw = null;
    target.transLoading = null;
    target.noBound = null;
    target.btNewLoading = null;
    target.rlTransBack = null;
  }
}
