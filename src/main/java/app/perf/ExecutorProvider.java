/*
 * Supplies objects by a type code for injection: get() returns a fresh ProvidedInstance for code 2
 * and a new single-thread executor for every other code. The static instance is filled lazily by
 * PerfLogger's constructor.
 */
package app.perf;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import render.RenderData;

import executors.ProvidedInstance;
import executors.ThreadFactoryHolder;

import inject.Provider;

public class ExecutorProvider implements Provider {
    public final int type;
    public static ExecutorProvider instance;

    public ExecutorProvider(int type) {
        this.type = type;
    }

    @Override
    public Object get() {
        switch (type) {
            case 2:
                return new ProvidedInstance();
            default:
                // Each call makes a separate executor, and all of them share ThreadFactoryHolder's
                // factory.
                ExecutorService executor = Executors.newSingleThreadExecutor(ThreadFactoryHolder.threadFactory);
                Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
                return executor;
        }
    }

    public void render(RenderData data, float a, float r, float g) {
        throw null;
    }
}
