package com.ralterix.android.ad.workflow

/**
 * 业务流程节点接口
 */
interface WorkFlowNode {
    /**
     * 进入节点。
     * 当前流程调用next(), 即可进入下一节点。
     *
     * @param workFlow 当前流程
     */
    fun enter(workFlow: WorkFlow)

    /**
     * 是否进入该节点。
     * 当enter不满足条件时，流程会自动跳过该节点直接执行下一节点的enter方法
     */
    fun enterCondition(): Boolean = true

    /**
     * 退出当前节点，调用workFlow.next()进入下一节点
     *
     * @param workFlow 当前流程
     */
    fun exit(workFlow: WorkFlow) {
        // The default exit only advances the flow; a node calls it once its own step has finished.
        workFlow.next()
    }
}
