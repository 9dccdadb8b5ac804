/*
 * Stand-in for kotlin's callable reference base as the carried function reference uses it: the
 * receiver, owner class, name and signature, and the reflected form cached in reflected. The owner
 * is kotlin's package (top-level) or class description of the owner class, from kotlin-stdlib.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;

public abstract class CallableBase {
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final boolean isTopLevel;
    public CallableRef reflected;

    public CallableBase(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public Object getOwner() {
        if (owner == null) return null;
        return isTopLevel ? Reflection.getOrCreateKotlinPackage(owner) : Reflection.getOrCreateKotlinClass(owner);
    }

    public abstract CallableRef getReflected();
}
