/*
 * Kinds of package change; HandleAppInstall rejects NONE as invalid.
 */
package com.pelriria.interactor;

public enum InstallEvent {
    ADD,
    REMOVE,
    REPLACE,
    NONE
}
