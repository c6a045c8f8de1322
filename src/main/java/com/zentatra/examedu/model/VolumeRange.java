/*
 * Bean for a volume span with double endpoints from and to; nothing here keeps them in order or
 * limits them to 0..1.
 */
package com.zentatra.examedu.model;

public class VolumeRange {
  /**
   * from : 0.5
   * to : 1
   */

  private double from;
  private double to;

  public void setFrom(double from) {
    this.from = from;
  }

  public double getFrom() {
    return from;
  }

  public void setTo(double to) {
    this.to = to;
  }

  public double getTo() {
    return to;
  }
}
