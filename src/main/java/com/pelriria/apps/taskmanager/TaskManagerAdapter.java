/*
 * Feeds the task-manager list from the presenter's view-model list, which is read on every bind
 * and count, so that list and any dispatched diff must agree. Each ViewHolder shows an app name
 * and icon. It loads the icon asynchronously and cancels that load when rebound or recycled.
 * Hover, row clicks and remove clicks go to the presenter by adapter position. Removal goes
 * through a Maybe that emits the position only after the user confirms in a dialog.
 */
package com.pelriria.apps.taskmanager;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelriria.di.services.ForService;
import com.pelriria.di.services.ServiceScope;
import com.pelriria.os.R;
import com.pelriria.support.AppInfo;
import com.pelriria.util.ResolveInfoUtil;
import com.zalnovel.framework.views.SimpleDialogBuilder;

import io.reactivex.Maybe;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

@ServiceScope
public class TaskManagerAdapter extends RecyclerView.Adapter<TaskManagerAdapter.ViewHolder> {

    private final Context context;
    private final LayoutInflater layoutInflater;
    private final TaskManagerPresenter taskManagerPresenter;
    private final ResolveInfoUtil resolveInfoUtil;

    @Inject
    public TaskManagerAdapter(@ForService Context context,
                              TaskManagerPresenter taskManagerPresenter,
                              ResolveInfoUtil resolveInfoUtil) {
        this.context = context;
        // The inflater is derived once from the injected service context and reused for every row.
        this.layoutInflater = LayoutInflater.from(context);
        this.taskManagerPresenter = taskManagerPresenter;
        this.resolveInfoUtil = resolveInfoUtil;
    }

    @Override
    public TaskManagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to parent itself.
        View rowView = layoutInflater.inflate(R.layout.item_task_manager, parent, false);
        return new ViewHolder(rowView, this.resolveInfoUtil);
    }

    @Override
    public void onBindViewHolder(TaskManagerAdapter.ViewHolder holder, int position) {
        // The position indexes straight into the presenter's current list; the adapter keeps no
        // copy of its own.
        TaskManagerViewModel viewModel = taskManagerPresenter.getViewModels().get(position);
        holder.bind(viewModel);
    }

    @Override
    public void onViewRecycled(TaskManagerAdapter.ViewHolder holder) {
        // Cancels a pending icon load so a late result cannot land in a holder that is later
        // reused for another app.
        holder.onViewRecycled();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return taskManagerPresenter.getViewModels().size();
    }

    /**
     * The presenter's list must already hold the new items when this runs, since the dispatched
     * notifications make the RecyclerView re-read getItemCount and onBindViewHolder.
     */
    public void applyDiff(DiffUtil.DiffResult diffResult) {
        diffResult.dispatchUpdatesTo(this);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Inject ResolveInfoUtil resolveInfoUtil;
        @BindView(R.id.ivIcon) ImageView ivIcon;
        @BindView(R.id.ivRemove) ImageView ivRemove;
        @BindView(R.id.tvAppName) TextView tvAppName;

        private Disposable disposeLoadIcon;

        public ViewHolder(View itemView, ResolveInfoUtil resolveInfoUtil) {
            super(itemView);
            this.resolveInfoUtil = resolveInfoUtil;
            ButterKnife.bind(this, itemView);
            // Only hover-enter is consumed and reported with this row's position, which is
            // NO_POSITION (-1) while the holder is not laid out; other hover events return false.
            itemView.setOnHoverListener((view, event) -> {
                if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                    taskManagerPresenter.onHoverEnter(getAdapterPosition());
                    return true;
                }
                return false;
            });
        }

        public void bind(TaskManagerViewModel viewModel) {
            // Cancels the previous item's icon load first, so a slow earlier load cannot overwrite
            // this row's icon.
            dispose();
            // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when
            // hovering toggles.
            ivRemove.setVisibility(viewModel.hovering() ? View.VISIBLE : View.INVISIBLE);
            tvAppName.setText(viewModel.getAppName());
            loadIcon(viewModel.getAppInfo());
        }

        private void loadIcon(AppInfo appInfo) {
            // Errors are only logged, and the icon view keeps whatever drawable it already had.
            disposeLoadIcon = resolveInfoUtil
                    .loadIconAsync(appInfo)
                    .subscribe(drawable -> {
                                ivIcon.setImageDrawable(drawable);
                                ivIcon.setDrawingCacheEnabled(true);
                            },
                            throwable -> Timber.e(throwable));
        }

        public void onViewRecycled() {
            dispose();
        }

        private void dispose() {
            if (disposeLoadIcon != null && !disposeLoadIcon.isDisposed()) {
                disposeLoadIcon.dispose();
                disposeLoadIcon = null;
            }
        }

        private Maybe<Integer> confirmation() {
            // A holder that is not bound to a position yields an empty Maybe, and no dialog is
            // built.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return Maybe.empty();
            }

            // The dialog is built and shown when the Maybe is subscribed, not when confirmation()
            // is called, and each subscription shows its own dialog.
            return Maybe.create(emitter -> new SimpleDialogBuilder(context)
                    .body(context.getString(R.string.task_manager_confirm))
                    .okListener(() -> {
                        // The position is read again when OK is pressed, so it reflects list
                        // changes made while the dialog was open.
                        emitter.onSuccess(getAdapterPosition());
                    })
                    .cancelListener(emitter::onComplete)
                    .buildDialog()
                    .show());
        }

        @OnClick(R.id.container) void onItemViewClick() {
            taskManagerPresenter.onItemClick(getAdapterPosition());
        }

        @OnClick(R.id.ivRemove) void onRemoveClick() {
            // Hands over the Maybe before it is subscribed; nothing is shown until the presenter
            // subscribes to it.
            taskManagerPresenter.removeClick(confirmation());
        }

    }

}
