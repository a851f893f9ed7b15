/*
 * Holds one keyboard shortcut as a primary key code, a modifier mask and a delay, and makes it
 * Parcelable so a list of them can travel in broadcast extras. writeToParcel and the Parcel
 * constructor must keep the same field order, which is int, int, then long.
 */
package com.zalnovel.framework.shortcuts;

import android.os.Parcel;
import android.os.Parcelable;

public class ShortcutEvent implements Parcelable {
    private final int primaryKeyCode;
    private final int modifierMask;
    private final long delay;

    public ShortcutEvent(int primaryKeyCode, int modifierMask, long delay) {
        this.primaryKeyCode = primaryKeyCode;
        this.modifierMask = modifierMask;
        this.delay = delay;
    }

    public int getPrimaryKeyCode() {
        return primaryKeyCode;
    }

    public int getModifierMask() {
        return modifierMask;
    }

    public long getDelay() {
        return delay;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(primaryKeyCode);
        dest.writeInt(modifierMask);
        dest.writeLong(delay);
    }

    public static final Creator<ShortcutEvent> CREATOR = new Creator<ShortcutEvent>() {
        @Override
        public ShortcutEvent createFromParcel(Parcel source) {
            return new ShortcutEvent(source);
        }

        @Override
        public ShortcutEvent[] newArray(int size) {
            return new ShortcutEvent[size];
        }
    };

    /**
     * Reads fields in the exact order writeToParcel wrote them; reordering either side would give
     * wrong values on unparcelling.
     */
    protected ShortcutEvent(Parcel in) {
        primaryKeyCode = in.readInt();
        modifierMask = in.readInt();
        delay = in.readLong();
    }
}
