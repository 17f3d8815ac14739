/*
 * Empty final class with no members; nothing in it runs.
 */
package com.garralin;

public final class Placeholder {}
