/*
 * A Robolectric test that feeds one synthetic camera preview frame to QrCodeReaderActivity. It
 * encodes a text into a 240x240 QR matrix and paints its dark modules black, centred in the
 * luminance plane of an NV21 buffer sized to the camera's preview. It then calls the camera's
 * preview callback and expects the activity to finish with RESULT_OK, carrying the decoded text
 * and the RequestId it was started with.
 */
package com.beltevio.android.csmsrenewal.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QrCodeReaderActivityTest {

    @Test
    public void previewFrameWithQrCodeReturnsTextAndRequestId() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrCodeReaderActivity.class);
        // The id must come back unchanged in the result intent; the caller uses it to match the
        // reply to its request.
        intent.putExtra("RequestId", "1234");
        Activity activity = Robolectric.buildActivity(QrCodeReaderActivity.class, intent).setup().get();
        // The activity's private camera, read by reflection, is the one its preview callback is
        // registered on.
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();

        // NV21 frame: a white Y plane with the QR code drawn black in its middle, neutral chroma after it.
        BitMatrix qr = new QRCodeWriter().encode("https://qr.example/ticket/42", BarcodeFormat.QR_CODE, 240, 240);
        // NV21 holds a full Y plane followed by interleaved chroma at a quarter of the resolution
        // for each of two channels; a 640x480 preview gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        // The chroma value fills the whole buffer first, then the Y part is overwritten with
        // white, so only the luminance carries the code.
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        // Centring offsets; a 320-wide preview gives (320 - 240) / 2 = 40. The preview must be at
        // least 240 pixels each way, or the offsets turn negative.
        int left = (size.width - qr.getWidth()) / 2;
        int top = (size.height - qr.getHeight()) / 2;
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                if (qr.get(x, y)) {
                    // Row-major index into the Y plane: row top + y, column left + x.
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        // Calls the registered preview callback with the frame, as a camera delivering a preview
        // would.
        shadowOf(camera).invokePreviewCallback(frame);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("https://qr.example/ticket/42", shadow.getResultIntent().getStringExtra("QrCode"));
        assertEquals("1234", shadow.getResultIntent().getStringExtra("RequestId"));
        assertTrue(activity.isFinishing());
    }
}
