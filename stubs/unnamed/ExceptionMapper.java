/* Stand-in for Google Play services' mapper of failed statuses; ApiCall keeps it and reports through its TaskSource. */
package unnamed;

public interface ExceptionMapper {
}
