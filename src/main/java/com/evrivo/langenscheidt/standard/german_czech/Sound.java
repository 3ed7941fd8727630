package com.evrivo.langenscheidt.standard.german_czech;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;

/**
 * Plays 16-bit mono PCM through an audio track, unless the phone is silenced.
 */
final class Sound
{
  private static Sound instance;
  private final AudioManager audioManager;
  /**
   * The track of the last sound, released when the next one plays.
   */
  private AudioTrack track;

  private Sound(Context context)
  {
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }

  static synchronized Sound getInstance(Context context)
  {
    if (instance == null)
      instance = new Sound(context.getApplicationContext());
    return instance;
  }

  final synchronized void play(ByteArrayOutputStream output, int freq)
  {
    // Plays only in normal ringer mode. Silent and vibrate play nothing and keep the previous
    // track.
    if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
      return;
    byte[] samples = output.toByteArray();
    // The previous track is released first, so at most one track is held.
    if (track != null)
      track.release();
    // Static mode with a buffer exactly the clip's size: the whole clip is written before play;
    // freq is the sample rate.
    track = new AudioTrack(AudioManager.STREAM_MUSIC, freq, AudioFormat.CHANNEL_OUT_MONO,
        AudioFormat.ENCODING_PCM_16BIT, samples.length, AudioTrack.MODE_STATIC);
    track.write(samples, 0, samples.length);
    track.play();
  }
}
