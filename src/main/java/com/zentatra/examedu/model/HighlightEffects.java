/*
 * Holds one highlight effect as an id, a type name and a Parameter; SecondEffects is made of the
 * same three fields.
 */
package com.zentatra.examedu.model;

public class HighlightEffects {
  /**
   * effectId:
   * effectType:
   * parameter:{"index":0,"durationPerSubtitle":500}
   */
  private String effectId;
  private String effectType;
  /**
   * The sample parameter carries index 0 and durationPerSubtitle 500.
   */
  private Parameter parameter;

  public void setEffectId(String effectId) {
    this.effectId = effectId;
  }

  public String getEffectId() {
    return effectId;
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
