/*
 * Base for resolvers that map generic Types to concrete ones through the resolvedTypes map and
 * extract raw classes from the results. Subclasses copy a parent's map reference, so one table
 * gathers bindings across resolvers. resolveVariables seeds unbound variables with their bounds,
 * and registerArguments binds a parameterized type's variables to its actual arguments. toRawClass
 * and resolveVariable then follow those bindings to a final type.
 */
package app.typeresolve;

import app.exceptions.TypeResolutionException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.HashMap;

public abstract class TypeResolver {
	
	//left is the generic Type
	//right is what its resolved to be
	public HashMap resolvedTypes;
	
	public TypeResolver() {
		resolvedTypes = new HashMap();
	}
	
	//return the raw class of the final type once fully resolved
	public abstract Class getRawClass();
	
	/**
	 * Follows chains such as T extends U, U extends Number down to the last variable and wraps it,
	 * so the wrapper's first bound is Number.
	 */
	public static BoundedType boundOf(TypeVariable typeVariable) {
		if (typeVariable.getBounds()[0] instanceof TypeVariable) {
			return boundOf((TypeVariable) typeVariable.getBounds()[0]);
		}else {
			return new TypeVariableImpl(typeVariable);
		}
	}
	
	/**
	 * A TypeVariable is looked up in resolvedTypes and converted recursively; an unbound variable
	 * yields null, which falls through to the exception.
	 */
	public final Class toRawClass(Type t) {
		if (t instanceof Class)
			return (Class)t;
		else if (t instanceof ParameterizedType)
			return (Class)((ParameterizedType)t).getRawType();
		else if (t instanceof BoundedType)
			return toRawClass(((BoundedType)t).getFirstBound());
		else if (t instanceof TypeVariable)
			return toRawClass((Type)resolvedTypes.get(t));
		else 
			throw new TypeResolutionException("Raw extraction not supported for : '"+t+"'");
	}
	
	//Type var =   T 
	//if resolution exists T -> SomeType<ResolvableType> -> ParameterizedType
	//return parameterizedType
	public final Type resolveVariable(TypeVariable var) {
		// A chain of variables, such as T to U to List<String>, is followed until the result is
		// not a variable or is null.
		final Type t = (Type)resolvedTypes.get(var);
		if (t instanceof TypeVariable) {
			return resolveVariable((TypeVariable)t);
		}
		//parameterized class or bounded class
		return t;
	}
	
	public Class[] getExtraInterfaces(){
		return new Class[0];
	}
	
	public final void resolveVariables(TypeVariable[] typeVariables) {
		for (TypeVariable tv : typeVariables) {
			// Existing bindings win: only unbound variables get their bound as a fallback.
			if (!resolvedTypes.containsKey(tv)) {
				//not resolved yet: fall back to its bound
				resolvedTypes.put(tv, boundOf(tv));
			}
		}
	}
	
	public final void registerArguments(Type typeOfTheClass) {
		if (!(typeOfTheClass instanceof ParameterizedType))
			return;
		
		final ParameterizedType pt = (ParameterizedType) typeOfTheClass;
		final TypeVariable[] typeVariables = ((Class) pt.getRawType()).getTypeParameters();
		final Type[] actualTypeArguments = pt.getActualTypeArguments();
		for (int pos = 0; pos < actualTypeArguments.length; pos++) {
			final TypeVariable _var = typeVariables[pos];
			final Type actualTypeArgument = actualTypeArguments[pos];
			
			// For class A<T> extends B<T>, T is first given its bound, and B's own variable keeps
			// any binding it already has.
			if (actualTypeArgument instanceof TypeVariable) {
				final TypeVariable targument = (TypeVariable) actualTypeArgument;
				if (!resolvedTypes.containsKey(targument))
					resolvedTypes.put(targument, boundOf(targument));
				if (resolvedTypes.containsKey(_var))
					continue;
			}
			
			// A wildcard is wrapped: ? super Integer and ? extends Integer both bind to Integer,
			// and a variable bound is replaced by that variable's bound wrapper.
			if (actualTypeArgument instanceof WildcardType) {
				BoundedType bt = new WildcardTypeImpl((WildcardType) actualTypeArgument);
				if (bt.getFirstBound() instanceof TypeVariable) {
					bt = boundOf((TypeVariable) bt.getFirstBound());
				}
				resolvedTypes.put(_var, bt);
			}else if (_var != actualTypeArgument)  {
				resolvedTypes.put(_var, actualTypeArgument);
			}
		}
	}
}
