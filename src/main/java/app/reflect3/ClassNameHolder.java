/*
 * Holds one shared QualifiedName for java.lang.Class, built once at class initialization.
 */
package app.reflect3;

import names.QualifiedName;

public abstract class ClassNameHolder {
    public static final QualifiedName classType;

    static {
        QualifiedName type = new QualifiedName("java.lang.Class");
        classType = type;
    }
}
