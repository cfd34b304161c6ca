/*
 * Lazy singleton around a fixed pool of ten threads. getInstance creates the pool on its first
 * call while holding the class lock, and addThreaad submits work to that pool. Tasks wait in a
 * queue once all ten threads are busy.
 */
package club.bravevex.lovebook.services;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolExecutor {

    private static ThreadPoolExecutor threadUtils;
    private static final int Max_THREADS = 10;
    private static ExecutorService executorService;

    public synchronized static ThreadPoolExecutor getInstance() {
        if (threadUtils == null) {
            executorService = Executors.newFixedThreadPool(Max_THREADS);
            threadUtils = new ThreadPoolExecutor();
        }
        return threadUtils;
    }

    /** 添加异步任务到线程池 */
    public Future addThreaad(Runnable runnable) {
        // The returned Future lets the caller cancel the task or wait for it.
        return executorService.submit(runnable);
    }
}
