/* Stand-in for Google Play services' task source (not served): the side that completes its task. */
package unnamed;

public final class TaskSource {
    public final Task task = new Task();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
