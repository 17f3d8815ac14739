package validation

import android.widget.EditText
import com.selritec.ui.lib.FieldValidator

/**
 * Base field check that the form validators extend. It accepts any input; subclasses add their
 * own rules after calling it. [errorCode] names the check.
 */
open class MigrationStepV20(val errorCode: Int) : FieldValidator {

    override fun validate(input: String, field: EditText?, error: CharSequence?): Boolean = true
}
