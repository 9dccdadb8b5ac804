/*
 * The action that openCamera runs once the camera permission is held.
 */
package unnamed;

public interface PermissionCallback {
    void granted();
}
