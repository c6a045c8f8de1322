/*
 * Volume fade description shared by EffectPAGBean and Bgm: a VolumeRange plus duration and
 * endOffset ints. The sample fades from 0.5 to 1 over a duration of 6000, with endOffset 12000.
 */
package com.zentatra.examedu.model;

public class VolumeEffects {
  /**
   * volumeRange : {"from":0.5,"to":1}
   * duration : 6000
   * endOffset : 12000
   */

  private VolumeRange volumeRange;
  private int duration;
  private int endOffset;

  public void setEndOffset(int endOffset) {
    this.endOffset = endOffset;
  }

  public int getEndOffset() {
    return endOffset;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public int getDuration() {
    return duration;
  }

  public void setVolumeRange(VolumeRange volumeRange) {
    this.volumeRange = volumeRange;
  }

  public VolumeRange getVolumeRange() {
    return volumeRange;
  }
}
