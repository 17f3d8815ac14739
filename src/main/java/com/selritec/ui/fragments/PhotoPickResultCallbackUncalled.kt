// The role of PhotoPickResultCallback (see PhotoPickResultCallback.kt) that nothing in this program
// reaches: its last branch, which hands the result to a Facebook sign-in callback
// (com.facebook.login.r_2). Nothing builds the callback with a case other than 0, and that class
// exists nowhere here. This line is kept as it was; the build never compiles this file (the pom
// excludes *Uncalled.*).
package com.selritec.ui.fragments

// branch of onResult's when (caseId)
            else -> (owner as com.facebook.login.r_2).invoke(result)
