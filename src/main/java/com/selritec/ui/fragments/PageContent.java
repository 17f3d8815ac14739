package com.selritec.ui.fragments;

/**
 * A marker interface that declares no methods, so implementers need to provide nothing.
 */
public interface PageContent {
}
