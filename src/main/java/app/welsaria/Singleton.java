/*
 * Holds an eagerly built shared INSTANCE and a mutable static current field that starts null.
 */
package app.welsaria;

public final class Singleton {
    public static final Singleton INSTANCE = new Singleton();
    public static Singleton current;

}
