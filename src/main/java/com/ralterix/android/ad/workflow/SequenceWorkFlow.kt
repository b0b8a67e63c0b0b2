/*
 * Runs the nodes in list order and skips any node whose enterCondition is false when it is
 * reached. Each node calls next() through exit when it is done. next finds the current node's
 * index and enters the first later node that qualifies, or calls onComplete when none is left, so
 * start must be called first.
 */
package com.ralterix.android.ad.workflow

import com.ralterix.android.ad.utils.AdLog

class SequenceWorkFlow(private val nodes: List<WorkFlowNode>, private val onComplete: () -> Unit = {}) : WorkFlow {
    private var currentNode: WorkFlowNode? = null

    override fun start() {
        // If no node qualifies, nothing is entered and onComplete is not invoked.
        currentNode = nodes.firstOrNull { it.enterCondition() }
        currentNode?.enter(this)
    }

    override fun next() {
        val current = currentNode

        if (current == null) {
            AdLog.e(AdLog.AdWorkFlowTag, "current node is null, forget to call start() ? ")
            return
        }

        val currentIdx = nodes.indexOf(current)
        if (currentIdx == -1) return

        val nextNode = nodes.withIndex()
            .firstOrNull { it.index > currentIdx && it.value.enterCondition() }
            ?.value
        currentNode = nextNode

        if (nextNode == null) {
            AdLog.d(AdLog.AdWorkFlowTag, "nextNode not found, work flow exit.")
            onComplete.invoke()
        } else {
            AdLog.d(AdLog.AdWorkFlowTag, "nextNode found, ready to enter.")
            nextNode.enter(this)
        }

    }
}
