package com.evrivo.sound;

import com.evrivo.engine.HexUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A pronunciation: its sample rate and 16-bit mono PCM samples (little-endian), as the base stores it after the
 * rate.
 */
public class SoundData
{
  public final int freq;
  public final byte[] samples;

  public SoundData(int freq, byte[] samples)
  {
    this.freq = freq;
    this.samples = samples;
  }

  public static SoundData read(InputStream in) throws IOException
  {
    // DataInputStream does no buffering, so the samples follow on in directly after the 4-byte
    // rate.
    int freq = HexUtils.readInt(new DataInputStream(in));
    ByteArrayOutputStream samples = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    // Everything up to end of stream counts as samples; an even byte count is not checked.
    for (int n; (n = in.read(buffer, 0, buffer.length)) > 0;)
      samples.write(buffer, 0, n);
    return new SoundData(freq, samples.toByteArray());
  }
}
