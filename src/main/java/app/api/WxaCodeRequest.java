/*
 * Fetches an image sent as Base64 text and hands the callback a decoded Bitmap. onResult overrides
 * the base result handling: for status 200 it decodes on BackgroundExecutor and posts the result
 * to the request's handler, while onResponse does nothing.
 */
package app.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.zendator.galnoto.http.api.base.RetryableRequest;

import executor.BackgroundExecutor;

public class WxaCodeRequest extends RetryableRequest {
    public WxaCodeRequest(final String modId) {
        super(modId);
    }

    @Override
    public String getUrl() {
        return "https://api.example/aos/v2/wxacode";
    }

    private void deliverBitmap(final Bitmap bitmap) {
        // The callback is checked at delivery time, after decoding has finished.
        if (getCallback() != null) {
            getCallback().onSuccess(bitmap);
        }
    }

    private void decodeBitmap(final String interactionId) {
        Bitmap bitmap;

        // Invalid Base64 throws and is caught; image bytes that cannot be decoded make
        // decodeByteArray return null; either way null is delivered.
        try {
            final byte[] decode = Base64.decode(interactionId, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (final Exception e) {
            e.printStackTrace();
            bitmap = null;
        }

        final Bitmap result = bitmap;
        getHandler().post(() -> deliverBitmap(result));
    }

    @Override
    protected void onResponse(final String interactionId) {

    }

    @Override
    public void onResult(final int status, final String body) {
        if (status == 200) {
            // The body is a Base64-encoded image; decode it off the main thread
            BackgroundExecutor.getInstance().execute(() -> decodeBitmap(body));
        }
    }
}
