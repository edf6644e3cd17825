/*
 * Binds the five view fields of MsgLikesListActivity by resource id and wires the back button to
 * onBack through a debouncing click listener; unbind reverses both steps. The one-argument
 * constructor searches the activity's decor view, and each lookup requires the view to exist with
 * the expected type.
 */
package com.renvalia.center.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

public class MsgLikesListActivity_ViewBinding implements Unbinder {
  private MsgLikesListActivity target;

  /**
   * Kept so that unbind can detach the back button's click listener.
   */
  private View view2131297049;

  @UiThread
  public MsgLikesListActivity_ViewBinding(MsgLikesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgLikesListActivity_ViewBinding(final MsgLikesListActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'mCommonTitleTxt'", TextView.class);
    target.mCommonRightIv = Utils.findRequiredViewAsType(source, R.id.common_right_iv, "field 'mCommonRightIv'", ImageView.class);
    target.mCommonRightIvLl = Utils.findRequiredViewAsType(source, R.id.common_right_iv_ll, "field 'mCommonRightIvLl'", LinearLayout.class);
    target.mRvLikes = Utils.findRequiredViewAsType(source, R.id.rv_likes, "field 'mRvLikes'", RecyclerView.class);
    target.mSrlLikes = Utils.findRequiredViewAsType(source, R.id.srl_likes, "field 'mSrlLikes'", SmartRefreshLayout.class);
    // The back button is looked up as a plain View because only its clicks are used.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onBack'");
    view2131297049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgLikesListActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleTxt = null;
    target.mCommonRightIv = null;
    target.mCommonRightIvLl = null;
    target.mRvLikes = null;
    target.mSrlLikes = null;

    view2131297049.setOnClickListener(null);
    view2131297049 = null;
  }
}
