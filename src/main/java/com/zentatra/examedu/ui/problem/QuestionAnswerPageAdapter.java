/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.zentatra.examedu.ui.problem;

public class QuestionAnswerPageAdapter {
}
