/*
 * Scans camera preview frames for a QR code and returns the first text read. The camera is opened
 * in onResume and released in onPause, and the preview starts only once both the camera and the
 * surface exist. This is done either by onResume or by surfaceCreated, whichever runs second. Each
 * frame's luminance plane goes to a zxing QRCodeReader, and the first successful decode finishes
 * the activity with the text and the caller's request id.
 */
package com.beltevio.android.csmsrenewal.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.beltevio.android.csmsrenewal.utils.MPSLog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Reads camera preview frames until one holds a QR code, then returns RESULT_OK with the text ("QrCode") and the
 * "RequestId" it was started with. Without a camera it returns RESULT_CANCELED.
 */
public class QrCodeReaderActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "QrCodeReader";

    public static final String EXTRA_REQUEST_ID = "RequestId";
    public static final String EXTRA_QR_CODE = "QrCode";

    private final QRCodeReader reader = new QRCodeReader();
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private Camera.Size previewSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() returns null when the device has no back-facing camera, and it throws
            // RuntimeException when the camera is in use or cannot be opened. Both cases lead to
            // RESULT_CANCELED below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            MPSLog.e("camera open failed: " + e.getMessage());
        }
        if (camera == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Read once per opening, it gives onPreviewFrame the width and height of each frame's
        // buffer.
        previewSize = camera.getParameters().getPreviewSize();
        // This turns only the on-screen preview; the frame data passed to onPreviewFrame is not
        // rotated.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        if (surfaceHolder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is removed before the camera is stopped and released, so no frame
            // arrives for a camera that has been released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            MPSLog.e("camera preview failed: " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so that onResume can start the preview when the camera opens after the surface
        // already exists.
        surfaceHolder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that a later onResume does not try to show the preview on a surface that is
        // gone.
        surfaceHolder = null;
    }

    /**
     * A preview frame is NV21: its first width*height bytes are the luminance plane zxing reads.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // After finish() has been called, further frames are ignored, so only one result is sent.
        if (data == null || isFinishing()) {
            return;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                0, 0, previewSize.width, previewSize.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            MPSLog.d(TAG, "QR code read: " + result.getText());

            Intent resultIntent = new Intent();
            resultIntent.putExtra(EXTRA_QR_CODE, result.getText());
            resultIntent.putExtra(EXTRA_REQUEST_ID, getIntent().getStringExtra(EXTRA_REQUEST_ID));
            setResult(RESULT_OK, resultIntent);
            finish();
        } catch (ReaderException e) {
            // no QR code in this frame: wait for the next one
        } finally {
            // Runs after every decode, whether it succeeds or fails, so no state is carried over
            // from one frame to the next.
            reader.reset();
        }
    }
}
