package com.zentatra.examedu.model;

/**
 * One transition entry in RhythmEffectsGroup. Unlike the other effect types it has no effectId,
 * only a type name and a Parameter.
 */
public class Transitions {
  /**
   * effectType :
   * parameter : {"startOffset":0,"duration":1000,"transitionId":"01","progressCurve":[0,1,1,0]}
   */

  private String effectType;
  private Parameter parameter;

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
