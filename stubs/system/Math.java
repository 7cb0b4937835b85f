// Stub: replaces the .NET class library type System.Math.
package system;

public class Math {
}
