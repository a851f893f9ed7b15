/*
 * RecyclerView adapter for the docked apps. It reads the list from the presenter on every count
 * and bind and keeps no copy of its own. Each ViewHolder loads its icon asynchronously and cancels
 * any earlier load when it is rebound or recycled, so a late result cannot land on a reused row.
 * Move events from each row's ViewMovingController go, with the row's adapter position, to the
 * optional OnItemMoveListener.
 */
package com.pelriria.controls.dock;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelriria.di.view.ForView;
import com.pelriria.di.view.ViewScope;
import com.pelriria.os.R;
import com.pelriria.support.AppInfo;
import com.pelriria.support.OnItemMoveListener;
import com.pelriria.util.ResolveInfoUtil;
import com.pelriria.util.ViewMovingController;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

@ViewScope
public class DockAppsAdapter extends RecyclerView.Adapter<DockAppsAdapter.ViewHolder> {

    private final LayoutInflater layoutInflater;
    private final DockAppsPresenter dockAppsPresenter;
    private final ResolveInfoUtil resolveInfoUtil;
    /**
     * Optional; while it is null, move events are dropped.
     */
    private OnItemMoveListener onItemMoveListener;

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        onItemMoveListener = listener;
    }

    @Inject
    public DockAppsAdapter(@ForView Context context, DockAppsPresenter dockAppsPresenter, ResolveInfoUtil resolveInfoUtil) {
        layoutInflater = LayoutInflater.from(context);
        this.dockAppsPresenter = dockAppsPresenter;
        this.resolveInfoUtil = resolveInfoUtil;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_pinned_app, parent, false);
        return new ViewHolder(view, resolveInfoUtil);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes the presenter's list directly, so that list must match what the
        // adapter was last told about.
        holder.bind(getViewModels().get(position));
    }

    public List<DockAppViewModel> getViewModels() {
        return dockAppsPresenter.getViewModels();
    }

    @Override
    public int getItemCount() {
        // Read live from the presenter, so the count changes as soon as the presenter's list
        // changes.
        return getViewModels().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.dock_app_icon)
        ImageView ivAppIcon;
        @BindView(R.id.dock_app_status)
        ImageView ivAppStatus;

        private final ResolveInfoUtil resolveInfoUtil;
        private final ViewMovingController viewMovingController;

        private Disposable disposeLoadIcon;

        public ViewHolder(View view, ResolveInfoUtil resolveInfoUtil) {
            super(view);
            this.resolveInfoUtil = resolveInfoUtil;
            viewMovingController = new ViewMovingController();
            // The listener field is read when an event fires, not here, so a listener set after
            // the holder is created still gets events. getAdapterPosition can return
            // RecyclerView.NO_POSITION (-1), and that value is passed on unchanged.
            viewMovingController.setUp(itemView, () -> {
                if (onItemMoveListener != null) {
                    onItemMoveListener.onItemMove(itemView, getAdapterPosition());
                }
            });
            ButterKnife.bind(this, view);
        }

        public void bind(DockAppViewModel viewModel) {
            // Cancels the previous icon load first, so its result cannot replace the icon for this
            // model.
            dispose();
            // Shows the row again, because the dock drag listener may have hidden a dragged view
            // that is now being reused.
            itemView.setVisibility(View.VISIBLE);
            loadIcon(viewModel.appInfo());
            ivAppStatus.setSelected(viewModel.focused());
            ivAppStatus.setVisibility(viewModel.indicatorVisibility());
        }

        private void loadIcon(AppInfo appInfo) {
            // Errors are logged through Timber and the icon is left unchanged; the Disposable is
            // kept so bind and recycle can cancel the load.
            disposeLoadIcon = resolveInfoUtil.loadIconAsync(appInfo).subscribe(iconDrawable -> {
                ivAppIcon.setImageDrawable(iconDrawable);
                ivAppIcon.setDrawingCacheEnabled(true);
            }, Timber::e);
        }

        public void onViewRecycled() {
            dispose();
        }

        private void dispose() {
            // Does nothing when no load has been started.
            if (disposeLoadIcon != null && !disposeLoadIcon.isDisposed()) {
                disposeLoadIcon.dispose();
                disposeLoadIcon = null;
            }
        }
    }
}
