// Stub: replaces the converter runtime that the VB.NET-to-Java conversion calls.
package clr.compiler;

public class OverflowConvert {
}
