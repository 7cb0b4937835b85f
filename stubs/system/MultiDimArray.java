// Stub: replaces the .NET class library type System.MultiDimArray.
package system;

public class MultiDimArray {
}
