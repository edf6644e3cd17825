/*
 * Looks up the fragment's four bound views by id in the inflated root, requiring each one to exist
 * with the given type, and assigns them to the fragment's fields. unbind later sets those fields
 * back to null and refuses to run twice.
 */
package com.renvalia.main.circles;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

public class TalentShowFragment_ViewBinding implements Unbinder {
  private TalentShowFragment target;

  public TalentShowFragment_ViewBinding(TalentShowFragment target, View source) {
    this.target = target;

    target.circlesTalentshowRcl = Utils.findRequiredViewAsType(source, R.id.circles_talentshow_rcl, "field 'circlesTalentshowRcl'", RecyclerView.class);
    target.circlesTalentshowSrf = Utils.findRequiredViewAsType(source, R.id.circles_talentshow_srf, "field 'circlesTalentshowSrf'", SmartRefreshLayout.class);
    target.circlesTalentshowNone = Utils.findRequiredViewAsType(source, R.id.circles_talentshow_none, "field 'circlesTalentshowNone'", ImageView.class);
    target.circlesTalentshowShadow = Utils.findRequiredViewAsType(source, R.id.circles_talentshow_shadow, "field 'circlesTalentshowShadow'", ImageView.class);
  }

  @Override
  public void unbind() {
    TalentShowFragment target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circlesTalentshowRcl = null;
    target.circlesTalentshowSrf = null;
    target.circlesTalentshowNone = null;
    target.circlesTalentshowShadow = null;
  }
}
