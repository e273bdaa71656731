/*
 * Keeps one implementation per feature type, with KRelay holding a shared default registry.
 */
package dev.evnotra.krelay

import kotlin.reflect.KClass

/** A registrable feature. */
public interface RelayFeature

/** Holds one impl per feature type. */
public class KRelayInstance {
    internal val impls = HashMap<KClass<*>, RelayFeature>()

    /** Registers [impl] in place of any earlier one. */
    public fun <T : RelayFeature> register(type: KClass<T>, impl: T) {
        impls[type] = impl
    }

    /** Unregisters [impl] if it is registered. */
    public fun <T : RelayFeature> unregister(type: KClass<T>, impl: T) {
        // Removes only while type still maps to impl, so unregistering a replaced impl leaves the
        // newer one registered.
        impls.remove(type, impl)
    }
}

/** Holds the default instance. */
public object KRelay {
    /** The default instance. */
    public val instance: KRelayInstance = KRelayInstance()
}
