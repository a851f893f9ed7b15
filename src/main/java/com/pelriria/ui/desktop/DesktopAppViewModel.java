/*
 * Holds one desktop app cell's data: its AppInfo, grid position, visibility and selected state.
 * The two modifiers never change the object. Each returns a copy with one field replaced, which
 * the private copy constructors build. Because equals compares all four fields, a changed copy is
 * never equal to the one it came from.
 */
package com.pelriria.ui.desktop;

import android.view.View;

import com.pelriria.support.AppInfo;

public class DesktopAppViewModel {

    private final AppInfo appInfo;
    private final int position;

    /**
     * New models start visible and unselected.
     */
    private int visibility = View.VISIBLE;
    private boolean selected;

    public DesktopAppViewModel(AppInfo appInfo, int position) {
        this.appInfo = appInfo;
        this.position = position;
    }


    /**
     * Copies every field except visibility, which is taken from the argument.
     */
    private DesktopAppViewModel(DesktopAppViewModel desktopAppViewModel, int visibility) {
        this.appInfo = desktopAppViewModel.appInfo;
        this.position = desktopAppViewModel.position;
        this.selected = desktopAppViewModel.selected;
        this.visibility = visibility;
    }

    /**
     * Copies every field except selected, which is taken from the argument.
     */
    private DesktopAppViewModel(DesktopAppViewModel desktopAppViewModel, boolean selected) {
        this.appInfo = desktopAppViewModel.appInfo;
        this.position = desktopAppViewModel.position;
        this.selected = selected;
        this.visibility = desktopAppViewModel.visibility;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Returns a new model and leaves this one unchanged; callers must use the returned value.
     */
    public DesktopAppViewModel setVisibility(int visibility) {
        return new DesktopAppViewModel(this, visibility);
    }

    public DesktopAppViewModel setSelected(boolean selected) {
        return new DesktopAppViewModel(this, selected);
    }

    public int getVisibility() {
        return visibility;
    }

    public String getName() {
        return appInfo.getName();
    }

    public String getAppId() {
        return appInfo.getAppId();
    }

    public String getLabel() {
        return appInfo.getLabel();
    }

    public boolean isSelected() {
        return selected;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DesktopAppViewModel that = (DesktopAppViewModel) o;

        // A visibility or selection change alone makes two models unequal, even for the same app
        // and position.
        return selected == that.selected
                && visibility == that.visibility
                && position == that.position
                && appInfo.equals(that.appInfo);
    }

    @Override
    public int hashCode() {
        // Built only from fields that equals compares, so equal models give equal hashes as long
        // as AppInfo's equals and hashCode agree.
        int result = appInfo.hashCode() * 31;
        return (selected ? 1 : 0) + result + position + visibility;
    }
}
