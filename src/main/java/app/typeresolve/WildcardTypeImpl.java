/*
 * Wraps a reflective wildcard as a BoundedType whose single bound is the lower bound when one
 * exists, and the upper bound otherwise.
 */
package app.typeresolve;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public final class WildcardTypeImpl implements BoundedType {
	public final WildcardType wildcardType;

	public WildcardTypeImpl(WildcardType wildcardType) {
		this.wildcardType = wildcardType;
	}

	@Override
	public final Type getFirstBound() {
		Type[] typeArray = wildcardType.getLowerBounds();
		Type[] bounds = wildcardType.getUpperBounds();
		// ? super Integer gives Integer, while ? and ? extends Object give Object, because an
		// unbounded wildcard reports Object as its upper bound.
		typeArray = typeArray.length != 0 ? typeArray : bounds;
		return typeArray[0];
	}

	@Override
	public final Type[] getInterfaceBounds() {
		// A wildcard has only one bound here, so there are never extra interface bounds.
		return new Type[] {};
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (null == obj)
			return false;
		if (WildcardTypeImpl.class == obj.getClass())
			return wildcardType.equals(((WildcardTypeImpl) obj).wildcardType);
		return false;
	}

	@Override
	public final int hashCode() {
		return wildcardType.hashCode();
	}

	@Override
	public final String toString() {
		return "{firstBound=" + getFirstBound() + ", interfaceBounds=[]" + "}";
	}	
}
