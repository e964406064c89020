/*
 * Channel flow whose producer side runs d on a SendingCollector wrapping the producer scope, so
 * values emitted there are sent to the channel. collect and toString are made final, and collect
 * defers to ChannelFlow.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal abstract class ChannelFlowOperator<S, T> : ChannelFlow<T>() {

    protected abstract suspend fun d(collector: FlowCollector<T>)

    protected final override suspend fun b(scope: ProducerScope<T>) =
        d(SendingCollector(scope))

    final override suspend fun collect(collector: FlowCollector<T>) =
        super.collect(collector)

    final override fun toString(): String = "null -> ${super.toString()}"

    private suspend fun collectWithContextUndispatched(collector: FlowCollector<T>) {
        val block: suspend (FlowCollector<T>) -> Unit = { d(it) }
        block(collector)
    }
}
