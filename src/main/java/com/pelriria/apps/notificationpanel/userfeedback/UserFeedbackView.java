/*
 * The panel view that implements UserFeedbackScreen. Every constructor injects the presenter from
 * the host context's component, extended with a SettingsModule built on this view. Inflation binds
 * the view animator and the four buttons, and each button forwards to one presenter method. The
 * presenter calls back to swap the animator child, open a text dialog or hide the view. Detaching
 * from the window lets the presenter drop its pending work.
 */
package com.pelriria.apps.notificationpanel.userfeedback;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelriria.apps.notificationpanel.di.SettingsModule;
import com.pelriria.di.ServiceComponentProvider;
import com.pelriria.os.R;
import com.pelriria.widgets.BetterViewAnimator;
import com.pelriria.widgets.TextEntryDialog;

import javax.inject.Inject;

public class UserFeedbackView extends FrameLayout implements UserFeedbackScreen {

  @BindView(R.id.user_feedback_view_animator)
  BetterViewAnimator userFeedbackViewAnimator;

  @Inject
  UserFeedbackPresenter presenter;

  public UserFeedbackView(Context context) {
    // Each constructor injects, so the presenter is set however the view is created; in edit mode
    // it stays null.
    super(context);
    inject();
  }

  public UserFeedbackView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  public UserFeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding waits for inflation because the animator and buttons exist only once the children
    // are inflated.
    ButterKnife.bind(this);
    if (isInEditMode()) {

    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // The presenter is told first, before the framework's own detach handling runs.
    presenter.onDetachedFromWindow();
    super.onDetachedFromWindow();
  }

  private void inject() {
    // The layout preview has no host component, so injection is skipped there.
    if (!isInEditMode()) {
      // A host context lacking the interface fails at once with an AssertionError rather than
      // leaving the presenter null.
      if (!(getContext() instanceof ServiceComponentProvider)) {
        throw new AssertionError("host context must implement " +
            ServiceComponentProvider.class.getName());
      }
      ((ServiceComponentProvider) getContext())
          .getComponent()
          .plus(new SettingsModule(this))
          .inject(this);
    }
  }

  @OnClick(R.id.btn_no_enjoying)
  public void onNotEnjoying() {
    presenter.onNotEnjoyingPressed();
  }

  @OnClick(R.id.btn_yes_enjoying)
  public void onYesEnjoying() {
    presenter.onEnjoyingPressed();
  }

  @OnClick(R.id.btn_no_provide)
  public void onNotProvideFeedback() {
    presenter.onNoFeedbackPressed();
  }

  @OnClick(R.id.btn_yes_provide)
  public void onYesProvideFeedback() {
    presenter.onLeaveFeedbackPressed();
  }

  @Override
  public void showRequestFeedbackPanel() {
    userFeedbackViewAnimator.setDisplayedChildId(R.id.user_feedback_provide);
  }

  @Override
  public void hideSelf() {
    // GONE also removes the view's space from the layout, not just its drawing.
    setVisibility(GONE);
  }

  @Override
  public void showFeedbackDialog() {
    new TextEntryDialog.Builder(getContext())
        .setTitle(getContext().getString(R.string.provide_feedback))
        .setContent("")
        .setSubmitListener(text -> {
          // Text is trimmed first, so input made only of whitespace counts as empty: it shows a
          // toast and is not sent.
          String feedback = text.trim();
          if (TextUtils.isEmpty(feedback)) {
            Toast.makeText(getContext(), "No feedback provided", Toast.LENGTH_SHORT).show();
          } else {
            presenter.onFeedbackDialogSubmitted(feedback);
          }
        })
        .setDismissListener(() -> presenter.onDismissFeedbackDialog())
        .build()
        .show();
  }

  @Override
  public void showFeedbackSubmitted() {
    userFeedbackViewAnimator.setDisplayedChildId(R.id.tv_user_feedback_complete);
  }
}
