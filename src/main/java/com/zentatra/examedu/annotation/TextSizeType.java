/*
 * Restricts a String to one of three text-size keys. The check happens at compile time through
 * lint only.
 */
package com.zentatra.examedu.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * StringDef makes lint reject other strings where this annotation is used. SOURCE retention keeps
 * the annotation out of the compiled classes.
 */
@StringDef({TextSizeType.TEXT_SIZE_HUGE,TextSizeType.TEXT_SIZE_LARGE,TextSizeType.TEXT_SIZE_NORMAL})
@Retention(RetentionPolicy.SOURCE)
public @interface TextSizeType {
    String TEXT_SIZE_HUGE = "text_size_huge";
    String TEXT_SIZE_LARGE = "text_size_large";
    String TEXT_SIZE_NORMAL = "text_size_normal";
}
