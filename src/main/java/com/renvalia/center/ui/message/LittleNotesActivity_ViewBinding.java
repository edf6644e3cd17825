package com.renvalia.center.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

/**
 * Binds LittleNotesActivity's title bar and list; back and details both go to onClick, which switches on the view id.
 */
public class LittleNotesActivity_ViewBinding implements Unbinder {
  private LittleNotesActivity target;

  private View llNotesBackView;

  private View tvNotesDetilView;

  @UiThread
  public LittleNotesActivity_ViewBinding(LittleNotesActivity target) {
    // This binds against the window's decor view, so it only finds the views after setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LittleNotesActivity_ViewBinding(final LittleNotesActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_notes_back, "field 'mLlNotesBack' and method 'onClick'");
    target.mLlNotesBack = Utils.castView(view, R.id.ll_notes_back, "field 'mLlNotesBack'", LinearLayout.class);
    llNotesBackView = view;
    // The back bar and the details text both call target.onClick, which tells them apart by view
    // id. Butterknife's debouncing listener drops a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvNotesTitle = Utils.findRequiredViewAsType(source, R.id.tv_notes_title, "field 'mTvNotesTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_notes_detil, "field 'mTvNotesDetil' and method 'onClick'");
    target.mTvNotesDetil = Utils.castView(view, R.id.tv_notes_detil, "field 'mTvNotesDetil'", TextView.class);
    tvNotesDetilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRvNotes = Utils.findRequiredViewAsType(source, R.id.rv_notes, "field 'mRvNotes'", RecyclerView.class);
    target.mRlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'mRlTitlebar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LittleNotesActivity target = this.target;
    // unbind may run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlNotesBack = null;
    target.mTvNotesTitle = null;
    target.mTvNotesDetil = null;
    target.mRvNotes = null;
    target.mRlTitlebar = null;

    // The click listeners are cleared so the views no longer keep a reference to the activity
    // through the anonymous listeners.
    llNotesBackView.setOnClickListener(null);
    llNotesBackView = null;
    tvNotesDetilView.setOnClickListener(null);
    tvNotesDetilView = null;
  }
}
