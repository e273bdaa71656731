/*
 * Drives a bare composition against a private KRelayInstance to check that composed effects
 * register their implementations and that disposing the composition unregisters them.
 */
package dev.evnotra.krelay.compose

import androidx.compose.runtime.*
import dev.evnotra.krelay.*
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Test

class A : RelayFeature
class B : RelayFeature

/**
 * Applier whose tree operations do nothing, so composition runs without building any nodes.
 */
object NoApplier : AbstractApplier<Unit>(Unit) {
    override fun insertTopDown(index: Int, instance: Unit) {}
    override fun insertBottomUp(index: Int, instance: Unit) {}
    override fun remove(index: Int, count: Int) {}
    override fun move(from: Int, to: Int, count: Int) {}
    override fun onClear() {}
}

class KRelayComposeTest {
    @Test
    fun registersWhileComposed() {
        val relay = KRelayInstance()
        val composition = Composition(NoApplier, Recomposer(EmptyCoroutineContext))
        val made = mutableListOf<A>()
        var b: B? = null
        fun show(key: Int) = composition.setContent {
            KRelayEffect(key, instance = relay) { A().also(made::add) }
            b = rememberKRelayImpl(instance = relay) { B() }
        }
        show(0)
        show(0)
        show(1)
        // Expects the second A built, not the first, to be registered.
        assertEquals(mapOf(A::class to made[1], B::class to b), relay.impls)
        composition.dispose()
        // Disposal must leave the map empty.
        assertEquals(mapOf<Any, Any>(), relay.impls)
    }
}
