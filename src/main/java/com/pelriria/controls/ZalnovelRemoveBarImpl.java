/*
 * Supplies the removal bar's body layout and window settings, then swaps its single icon between
 * two drawables on request.
 */
package com.pelriria.controls;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import com.pelriria.os.R;
import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.ui.WindowConfig;

class ZalnovelRemoveBarImpl extends PelririaApi {
    private ImageView removeBarIcon;

    public ZalnovelRemoveBarImpl(Context applicationContext,
                               Intent launchIntent, int appId) {
        super(applicationContext, launchIntent, appId);
    }

    @Override
    public int getAppBodyLayoutXml() {
        return R.layout.remove_bar_layout;
    }

    @Override
    public void initializeAndPopulateBody(View viewBody) {
        // Stores the icon view that updateIcon() changes, so updateIcon() depends on this having
        // run.
        removeBarIcon = (ImageView) viewBody.findViewById(R.id.remove_bar_icon);
    }

    @Override
    public WindowConfig getWindowConfiguration() {
        return new WindowConfig(0, Configuration.ORIENTATION_UNDEFINED, false);
    }

    public void updateIcon(boolean willDelete) {
        // Passing true shows remove_icon_100, and passing false shows remove_icon_50.
        removeBarIcon.setImageResource(willDelete ? R.drawable.remove_icon_100 : R.drawable.remove_icon_50);
    }
}
