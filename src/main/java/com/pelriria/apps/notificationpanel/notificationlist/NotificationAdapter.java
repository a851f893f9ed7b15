/*
 * Binds notification view models, read from the presenter on each count and bind, to rows with an
 * icon, title, content, progress bar and remove button. Input on a row is handled by adapter
 * position. A click sends the row's PendingIntent, the remove button asks the presenter to remove
 * the row, and a hover enter is reported to the presenter. Which row shows its remove button
 * follows from the models the presenter supplies.
 */
package com.pelriria.apps.notificationpanel.notificationlist;

import android.app.PendingIntent;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelriria.apps.notificationpanel.NotificationPanel;
import com.pelriria.di.view.ViewScope;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.os.R;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Rows of the notification list, read from the presenter's current view models. A hovered,
 * removable row shows its remove button; a click opens the notification's action and closes the
 * panel.
 */
@ViewScope
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    /**
     * Kept to close the panel after a notification is opened, when this context is the
     * NotificationPanel itself.
     */
    private final Context context;
    private final LayoutInflater layoutInflater;
    private final NotificationsListPresenter presenter;

    @Inject
    public NotificationAdapter(Context context,
                               NotificationsListPresenter presenter,
                               GrandCentralDispatch grandCentralDispatch) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.presenter = presenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = layoutInflater.inflate(R.layout.item_notification, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(presenter.getItemAt(position));
    }

    @Override
    public int getItemCount() {
        return presenter.getViewModels().size();
    }

    private void openNotification(int position) {
        // NO_POSITION comes from a row that is being removed or is not yet laid out, and its click
        // is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        PendingIntent action = presenter.getItemAt(position).action();
        // With no action the click does nothing and the panel stays open.
        if (action != null) {
            try {
                action.send();
            } catch (PendingIntent.CanceledException e) {
                // A canceled intent is only logged, and the panel still closes below.
                Timber.w(e);
            }
            // The opened app is shown below the panel's window, so the panel steps aside.
            if (context instanceof NotificationPanel) {
                ((NotificationPanel) context).close();
            }
        }
    }

    private void removeNotification(int position) {
        if (position != RecyclerView.NO_POSITION) {
            presenter.removeNotificationAt(position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivAppIcon;
        private final TextView tvTitle;
        private final TextView tvContent;
        private final ProgressBar pbProgress;
        private final View ivRemove;

        ViewHolder(View itemView) {
            super(itemView);
            ivAppIcon = (ImageView) itemView.findViewById(R.id.ivNotificationIcon);
            tvTitle = (TextView) itemView.findViewById(R.id.tvNotificationTitle);
            tvContent = (TextView) itemView.findViewById(R.id.tvNotificationContent);
            pbProgress = (ProgressBar) itemView.findViewById(R.id.pbNotificationProgress);
            ivRemove = itemView.findViewById(R.id.ivRemoveNotification);

            // Positions are read at event time because a holder is reused for other rows.
            itemView.setOnClickListener(view -> openNotification(getAdapterPosition()));
            ivRemove.setOnClickListener(view -> removeNotification(getAdapterPosition()));
            // A hover enter on a row marks it as hovered; the list itself clears the hover when
            // the pointer leaves the rows.
            itemView.setOnHoverListener((view, event) -> {
                if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                    // The position is passed on even when it is NO_POSITION.
                    presenter.onHoverEnterAt(getAdapterPosition());
                    return true;
                }
                // Other hover actions are left unhandled here.
                return false;
            });
        }

        void bind(ItemNotificationViewModel viewModel) {
            ivAppIcon.setImageDrawable(viewModel.appIcon());
            tvTitle.setText(viewModel.title());
            tvContent.setText(viewModel.content());

            // For example, maxProgress 100 and currentProgress 40 show a bar at 40 of 100, while
            // maxProgress 0 with isIndeterminate false hides the bar.
            boolean hasProgress = viewModel.maxProgress() > 0 || viewModel.isIndeterminate();
            pbProgress.setVisibility(hasProgress ? View.VISIBLE : View.GONE);
            if (hasProgress) {
                // Set first, because while the bar is indeterminate it animates and does not show
                // max or progress.
                pbProgress.setIndeterminate(viewModel.isIndeterminate());
                pbProgress.setMax(viewModel.maxProgress());
                pbProgress.setProgress(viewModel.currentProgress());
            }

            // INVISIBLE rather than GONE keeps the button's space, so the row does not reflow as
            // the hover moves.
            ivRemove.setVisibility(viewModel.isHovering() && viewModel.isRemovable()
                    ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
