/*
 * Final class with no members beyond its implicit public constructor.
 */
package com.selritec.ui.responders;

public final class ResponderConstants {}
