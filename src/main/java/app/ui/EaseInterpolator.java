/*
 * The transform ignores its second argument and passes the first to AnimationMath.lerp with the
 * fixed bounds 0.4 and 1.0.
 */
package app.ui;

import app.anim.AnimationMath;
import app.data.MigrationStepV23Core;

public final class EaseInterpolator extends MigrationStepV23Core {
    @Override // app.data.MigrationStepV23Core
    public final float transform(float f, float f1) {
        return AnimationMath.lerp(0.4f, 1.0f, f);
    }

    public EaseInterpolator(int i) {
        super(i);
    }
}
