/*
 * Runs the start panel as a full-screen window app on the framework stub, which creates one
 * StartPanelImpl per app id. Each impl gets its presenter, list adapter, drag listener and scaling
 * helper injected in its constructor. When the framework supplies the inflated body, ButterKnife
 * binds the views and the presenter's onCreate runs. The screen methods (list and search setup,
 * diffs, drag feedback, dialogs) read the bound fields, so they only work after that binding.
 * Clicks, long presses, text changes and drags flow back into the presenter.
 */
package com.pelriria.apps.startpanel;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelriria.ZalnovelApplication;
import com.pelriria.di.services.ServiceModule;
import com.pelriria.os.R;
import com.pelriria.support.AppInfo;
import com.pelriria.util.UiScalingUtil;
import com.pelriria.widgets.FastScrollRecyclerView;
import com.pelriria.widgets.FastScrollRecyclerViewItemDecoration;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.constants.PelririaFrameworkFlags;
import com.zalnovel.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.PelririaFramework;
import com.zalnovel.framework.ui.Window;
import com.zalnovel.framework.ui.WindowConfig;
import com.zalnovel.framework.views.SimpleDialogBuilder;

import javax.inject.Inject;

import org.droidparts.widget.ClearableEditText;

public class StartPanel extends PelririaAppFrameworkStub {

    @Override
    public PelririaApi getPelririaAppInstance(int appId) {
        // Passing this service as the context is what lets closeApp cast the context back to
        // StartPanel.
        return new StartPanelImpl(this, launchIntent, appId);
    }

    @Override
    public PelririaFramework.StandOutLayoutParams getParams(int appId, Window window) {
        return getFullScreenAppLayoutParam(appId, window);
    }

    @Override
    public int getFlags(int id) {
        // Every window id gets the same single flag, which turns off the focus indicator.
        return PelririaFrameworkFlags.FLAG_WINDOW_FOCUS_INDICATOR_DISABLE;
    }

    public static class StartPanelImpl extends PelririaApi implements StartPanelScreen {

        @Inject
        StartPanelPresenter startPanelPresenter;

        @Inject
        StartPanelAdapter startPanelAdapter;

        @Inject
        StartPanelAppDragDropListener startPanelAppDragDropListener;

        @Inject
        UiScalingUtil uiScalingUtil;

        @BindView(R.id.edt_search)
        ClearableEditText edtSearch;

        @BindView(R.id.rv_app_list)
        FastScrollRecyclerView rvAppList;

        @BindView(R.id.main_layout)
        RelativeLayout mainLayout;

        @BindView(R.id.content)
        LinearLayout content;

        @BindView(R.id.iv_cancel)
        ImageView ivCancel;

        public StartPanelImpl(Service context, Intent intent, int id) {
            super(context, intent, id);
            // Injection runs in the constructor, so all @Inject fields are set before the
            // framework calls any other method; the ServiceModule receives both the service and
            // this screen.
            ZalnovelApplication.getComponent(context)
                    .plus(new ServiceModule(context, this))
                    .inject(this);
        }

        @Override
        public int getAppBodyLayoutXml() {
            return R.layout.start_panel;
        }

        @Override
        public void onClose() {
            startPanelPresenter.onClose();
        }

        @Override
        public void initializeAndPopulateBody(View bodyView) {
            // Binding must come before onCreate, because anything the presenter triggers during
            // creation may touch the @BindView fields, which are null until here.
            ButterKnife.bind(this, bodyView);
            startPanelPresenter.onCreate();
        }

        @Override
        public void setUpAppList() {
            // Only the adapter position is handed on; the presenter decides which app or entry it
            // stands for.
            startPanelAdapter.setOnItemClickListener((view, position) -> {
                startPanelPresenter.handleAppClick(position);
            });

            startPanelAdapter.setOnItemLongClickListener((view, position) -> {
                startDragDrop(position, view);
            });

            rvAppList.setUiScaling(uiScalingUtil.getUiScaling());
            rvAppList.setAdapter(startPanelAdapter);
            rvAppList.setLayoutManager(new LinearLayoutManager(context));
            FastScrollRecyclerViewItemDecoration decoration = new FastScrollRecyclerViewItemDecoration(context);
            rvAppList.addItemDecoration(decoration);
            // With a null item animator, diffs applied to the list take effect without the default
            // change animations.
            rvAppList.setItemAnimator(null);
        }

