package unnamed;

/**
 * Receives {@link Event}s.
 */
public interface EventListener {

    /**
     * Handles a specific <code>Event</code>.
     *
     * @param event the <code>Event</code> to be handled
     */
    void
    handle(Event event);

}
