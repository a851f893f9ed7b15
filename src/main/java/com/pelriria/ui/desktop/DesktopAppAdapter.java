/*
 * Feeds desktop shortcut slots to a RecyclerView. The slot count comes from UiScalingUtil, while
 * each position's content is read from DesktopPresenter at bind time. applyDiff turns a DiffUtil
 * result into granular change notifications. Each ViewHolder loads its icon asynchronously,
 * cancels that load when rebound or recycled, and reports drags through the adapter's
 * OnItemMoveListener.
 */
package com.pelriria.ui.desktop;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelriria.di.activity.ActivityScope;
import com.pelriria.os.R;
import com.pelriria.support.AppInfo;
import com.pelriria.support.OnItemMoveListener;
import com.pelriria.util.ResolveInfoUtil;
import com.pelriria.util.UiScalingUtil;
import com.pelriria.util.ViewMovingController;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

@ActivityScope
public class DesktopAppAdapter extends RecyclerView.Adapter<DesktopAppAdapter.ViewHolder> {
  private final UiScalingUtil uiScalingUtil;
  private final DesktopPresenter desktopPresenter;
  /**
   * Not final: it may be set or replaced after holders exist, since each inner ViewHolder reads it
   * only when a move happens.
   */
  private OnItemMoveListener onItemMoveListener;
  private final ResolveInfoUtil resolveInfoUtil;

  public void setOnItemMoveListener(OnItemMoveListener onItemDragListener) {
    this.onItemMoveListener = onItemDragListener;
  }

  @Inject
  public DesktopAppAdapter(UiScalingUtil uiScalingUtil, DesktopPresenter desktopPresenter,
      ResolveInfoUtil resolveInfoUtil) {
    this.uiScalingUtil = uiScalingUtil;
    this.desktopPresenter = desktopPresenter;
    this.resolveInfoUtil = resolveInfoUtil;
  }

  @Override
  public void onViewRecycled(ViewHolder holder) {
    super.onViewRecycled(holder);
    // Cancels the holder's pending icon load so it stops before the view is reused for another
    // slot.
    holder.onViewRecycled();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    View view = layoutInflater.inflate(R.layout.app_drawer_icon, parent, false);
    return new ViewHolder(view, resolveInfoUtil);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    // The cast assumes the presenter holds DesktopAppViewModel items; if the entry is null, bind
    // shows an empty slot.
    DesktopAppViewModel desktopAppViewModel =
        (DesktopAppViewModel) desktopPresenter.getCurrentDesktopApps().get(position);
    holder.bind(desktopAppViewModel);
  }

  @Override
  public int getItemCount() {
    // The count is the number of shortcut slots, not the number of apps, so positions without an
    // app still get a row.
    return uiScalingUtil.getNumberOfShortCut();
  }

  public void applyDiff(DiffUtil.DiffResult diffResult) {
    // The diff must be computed over the same slot count this adapter reports, or the dispatched
    // ranges will not line up.
    diffResult.dispatchUpdatesTo(this);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.drawer_app_icon)
    ImageView appIcon;
    @BindView(R.id.drawer_app_label) TextView appLabel;
    @BindView(R.id.llAppIconRoot)
    LinearLayout llAppIconRoot;

    private final ViewMovingController viewMovingController;
    private final ResolveInfoUtil resolveInfoUtil;
    private Disposable disposeLoadIcon;

    ViewHolder(View rootView, ResolveInfoUtil resolveInfoUtil) {
      super(rootView);
      this.resolveInfoUtil = resolveInfoUtil;

      viewMovingController = new ViewMovingController();
      // Reports the holder's current adapter position when the controller signals a move; with no
      // listener set, the move is ignored here.
      viewMovingController.setUp(rootView, () -> {
        if (onItemMoveListener != null) {
          onItemMoveListener.onItemMove(rootView, getAdapterPosition());
        }
      });
      // Runs after the controller is set up; the @BindView fields stay null until this call.
      ButterKnife.bind(this, rootView);
    }

    public void bind(DesktopAppViewModel desktopAppViewModel) {
      // Cancels any earlier icon load first, so a slow load from a previous bind cannot replace
      // the new icon.
      dispose();
      if (desktopAppViewModel != null) {
        loadIcon(desktopAppViewModel.getAppInfo());
        appLabel.setText(desktopAppViewModel.getLabel());
        llAppIconRoot.setSelected(desktopAppViewModel.isSelected());
        llAppIconRoot.setVisibility(desktopAppViewModel.getVisibility());
      } else {
        // An empty slot clears the icon and label and resets selection and visibility to their
        // defaults.
        appIcon.setImageDrawable(null);
        appLabel.setText("");
        llAppIconRoot.setSelected(false);
        llAppIconRoot.setVisibility(View.VISIBLE);
      }
    }

    private void loadIcon(AppInfo appInfo) {
      // The drawable and errors arrive on whatever thread loadIconAsync emits on; a failure is
      // only logged and leaves the current icon in place.
      disposeLoadIcon = resolveInfoUtil.loadIconAsync(appInfo)
          .subscribe(drawable -> {
            appIcon.setImageDrawable(drawable);
            appIcon.setDrawingCacheEnabled(true);
          }, throwable -> {
            Timber.e(throwable);
          });
    }

    public void onViewRecycled() {
      dispose();
    }

    private void dispose() {
      // Skips a subscription that is absent or already disposed, so repeated calls do nothing.
      if (disposeLoadIcon != null && !disposeLoadIcon.isDisposed()) {
        disposeLoadIcon.dispose();
        disposeLoadIcon = null;
      }
    }
  }
}
