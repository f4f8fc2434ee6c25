/*
 * Lazily creates one session holder wired to a Scheduler built with 3 and an ExecutorProvider
 * built with code 5. Later getInstance calls return that same object.
 */
package web.omid;

import app.perf.ExecutorProvider;

import events.EventObserver;
import events.EventPublisher;

import scheduling.Scheduler;

public class AdSessionHolder implements EventObserver {
    public static AdSessionHolder instance;
    public final ExecutorProvider executorProvider;
    public final Scheduler scheduler;
    /**
     * obstructions and eventPublisher start null, and volume starts at 0, until assigned from
     * outside.
     */
    public ObstructionRegistry obstructions;
    public EventPublisher eventPublisher;
    public float volume = 0.0f;

    public static AdSessionHolder getInstance() {
        if (instance == null) {
            Scheduler scheduler = new Scheduler(3);
            ExecutorProvider executorProvider = new ExecutorProvider(5);
            instance = new AdSessionHolder(executorProvider, scheduler);
        }
        return instance;
    }

    public AdSessionHolder(ExecutorProvider executorProvider, Scheduler scheduler) {
        this.executorProvider = executorProvider;
        this.scheduler = scheduler;
    }
}
