/*
 * Shows the pinned dock apps as a horizontal, scrollable strip inside a LinearLayout and passes
 * user input to DockAppsPresenter. Construction injects the presenter, adapter and drag listener
 * from the host context's component, so they exist before inflation finishes and the presenter is
 * told. setupView wires taps to presenter.openApp and item-move gestures to startDrag. While
 * attached, the parent view receives drag events. Detaching disposes the presenter, and list
 * changes arrive as DiffUtil results applied to the adapter.
 */
package com.pelriria.controls.dock;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelriria.controls.taskbar.TaskBarScreen;
import com.pelriria.di.ServiceComponentProvider;
import com.pelriria.di.view.ViewModule;
import com.pelriria.os.R;
import com.pelriria.support.AppInfo;
import com.pelriria.util.RecyclerViewItemClickSupport;
import com.pelriria.util.RecyclerViewUtil;
import com.zalnovel.framework.views.SimpleDialogBuilder;

import javax.inject.Inject;

public class DockAppsView extends LinearLayout implements DockAppsScreen {

    /**
     * Only the adapter position is used: a tap on item n asks the presenter to open the app at n,
     * and the parent and clicked view are ignored.
     */
    private RecyclerViewItemClickSupport.OnItemClickListener onItemClickListener = (parent, position, v)
            -> this.presenter.openApp(position);

    @BindView(R.id.rvPinnedApps)
    RecyclerView rvPinnedApps;

    @Inject
    DockAppsPresenter presenter;

    @Inject
    DockAppsAppDragDropListener dockAppsAppDragDropListener;

    @Inject
    TaskBarScreen taskBarScreen;

    @Inject
    DockAppsAdapter dockAppsAdapter;

    public DockAppsView(Context context) {
        super(context);
        init();
    }

    public DockAppsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DockAppsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Injection runs inside every constructor, so the fields are set before onFinishInflate. A
     * context that does not implement ServiceComponentProvider fails construction with an
     * AssertionError rather than leaving the presenter null.
     */
    private void init() {
        if (getContext() instanceof ServiceComponentProvider) {
            ((ServiceComponentProvider) getContext())
                    .getComponent()
                    .plus(new ViewModule(this))
                    .inject(this);
        } else {
            throw new AssertionError(
                    "host context must implement " + ServiceComponentProvider.class.getName());
        }
    }

    /**
     * Drags start only for pinned positions whose AppInfo is non-null. The drag's local state is a
     * Pair of the touched view and its position, and there is no ClipData. API 24 and later use
     * startDragAndDrop, which replaced the deprecated startDrag.
     */
    final void startDrag(View v, int position) {
        AppInfo app = presenter.getAppAtPosition(position);
        if (presenter.isPinnedApp(position) && app != null) {
            DockAppShadowBuilder shadowBuilder = new DockAppShadowBuilder(v);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                v.startDragAndDrop(null, shadowBuilder, new Pair<>(v, position), 0);
            } else {
                v.startDrag(null, shadowBuilder, new Pair<>(v, position), 0);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding comes first so rvPinnedApps is non-null before the presenter runs, which matters
        // if the presenter calls back into setupView.
        ButterKnife.bind(this);
        presenter.onFinishInflate();
    }

    @Override
    public void setupView() {
        RecyclerViewItemClickSupport.addTo(rvPinnedApps).setOnItemClickListener(onItemClickListener);
        // startDrag matches the listener's (View, int) shape, so the adapter reports the dragged
        // view and its position directly.
        dockAppsAdapter.setOnItemMoveListener(DockAppsView.this::startDrag);

        rvPinnedApps.setLayoutManager(
                new LinearLayoutManager(getContext(), HORIZONTAL, false));
        rvPinnedApps.setAdapter(dockAppsAdapter);
        // With no item animator, diff updates redraw at once without change animations.
        rvPinnedApps.setItemAnimator(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing before super.onDetachedFromWindow stops presenter work before the view leaves
        // the window.
        presenter.dispose();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener goes on the parent rather than on this view, so drags anywhere over the
        // parent reach it. A parent that is not a ViewGroup gets no listener.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).setOnDragListener(dockAppsAppDragDropListener);
        }
    }

    @Override
    public void showMessage(String message) {
        new SimpleDialogBuilder(getContext())
                .body(message)
                .hasCancel(false)
                .buildDialog()
                .show();
    }

    @Override
    public int getTargetPosition(float x, float y) {
        return RecyclerViewUtil.convertPointToPosition(rvPinnedApps, x, y);
    }

    @Override
    public void showActivityNotFoundToast() {
        new SimpleDialogBuilder(getContext())
                .body(getContext().getString(R.string.activity_not_found))
                .hasCancel(false)
                .buildDialog()
                .show();
    }

    @Override
    public void applyDiff(DiffUtil.DiffResult diffResult) {
        // DiffUtil sends inserts, removals, moves and changes to the adapter, so the adapter must
        // already hold the new list when this runs.
        diffResult.dispatchUpdatesTo(dockAppsAdapter);
    }
}
