/*
 * Puts two executors behind one object. A general executor chosen by PoolType runs immediate
 * tasks, and a scheduled pool with numberOfThread core threads runs delayed and periodic ones. The
 * execute, submit and invoke methods go to the first executor; the schedule methods go to the
 * second. shutdown and shutdownNow stop both, while isShutdown, isTerminated and awaitTermination
 * report only on the general executor.
 */
package main.opalyer.util;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ThreadPool {

	public enum PoolType {
		FixedThread, CachedThread, SingleThread
	}

	private ExecutorService executor;
	private ScheduledExecutorService scheduledPool;

	/**
	 * 新建对应的线程池
	 *
	 * @param poolType       线程池类型
	 * @param numberOfThread 固定线程池及计划任务线程池中的线程数量
	 */
	public ThreadPool(PoolType poolType, int numberOfThread) {

		// The scheduled pool is created for every PoolType; a negative numberOfThread makes it
		// throw IllegalArgumentException.
		scheduledPool = Executors.newScheduledThreadPool(numberOfThread);

		switch (poolType) {
			case FixedThread:
				// A fixed pool also needs numberOfThread of at least 1, or construction throws.
				executor = Executors.newFixedThreadPool(numberOfThread);
				break;
			case SingleThread:
				executor = Executors.newSingleThreadExecutor();
				break;
			case CachedThread:
				executor = Executors.newCachedThreadPool();
				break;
			// No current PoolType constant reaches this branch; if one did, both fields would
			// refer to the same scheduled pool.
			default:
				executor = scheduledPool;
				break;
		}
	}

	/**
	 * 执行任务
	 */
	public void execute(Runnable task) {
		// After shutdown, the executor rejects new tasks with RejectedExecutionException.
		executor.execute(task);
	}

	public void executeAll(List<Runnable> tasks){
		for (Runnable task : tasks) {
			executor.execute(task);
		}
	}

	/**
	 * 关闭线程池
	 */
	public void shutdown() {
		executor.shutdown();
		scheduledPool.shutdown();
	}

	/**
	 * 立刻关闭线程池
	 *
	 * @return 尚未执行的任务集合
	 */
	public List<Runnable> shutdownNow() {
		// Only the general executor's unstarted tasks are returned; the scheduled pool's pending
		// tasks are discarded.
		List<Runnable> shutdownList = executor.shutdownNow();
		scheduledPool.shutdownNow();
		return shutdownList;
	}

	/**
	 * 查询线程池是否已经被关闭了
	 *
	 * @return 是否被关闭
	 */
	public boolean isShutdown() {
		return executor.isShutdown();
	}

	/**
	 * 查询线程池关闭后任务是否已全部结束
	 *
	 * @return 是否已全部结束
	 */
	public boolean isTerminated() {
		return executor.isTerminated();
	}

	/**
	 * 等待所有任务的结束
	 *
	 * @param time 最大等待时间
	 * @param unit 时间单位
	 * @return 是否已经全部结束
	 */
	public boolean awaitTermination(long time, TimeUnit unit) throws InterruptedException {
		return executor.awaitTermination(time, unit);
	}

	/**
	 * 执行一个任务，返回值可以获得任务的执行的返回值
	 */
	public <T> Future<T> submit(Callable<T> task) {
		return executor.submit(task);
	}

	/**
	 * 执行一个任务，返回值可以获得任务的执行的返回值
	 */
	public <T> Future<T> submitWithResult(Runnable task, T result) {
		// On success, the Future's get returns the supplied result.
		return executor.submit(task, result);
	}

	/**
	 * 执行一个任务，返回值可以获得任务的执行的返回值
	 */
	public Future<?> submitTask(Runnable task) {
		return executor.submit(task);
	}

	/**
	 * 执行全部的任务，并且获得执行的结果
	 */
	public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
		// Blocks until every task has finished, normally or by exception.
		return executor.invokeAll(tasks);
	}

	/**
	 * 执行全部的任务，并且获得执行的结果
	 */
	public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
		return executor.invokeAll(tasks, timeout, unit);
	}

	/**
	 * 执行给定的任务，返回其中一个成功完成的任务的结果
	 */
	public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
		// Blocks until one task succeeds and cancels the remaining ones.
		return executor.invokeAny(tasks);
	}

	/**
	 * 执行给定的任务，返回其中一个在超时前成功完成的任务的结果
	 */
	public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout,
	                       TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		return executor.invokeAny(tasks, timeout, unit);
	}

	//===========================计划任务处理=========================================//

	/**
	 * 执行计划任务
	 */
	public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
		return scheduledPool.schedule(command, delay, unit);
	}

	public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
		return scheduledPool.schedule(callable, delay, unit);
	}

	public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
		// Runs start at fixed intervals from initialDelay, and an exception thrown by one run
		// stops all later runs.
		return scheduledPool.scheduleAtFixedRate(command, initialDelay, period, unit);
	}

	public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
		// The delay is measured from the end of one run to the start of the next.
		return scheduledPool.scheduleWithFixedDelay(command, initialDelay, delay, unit);
	}

}
