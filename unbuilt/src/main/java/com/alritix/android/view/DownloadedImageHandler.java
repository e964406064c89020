/*
 * Forwards each Handler message to DownloadedImageView.handleImageMessage for the stored view. It
 * returns true, which marks the message as handled, so the Handler's own handleMessage is skipped.
 */
package com.alritix.android.view;

import android.os.Handler;
import android.os.Message;

public final class DownloadedImageHandler implements Handler.Callback {
    public final DownloadedImageView imageView;

    public DownloadedImageHandler(DownloadedImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final boolean handleMessage(Message message) {
        DownloadedImageView.handleImageMessage(this.imageView, message);
        return true;
    }
}
