/*
 * A ToolbarCallback that holds a ToolEngine and a Context, both fixed at construction; it keeps
 * only these two references and adds no behaviour of its own.
 */
package app.toolbar;

import android.content.Context;

import app.callbacks.ToolbarCallback;
import app.toolstate.ToolEngine;

public final class ToolbarEngineFactory implements ToolbarCallback {
   public final Context context;
   public final ToolEngine engine;

   public ToolbarEngineFactory(ToolEngine engine, Context context) {
      this.engine = engine;
      this.context = context;
   }
}
