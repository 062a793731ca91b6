/*
 * Robolectric shadow of MediaRecorder. Its prepare first creates and closes the output file,
 * rethrowing any IOException unchecked, and only then runs the stock shadow's prepare.
 */
package org.lorritor.sairhythms;

import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.Util;

/**
 * The host's part of recordAudio under Robolectric: as on a device, prepare opens the output file
 * and fails when it can't be opened; Robolectric's own MediaRecorder never fails.
 */
@Implements(MediaRecorder.class)
public class ShadowDeviceMediaRecorder extends ShadowMediaRecorder {
    @Implementation
    @Override
    protected void prepare() {
        try {
            new FileOutputStream(getOutputPath()).close();
        } catch (IOException e) {
            // sneakyThrow passes the checked IOException through a signature that doesn't declare
            // it. recordAudio receives it as it would from prepare on a device, and
            // UtilsChannelTest expects RECORD_AUDIO_ERROR for an unopenable path.
            throw Util.sneakyThrow(e);
        }
        super.prepare();
    }
}
