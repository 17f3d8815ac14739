/*
 * Observes tool selections and rebuilds the preset bar state for the selected tool. A tool whose
 * bundle carries a toolbar item and no toolmode_disabled flag gets a new PresetBarState. Its
 * visibility and layout come from the button type, and it holds four PresetGroups loaded from
 * preferences, marked as selected and visible. That state goes to owner.viewModel.presetState. A
 * PAN-mode tool without such an item hides the current state instead.
 */
package app.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import app.bookmarks.PreferencesFactory;
import app.presets.PresetBarState;
import app.presets.PresetGroup;
import app.settings.ToolStyleManager;
import app.toolstate.ToolSelection;

import com.soldebex.pdf.tools.Tool;
import com.soldebex.pdf.tools.ToolManager;
import com.soldebex.pdf.utils.V_2;
import com.soldebex.pdf.widget.toolbar.builder.ToolbarButtonType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public final class ToolbarItemObserver implements Observer {
   public final Context context;
   public final ToolbarOwner owner;

   public ToolbarItemObserver(ToolbarOwner owner, Context context) {
      this.owner = owner;
      this.context = context;
   }

   /**
    * A null selection or a null tool ends the call without changing anything.
    */
   @Override
   public final void onChanged(Object value) {
      ToolSelection selection = (ToolSelection) value;
      Context context = this.context;
      if (selection != null) {
         Tool tool = selection.tool;
         if (tool != null) {
            Bundle bundle = tool.getBundle();
            com.soldebex.pdf.widget.toolbar.builder.d_2 toolbarItem;
            // A missing bundle means there is no toolbar item and toolmode_disabled counts as
            // false, so only the PAN branch below can apply.
            if (bundle == null) {
               toolbarItem = null;
            } else {
               toolbarItem = (com.soldebex.pdf.widget.toolbar.builder.d_2) bundle.getParcelable("toolbarItem");
            }

            boolean toolModeDisabled = bundle != null && bundle.getBoolean("toolmode_disabled");

            ToolbarOwner owner = this.owner;
            if (toolbarItem != null && !toolModeDisabled) {
               int[] typeMap = e.$SwitchMap$com$soldebex$pdf$widget$toolbar$builder$ToolbarButtonType;
               ToolbarButtonType buttonType = toolbarItem.c;
               boolean showPresets;
               // typeMap turns the button type's ordinal into a case number. Numbers 1 to 34 show
               // presets, and any other number hides them.
               switch (typeMap[buttonType.ordinal()]) {
               case 1:
               case 2:
               case 3:
               case 4:
               case 5:
               case 6:
               case 7:
               case 8:
               case 9:
               case 10:
               case 11:
               case 12:
               case 13:
               case 14:
               case 15:
               case 16:
               case 17:
               case 18:
               case 19:
               case 20:
               case 21:
               case 22:
               case 23:
               case 24:
               case 25:
               case 26:
               case 27:
               case 28:
               case 29:
               case 30:
               case 31:
               case 32:
               case 33:
               case 34:
                  showPresets = true;
                  break;
               default:
                  showPresets = false;
               }

               boolean alternateLayout;
               // Only case numbers 18 and 19 use the alternate layout, and both also fall within 1
               // to 34, so presets show for them.
               switch (typeMap[buttonType.ordinal()]) {
               case 18:
               case 19:
                  alternateLayout = true;
                  break;
               default:
                  alternateLayout = false;
               }

               HashSet hiddenTypes = owner.hiddenPresetTypes;
               // A type listed in owner.hiddenPresetTypes hides presets whatever the switch
               // decided, while a null set hides nothing.
               if (hiddenTypes != null && hiddenTypes.contains(buttonType)) {
                  showPresets = false;
               }

               String toolbarId = toolbarItem.b();
               int[] attrs = new int[1];
               int annotType = buttonType.getValue();
               Objects.requireNonNull(ToolStyleManager.getInstance());
               String configKey = V_2.a_3;
               // The saved preset index is keyed by annotation type and toolbar id, so type 5 with
               // id "abc" reads preset_index_5_abc. With nothing saved it is 0, the first group.
               int selectedIndex = PreferencesFactory.getPreferences(context.getApplicationContext()).getInt("preset_index_" + annotType + "_" + toolbarId, 0);
               PresetBarState state = new PresetBarState(toolbarItem);
               Objects.requireNonNull(ToolStyleManager.getInstance());
               attrs[0] = ToolStyleManager.getStyleAttr(annotType);
               int defaultStyleRes = ToolStyleManager.getDefaultStyleRes(annotType);
               // The theme attribute for the annotation type is resolved to a style array
               // resource, falling back to the type's default resource when the theme does not set
               // it; each TypedArray is recycled right after use.
               TypedArray styledAttributes = context.obtainStyledAttributes(attrs);
               int styleRes = styledAttributes.getResourceId(0, defaultStyleRes);
               styledAttributes.recycle();
               TypedArray styleArray = context.getResources().obtainTypedArray(styleRes);
               int styleCount = styleArray.length();
               styleArray.recycle();
               // Only the first min(styleCount, 4) groups count as visible. For example, an array
               // of 2 styles gives visibleCount 2, so groups 0 and 1 are flagged and groups 2 and
               // 3 are not.
               int visibleCount = Math.min(styleCount, 4);
               ArrayList<PresetGroup> groups = new ArrayList<>();

               // Four groups are built whatever styleCount is, so indexes 0 to 3 always exist for
               // the selection logic below.
               for (int index = 0; index < 4; ++index) {
                  PresetGroup group = new PresetGroup();
                  // A SMART_PEN group loads first with the INK type, then again with a type read
                  // from preferences that defaults to 8. That key gets an underscore and the
                  // toolbar id appended only when the id is non-empty, so index 1 with id "abc"
                  // reads a key ending in _1_abc.
                  if (annotType == ToolbarButtonType.SMART_PEN.getValue()) {
                     group.load(context, ToolbarButtonType.INK.getValue(), index, toolbarId);
                     String key = "pref_preset_annot_style_more_annot_type_1030_" + index;
                     if (toolbarId != null && !toolbarId.isEmpty()) {
                        key = key + "_" + toolbarId;
                     }

                     group.load(context, PreferencesFactory.getPreferences(context.getApplicationContext()).getInt(key, 8), index, toolbarId);
                  } else {
                     group.load(context, annotType, index, toolbarId);
                  }

                  // Only the group at the saved index is marked selected; a saved index outside 0
                  // to 3 selects none of them here.
                  if (index == selectedIndex) {
                     group.selected = true;
                  }

                  // Each style in a group gets its C flag set to whether the group's index is
                  // below visibleCount; a null style list is skipped.
                  ArrayList styles = group.styles;
                  if (styles != null) {
                     Iterator styleIterator = styles.iterator();

                     while(styleIterator.hasNext()) {
                        ((com.soldebex.pdf.model.c_2) styleIterator.next()).C = index < visibleCount;
                     }
                  }

                  groups.add(group);
               }

               int builderValue = com.soldebex.pdf.widget.toolbar.builder.c_2.m;
               selectDefault: {
                  // For an item with an empty toolbar id and a type other than SMART_PEN, the
                  // saved selection is overridden. Every group is unselected first, and then the
                  // default style from ToolStyleManager decides which one is selected.
                  if (toolbarId.equals("") && annotType != ToolbarButtonType.SMART_PEN.getValue()) {
                     com.soldebex.pdf.model.c_2 defaultStyle = ToolStyleManager.getInstance().getDefaultStyle(context, annotType, "");
                     Iterator<PresetGroup> clearIterator = groups.iterator();

                     while(clearIterator.hasNext()) {
                        clearIterator.next().selected = false;
                     }

                     // Select the preset that matches the default style, otherwise store it as the first preset
                     Iterator<PresetGroup> matchIterator = groups.iterator();
                     PresetGroup match;
                     do {
                        if (!matchIterator.hasNext()) {
                           // Reached only when no group's first style equals the default. The
                           // default's I() string goes to V_2.e for index 0, and group 0 is then
                           // selected with a list holding only that default style.
                           V_2.e(context, annotType, 0, toolbarId, defaultStyle.I());
                           PresetGroup first = groups.get(0);
                           first.selected = true;
                           ArrayList defaultStyles = new ArrayList<>();
                           defaultStyles.add(defaultStyle);
                           first.styles = defaultStyles;
                           break selectDefault;
                        }

                        // Groups are compared by their first style only, using equals, and the
                        // first match in order 0 to 3 wins.
                        match = matchIterator.next();
                     } while(!defaultStyle.equals(match.styles.get(0)));

                     match.selected = true;
                  }
               }

               // Groups are appended to the state's presetGroups in index order, 0 to 3.
               for (PresetGroup group : groups) {
                  state.presetGroups.add(group);
               }

               // Visibility and layout are set only after the groups are in place, and then the
               // finished state is passed to presetState.m.
               state.visible = showPresets;
               state.alternateLayout = alternateLayout;
               owner.viewModel.presetState.m(state);
            } else if (tool.getToolMode() == ToolManager.ToolMode.PAN) {
               PresetBarState current = (PresetBarState) owner.viewModel.presetState.d();
               if (current != null) {
                  current.visible = false;
                  current.update();
               }
            }
         }
      }
   }
}
