// Stub: replaces the .NET class library type System.Random.
package system;

public class Random {
}
