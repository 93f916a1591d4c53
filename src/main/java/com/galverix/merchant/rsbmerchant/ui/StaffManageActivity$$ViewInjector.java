/*
 * Binds the nine widgets of the staff management screen to the matching fields of a
 * StaffManageActivity, and unbinds them. inject finds each id through the ButterKnife finder on
 * the given source and casts it to the field's widget type, including the list's RecyclerView and
 * the loading panel. reset sets the same fields back to null.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galverix.merchant.R;

public class StaffManageActivity$$ViewInjector {
  /**
   * Each view is required. A missing id stops injection with an error that quotes the field
   * description, and a view of another class fails the cast.
   */
  public static void inject(ButterKnife.Finder finder, final StaffManageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_back, "field 'textBack'");
    target.textBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_staff_manage_back, "field 'rlStaffManageBack'");
    target.rlStaffManageBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.staff_manage_title, "field 'staffManageTitle'");
    target.staffManageTitle = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btn_add_staff, "field 'btnAddStaff'");
    target.btnAddStaff = (TextView) view;
    view = finder.findRequiredView(source, R.id.staff_list_recyclerview, "field 'staffListRecyclerview'");
    target.staffListRecyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.pb_circle_withdraw, "field 'pbCircleWithdraw'");
    target.pbCircleWithdraw = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.staff_list_loading, "field 'staffListLoading'");
    target.staffListLoading = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.bt_new_loading, "field 'btNewLoading'");
    target.btNewLoading = (TextView) view;
  }

  /**
   * Clears every field that inject set, in the same order, so the activity drops its references to
   * the views.
   */
  public static void reset(StaffManageActivity target) {
    target.imgBack = null;
    target.textBack = null;
    target.rlStaffManageBack = null;
    target.staffManageTitle = null;
    target.btnAddStaff = null;
    target.staffListRecyclerview = null;
    target.pbCircleWithdraw = null;
    target.staffListLoading = null;
    target.btNewLoading = null;
  }
}
