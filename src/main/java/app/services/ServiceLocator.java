/*
 * Holds two static lazy values, each built by AttachmentPaths.lazyOf from a provider singleton,
 * and getRegistry returns one of them cast to AnrFeatureFlags.
 */
package app.services;

import anr.AnrFeatureFlags;

import app.common.LazyValue;

import app.attachments.AttachmentPaths;

public abstract class ServiceLocator {
    public static final LazyValue registryLazy = AttachmentPaths.lazyOf(RegistryProvider.INSTANCE);
    public static final LazyValue serviceLazy = AttachmentPaths.lazyOf(ServiceProvider.INSTANCE);

    public static final AnrFeatureFlags getRegistry() {
        return (AnrFeatureFlags) serviceLazy.getValue();
    }
}
