/*
 * Plain holder for one feedback entry, made of a like flag, free text and device details, passed
 * to FirebaseStore.postUserFeedback for writing.
 */
package com.pelriria.network;

import com.pelriria.device.DeviceInfo;

public class UserFeedback {

    public static final String NO_FEEDBACK = "No Feedback";

    public boolean likes;
    public String feedback;
    public DeviceInfo deviceInfo;

    public UserFeedback(boolean likes, String feedback, DeviceInfo deviceInfo) {
        this.likes = likes;
        this.feedback = feedback;
        this.deviceInfo = deviceInfo;
    }
}
