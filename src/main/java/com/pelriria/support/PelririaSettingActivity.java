/*
 * A settings screen for scaling, screen dimming, auto-launch power and wallpaper options, stored
 * in the private "option" preferences. onCreate builds the scaling spinner from the label map,
 * wires both buttons and opens the preferences and one editor. onResume reloads every control from
 * the stored values each time the screen shows and, from Android M on, requests the
 * draw-over-other-apps permission if it is missing. OK writes the controls back and Cancel
 * discards them; both then open the home screen.
 */
package com.pelriria.support;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.pelriria.desktop.PelririaDesktop;
import com.pelriria.os.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PelririaSettingActivity extends Activity {

    /**
     * Maps each label to its scale factor. LinkedHashMap keeps insertion order, so the spinner
     * lists NORMAL, LARGE, XLARGE, SMALL, TINY in that order, and the values are distinct, so
     * onResume can map a stored factor back to one label.
     */
    private static final Map<String, Float> UI_SCALING_MAP = new LinkedHashMap<String, Float>() {{
            put("NORMAL", 1f);
            put("LARGE", 1.3f);
            put("XLARGE", 1.6f);
            put("SMALL", 0.7f);
            put("TINY", 0.5f);
        }};


    private Spinner uiScalingSelector;
    private ArrayAdapter<String> spinnerArrayAdaptor;
    private CheckBox dimDisplayCheckBox;
    private Button okButton ;
    private Button cancelButton ;
    private CheckBox powerForAutoLaunch;
    private CheckBox useDeviceWallPaperCheckBox;
    private SharedPreferences share;
    /**
     * One editor, created in onCreate and reused by every OK click.
     */
    private SharedPreferences.Editor edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_pelriria);

        BootReceiver.setupPelririaBackgroundServices(this);

        uiScalingSelector = (Spinner) findViewById(R.id.setting_ui_scaling_spinner);
        spinnerArrayAdaptor = new ArrayAdapter<String>(this, android.R.layout
                .simple_spinner_item, new ArrayList<>(UI_SCALING_MAP.keySet()));
        uiScalingSelector.setAdapter(spinnerArrayAdaptor);

        dimDisplayCheckBox = (CheckBox) findViewById(R.id.setting_dim_display_checkbox);

        powerForAutoLaunch = (CheckBox) findViewById(R.id.setting_auto_launch_power_needed);

        useDeviceWallPaperCheckBox = (CheckBox) findViewById(R.id.setting_use_device_wallpaper_checkbox);


        okButton = (Button)findViewById(R.id.setting_ok_button);
        cancelButton = (Button)findViewById(R.id.setting_cancel_button);

        okButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                okButtonClicked();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                cancelButtonClicked();
            }
        });

        share = getSharedPreferences("option",MODE_PRIVATE);
        edit = share.edit();

    }

    private void okButtonClicked(){

        // Null when the spinner has no selection; the stored scale is then left unchanged.
        String selectedScalingLabel = (String) uiScalingSelector.getSelectedItem();

        if (selectedScalingLabel != null) {
            Float scale = UI_SCALING_MAP.get(selectedScalingLabel);
            if (scale != null) {
                // For example, choosing LARGE stores 1.3f.
                edit.putFloat("pelriria_os_scaling", scale);
                edit.apply();
            }
        }



        edit.putBoolean("dim_phone_screen",dimDisplayCheckBox.isChecked());
        edit.putBoolean("need_external_power_to_auto_launch_pelriria",powerForAutoLaunch.isChecked());
        edit.putBoolean("use_device_wallpaper",useDeviceWallPaperCheckBox.isChecked());
        // Applies the three checkbox values; the scale, if any, was already applied above.
        edit.apply();

        exitToHome();

    }

    private void exitToHome() {

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Starts the home screen; this activity does not call finish on either the OK or the
        // Cancel path.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    private void cancelButtonClicked(){

        exitToHome();

    }

    @Override
    protected void onResume() {
        super.onResume();


        // Falls back to 1 when nothing is stored, which the loop below maps to NORMAL.
        float currentUiScalingSetting = share.getFloat("pelriria_os_scaling", 1);

        String scalingLabel = "NORMAL";

        for (final Map.Entry<String, Float> entry : UI_SCALING_MAP.entrySet()) {

            // An exact float match works because stored values come from this map: the 1.3f saved
            // for LARGE compares equal here, while any value not in the map leaves NORMAL.
            if (currentUiScalingSetting == entry.getValue()) {
                scalingLabel = entry.getKey();
            }
        }

        // getPosition turns the label into its list index, for example LARGE into 1.
        uiScalingSelector.setSelection(spinnerArrayAdaptor.getPosition(scalingLabel));

        boolean dimDisplayEnabled = share.getBoolean("dim_phone_screen",false);

        dimDisplayCheckBox.setChecked(dimDisplayEnabled);

        // Defaults to true, so auto-launch needs external power unless the user has turned that
        // off.
        boolean powerNeededAutoLaunch = share.getBoolean("need_external_power_to_auto_launch_pelriria",true);

        powerForAutoLaunch.setChecked(powerNeededAutoLaunch);

        boolean useDeviceWallpaper = share.getBoolean("use_device_wallpaper",false);
        useDeviceWallPaperCheckBox.setChecked(useDeviceWallpaper);

        // canDrawOverlays exists from API 23; while the permission is missing, each resume opens
        // the system permission screen for this package again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, PelririaDesktop.System_Draw_Over_Screen_Permission_Code);
            }
        }

    }
}
