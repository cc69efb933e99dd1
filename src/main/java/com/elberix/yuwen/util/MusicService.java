/*
 * Holds at most one MediaPlayer, and the binder owns it. Every play call first releases the
 * previous player, then prepares the new URL asynchronously and starts it from the prepared
 * callback. pause, resume and isPlaying act on the current player and do nothing when there is
 * none. onDestroy releases the player through the same stop path.
 */
package com.elberix.yuwen.util;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;

/**
 * Streams a lesson's audio from its URL. PlayContent binds to it; when a stream ends it
 * broadcasts "com.demo.play".
 */
public class MusicService extends Service {

    public MediaPlayer mediaPlayer;
    public MusicBinder binder = new MusicBinder();

    public class MusicBinder extends Binder {

        public void play(String url) {
            // Releasing first means a new URL replaces the current stream instead of playing over
            // it.
            stop();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    sendBroadcast(new Intent("com.demo.play"));
                }
            });
            try {
                mediaPlayer.setDataSource(url);
                // prepareAsync returns at once and playback begins only in onPrepared, so
                // isPlaying stays false until then.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                // If the data source cannot be set, the new, unprepared player stays in the field
                // until stop or the next play releases it.
                e.printStackTrace();
            }
        }

        public void pause() {
            if (isPlaying()) {
                mediaPlayer.pause();
            }
        }

        public void resume() {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }

        public void stop() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        public boolean isPlaying() {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        binder.stop();
        super.onDestroy();
    }
}
