/*
 * Stand-in for the carried key-manager library's registration of one key class: its parameters
 * class, key class and the function that makes the key's primitive.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyManagerRegistry {
    public final Class<?> parametersClass;
    public final Class<?> keyClass;
    public final KeyFunction function;

    public KeyManagerRegistry(Class<?> parametersClass, Class<?> keyClass, KeyFunction function) {
        this.parametersClass = parametersClass;
        this.keyClass = keyClass;
        this.function = function;
    }

    public Object getPrimitive(Object key) throws GeneralSecurityException {
        if (!keyClass.isInstance(key)) throw new GeneralSecurityException("Not a " + keyClass.getSimpleName());
        return function.apply(key);
    }
}
