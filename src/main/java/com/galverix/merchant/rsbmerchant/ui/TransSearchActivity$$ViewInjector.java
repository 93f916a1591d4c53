/*
 * Connects TransSearchActivity's annotated view fields to the views in its inflated layout, and
 * later disconnects them. inject resolves each id through the ButterKnife finder and casts the
 * view to the field's declared type; reset nulls every field that inject assigned.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galverix.merchant.R;

public class TransSearchActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a missing id fails with an error that names the field
   * from the description string, and a view of another class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.galverix.merchant.rsbmerchant.ui.TransSearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_trans_search_back, "field 'rlTransSearchBack'");
    target.rlTransSearchBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.trans_search_date, "field 'transSearchDate'");
    target.transSearchDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.trans_search_type, "field 'transSearchType'");
    target.transSearchType = (TextView) view;
    view = finder.findRequiredView(source, R.id.trans_search_card, "field 'transSearchCard'");
    target.transSearchCard = (EditText) view;
    view = finder.findRequiredView(source, R.id.trans_search_ref, "field 'transSearchRef'");
    target.transSearchRef = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_trans_search, "field 'btnTransSearch'");
    target.btnTransSearch = (TextView) view;
    view = finder.findRequiredView(source, R.id.trans_search_status, "field 'transSearchStatus'");
    target.transSearchStatus = (TextView) view;
  }

  /**
   * Clears the same seven fields, so the target holds no view references until inject runs again.
   */
  public static void reset(com.galverix.merchant.rsbmerchant.ui.TransSearchActivity target) {
    target.rlTransSearchBack = null;
    target.transSearchDate = null;
    target.transSearchType = null;
    target.transSearchCard = null;
    target.transSearchRef = null;
    target.btnTransSearch = null;
    target.transSearchStatus = null;
  }
}
