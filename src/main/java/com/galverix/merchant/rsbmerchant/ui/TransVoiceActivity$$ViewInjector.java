/*
 * Binds the three views of TransVoiceActivity's layout to its fields by resource id, and reset
 * clears those fields again. ButterKnife.inject in the activity reaches inject here, so it must be
 * called after the layout is set.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galverix.merchant.R;

public class TransVoiceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.galverix.merchant.rsbmerchant.ui.TransVoiceActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, so each of these three ids
    // must exist in the inflated layout. The string names the field in that error.
    view = finder.findRequiredView(source, R.id.rl_voice_back, "field 'rlVoiceBack'");
    target.rlVoiceBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.voice_switch, "field 'voiceSwitch'");
    target.voiceSwitch = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_voice_trans, "field 'rlVoiceTrans'");
    target.rlVoiceTrans = (RelativeLayout) view;
  }

  public static void reset(com.galverix.merchant.rsbmerchant.ui.TransVoiceActivity target) {
    // Only the field references are cleared; listeners already set on the views are left as they
    // are.
    target.rlVoiceBack = null;
    target.voiceSwitch = null;
    target.rlVoiceTrans = null;
  }
}
