/*
 * Exposes a holder's ServiceComponent through a single getter for callers to use.
 */
package com.pelriria.di;

import com.pelriria.di.services.ServiceComponent;

public interface ServiceComponentProvider {

  ServiceComponent getComponent();

}
