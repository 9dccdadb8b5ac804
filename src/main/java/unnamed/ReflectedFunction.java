/*
 * A function reference that records its arity and passes the receiver, owner, name, signature and
 * one flag bit to CallableBase. Equality requires the same name, signature, receiver and owner
 * (another reflected callable is asked to compare itself with this reference's reflected form),
 * while the hash leaves out the receiver, which keeps equal references hashing alike. toString
 * falls back to fixed text when the cached reflected reference is this object. The seventh
 * constructor argument is never read.
 */
package unnamed;

public abstract class ReflectedFunction extends CallableBase implements ArityFunction, CallableRef, FunctionMarker {
    public final int arity;

    public ReflectedFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused) {
        // Only bit 0 of flags is passed on, so flags 3 and 1 give true and flags 2 gives false.
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final CallableRef getReflected() {
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        CallableRef callable;
        if (obj == this) {
            return true;
        }
        if (obj instanceof ReflectedFunction) {
            ReflectedFunction other = (ReflectedFunction) obj;
            // Two references with the same name and signature but different receivers, such as two
            // bound instances, are not equal.
            return this.name.equals(other.name) && this.signature.equals(other.signature) && ValueUtils.equal(this.receiver, other.receiver) && getOwner().equals(other.getOwner());
        } else if (obj instanceof CallableRef) {
            CallableRef cached = this.reflected;
            if (cached == null) {
                callable = getReflected();
                this.reflected = callable;
            } else {
                callable = cached;
            }
            return obj.equals(callable);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Computes signature + 31*name + 961*owner with int wraparound; for example owner hash 1,
        // name hash 2 and signature hash 3 give 3 + (2 + 31)*31 = 1026.
        return this.signature.hashCode() + ((this.name.hashCode() + (getOwner().hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        // getReflected returns this, so the value cached in reflected is this object and the
        // fallback text below is used.
        CallableRef callable = this.reflected;
        if (callable == null) {
            callable = getReflected();
            this.reflected = callable;
        }
        if (callable != this) {
            return callable.toString();
        }
        String name = this.name;
        if ("<init>".equals(name)) {
            return "constructor (Kotlin reflection is not available)";
        }
        return "function " + name + " (Kotlin reflection is not available)";
    }

    public ReflectedFunction(int arity, Class owner, String name, String signature, int flags) {
        // Builds an unbound reference using EmptyReceiver.INSTANCE as the receiver.
        this(arity, EmptyReceiver.INSTANCE, owner, name, signature, flags, 0);
    }
}
