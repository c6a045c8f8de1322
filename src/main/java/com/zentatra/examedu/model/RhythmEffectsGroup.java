/*
 * Bundles one rhythm section's effects: a flat list of highlight effects, a list of lists of
 * second-level effects and a list of transitions. Each element has its own class.
 */
package com.zentatra.examedu.model;

import java.util.List;

public class RhythmEffectsGroup {
  /**
   * highlightEffects : [{"effectId":"","effectType":"","parameter":{"index":0,"durationPerSubtitle":500}}]
   * secondEffects : [[{"effectId":"","effectType":"","parameter":{"index":0,"durationPerSubtitle":500}},{"effectId":"","effectType":"","parameter":{"index":0,"durationPerSubtitle":500}}],[{"effectId":"","effectType":"","parameter":{"index":0}}]]
   * transitions : [{"effectType":"","parameter":{"startOffset":0,"duration":1000,"transitionId":"01","progressCurve":[0,1,1,0]}}]
   */

  private List<HighlightEffects> highlightEffects;
  /**
   * Two levels of nesting. The sample holds two inner lists, the first with two effects and the
   * second with one, so callers loop twice to reach each effect.
   */
  private List<List<SecondEffects>> secondEffects;
  private List<Transitions> transitions;

  public void setHighlightEffects(List<HighlightEffects> highlightEffects) {
    this.highlightEffects = highlightEffects;
  }

  public List<HighlightEffects> getHighlightEffects() {
    return highlightEffects;
  }

  public void setSecondEffects(List<List<SecondEffects>> secondEffects) {
    this.secondEffects = secondEffects;
  }

  public List<List<SecondEffects>> getSecondEffects() {
    return secondEffects;
  }

  public void setTransitions(List<Transitions> transitions) {
    this.transitions = transitions;
  }

  public List<Transitions> getTransitions() {
    return transitions;
  }
}
