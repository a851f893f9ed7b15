/*
 * Runs the task-manager window. Construction injects the presenter and adapter through a
 * service-scoped component. Body setup binds the views, wires the list and the memory pie chart,
 * and hands the search field's text changes to the presenter. The presenter drives the screen back
 * through applyDiff, showMessage and updateMemory. Hovering the list background clears row hover
 * state, and closing tells the presenter before the base class closes.
 */
package com.pelriria.apps.taskmanager;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelriria.ZalnovelApplication;
import com.pelriria.di.services.ServiceModule;
import com.pelriria.os.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.zalnovel.apkwrap.SIO;
import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.ui.WindowConfig;
import com.zalnovel.framework.views.SimpleDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TaskManagerImpl extends PelririaApi implements TaskManagerScreen {

    @Inject TaskManagerPresenter taskManagerPresenter;
    @Inject TaskManagerAdapter taskManagerAdapter;

    @BindView(R.id.rvTaskManager) RecyclerView rvTaskManager;
    @BindView(R.id.memoryChart) PieChart memoryChart;
    @BindView(R.id.edtSearch) EditText edtSearch;

    public TaskManagerImpl(Service service, Intent intent, int flags) {
        super(service, intent, flags);
        // Injection runs in the constructor so taskManagerPresenter and taskManagerAdapter are set
        // before any layout callback uses them; this is passed to ServiceModule while construction
        // is still under way.
        ZalnovelApplication.getComponent(service)
                .plus(new ServiceModule(service, this))
                .inject(this);
    }

    @Override
    public int getAppHeaderLayoutXml() {
        return R.layout.task_manager_header;
    }

    @Override
    public int getAppBodyLayoutXml() {
        return R.layout.task_manager;
    }

    @Override
    public void initializeAndPopulateBody(View layout) {
        // Binding must come first, because initRecyclerView and initChart dereference the bound
        // fields.
        ButterKnife.bind(this, layout);
        initRecyclerView();
        initChart();
        // Called after the list and chart exist, since RxTextView.textChanges emits the current
        // text on subscription and the presenter may start updating the screen at once.
        taskManagerPresenter.onCreate(RxTextView.textChanges(edtSearch));
    }

    private void initRecyclerView() {
        rvTaskManager.setAdapter(taskManagerAdapter);
        rvTaskManager.setLayoutManager(new LinearLayoutManager(context));
        // A hover-enter on the list view itself is reported as a hover exit, so row hover state is
        // cleared when the pointer is over the list but not on a row.
        rvTaskManager.setOnHoverListener((view, event) -> {
           if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
               taskManagerPresenter.onHoverExit();
               return true;
           }
            return false;
        });
    }

    private void initChart() {
        memoryChart.getDescription().setEnabled(false);
        memoryChart.setDrawHoleEnabled(true);
        // Hole and transparent-circle radii are percentages of the pie radius, so 2 leaves the pie
        // nearly solid.
        memoryChart.setHoleRadius(2f);
        memoryChart.setTransparentCircleRadius(2f);
        memoryChart.setRotationAngle(0);
        memoryChart.setRotationEnabled(false);
        // Passing null clears any highlighted slice.
        memoryChart.highlightValues(null);
        // Slices are shown as shares of their total, which pairs with the PercentFormatter set in
        // updateMemory.
        memoryChart.setUsePercentValues(true);
        memoryChart.setExtraBottomOffset(-8);
        // A size of 0 hides slice labels, leaving the names to the legend only.
        memoryChart.setEntryLabelTextSize(0f);
        memoryChart.getLegend().setFormSize(context.getResources().getInteger(R.integer.task_manager_legend_size));
        memoryChart.getLegend().setTextSize(context.getResources().getInteger(R.integer.task_manager_legend_size));
        memoryChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
    }

    @Override
    public void initializeAndPopulateHeader(View layout) {
        // hide the window title
        if (layout.getParent().getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent().getParent()).findViewById(SIO.id.title).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClose() {
        // The presenter is told first, while the window is still open.
        taskManagerPresenter.onClose();
        super.onClose();
    }

    @Override
    public WindowConfig getWindowConfiguration() {
        return new WindowConfig(1200, 800, true);
    }

    @Override
    public void applyDiff(DiffUtil.DiffResult result) {
        // Forwards the result to the adapter, which dispatches the DiffUtil notifications.
        taskManagerAdapter.applyDiff(result);
    }

    @Override
    public void showMessage(String message) {
        // Each call opens a new dialog that has only a body.
        new SimpleDialogBuilder(context)
                .body(message)
                .buildDialog()
                .show();
    }

    @Override
    public void updateMemory(MemoryViewModel viewModel) {

        // Two slices in fixed order, free then usage. Each entry's value is a percent, its label a
        // string resource, and its data the absolute memory figure. With percent values on, inputs
        // of 30 and 70 show as 30% and 70%.
        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(viewModel.getFreePercent(),
                context.getString(R.string.task_manager_free), viewModel.getFreeMemory()));
        entries.add(new PieEntry(viewModel.getUsagePercent(),
                context.getString(R.string.task_manager_usage), viewModel.getUsageMemory()));
        PieDataSet dataSet = new PieDataSet(entries, null);

        dataSet.setSliceSpace(0f);
        // The colors are applied in entry order, so free takes the first template color and usage
        // the second.
        dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);

        dataSet.setValueFormatter(new PercentFormatter());
        dataSet.setValueTextSize(context.getResources().getInteger(R.integer.task_manager_legend_size));
        dataSet.setValueTextColor(Color.BLACK);

        PieData data = new PieData(dataSet);

        memoryChart.setData(data);
        // When the chart is INVISIBLE it is revealed with a 1000 ms Y animation; when it is
        // already shown it is only redrawn with the new data.
        if (memoryChart.getVisibility() == View.INVISIBLE) {
            memoryChart.setVisibility(View.VISIBLE);
            memoryChart.animateY(1000);
        } else {
            memoryChart.invalidate();
        }
    }

}
