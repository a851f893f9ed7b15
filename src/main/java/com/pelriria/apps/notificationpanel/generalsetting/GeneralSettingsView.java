/*
 * Android view that hosts the general settings form and forwards user actions to its presenter.
 * Each constructor injects dependencies first, so the presenter exists when onFinishInflate binds
 * the spinner and check boxes. That method then asks for the scale options and after them the
 * stored settings. The OK button reads the three controls and passes them to saveSettings. The dim
 * box reports each change to the presenter, which may reset it and open a dialog whose confirm
 * calls navigate().
 */
package com.pelriria.apps.notificationpanel.generalsetting;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.pelriria.apps.notificationpanel.base.ViewNavigator;
import com.pelriria.apps.notificationpanel.di.SettingsModule;
import com.pelriria.di.ServiceComponentProvider;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.os.R;
import com.zalnovel.framework.views.SimpleDialogBuilder;

import java.util.List;

import javax.inject.Inject;

/**
 * View for general settings.
 */
public class GeneralSettingsView extends LinearLayout implements GeneralSettingsScreen {

    @BindView(R.id.sScale)
    Spinner sScale;

    @BindView(R.id.cbDimDisplay)
    CheckBox cbDimDisplay;

    @BindView(R.id.cbRequiredPower)
    CheckBox cbRequiredPower;

    @Inject
    GeneralSettingsPresenter presenter;

    @Inject
    ViewNavigator viewNavigator;

    @Inject
    GrandCentralDispatch grandCentralDispatch;

    private ArrayAdapter<String> adapter;

    public GeneralSettingsView(Context context) {
        super(context);
        inject();
    }

    public GeneralSettingsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inject();
    }

    public GeneralSettingsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inject();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Views must be bound before the presenter calls back below, since those callbacks use
        // sScale and both check boxes.
        ButterKnife.bind(this);

        // In the layout editor no injection happened, so the presenter is null and must not be
        // called.
        if (!isInEditMode()) {
            // Order matters: this creates the adapter that setInitSettings uses to find the stored
            // label's position.
            presenter.getScaleOptions();
            presenter.getSettings();
        }
    }

    @OnClick(R.id.btBack)
    void back() {
        viewNavigator.pop();
    }

    private void inject() {
        if (!isInEditMode()) {
            // The host context supplies the object graph. Any other context fails here at
            // construction rather than at first use.
            if (!(getContext() instanceof ServiceComponentProvider)) {
                throw new AssertionError(
                        "host context must implement " + ServiceComponentProvider.class.getName());
            }

            ((ServiceComponentProvider) getContext())
                    .getComponent()
                    .plus(new SettingsModule(this))
                    .inject(this);
        }
    }

    @Override
    public void updateScaleOptions(List<String> textOptions) {
        adapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner_scale_option_dark,
                textOptions);
        sScale.setAdapter(adapter);
    }

    @Override
    public void setInitSettings(String scaleLabel, boolean dimDisplay, boolean requiredPower) {
        // ArrayAdapter.getPosition returns -1 for a label not in the list. Changing cbDimDisplay
        // here fires its checked-change listener, so the presenter's permission check also runs
        // for the stored value.
        sScale.setSelection(adapter.getPosition(scaleLabel));
        cbDimDisplay.setChecked(dimDisplay);
        cbRequiredPower.setChecked(requiredPower);
    }

    @OnCheckedChanged(R.id.cbDimDisplay)
    void setDimDisplay(CompoundButton compoundButton, boolean isChecked) {
        presenter.setDimDisplay(isChecked);
    }

    @Override
    public void showSaveSuccess() {
        Toast.makeText(getContext(), getContext().getString(R.string.setting_ui_scale_restart_warning),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setDimDisplay(boolean isDim) {
        cbDimDisplay.setChecked(isDim);
    }

    @Override
    public void showPermissionDialog() {
        new SimpleDialogBuilder(getContext())
                .title(getContext().getString(R.string.write_settings_title))
                .body(getContext().getString(R.string.writing_settings_body))
                .okListener(() -> presenter.navigate())
                .buildDialog()
                .show();
    }

    @OnClick(R.id.btOk)
    void applyScale() {
        // The label is read back from the adapter at the spinner's selected position, so the
        // presenter receives text, not an index.
        presenter.saveSettings(cbDimDisplay.isChecked(), cbRequiredPower.isChecked(),
                adapter.getItem(sScale.getSelectedItemPosition()));
    }

}
