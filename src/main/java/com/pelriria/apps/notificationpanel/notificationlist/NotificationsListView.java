/*
 * Hosts the notification list: a vertical RecyclerView and a dismiss-all button, with its
 * presenter, adapter and swipe listener supplied by Dagger from a component that the host Context
 * provides. Every constructor runs injection, so those fields are set before onFinishInflate binds
 * the views, wires up the adapter, hover listener and ItemTouchHelper, and then asks the presenter
 * for notifications. List changes come back through applyDiff as DiffUtil results, and detaching
 * from the window disposes the presenter. In layout-editor preview, both injection and list setup
 * are skipped.
 */
package com.pelriria.apps.notificationpanel.notificationlist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelriria.apps.notificationpanel.di.NotificationModule;
import com.pelriria.di.ServiceComponentProvider;
import com.pelriria.os.R;

import javax.inject.Inject;

/**
 * Displays list of notifications
 */
public class NotificationsListView extends LinearLayout
        implements NotificationsListScreen {
    @BindView(R.id.rvNotifications)
    RecyclerView rvNotifications;

    @Inject
    NotificationsListPresenter presenter;
    @Inject
    NotificationAdapter notificationAdapter;
    @Inject
    ItemNotificationTouchListener itemNotificationTouchListener;

    public NotificationsListView(Context context) {
        super(context);
        init();
    }

    public NotificationsListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotificationsListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after inflation, and ButterKnife.bind must come first because rvNotifications stays
     * null until it is bound.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        if (!isInEditMode()) {
            rvNotifications.setLayoutManager(new LinearLayoutManager(getContext()));
            rvNotifications.setAdapter(notificationAdapter);
            // disable change animation
            ((SimpleItemAnimator) rvNotifications.getItemAnimator()).setSupportsChangeAnimations(false);
            // The listener returns true only for ACTION_HOVER_ENTER, so every other hover event
            // falls through to default handling.
            rvNotifications.setOnHoverListener((View view, MotionEvent event) -> {
                boolean consumed = false;
                int action = event.getAction();
                // the list itself gets a hover enter when the pointer leaves one of its items
                if (action == MotionEvent.ACTION_HOVER_ENTER) {
                    presenter.onHoverExit();
                    consumed = true;
                }
                return consumed;
            });
            // Swipe and drag handling is delegated to the injected listener, and attaching hooks
            // it into this RecyclerView's touch events.
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemNotificationTouchListener);
            itemTouchHelper.attachToRecyclerView(rvNotifications);
            // Called last, after the adapter is set, so any results delivered through applyDiff
            // reach an adapter the list already displays.
            presenter.getNotifications();
        }
    }

    private void init() {
        if (!isInEditMode()) inject();
    }

    private void inject() {
        // The error is thrown explicitly, so this check holds even when Java assertions are off;
        // any Context that does not itself implement the interface fails it.
        if (!(getContext() instanceof ServiceComponentProvider)) {
            throw new AssertionError("host context must implement "
                    + ServiceComponentProvider.class.getName());
        }

        ServiceComponentProvider componentProvider = (ServiceComponentProvider) getContext();
        // plus builds a child component around a NotificationModule that is given this view, and
        // inject then fills the three @Inject fields.
        componentProvider.getComponent().plus(new NotificationModule(this)).inject(this);
    }


    @OnClick(R.id.btDismiss)
    public void dismissAll() {
        presenter.removeAllNotifications();
    }

    /**
     * The adapter's data must already match the new list when this runs, because the dispatched
     * insert, remove, move and change calls carry only positions.
     */
    @Override
    public void applyDiff(DiffUtil.DiffResult diffResult) {
        diffResult.dispatchUpdatesTo(notificationAdapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dispose();
    }
}
