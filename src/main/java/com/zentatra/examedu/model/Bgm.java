/*
 * Holds background music settings, reached from EffectPAGBean through its bgm field. It only
 * stores what its setters are given and checks nothing.
 */
package com.zentatra.examedu.model;

public class Bgm {
  /**
   * startOffset : 0
   * filePath : 0
   * volume : 0
   * volumeEffects : {"volumeRange":{"from":0,"to":0},"duration":0,"endOffset":0}
   */

  private int startOffset;
  private String filePath;
  private int volume;
  /**
   * Controls how the music level changes over time; the EffectPAGBean sample sets a range from 1
   * to 1 with zero duration and endOffset, so its start and end levels are equal.
   */
  private VolumeEffects volumeEffects;

  public void setStartOffset(int startOffset) {
    this.startOffset = startOffset;
  }

  public int getStartOffset() {
    return startOffset;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public String getFilePath() {
    return filePath;
  }

  public void setVolume(int volume) {
    this.volume = volume;
  }

  public int getVolume() {
    return volume;
  }

  public void setVolumeEffects(VolumeEffects volumeEffects) {
    this.volumeEffects = volumeEffects;
  }

  public VolumeEffects getVolumeEffects() {
    return volumeEffects;
  }
}
