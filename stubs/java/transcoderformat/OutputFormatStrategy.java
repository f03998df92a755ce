/*
 * Stand-in for the video transcoding library's output format strategy (not served by the package
 * registry): what the app's format strategy answers for the video and audio tracks.
 */
package transcoderformat;

import android.media.MediaFormat;

public interface OutputFormatStrategy {
    MediaFormat createVideoOutputFormat(MediaFormat inputFormat);

    MediaFormat createAudioOutputFormat(MediaFormat inputFormat);
}
