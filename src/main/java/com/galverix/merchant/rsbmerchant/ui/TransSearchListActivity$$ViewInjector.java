/*
 * Connects the nine annotated view fields of TransSearchListActivity to views in its layout, and
 * disconnects them again. inject looks each one up by id through the ButterKnife finder and casts
 * it to the field's type, including the third-party NRecyclerView; reset nulls every one of those
 * fields.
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

public class TransSearchListActivity$$ViewInjector {
  /**
   * findRequiredView makes each lookup mandatory, so a layout missing any of these ids fails here
   * with the field named in the description, and a view of the wrong class fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.galverix.merchant.rsbmerchant.ui.TransSearchListActivity target, Object source) {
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
    view = finder.findRequiredView(source, R.id.text_trans_list_title, "field 'textTransListTitle'");
    target.textTransListTitle = (TextView) view;
  }

  /**
   * Drops all nine view references; the activity must not use these fields again until inject
   * reruns.
   */
  public static void reset(com.galverix.merchant.rsbmerchant.ui.TransSearchListActivity target) {
    target.idRecyclerview = null;
    target.tvNoTrans = null;
    target.transListTitle = null;
    target.pbCircleWithdraw = null;
    target.transLoading = null;
    target.noBound = null;
    target.btNewLoading = null;
    target.rlTransBack = null;
    target.textTransListTitle = null;
  }
}
