package qcl.com.cafeteria.task;

/** 考虑任务状态定义到这里
 */
public enum OperatorStatus {
    /**任务成功*/
    SUCCESS,
    /**任务失败*/
    FAIL,
    /**任务运行中*/
    RUNNING;
}
