package dev.evnotra.krelay.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember

import dev.evnotra.krelay.KRelay
import dev.evnotra.krelay.KRelayInstance
import dev.evnotra.krelay.RelayFeature

/**
 * Remembers an instance of [T] and registers it to the [KRelayInstance] for the lifecycle of this composable.
 */
@Composable
public inline fun <reified T : RelayFeature> KRelayEffect(
    vararg keys: Any?,
    instance: KRelayInstance = KRelay.instance,
    crossinline factory: () -> T
) {
    // factory runs again only when keys change.
    val impl = remember(*keys) { factory() }
    // Keyed on impl and instance, so a new factory result or a different instance disposes the old
    // registration before registering again.
    DisposableEffect(impl, instance) {
        instance.register(T::class, impl)
        onDispose {
            instance.unregister(T::class, impl)
        }
    }
}

/**
 * Remembers an instance of [T], registers it to the [KRelayInstance], and returns it.
 */
@Composable
public inline fun <reified T : RelayFeature> rememberKRelayImpl(
    vararg keys: Any?,
    instance: KRelayInstance = KRelay.instance,
    crossinline factory: () -> T
): T {
    // factory runs again only when keys change.
    val impl = remember(*keys) { factory() }
    // Same pairing as KRelayEffect; returning impl adds no extra registration.
    DisposableEffect(impl, instance) {
        instance.register(T::class, impl)
        onDispose {
            instance.unregister(T::class, impl)
        }
    }
    return impl
}
