/*
 * Holds fixed integer resource identifiers in four public static arrays of two, five, seven and
 * three entries. The class is abstract and has no instance state, so the arrays are reached
 * through the class itself.
 */
package app.ids;

public abstract class ResourceIds {

   public static final int[] GROUP_ONE_IDS = {
          2130969349,
          2130969353
   };

   public static final int[] GROUP_TWO_IDS = {
          2130968827,
          2130969123,
          2130969576,
          2130969577,
          2130969785
   };

   public static final int[] GROUP_THREE_IDS = {
          2130968756,
          2130968764,
          2130969033,
          2130969801,
          2130970269,
          2130970337,
          2130970338
   };

   public static final int[] GROUP_FOUR_IDS = {
          2130969586,
          2130970352,
          2130970360
   };
}
