/*
 * Creates one ProgressDialogImpl on the first getPelririaAppInstance call and returns that same
 * instance afterwards, so the wid passed to later calls is ignored.
 */
package com.pelriria.apps.progressdialog;

import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.ui.PelririaAppFrameworkStub;

public class ProgressDialog extends PelririaAppFrameworkStub {

    private ProgressDialogImpl progressDialogImpl;

    @Override
    public PelririaApi getPelririaAppInstance(int wid) {
        if (progressDialogImpl == null) {
            progressDialogImpl = new ProgressDialogImpl(this, launchIntent, wid);
        }
        return progressDialogImpl;
    }
}
