/* Stand-in for Google Play services' completion listener of a tracked call: it stops tracking the source. */
package unnamed;

public final class TrackingListener implements Runnable {
    public final CallTracker tracker;
    public final TaskSource source;

    public TrackingListener(CallTracker tracker, TaskSource source) {
        this.tracker = tracker;
        this.source = source;
    }

    @Override
    public void run() {
        tracker.pending.remove(source);
    }
}
