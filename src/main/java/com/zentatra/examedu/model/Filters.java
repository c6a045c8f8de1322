/*
 * Describes one filter effect applied over an offset span, with its type name and a Parameter
 * object holding settings for that effect.
 */
package com.zentatra.examedu.model;

public class Filters {
  /**
   * effectId : 1
   * startOffset : 1000
   * endOffset : 123100
   * effectType : imageBlur
   * parameter : {"intensity":6}
   */

  private String effectId;
  /**
   * startOffset and endOffset bound the span; the sample runs from 1000 to 123100, a span of
   * 122100.
   */
  private int startOffset;
  private int endOffset;
  /**
   * The sample names imageBlur, with a parameter intensity of 6.
   */
  private String effectType;
  private Parameter parameter;

  public void setEffectId(String effectId) {
    this.effectId = effectId;
  }

  public String getEffectId() {
    return effectId;
  }

  public void setStartOffset(int startOffset) {
    this.startOffset = startOffset;
  }

  public int getStartOffset() {
    return startOffset;
  }

  public void setEndOffset(int endOffset) {
    this.endOffset = endOffset;
  }

  public int getEndOffset() {
    return endOffset;
  }

  public void setEffectType(String effectType) {
    this.effectType = effectType;
  }

  public String getEffectType() {
    return effectType;
  }

  public void setParameter(Parameter parameter) {
    this.parameter = parameter;
  }

  public Parameter getParameter() {
    return parameter;
  }
}
