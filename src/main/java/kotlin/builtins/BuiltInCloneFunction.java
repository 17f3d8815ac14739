/*
 * Supplies the function list for a class descriptor. computeFunctions builds a single public, open
 * declaration named clone on that class, initializes it from the class's default type with empty
 * lists and no annotations, and returns it as a one-element list.
 */
package kotlin.builtins;

import descriptors.Annotations;
import descriptors.DescriptorVisibilities;
import descriptors.DescriptorVisibility;

import declarations.ClassDescriptor;
import declarations.KotlinType;
import declarations.SimpleFunctionDescriptorImpl;

import scopes.FunctionClassDescriptor;
import storage.StorageManager;
import resolve.TypeUtils;
import names.Name;

import app.userattributes.DataUtils;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor$Kind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

public final class BuiltInCloneFunction extends FunctionClassDescriptor {
   /**
    * Shared identifier used as the name of every clone function this class creates.
    */
   public static final Name CLONE_NAME;

   static {
      CLONE_NAME = Name.identifier("clone");
   }

   public BuiltInCloneFunction(StorageManager storageManager, ClassDescriptor classDescriptor) {
      super(storageManager, classDescriptor);
   }

   @Override
   public final List computeFunctions() {
      CallableMemberDescriptor$Kind kind = CallableMemberDescriptor$Kind.DECLARATION;
      DescriptorVisibility visibility = DescriptorVisibilities.PUBLIC;
      ClassDescriptor classDescriptor = this.classDescriptor;
      // Created with DECLARATION kind and PUBLIC visibility, owned by the same classDescriptor.
      SimpleFunctionDescriptorImpl function = SimpleFunctionDescriptorImpl.create(classDescriptor, CLONE_NAME, kind, visibility);
      KotlinType receiverType = classDescriptor.getDefaultType();
      EmptyList empty = EmptyList.INSTANCE;
      // initialize gets null first, then the class's default type, three empty lists, the default
      // type from TypeUtils, OPEN modality and empty annotations.
      function.initialize(null, receiverType, empty, empty, empty, TypeUtils.defaultType(classDescriptor).getDefault(), Modality.OPEN, Annotations.EMPTY);
      return DataUtils.singletonListOf(function);
   }
}
