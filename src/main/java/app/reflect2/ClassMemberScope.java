/*
 * Looks up a class's members by name: functions come back as a collection, properties and
 * classifiers as single results, and each kind also exposes its set of names.
 */
package app.reflect2;

import java.util.Collection;
import java.util.Set;

import members.ClassifierMember;
import members.PropertyMember;
import names.MemberName;

public interface ClassMemberScope {
    Collection findFunctions(MemberName name);

    PropertyMember findProperties(MemberName name);

    ClassifierMember findClassifier(MemberName name);

    Set getClassifierNames();

    Set getVariableNames();

    Set getFunctionNames();
}
