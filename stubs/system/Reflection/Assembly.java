// Stub: replaces the .NET class library type System.Reflection.Assembly.
package system.Reflection;

import clr.compiler.ConvertedAssembly;

/** A converted assembly, described by its ConvertedAssembly (unnamed/brateBexAttrib). */
public class Assembly {
    private final ConvertedAssembly description;

    public Assembly(ConvertedAssembly description) {
        this.description = description;
    }
}
