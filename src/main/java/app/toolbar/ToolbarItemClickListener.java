/*
 * Reacts to a preset position being chosen for a tool, using an r_2 viewer and a fixed tool index
 * and title. It reads the viewer's current style and passes it to V_2.e. It then hands the viewer
 * a preset style that ToolStyleManager builds for the chosen position.
 */
package app.toolbar;

import android.content.Context;

import app.settings.ToolStyleManager;

import com.soldebex.pdf.controls.r_2;
import com.soldebex.pdf.controls.u_2;
import com.soldebex.pdf.tools.Tool;
import com.soldebex.pdf.utils.V_2;

public final class ToolbarItemClickListener implements u_2 {
   public final r_2 viewer;
   public final int toolIndex;
   public final String title;
   public final ToolbarOwner owner;

   public ToolbarItemClickListener(ToolbarOwner owner, r_2 viewer, int toolIndex, String title) {
      this.owner = owner;
      this.viewer = viewer;
      this.toolIndex = toolIndex;
      this.title = title;
   }

   @Override
   public final void b(int position) {
      r_2 viewer = this.viewer;
      viewer.j0();
      Context context = viewer.getContext();
      Tool tool = this.owner.toolHost.getTool();
      if (context != null && tool != null) {
         // The current style's v field and I() string go to V_2.e with this listener's toolIndex
         // and title, before l0 receives the new preset. For example, position 2 asks
         // createPresetStyle for the style at that position, with the same index and title.
         com.soldebex.pdf.model.c_2 style = viewer.d0();
         int annotType = style.v;
         String styleString = style.I();
         int toolIndex = this.toolIndex;
         String title = this.title;
         V_2.e(context, annotType, toolIndex, title, styleString);
         viewer.l0(ToolStyleManager.getInstance().createPresetStyle(context, position, toolIndex, title));
      }
   }
}
