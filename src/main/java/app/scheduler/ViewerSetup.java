/*
 * Stores seven of its constructor arguments and, on initialize, registers the loader through
 * CommonUtils and builds a single RenderController once. The controller is added to the registry's
 * registeredItems set. A callback from m2_2.z() is fetched at most once and appended to the flag
 * holder's callbacks. Repeated initialize calls repeat only the listener registration.
 */
package app.scheduler;

import account.AccountParams;

import migration.MigrationStepV19;

import app.data.ActionWrapper;
import app.data.AppEventsHelper;
import app.data.CalendarItemStyle;
import app.data.ErrorCodeHelper;
import app.data.LocalDataManager;
import app.data.MigrationStepV18Core;
import app.data.RenderConfig;
import app.data.RenderMode;

import app.reflect4.MultiRoleHolder;

import app.util.CommonUtils;

import velretia.FeatureConfig;

import com.soldebex.pdf.controls.m2_2;

import java.util.Set;

import render.RenderCallback;
import render.RenderController;
import render.RenderLoader;

import state.flags.StateListener;

public final class ViewerSetup implements StateListener {
  public final AppEventsHelper settings;
  public final ErrorCodeHelper sink;
  public final FeatureConfig cache;
  public final RenderLoader loader;
  public final MigrationStepV18Core eventSource;
  public final MultiRoleHolder registry;
  public final state.flags.FlagHolder holder;
  /**
   * Null until initialize fetches it. It stays null if m2_2.z() returns null.
   */
  public RenderCallback pendingCallback;
  /**
   * Null until the first initialize. Its null check is what keeps later calls from creating or
   * registering a second controller.
   */
  public RenderController controller;

  public ViewerSetup(
      final MigrationStepV19 schedulerConfig,
      final ActionWrapper sessionFactory,
      final AccountParams retryableCallback,
      final AppEventsHelper settings,
      final ErrorCodeHelper sink,
      final FeatureConfig cache,
      final RenderLoader loader,
      final MigrationStepV18Core eventSource,
      final MultiRoleHolder registry,
      final CalendarItemStyle transactionIdProvider,
      final state.flags.FlagHolder holder,
      final LocalDataManager crashPayloadTransformer) {
    this.settings = settings;
    this.sink = sink;
    this.cache = cache;
    this.loader = loader;
    this.eventSource = eventSource;
    this.registry = registry;
    this.holder = holder;
  }

  public final void initialize() {
    CommonUtils.registerListener(loader);
    if (controller == null) {
      controller = new RenderController(
          new RenderConfig(),
          new RenderMode(17),
          m2_2.K());

      ((Set) registry.registeredItems).add(controller);
      // The callback is requested only when none is held yet. A null result is not added to
      // holder.callbacks, so no null entry ever reaches that list.
      if (pendingCallback == null) {
        pendingCallback = m2_2.z();
        if (pendingCallback != null) {
          holder.callbacks.add(pendingCallback);
        }
      }
    }
  }

}
