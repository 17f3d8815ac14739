/*
 * Extends ItemViewModel without adding any fields or methods of its own.
 */
package dialogs;

import viewmodel.ItemViewModel;

public class BaseSurveyDialog extends ItemViewModel {


}
