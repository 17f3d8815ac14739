/*
 * Parse node that sends a visitor to visitXml, passing itself and the caller's argument through
 * unchanged.
 */
package app.jexl;

import app.storage.NodeVisitor;

public final class XmlNode extends ParseNode {
    @Override
    public final Object
                accept (final NodeVisitor that, final Object argument) {
                return that.visitXml(this, argument);
    }
    public XmlNode (final int index) {
                super(index);
    }
}
