/*
 * Produces bitmap thumbnails for local video files as an image-loader plugin. loadBitmap declines
 * any URI that is not a file URI of a video type by returning null; otherwise it schedules work on
 * the ImageLoader executor and returns a future at once. The background task decodes one frame,
 * through ThumbnailUtils or extractFrame, and shrinks it when it exceeds twice the requested size
 * in both dimensions. It then completes the future with a BitmapResult or with the error.
 */
package ir.oblenex.thumb;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

import ir.lib.async.future.ResultFuture;
import ir.lib.async.future.SettableResultFuture;
import ir.lib.image.ImageLoader;
import ir.lib.image.LoadSource;
import ir.lib.image.bitmap.BitmapResult;

import java.io.File;
import java.net.URI;

public final class VideoThumbLoader extends BitmapLoader {
    /**
     * Grabs a frame of the video with MediaMetadataRetriever.
     *
     * @param sourcePath path to the source video file
     * @return the retrieved frame
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public static Bitmap extractFrame(final String sourcePath) {
        // The retriever is released in the finally block, so it is freed whether getFrameAtTime
        // returns a frame, returns null or throws.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(sourcePath);
        try {
            // With no time argument the retriever picks a representative frame itself, and the
            // result may be null, which the caller turns into an error.
            return retriever.getFrameAtTime();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // ignore failures while cleaning up
            }
        }
    }

    @Override
    public final ResultFuture<BitmapResult> loadBitmap(final Context context, final ImageLoader imageLoader,
                  final String cacheKey, final String imageUri, final int desiredWidth,
                  final int desiredHeight, final boolean autoCrop)
    {
        // Returning null instead of a future tells the caller this loader does not handle the URI,
        // so other loaders can try it.
        if (!imageUri.startsWith("file"))
            return null;

        final MediaFileType location = MediaFiles.getFileType(imageUri);
        // A null type or a non-video type is declined the same way as a non-file URI.
        if (location == null || !MediaFiles.isVideoFileType(location.fileType))
            return null;

        // The future is handed back before any decoding; the executor task below is the only code
        // that completes it.
        final SettableResultFuture<BitmapResult> deferred = new SettableResultFuture<BitmapResult>();


        ImageLoader.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A future cancelled before the task starts skips the costly frame decode
                // entirely.
                if (deferred.isCancelled())
                    return;

                try {
                    // A malformed or non-absolute file URI throws here and lands in the generic
                    // catch, failing the future.
                    File file = new File(URI.create(imageUri));
                    // Samsung devices and platforms before GINGERBREAD_MR1 use ThumbnailUtils,
                    // all others grab a frame directly
                    final Bitmap original = Build.MANUFACTURER.toLowerCase().contains("samsung")
                            || Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1
                            ? ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND)
                            : extractFrame(file.getAbsolutePath());

                    // A null frame becomes an exception so the catch below completes the future
                    // with an error instead of a null bitmap.
                    if (original == null) {
                        final String message = "video bitmap failed to load";
                        throw new Exception(message);
                    }

                    // The frame's own size is kept in the result even when a scaled copy is
                    // returned.
                    Point sourceSize = new Point(original.getWidth(), original.getHeight());

                    // Scale down bitmaps more than twice the requested size
                    if (original.getWidth() > desiredWidth * 2 && original.getHeight() > desiredHeight * 2) {
                        // cast to float to prevent int division
                        float scaleFactor = Math.min((float) desiredWidth / original.getWidth(), (float) desiredHeight / original.getHeight());
                        // The factor is zero only when a requested dimension is 0; then the
                        // unscaled frame is returned below. Example: requesting 100x100 from a
                        // 1920x1080 frame gives min(0.052, 0.093) = 0.052, so the copy is 100x56.
                        if (scaleFactor != 0) {
                            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(original,
                                    (int) (original.getWidth() * scaleFactor),
                                    (int) (original.getHeight() * scaleFactor),
                                    true);
                            // Only the scaled copy goes into the result; the full-size frame is
                            // not referenced by it.
                            BitmapResult response = new BitmapResult(cacheKey, location.mimeType, scaledBitmap, sourceSize);
                            response.source = LoadSource.FILE;
                            deferred.complete(null, response);


                            return;
                        }
                    }

                    // Bitmap is not scaled, just return a reference
                    BitmapResult response = new BitmapResult(cacheKey, location.mimeType, original, sourceSize);
                    // Marks the bitmap as decoded from a file rather than from a cache.
                    response.source = LoadSource.FILE;
                    deferred.complete(null, response);

                } catch (OutOfMemoryError e) {
                    // OutOfMemoryError is an Error, not an Exception, so it is wrapped to fit the
                    // future's error slot and the future still completes.
                    deferred.complete(new Exception(e), null);
                } catch (Exception e) {
                    deferred.complete(e, null);
                }
            }
        });

        // The caller receives the pending future, which completes later on the executor thread.
        return deferred;
    }
}
