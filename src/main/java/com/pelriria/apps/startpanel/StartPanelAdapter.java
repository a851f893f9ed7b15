/*
 * Binds start panel view models to rows with an app icon, an app name and a convert control. Each
 * bind starts an asynchronous icon load and cancels the one left over from the row's previous
 * binding, and recycling a row cancels it too. Clicks and long clicks go to listeners set by the
 * owner, while the convert control reports to the presenter. Count and bind read the presenter's
 * list directly, so a change to that list shows in the rows once the adapter is notified, for
 * instance through applyDiff.
 */
package com.pelriria.apps.startpanel;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelriria.di.services.ForService;
import com.pelriria.di.services.ServiceScope;
import com.pelriria.os.R;
import com.pelriria.support.AppInfo;
import com.pelriria.util.ResolveInfoUtil;
import com.pelriria.util.SpannableUtil;
import com.pelriria.widgets.FastScrollRecyclerViewInterface;

import io.reactivex.Maybe;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Rows of the start panel. The adapter reads the presenter's view-model list on every count and
 * bind, and hands the fast scroller the presenter's letter index.
 */
@ServiceScope
public class StartPanelAdapter extends RecyclerView.Adapter<StartPanelAdapter.ViewHolder>
        implements FastScrollRecyclerViewInterface {

    private final LayoutInflater layoutInflater;
    private final StartPanelPresenter startPanelPresenter;
    private final ResolveInfoUtil resolveInfoUtil;

    /**
     * Null until set; while it is unset a click does nothing and a long click is not consumed.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    @Inject
    public StartPanelAdapter(@ForService Context context,
                             StartPanelPresenter startPanelPresenter,
                             ResolveInfoUtil resolveInfoUtil) {
        this.layoutInflater = LayoutInflater.from(context);
        this.startPanelPresenter = startPanelPresenter;
        this.resolveInfoUtil = resolveInfoUtil;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = layoutInflater.inflate(R.layout.item_start_panel, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(startPanelPresenter.getViewModels().get(position));
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Cancelling before the holder goes back to the pool keeps an icon that is still loading
        // from landing on the row the holder is next bound to.
        holder.dispose();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return startPanelPresenter.getViewModels().size();
    }

    @Override
    public HashMap<String, Integer> getMapIndex() {
        return startPanelPresenter.getMapIndex();
    }

    /**
     * The presenter's list must already hold the new rows when this runs.
     */
    public void applyDiff(DiffUtil.DiffResult diffResult) {
        // dispatchUpdatesTo turns the diff into insert, remove, move and change notifications,
        // after which RecyclerView reads the count and the rows from the presenter.
        diffResult.dispatchUpdatesTo(this);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivIcon;
        private final TextView tvAppName;
        private final ImageView ivConvert;

        private Disposable disposeLoadIcon;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
            tvAppName = (TextView) itemView.findViewById(R.id.tvAppName);
            ivConvert = (ImageView) itemView.findViewById(R.id.ivConvert);

            itemView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    // The position can be NO_POSITION for a row being removed, and the listener
                    // gets it unchanged.
                    onItemClickListener.onItemClick(view, getAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(view -> {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(view, getAdapterPosition());
                    // Returning true consumes the long click, so no normal click follows.
                    return true;
                }
                return false;
            });
            // The presenter gets a Maybe instead of an int, so a click on a row that has become
            // unbound yields no position rather than -1.
            ivConvert.setOnClickListener(view -> startPanelPresenter.onConvertClick(position()));
        }

        /**
         * The position is read when the presenter subscribes; a row that is no longer bound gives
         * an empty Maybe.
         */
        private Maybe<Integer> position() {
            return Maybe.create(emitter -> {
                // Maybe.create runs this body on each subscription, so every subscriber reads the
                // position afresh.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    emitter.onSuccess(position);
                } else {
                    emitter.onComplete();
                }
            });
        }

        void bind(StartPanelViewModel viewModel) {
            // Cancels the load started for the row's previous item before a new one begins.
            dispose();
            // Cleared so the previous item's icon does not show while the new one loads.
            ivIcon.setImageDrawable(null);
            tvAppName.setText(viewModel.getAppName());
            SpannableUtil.setBackgroundColor(tvAppName, R.color.start_panel_search_highlight,
                    viewModel.getHighlightPositions());
            // Only an app the server can wrap, and that is not a wrapped app itself, offers the
            // convert control.
            ivConvert.setVisibility(viewModel.isWrappable() && !viewModel.isWrappedApp()
                    ? View.VISIBLE : View.GONE);
            loadIcon(viewModel.getAppInfo());
        }

        private void loadIcon(AppInfo appInfo) {
            // The subscription is kept so dispose() can cancel it; a failed load is logged and
            // leaves the icon cleared.
            disposeLoadIcon = resolveInfoUtil.loadIconAsync(appInfo)
                    .subscribe(drawable -> {
                        ivIcon.setImageDrawable(drawable);
                        // The drag shadow is drawn from this cache.
                        ivIcon.setDrawingCacheEnabled(true);
                    }, Timber::e);
        }

        void dispose() {
            // Disposes at most once and then clears the field, so repeated calls do nothing.
            if (disposeLoadIcon != null && !disposeLoadIcon.isDisposed()) {
                disposeLoadIcon.dispose();
                disposeLoadIcon = null;
            }
        }
    }
}
