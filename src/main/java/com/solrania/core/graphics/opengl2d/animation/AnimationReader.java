/*
 * Builds quad corner data for animation frames from a binary stream. The stream holds signed
 * big-endian shorts: width, height, a frame count and a slot count, then records of (1-based
 * index, x, y, w, h) until the stream ends. Each record fills one 16-byte slot in frameBytes with
 * its four corners, and stores w and h scaled by 1/32768 together with their h/w ratio. readFrame,
 * getX and getY then read a slot back, taking the same 1-based index the stream used.
 */
package com.solrania.core.graphics.opengl2d.animation;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class AnimationReader extends FrameSource {
  private int width;
  private int height;
  private int frameCount;
  private float[] ratios;
  private float[] xValues;
  private float[] yValues;
  
  public AnimationReader(InputStream input) {    
    try {
      DataInputStream in = new DataInputStream(input);
      // DataInputStream reads each short as big-endian and signed, so a stored value above 32767
      // comes out negative.
      width = in.readShort();
      height = in.readShort();
      frameCount = in.readShort();
      short token =  in.readShort();
      // The fourth short sets the slot count, with 16 bytes per slot: for example, 10 slots give a
      // 160-byte array and 10 entries in each float array.
      frameBytes = new byte[token << 4];
      ratios = new float[token];
      xValues = new float[token];
      yValues = new float[token];
      try {
        // The loop only ends when readShort hits the end of the stream and throws EOFException. A
        // record cut off partway is dropped, because nothing is stored until all five shorts are
        // read.
        while (true) {
          // Record indexes are 1-based, so index 3 fills slot 2. An index of 0, or one above the
          // slot count, throws ArrayIndexOutOfBoundsException, which the IOException handler does
          // not catch.
          short index = (short) (in.readShort() - 1);
          short x = in.readShort();
          short y = in.readShort();
          short w = in.readShort();
          short h = in.readShort();
          // The right and bottom edges are computed in short arithmetic and wrap if x + w or y + h
          // exceeds 32767.
          short r = (short)(x + w);
          short b = (short)(y + h);
          
          // TOP LEFT
          byte x1b0 = (byte)(x & 0xff);
          byte x1b1 = (byte)((x >> 8) & 0xff);
          byte y1b0 = (byte)(y & 0xff);
          byte y1b1 = (byte)((y >> 8) & 0xff);
          
          // TOP RIGHT
          byte x2b0 = (byte)(r & 0xff);
          byte x2b1 = (byte)((r >> 8) & 0xff);
          byte y2b0 = (byte)(y & 0xff);
          byte y2b1 = (byte)((y >> 8) & 0xff);
          
          // BOTTOM LEFT
          byte x3b0 = (byte)(x & 0xff);
          byte x3b1 = (byte)((x >> 8) & 0xff);
          byte y3b0 = (byte)(b & 0xff);
          byte y3b1 = (byte)((b >> 8) & 0xff);
          
          // BOTTOM RIGHT
          byte x4b0 = (byte)(r & 0xff);
          byte x4b1 = (byte)((r >> 8) & 0xff);
          byte y4b0 = (byte)(b & 0xff);
          byte y4b1 = (byte)((b >> 8) & 0xff);
          
          // A slot holds the top-left, top-right, bottom-left and bottom-right corners, each as x
          // then y, with the low byte first. For example, slot 2 starts at byte 32.
          int bufferOffset = index << 4;
          
          // TOP LEFT
          frameBytes[bufferOffset] = x1b0;
          frameBytes[bufferOffset + 1] = x1b1;
          frameBytes[bufferOffset + 2] = y1b0;
          frameBytes[bufferOffset + 3] = y1b1;
          
          // TOP RIGHT
          frameBytes[bufferOffset + 4] = x2b0;
          frameBytes[bufferOffset + 5] = x2b1;
          frameBytes[bufferOffset + 6] = y2b0;
          frameBytes[bufferOffset + 7] = y2b1;          
          
          // BOTTOM LEFT
          frameBytes[bufferOffset + 8] = x3b0;
          frameBytes[bufferOffset + 9] = x3b1;
          frameBytes[bufferOffset + 10] = y3b0;
          frameBytes[bufferOffset + 11] = y3b1;          
          
          // BOTTOM RIGHT
          frameBytes[bufferOffset + 12] = x4b0;
          frameBytes[bufferOffset + 13] = x4b1;
          frameBytes[bufferOffset + 14] = y4b0;
          frameBytes[bufferOffset + 15] = y4b1;             
          
          // The factor is 1/32768, so w = 16384 is stored as 0.5, and getX later multiplies that
          // by width.
          xValues[index] = (w * 0.0000305175781f);
          yValues[index] = (h * 0.0000305175781f);
          // When w is 0, the float division gives infinity, or NaN if h is also 0.
          ratios[index] = yValues[index] / xValues[index];        
        }            
      } catch (EOFException eof) {
        // The stream is closed only on this path. Any other IOException is just printed, and the
        // reader keeps whatever slots were filled before it.
        in.close();
      } 
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public final void readFrame(int frameIndex, byte[] buffer) {
    // frameIndex is 1-based: frame 1 reads bytes 0–15 and frame 2 reads bytes 16–31. buffer must
    // hold at least 16 bytes.
    int offset = frameIndex -1;
    offset <<= 4;
    buffer[0] = frameBytes[offset];
    buffer[1] = frameBytes[offset + 1];
    buffer[2] = frameBytes[offset + 2];
    buffer[3] = frameBytes[offset + 3];
    buffer[4] = frameBytes[offset + 4];
    buffer[5] = frameBytes[offset + 5];
    buffer[6] = frameBytes[offset + 6];
    buffer[7] = frameBytes[offset + 7];
    buffer[8] = frameBytes[offset + 8];
    buffer[9] = frameBytes[offset + 9];
    buffer[10] = frameBytes[offset + 10];
    buffer[11] = frameBytes[offset + 11];
    buffer[12] = frameBytes[offset + 12];
    buffer[13] = frameBytes[offset + 13];
    buffer[14] = frameBytes[offset + 14];
    buffer[15] = frameBytes[offset + 15];
  }
  
  @Override
  public final float getY(int index) {
    // Scales the stored fraction back to pixels: 0.5 with a height of 256 gives 128.
    return yValues[index -1] * height;
  }
  
  @Override
  public final float getX(int index) {
    return xValues[index -1] * width;
  }
  
  @Override
  public final int getHeight() {
    return height;
  }
  
  @Override
  public final int getWidth() {
    return width;
  }
}
