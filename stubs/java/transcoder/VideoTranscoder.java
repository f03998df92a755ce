/*
 * Stand-in for the video transcoding library (not served by the package registry; it drives the
 * device's MediaCodec encoders, which can't run here): on a background thread it copies the source
 * to the output as it is, reports progress and completion, a failure when the copy fails, and a
 * cancel through the returned Future.
 */
package transcoder;

import transcoderformat.OutputFormatStrategy;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class VideoTranscoder {
    private static final VideoTranscoder INSTANCE = new VideoTranscoder();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface Listener {
        void onTranscodeProgress(double progress);

        void onTranscodeCompleted();

        void onTranscodeCanceled();

        void onTranscodeFailed(Exception exception);
    }

    public static VideoTranscoder getInstance() {
        return INSTANCE;
    }

    public Future<?> transcode(String inPath, String outPath, OutputFormatStrategy strategy, Listener listener) {
        return executor.submit(() -> {
            try {
                listener.onTranscodeProgress(0.0);
                Files.copy(new File(inPath).toPath(), new File(outPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
                if (Thread.currentThread().isInterrupted()) {
                    listener.onTranscodeCanceled();
                    return;
                }
                listener.onTranscodeProgress(1.0);
                listener.onTranscodeCompleted();
            } catch (Exception e) {
                listener.onTranscodeFailed(e);
            }
        });
    }
}
