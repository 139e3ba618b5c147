/*
 * Public player facade over PlayerCore. Most methods forward unchanged to the superclass, while
 * initialize, the two start methods, the two codec setters and setDataSource wrap the caller's
 * QNPlayerOption in a new PlayerOptionBinding before passing it on, or wrap null when no option is
 * given. setUrl and play first check getPlayerHandle; while it returns null they only log an error
 * and return. Engine events arrive through onEvent and are republished through notifyEvent.
 */
package com.qiniu.droid.camplayer;

import android.content.Context;
import android.view.Surface;

import com.qiniu.droid.camplayer.core.PlayerState;
import com.qiniu.qplayer.mediaEngine.BasePlayer;

public class QNPlayer
        extends com.qiniu.droid.camplayer.core.PlayerCore implements BasePlayer.onEventListener {

    public QNPlayer() {
    }

    public QNPlayer(Context context) {
        super(context);
    }

    @Override public void prepare() {
        super.prepare();
    }

    @Override public void setSpeed(int speed) {
        super.setSpeed(speed);
    }

    @Override protected void onEvent(int id, int arg1, Object arg2) {
        // Only the event id is forwarded; arg1 and arg2 are not passed on.
        notifyEvent(4, id);
    }

    @Override public void seekTo(long ms) {
        super.seekTo(ms);
    }

    @Override public void setSurface(Surface surface) {
        super.setSurface(surface);
    }

    public void startWithType(QNAVType avtype) {
        // No options: the binding wraps null, the same as startWithOption with a null option.
        super.startWithBinding(avtype, new PlayerOptionBinding(null));
    }

    public void startWithOption(QNAVType avType, QNPlayerOption reserveOption) {
        super.startWithBinding(avType, new PlayerOptionBinding(reserveOption));
    }

    @Override public void setCodecConfig(QNAVType avtype, byte[] codecConfig, byte[] codecConfig1) {
        super.setCodecConfig(avtype, codecConfig, codecConfig1);
    }

    public void setCodecs(QNCodecID videoCodecID, QNCodecID audioCodecID) {
        // Passes a null QNAudioFormat, so the core gets no audio format; setCodecsWithOption is
        // the way to supply one.
        super.setCodecsWithBinding(videoCodecID, audioCodecID, null, new PlayerOptionBinding(null));
    }

    public void setCodecsWithOption(QNCodecID videoCodecID,
                                    QNCodecID audioCodec,
                                    QNAudioFormat audioFormat,
                                    QNPlayerOption reserveOption) {

        super.setCodecsWithBinding(videoCodecID, audioCodec, audioFormat, new PlayerOptionBinding(reserveOption));
    }

    @Override public void setUrl(String url) {

        // Guard against use before a player handle exists; the URL is dropped, not kept for later.
        if (getPlayerHandle() == null) {
            QNLogger.error("QNPlayer", "Player is not initialized!");
            return;
        }
        super.setUrl(url);
    }

    public boolean initialize(Context context) {
        return super.initializeWithBinding(context, new PlayerOptionBinding(null));
    }

    @Override public void setPlaybackMode(int playmode) {
        super.setPlaybackMode(playmode);
    }

    public void setDataSource(String dataSource) {
        super.setDataSourceWithBinding(dataSource, new PlayerOptionBinding(null));
    }

    @Override public PlayerState getState() {
        return super.getState();
    }

    @Override public long getCurrentPosition() {
        return super.getCurrentPosition();
    }

    @Override public long getDuration() {
        return super.getDuration();
    }

    @Override protected String getTag() {
        return "QNPlayer";
    }

    @Override public int getVideoWidth() {
        return super.getVideoWidth();
    }

    @Override public void pause() {
        super.pause();
    }

    @Override public void resume() {
        super.resume();
    }

    @Override public void stop() {
        super.stop();
    }

    @Override public void release() {
        super.release();
    }

    @Override public void play() {
        // Same guard as setUrl: without a handle, play only logs an error.
        if (getPlayerHandle() == null) {
            QNLogger.error("QNPlayer", "Player is not initialized!");
            return;
        }
        super.play();
    }
}
