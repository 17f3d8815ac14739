package com.instabug.bug.invocation.invoker;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import invoker.FloatingButtonController;

/** The floating invocation button; its position is kept in the controller. */
public class FloatingButtonInvoker$FloatingButton extends ImageView {
    private final FloatingButtonController controller;

    public FloatingButtonInvoker$FloatingButton(FloatingButtonController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    /** Moves the button to x, y, kept inside the screen. */
    public void a(int x, int y) {
        FloatingButtonController c = controller;
        c.buttonX = Math.max(0, Math.min(x, c.screenWidth - c.buttonSize));
        c.buttonY = Math.max(0, Math.min(y, c.screenHeight - c.buttonSize));
        b();
    }

    /** Applies the controller's position to the button's layout params. */
    public void b() {
        FloatingButtonController c = controller;
        FrameLayout.LayoutParams params = c.buttonParams;
        if (params == null) return;
        params.leftMargin = c.buttonX;
        params.rightMargin = c.screenWidth - c.buttonX;
        params.topMargin = c.buttonY;
        params.bottomMargin = c.screenHeight - c.buttonY;
        setLayoutParams(params);
    }
}
