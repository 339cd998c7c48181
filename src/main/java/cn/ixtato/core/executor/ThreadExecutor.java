/*
 * Marks an Executor as this app's thread executor.
 */
package cn.ixtato.core.executor;

import java.util.concurrent.Executor;

public interface ThreadExecutor extends Executor {
}
