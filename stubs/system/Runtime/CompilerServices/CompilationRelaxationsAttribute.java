// Stub: replaces the .NET class library type System.Runtime.CompilerServices.CompilationRelaxationsAttribute.
package system.Runtime.CompilerServices;

import vmw.corlib_impl.PrivateTag_I$;

public class CompilationRelaxationsAttribute extends system.Attribute {
    private final int relaxations;

    /** New CompilationRelaxationsAttribute(Integer); the tag only tells this overload from the enum one. */
    public CompilationRelaxationsAttribute(int relaxations, PrivateTag_I$ tag) {
        this.relaxations = relaxations;
    }
}
