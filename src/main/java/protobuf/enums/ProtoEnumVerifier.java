/*
 * Provides six shared EnumVerifier instances, one per Firestore enum, so protobuf code can test
 * whether a number read from the wire is a known constant of that enum. Each static field holds an
 * instance built with a distinct kind from 0 to 5. isInRange dispatches on that kind to the
 * matching enum's forNumber and treats a non-null result as in range.
 */
package protobuf.enums;

import com.google.firestore.v1.DocumentTransform$FieldTransform$ServerValue;
import com.google.firestore.v1.StructuredQuery$CompositeFilter$Operator;
import com.google.firestore.v1.StructuredQuery$Direction;
import com.google.firestore.v1.StructuredQuery$FieldFilter$Operator;
import com.google.firestore.v1.StructuredQuery$UnaryFilter$Operator;
import com.google.firestore.v1.TargetChange$TargetChangeType;
import com.google.protobuf.Internal;

/**
 * Checks whether a number is a known value of one Firestore enum, selected by {@code kind}.
 */
public final class ProtoEnumVerifier implements Internal.EnumVerifier {
   public static final ProtoEnumVerifier SERVER_VALUE;
   public static final ProtoEnumVerifier COMPOSITE_OPERATOR;
   public static final ProtoEnumVerifier DIRECTION;
   public static final ProtoEnumVerifier FIELD_OPERATOR;
   public static final ProtoEnumVerifier UNARY_OPERATOR;
   public static final ProtoEnumVerifier TARGET_CHANGE_TYPE;
   /**
    * Values 0 to 4 pick a specific enum; any other value, including 5 and negatives, falls to the
    * TargetChangeType check.
    */
   public final int kind;

   static {
      ProtoEnumVerifier serverValue = new ProtoEnumVerifier(0);
      SERVER_VALUE = serverValue;
      ProtoEnumVerifier compositeOperator = new ProtoEnumVerifier(1);
      COMPOSITE_OPERATOR = compositeOperator;
      ProtoEnumVerifier direction = new ProtoEnumVerifier(2);
      DIRECTION = direction;
      ProtoEnumVerifier fieldOperator = new ProtoEnumVerifier(3);
      FIELD_OPERATOR = fieldOperator;
      ProtoEnumVerifier unaryOperator = new ProtoEnumVerifier(4);
      UNARY_OPERATOR = unaryOperator;
      ProtoEnumVerifier targetChangeType = new ProtoEnumVerifier(5);
      TARGET_CHANGE_TYPE = targetChangeType;
   }

   /**
    * The constructor is public, so a kind outside 0 to 5 behaves the same as TARGET_CHANGE_TYPE.
    */
   public ProtoEnumVerifier(int kind) {
      this.kind = kind;
   }

   @Override
   public final boolean isInRange(int number) {
      boolean inRange;
      switch (this.kind) {
         case 0:
            if (DocumentTransform$FieldTransform$ServerValue.forNumber(number) != null) {
               inRange = true;
            } else {
               inRange = false;
            }

            return inRange;
         case 1:
            if (StructuredQuery$CompositeFilter$Operator.forNumber(number) != null) {
               inRange = true;
            } else {
               inRange = false;
            }

            return inRange;
         case 2:
            if (StructuredQuery$Direction.forNumber(number) != null) {
               inRange = true;
            } else {
               inRange = false;
            }

            return inRange;
         case 3:
            if (StructuredQuery$FieldFilter$Operator.forNumber(number) != null) {
               inRange = true;
            } else {
               inRange = false;
            }

            return inRange;
         case 4:
            if (StructuredQuery$UnaryFilter$Operator.forNumber(number) != null) {
               inRange = true;
            } else {
               inRange = false;
            }

            return inRange;
         // Serves TARGET_CHANGE_TYPE and every other kind not matched above.
         default:
            if (TargetChange$TargetChangeType.forNumber(number) != null) {
               inRange = true;
            } else {
               inRange = false;
            }

            return inRange;
      }
   }
}
