/*
 * NamedNode whose accept goes to visitYaml instead of visitNamed, keeping the inherited text,
 * index and toString.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class YamlNode  extends NamedNode {
   @Override
                public final Object
                accept  (        final NodeVisitor that,
                                 final Object argument) {
                return that.visitYaml(this, argument);
    }
    public YamlNode    (final int index) {
                super(index);
    }
}
