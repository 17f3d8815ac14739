package com.instabug.survey.ui;

/**
 * Where the survey sheet stands: PRIMARY (the first question, a part of the screen), SECONDARY
 * (the later questions, most of the screen) or PARTIAL (a collapsed sheet).
 */
public enum g_2 {
    PRIMARY, SECONDARY, PARTIAL
}
