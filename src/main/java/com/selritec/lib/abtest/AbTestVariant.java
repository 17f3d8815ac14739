/*
 * Lets each A/B test variant report its name as a string.
 */
package com.selritec.lib.abtest;

public interface AbTestVariant {
    String getVariantName();
}
