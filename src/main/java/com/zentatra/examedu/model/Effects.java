/*
 * Bean for an effects block: a list of timed filters and a list of highlight effects. Both lists
 * are read and replaced only through their getters and setters.
 */
package com.zentatra.examedu.model;

import java.util.List;

public class Effects {
  /**
   * filters : [{"effectId":"1","startOffset":1000,"endOffset":123100,"effectType":"imageBlur","parameter":{"intensity":6}}]
   * highlightEffects : [{"effectId":"1","effectType":"subtitle2HighlightCopy","parameter":{"index":0,"durationPerSubtitle":500}}]
   */

  private List<Filters> filters;
  /**
   * Stays null until it is set. The getter returns the stored list itself, so changes a caller
   * makes to it change this object.
   */
  private List<HighlightEffects> highlightEffects;

  public void setFilters(List<Filters> filters) {
    this.filters = filters;
  }

  public List<Filters> getFilters() {
    return filters;
  }

  public void setHighlightEffects(List<HighlightEffects> highlightEffects) {
    this.highlightEffects = highlightEffects;
  }

  public List<HighlightEffects> getHighlightEffects() {
    return highlightEffects;
  }
}
