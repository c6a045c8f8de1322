/*
 * Settings for one rendered effect composition: canvas size type, background colour, fonts, image
 * scaling and volume. Nested objects hold a volume fade, background music, effect lists and
 * grouped rhythm effects, through Bgm, VolumeEffects, Effects and RhythmEffectsGroup. The sample
 * in the class comment shows one full configuration. Every field goes through a plain getter and
 * setter with no checks.
 */
package com.zentatra.examedu.model;

import java.util.List;

public class EffectPAGBean {
  /**
   * renderSizeType : 0
   * backgroundColor : #000000
   * imageEffects : ["scaleZoom","scaleZoom","scaleZoom","scaleZoom"]
   * fonts :
   * imageDurations : [2500,2500,1000,2500]
   * fillScale : 1.5
   * volume : 100
   * volumeEffects : {"volumeRange":{"from":0.5,"to":1},"duration":6000,"endOffset":12000}
   * bgm : {"startOffset":0,"filePath":"","volume":100,"volumeEffects":{"volumeRange":{"from":1,"to":1},"duration":0,"endOffset":0}}
   * effects : {"filters":[{"effectId":"1","startOffset":1000,"endOffset":123100,"effectType":"imageBlur","parameter":{"intensity":6}}],"highlightEffects":[{"effectId":"1","effectType":"subtitle2HighlightCopy","parameter":{"index":0,"durationPerSubtitle":500}}]}
   * rhythmEffectsGroup : [{"highlightEffects":[{"effectId":"","effectType":"","parameter":{"index":0,"durationPerSubtitle":500}}],"secondEffects":[[{"effectId":"","effectType":"","parameter":{"index":0,"durationPerSubtitle":500}},{"effectId":"","effectType":"","parameter":{"index":0,"durationPerSubtitle":500}}],[{"effectId":"","effectType":"","parameter":{"index":0}}]],"transitions":[{"effectType":"","parameter":{"startOffset":0,"duration":1000,"transitionId":"01","progressCurve":[0,1,1,0]}}]}]
   */

  private int renderSizeType;
  private String backgroundColor;
  private List<String> fonts;
  /**
   * Fractional scale factor; the sample uses 1.5.
   */
  private double fillScale;
  /**
   * Main volume as an int; the sample uses 100, the same value its bgm carries.
   */
  private int volume;
  /**
   * Fade for the main track; the sample raises the level from 0.5 to 1 with duration 6000 and
   * endOffset 12000.
   */
  private VolumeEffects volumeEffects;
  private Bgm bgm;
  /**
   * In the sample, effects holds a filters list and a highlightEffects list, matching the Filters
   * and HighlightEffects types in this package.
   */
  private Effects effects;
  /**
   * imageEffects and imageDurations are separate lists. The sample gives four of each, with
   * durations 2500, 2500, 1000 and 2500, which add up to 9000.
   */
  private List<String> imageEffects;
  private List<Integer> imageDurations;
  /**
   * Each group bundles highlight effects, nested second-level effects and transitions.
   */
  private List<RhythmEffectsGroup> rhythmEffectsGroup;

  public void setRenderSizeType(int renderSizeType) {
    this.renderSizeType = renderSizeType;
  }

  public int getRenderSizeType() {
    return renderSizeType;
  }

  public void setImageEffects(List<String> imageEffects) {
    this.imageEffects = imageEffects;
  }

  public List<String> getImageEffects() {
    return imageEffects;
  }

  public void setFonts(List<String> fonts) {
    this.fonts = fonts;
  }

  public List<String> getFonts() {
    return fonts;
  }

  public void setImageDurations(List<Integer> imageDurations) {
    this.imageDurations = imageDurations;
  }

  public List<Integer> getImageDurations() {
    return imageDurations;
  }

  public void setFillScale(double fillScale) {
    this.fillScale = fillScale;
  }

  public double getFillScale() {
    return fillScale;
  }

  public void setBackgroundColor(String backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public String getBackgroundColor() {
    return backgroundColor;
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

  public void setBgm(Bgm bgm) {
    this.bgm = bgm;
  }

  public Bgm getBgm() {
    return bgm;
  }

  public void setEffects(Effects effects) {
    this.effects = effects;
  }

  public Effects getEffects() {
    return effects;
  }

  public void setRhythmEffectsGroup(List<RhythmEffectsGroup> rhythmEffectsGroup) {
    this.rhythmEffectsGroup = rhythmEffectsGroup;
  }

  public List<RhythmEffectsGroup> getRhythmEffectsGroup() {
    return rhythmEffectsGroup;
  }
}
