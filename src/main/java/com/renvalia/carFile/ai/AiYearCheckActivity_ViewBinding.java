/*
 * Binds an AiYearCheckActivity's views and click handling for ButterKnife. The constructor finds
 * each required view under a root view, casts it, and stores it in the activity's field. Five of
 * those views are hooked to the activity's single onViewClicked handler, and unbind later clears
 * every field and detaches those listeners. The five clickable views are also kept in private
 * fields, because unbind still needs them after the activity's own references are nulled. Binding
 * must happen after the activity's layout is set, and unbind may run only once per binding.
 */
package com.renvalia.carFile.ai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.CircleImageView;

public class AiYearCheckActivity_ViewBinding implements Unbinder {
  private AiYearCheckActivity target;

  /**
   * Views that get click listeners are held here, apart from the target's fields, so unbind can
   * still reach them to detach those listeners.
   */
  private View commonTitleBackView;

  private View commonRightTxtView;

  private View aiYearCheckZhuceIvView;

  private View aiYearCheckZhuceView;

  private View aiYearCheckSureView;

  @UiThread
  public AiYearCheckActivity_ViewBinding(AiYearCheckActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AiYearCheckActivity_ViewBinding(final AiYearCheckActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws with the quoted description if the id is absent under source
    // or the view is not of the given class. A layout change that drops or retypes one of these
    // ids therefore fails at bind time rather than later.
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
    target.commonTitleBack = Utils.castView(view, R.id.common_title_back, "field 'commonTitleBack'", LinearLayout.class);
    // Kept only so unbind can remove this listener.
    commonTitleBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been posted
    // through, so a rapid double tap reaches onViewClicked once. All five clickable views share
    // that handler, which receives the clicked view so it can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_right_txt, "field 'commonRightTxt' and method 'onViewClicked'");
    target.commonRightTxt = Utils.castView(view, R.id.common_right_txt, "field 'commonRightTxt'", TextView.class);
    commonRightTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.aiYearCheckTixing = Utils.findRequiredViewAsType(source, R.id.ai_year_check_tixing, "field 'aiYearCheckTixing'", TextView.class);
    target.aiYearCheckWanshan = Utils.findRequiredViewAsType(source, R.id.ai_year_check_wanshan, "field 'aiYearCheckWanshan'", TextView.class);
    target.aiYearCheckBaifenbi = Utils.findRequiredViewAsType(source, R.id.ai_year_check_baifenbi, "field 'aiYearCheckBaifenbi'", TextView.class);
    target.aiYearCheckZhuceInit = Utils.findRequiredViewAsType(source, R.id.ai_year_check_zhuce_init, "field 'aiYearCheckZhuceInit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ai_year_check_zhuce_iv, "field 'aiYearCheckZhuceIv' and method 'onViewClicked'");
    target.aiYearCheckZhuceIv = Utils.castView(view, R.id.ai_year_check_zhuce_iv, "field 'aiYearCheckZhuceIv'", ImageView.class);
    aiYearCheckZhuceIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_year_check_zhuce, "field 'aiYearCheckZhuce' and method 'onViewClicked'");
    target.aiYearCheckZhuce = Utils.castView(view, R.id.ai_year_check_zhuce, "field 'aiYearCheckZhuce'", TextView.class);
    aiYearCheckZhuceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.aiYearCheckEndInit = Utils.findRequiredViewAsType(source, R.id.ai_year_check_end_init, "field 'aiYearCheckEndInit'", TextView.class);
    target.aiYearCheckEnd = Utils.findRequiredViewAsType(source, R.id.ai_year_check_end, "field 'aiYearCheckEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ai_year_check_sure, "field 'aiYearCheckSure' and method 'onViewClicked'");
    target.aiYearCheckSure = Utils.castView(view, R.id.ai_year_check_sure, "field 'aiYearCheckSure'", TextView.class);
    aiYearCheckSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The head view is cast to the project's CircleImageView, so the layout must declare that
    // class or a subclass of it.
    target.aiYearCheckHead = Utils.findRequiredViewAsType(source, R.id.ai_year_check_head, "field 'aiYearCheckHead'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AiYearCheckActivity target = this.target;
    // A second call to unbind throws here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding stops holding the activity even though the steps below still
    // use the local copy.
    this.target = null;

    target.commonTitleTxt = null;
    target.commonTitleBack = null;
    target.commonRightTxt = null;
    target.aiYearCheckTixing = null;
    target.aiYearCheckWanshan = null;
    target.aiYearCheckBaifenbi = null;
    target.aiYearCheckZhuceInit = null;
    target.aiYearCheckZhuceIv = null;
    target.aiYearCheckZhuce = null;
    target.aiYearCheckEndInit = null;
    target.aiYearCheckEnd = null;
    target.aiYearCheckSure = null;
    target.aiYearCheckHead = null;

    // Detaching drops the anonymous listeners, which capture the activity, so these views no
    // longer keep it reachable.
    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
    commonRightTxtView.setOnClickListener(null);
    commonRightTxtView = null;
    aiYearCheckZhuceIvView.setOnClickListener(null);
    aiYearCheckZhuceIvView = null;
    aiYearCheckZhuceView.setOnClickListener(null);
    aiYearCheckZhuceView = null;
    aiYearCheckSureView.setOnClickListener(null);
    aiYearCheckSureView = null;
  }
}
