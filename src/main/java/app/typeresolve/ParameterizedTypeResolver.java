/*
 * Finds a raw class either from a parameterized type or from a plain class, and records
 * type-variable bindings in the parent resolver's map. The parameterized constructor first seeds
 * bounds for the given type parameters, then binds the type's own arguments. The class constructor
 * walks the class's supertype graph breadth-first, registering the arguments of each parameterized
 * supertype.
 */
package app.typeresolve;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public final class ParameterizedTypeResolver extends TypeResolver  {
	
	public final Type type;
	/**
	 * Holds 0 when built from a class and 1 when built from a parameterized type; getRawClass
	 * branches on it.
	 */
	public final int kind;
	public ParameterizedTypeResolver(TypeResolver parentResolver,TypeVariable[] typeParameters,ParameterizedType parameterizedType) {
		kind = 1;
		type = parameterizedType;
		// The parent's map is shared by reference, so bindings added here are also visible through
		// the parent.
		resolvedTypes = parentResolver.resolvedTypes;
		resolveVariables(typeParameters);
		registerArguments(parameterizedType);
		
	}
	
	public ParameterizedTypeResolver(TypeResolver parentResolver,Class _class) {
		kind = 0;
		type = _class;
		this.resolvedTypes = parentResolver.resolvedTypes;
		
		// walk the class, its superclasses and interfaces, registering their type arguments
		LinkedList<Type> sharedTypeArgumentsTasksList = new LinkedList();
		// Supertypes reached by more than one path, such as a common interface, are registered
		// only once.
		Set<Type> analyzedBounds = new HashSet();
		sharedTypeArgumentsTasksList.add(_class);
		while (!sharedTypeArgumentsTasksList.isEmpty()) {
			Type nextTypeToRegister  = sharedTypeArgumentsTasksList.poll();
			// getGenericSuperclass returns null for Object, interfaces and primitives, so those
			// queue entries are skipped.
			if (nextTypeToRegister == null)
				continue;
			if (analyzedBounds.contains(nextTypeToRegister))
				continue;
			registerArguments(nextTypeToRegister);
			analyzedBounds.add(nextTypeToRegister);
			Class rc = toRawClass(nextTypeToRegister);
			sharedTypeArgumentsTasksList.add(rc.getGenericSuperclass());
			sharedTypeArgumentsTasksList.addAll(Arrays.asList(rc.getGenericInterfaces()));
		}
	}
	
	@Override
	public final Class getRawClass() {
		switch(kind){
		default :
			return (Class) ((ParameterizedType)type).getRawType(); 
		case 0 :
			return (Class) type; 
		}
	}
}
