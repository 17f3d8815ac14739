package validation

import android.widget.EditText
import com.selritec.ui.lib.FieldValidator

/**
 * Base field check that the form validators extend: empty input fails (the edit-profile form's
 * last name is required). Subclasses add their own rules after calling it, TextValidator one for
 * blank input with its message. [errorCode] names the check.
 */
open class MigrationStepV20(val errorCode: Int) : FieldValidator {

    override fun validate(input: String, field: EditText?, error: CharSequence?): Boolean = input.isNotEmpty()
}
