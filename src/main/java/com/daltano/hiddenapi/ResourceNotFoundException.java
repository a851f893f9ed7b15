/*
 * Resources.NotFoundException subtype whose constructor passes the given message straight to the
 * parent.
 */
package com.daltano.hiddenapi;

import android.content.res.Resources;

public class ResourceNotFoundException extends Resources.NotFoundException {

    public ResourceNotFoundException(String name) {
        super(name);
    }
}
