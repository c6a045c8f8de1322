/*
 * Holds one second-level effect as an id, a type name and a Parameter, stored in
 * RhythmEffectsGroup's nested secondEffects lists.
 */
package com.zentatra.examedu.model;

public class SecondEffects {
  /**
   * effectId :
   * effectType :
   * parameter : {"index":0,"durationPerSubtitle":500}
   */

  private String effectId;
  private String effectType;
  /**
   * The first sample entries carry index 0 and durationPerSubtitle 500; a later one has only index
   * 0.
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
