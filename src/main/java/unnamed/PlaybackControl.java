/*
 * Declares playback control: stopping, reading the current position and seeking to a position.
 */
package unnamed;

public interface PlaybackControl {
    void stop();

    int getPosition();

    void seekTo(long position);
}
