/*
 * RenderQueue subclass with a shared DEFAULT instance built with argument 6.
 */
package app.pool2;

import app.core2.RenderQueue;

public final class Level2 extends RenderQueue {
    public static final Level2 DEFAULT = new Level2(6);
    public Level2(int x) { super(x); }
}
