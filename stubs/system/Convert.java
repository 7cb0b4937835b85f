// Stub: replaces the .NET class library type System.Convert.
package system;

public class Convert {
}
