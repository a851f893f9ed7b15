package com.pelriria.ui.onboarding;

import com.pelriria.device.DeviceInfo;

/**
 * POJO class to hold user feedback of usage Zalnovel.
 */

public class UsageFeedback {

  /**
   * Immutable pair of feedback text and the device details it came with.
   */
  public final String usageFeedback;
  public final DeviceInfo deviceInfo;

  public UsageFeedback(String usageFeedback, DeviceInfo deviceInfo) {
    this.usageFeedback = usageFeedback;
    this.deviceInfo = deviceInfo;
  }
}
