/*
 * Exposes boolean modifier queries, such as suspend or inline, for a function-like declaration.
 */
package app.reflect;

import app.callables.SuspendAware;

public interface FunctionLike extends Declaration, SuspendAware {
	
	public abstract boolean isSuspend();

	public abstract boolean isOperator();

	public abstract boolean isInfix();

	public abstract boolean isInline();

	public abstract boolean isExternal();

}
