/* Stand-in for the event type of the carried event library: the events that an EventListener handles. */
package unnamed;

public class Event {
}
