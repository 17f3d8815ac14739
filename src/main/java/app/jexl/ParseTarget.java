/*
 * Empty abstract base type, accepted by ParseError's public constructor.
 */
package app.jexl;

public abstract class ParseTarget
{
}
