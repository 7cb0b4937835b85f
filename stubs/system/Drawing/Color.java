// Stub: replaces the .NET class library type System.Drawing.Color.
package system.Drawing;

public class Color {
}
