/*
 * Holds one real Instrumentation and one real IActivityManager handed in through the setters, so
 * other code can read them back later. Each getter returns null until its setter has run, and a
 * later set replaces the earlier value.
 */
package com.zalnovel.apkwrap;

import android.app.IActivityManager;
import android.app.Instrumentation;

public class SystemVariableCache {

    // system variable holders
    private Instrumentation mRealInstrumentation;
    private IActivityManager mRealIActivityManager;

    public void setRealInstrumenation(Instrumentation instrumenation){
        mRealInstrumentation = instrumenation;
    }

    public void setRealIActivityManager(IActivityManager iActivityManager){
        mRealIActivityManager = iActivityManager;
    }

    public Instrumentation getRealInstrumentation(){
        return mRealInstrumentation;
    }

    public IActivityManager getRealIActivityManager(){
        return mRealIActivityManager;
    }

}
