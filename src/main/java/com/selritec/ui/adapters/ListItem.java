/*
 * Empty abstract base type; HeaderItem extends it and adds an id.
 */
package com.selritec.ui.adapters;

public abstract class ListItem {
}
