/*
 * Resolves one type variable to a raw class and to any extra interfaces it must also implement.
 * The constructor shares the parent's map, seeds bounds for the declaring type parameters,
 * registers the arguments of each parameterized bound, binds the variable itself, and then
 * registers the arguments of whatever it resolved to. Both results are computed on first use and
 * cached in public fields.
 */
package app.typeresolve;

import app.exceptions.TypeResolutionException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class TypeVariableResolver extends TypeResolver {
	public final TypeVariable typeVariable;
	public Class resolvedClass;
	public List extraInterfaces;
	
	public TypeVariableResolver(TypeResolver parentResolver,TypeVariable[] typeParameters,TypeVariable _var) {
		this.typeVariable = _var;
		this.resolvedTypes = parentResolver.resolvedTypes;
		resolveVariables(typeParameters);
		
		for (Type t : _var.getBounds())
			registerArguments(t);
		
		// The variable is seeded only if it is unbound, so an earlier binding from the parent
		// takes precedence over its bound.
		resolveVariables(new TypeVariable[] {_var});
		
		// If T resolved to List<String>, this binds List's own parameter E to String.
		registerArguments(resolveVariable(_var));
	}

	@Override
	public final Class[] getExtraInterfaces() {
		List tmpInterfaces = extraInterfaces;
		if (extraInterfaces == null) {
			TypeVariable _var = typeVariable;
			Type _type = resolveType(_var);
			// A bounded result contributes its remaining bounds, a parameterized result is itself
			// the extra type, and a plain class contributes none.
			if (_type instanceof BoundedType) {
				tmpInterfaces = Arrays.asList(((BoundedType)_type).getInterfaceBounds());
				extraInterfaces = tmpInterfaces;
			}else if (_type instanceof ParameterizedType) {
				tmpInterfaces = Collections.singletonList(_type);
				extraInterfaces = tmpInterfaces;
			}else if (_type instanceof Class) {
				tmpInterfaces = Collections.emptyList();
				extraInterfaces = tmpInterfaces;
			}else {
				throw new TypeResolutionException("Cannot extract extra-interfaces from '"+_var+"' : '"+_type+"'"); 
			}
		}
		
		// For T bound to List<String>, the singleton's raw class List equals getRawClass, so the
		// returned array is empty.
		List<Class> classInterfaces = new ArrayList();
		for (Type t : (List<Type>)tmpInterfaces) {
			Class rc = toRawClass(t);
			//make sure we are not adding the resolved class to the list of extras.
			if (!getRawClass().equals(rc))
				classInterfaces.add(rc);
		}
		return classInterfaces.toArray(new Class[classInterfaces.size()]);
	}
	
	@Override
	public final Class getRawClass() {
		if (resolvedClass == null)
			resolvedClass = toRawClass(typeVariable);
		return resolvedClass;
	}
	
	/**
	 * Unwraps variables through the map and bounded types through their first bound, but keeps the
	 * bounded wrapper unless that bound also resolves to a bounded type; if T maps to a wrapper
	 * bounded by Number, the wrapper is returned.
	 */
	public final Type resolveType(Type owningGenericType) {
		if (owningGenericType instanceof TypeVariable) {
			return resolveType((Type)resolvedTypes.get(owningGenericType));
		}else if (owningGenericType instanceof BoundedType) {
			final Type _ritst = resolveType(((BoundedType)owningGenericType).getFirstBound());
			if (!(_ritst instanceof BoundedType))
				return owningGenericType;
			return _ritst;
		}
		return owningGenericType;
	}
}
