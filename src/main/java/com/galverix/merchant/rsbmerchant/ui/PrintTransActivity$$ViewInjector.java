/*
 * Binds three RelativeLayout views from PrintTransActivity's layout into its fields by id, and
 * reset clears those fields again.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galverix.merchant.R;

public class PrintTransActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description when
   * the id is missing, and then casts the view to RelativeLayout.
   */
  public static void inject(ButterKnife.Finder finder, final com.galverix.merchant.rsbmerchant.ui.PrintTransActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_print_trans_back, "field 'rlPrintTransBack'");
    target.rlPrintTransBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_note_print, "field 'rlNotePrint'");
    target.rlNotePrint = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_note_any, "field 'rlNoteAny'");
    target.rlNoteAny = (RelativeLayout) view;
  }

  public static void reset(com.galverix.merchant.rsbmerchant.ui.PrintTransActivity target) {
    target.rlPrintTransBack = null;
    target.rlNotePrint = null;
    target.rlNoteAny = null;
  }
}