        private void startDragDrop(int position, View view) {
            // A long press on a position the presenter says holds no app starts no drag and does
            // not notify the presenter.
            if (startPanelPresenter.isAppAtPosition(position)) {
                AppInfo appInfo = startPanelPresenter.getAppInfo(position);
                StartPanelAppDragShadowBuilder shadowBuilder = new StartPanelAppDragShadowBuilder(view);
                // startDragAndDrop exists only from API 24 (N); older versions use startDrag. Both
                // get no ClipData and flags 0, and they pass appInfo as local state, which
                // listeners in this process can read from DragEvent.getLocalState().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    view.startDragAndDrop(null, shadowBuilder, appInfo, 0);
                } else {
                    view.startDrag(null, shadowBuilder, appInfo, 0);
                }
                // The presenter hears of the drag only after the system has accepted it.
                startPanelPresenter.dragStart();
            }
        }

        @Override
        public void applyDiff(DiffUtil.DiffResult diffResult) {
            startPanelAdapter.applyDiff(diffResult);
        }

        @OnClick(R.id.main_layout)
        public void onMainLayoutClick() {
            startPanelPresenter.closeApp();
        }

        @Override
        public void setUpSearchView() {
            // RxBinding's textChanges emits the current text on subscription and then every edit,
            // so the presenter sees an initial value at once.
            edtSearch.requestFocus();
            startPanelPresenter.bindTextChange(RxTextView.textChanges(edtSearch));
        }

        @Override
        public void showActivityNotFoundToast() {
            // The dialog offers only the acknowledgment, with no cancel button.
            new SimpleDialogBuilder(context)
                    .body(context.getString(R.string.activity_not_found))
                    .hasCancel(false)
                    .buildDialog()
                    .show();
        }

        @Override
        public void setUpDragDropListener() {
            // The listener sits on the root layout, so drag events over any part of the panel
            // reach it.
            mainLayout.setOnDragListener(startPanelAppDragDropListener);
        }

        @Override
        public void closeApp() {
            // This cast holds because the context always comes from getPelririaAppInstance.
            StartPanel panel = (StartPanel) context;
            panel.close(appId);
        }

        @Override
        public WindowConfig getWindowConfiguration() {
            return new WindowConfig(0, 0, false);
        }

        /**
         * Listener of start panel drag action
         */
        @Override
        public void onDragStart() {
            // While a drag runs, the list content is hidden and the cancel icon takes its place;
            // onDragCancel swaps them back.
            ivCancel.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }

        @Override
        public void onDragCancel() {
            ivCancel.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDragEnterCancelZone() {
            updateCancelContainer(true);
        }

        @Override
        public void onDragExitCancelZone() {
            updateCancelContainer(false);
        }

        private void updateCancelContainer(boolean on) {
            // On entering the cancel zone the icon switches to the remove_icon_100 drawable, and
            // on leaving it switches back to remove_icon_50.
            ivCancel.setImageDrawable(ContextCompat.getDrawable(context, on ? R.drawable.remove_icon_100 : R.drawable.remove_icon_50));
        }

        @Override
        public int getViewWidth() {
            // Like getCancelBarWidth, this is read from the laid-out view and returns 0 if layout
            // has not run yet.
            return mainLayout.getWidth();
        }

        @Override
        public int getCancelBarWidth() {
            return ivCancel.getWidth();
        }

        @Override
        public void showUnknownSourceExplain() {
            // Unlike the activity-not-found dialog, this one leaves the builder's cancel setting
            // alone, and its OK button runs the presenter's startSetting.
            new SimpleDialogBuilder(context)
                    .body(context.getString(R.string.wrap_app_unknown))
                    .okListener(startPanelPresenter::startSetting)
                    .buildDialog().show();
        }
    }
}
