/*
 * Bean for an effect's parameter object. One class covers every kind of effect, so each instance
 * uses only the fields its effect needs, and the rest keep their defaults of 0 or null. Each field
 * has a plain getter and setter, with no checks on ranges or units.
 */
package com.zentatra.examedu.model;

import java.util.List;

public class Parameter {
  /**
   * intensity : 6
   * index : 0
   * durationPerSubtitle : 500
   * startOffset : 0
   * duration : 1000
   * transitionId : 01
   * progressCurve : [0,1,1,0]
   */

  private int intensity;
  /**
   * Like the other int fields, it reads as 0 when the JSON leaves it out, so a missing value
   * cannot be told apart from an explicit 0.
   */
  private int index;
  private int durationPerSubtitle;
  private int startOffset;
  private int duration;
  /**
   * Stored as a String so a value such as "01" from the sample above keeps its leading zero; an
   * int would turn it into 1.
   */
  private String transitionId;
  /**
   * A list of boxed Floats; the sample [0,1,1,0] has four points, and nothing here checks the
   * count or the range.
   */
  private List<Float> progressCurve;

  public void setIntensity(int intensity) {
    this.intensity = intensity;
  }

  public int getIntensity() {
    return intensity;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public int getIndex() {
    return index;
  }

  public void setDurationPerSubtitle(int durationPerSubtitle) {
    this.durationPerSubtitle = durationPerSubtitle;
  }

  public int getDurationPerSubtitle() {
    return durationPerSubtitle;
  }

  public void setStartOffset(int startOffset) {
    this.startOffset = startOffset;
  }

  public int getStartOffset() {
    return startOffset;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public int getDuration() {
    return duration;
  }

  public void setTransitionId(String transitionId) {
    this.transitionId = transitionId;
  }

  public String getTransitionId() {
    return transitionId;
  }

  public void setProgressCurve(List<Float> progressCurve) {
    this.progressCurve = progressCurve;
  }

  public List<Float> getProgressCurve() {
    return progressCurve;
  }
}
