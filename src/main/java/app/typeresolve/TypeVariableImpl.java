/*
 * Wraps a reflective type variable as a BoundedType, splitting its declared bounds into the first
 * one and the rest, and delegates equality and hashing to the wrapped variable.
 */
package app.typeresolve;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;

public final class TypeVariableImpl implements BoundedType {
	public final TypeVariable typeVariable;

	public TypeVariableImpl(TypeVariable typeVariable) {
		this.typeVariable = typeVariable;
	}

	@Override
	public final Type getFirstBound() {
		return typeVariable.getBounds()[0];
	}

	@Override
	public final Type[] getInterfaceBounds() {
		// For T extends Number & Runnable & Serializable this returns [Runnable, Serializable]; a
		// single bound gives an empty array.
		Type[] interfaceBounds =  new Type[typeVariable.getBounds().length - 1];
		System.arraycopy(typeVariable.getBounds(), 1, interfaceBounds, 0, typeVariable.getBounds().length - 1);
		return interfaceBounds;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (null == obj)
			return false;
		// Only another TypeVariableImpl wrapping an equal variable counts as equal, which keeps
		// this consistent with hashCode.
		if (TypeVariableImpl.class == obj.getClass())
			return typeVariable.equals(((TypeVariableImpl) obj).typeVariable);
		return false;
	}

	@Override
	public final int hashCode() {
		return typeVariable.hashCode();
	}

	@Override
	public final String toString() {
		return "{firstBound=" + getFirstBound() +
				", interfaceBounds=" + Arrays.deepToString(getInterfaceBounds()) + 
				"}";
	}
}
