package com.zalnovel.framework.ui;

/**
 * The base of services that host an activity-style app ({@link com.zalnovel.framework.PelririaActivityAdapter})
 * in a framework window.
 */
public abstract class PelririaAdapterFrameworkStub extends PelririaAppFrameworkStub {
}
