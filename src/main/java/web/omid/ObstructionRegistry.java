/*
 * Keeps registered and pending tracked views in two lists behind one shared instance.
 */
package web.omid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import session.TrackedView;

public class ObstructionRegistry {
    public static ObstructionRegistry instance = new ObstructionRegistry();
    public final ArrayList<TrackedView> registeredViews = new ArrayList<TrackedView>();
    public final ArrayList<TrackedView> pendingViews = new ArrayList<TrackedView>();

    /**
     * Returns a read-only view backed by the list, so later additions show through and callers
     * cannot modify it.
     */
    public Collection<TrackedView> getViews() {
        return Collections.unmodifiableCollection(this.registeredViews);
    }

    public Collection<TrackedView> getPendingViews() {
        return Collections.unmodifiableCollection(this.pendingViews);
    }

    public boolean hasPending() {
        return this.pendingViews.size() > 0;
    }
}
